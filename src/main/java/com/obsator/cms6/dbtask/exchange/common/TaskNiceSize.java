/*
 * Per-task tally of nices, comments, marks, persons and submissions, tied to a task id given at
 * construction. Each add method steps its counter up by one on true and down by one on false,
 * while the setters overwrite a counter outright. No lower bound is kept, so more decrements than
 * increments leave a negative count.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class TaskNiceSize implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String taskId="";
	
	private int niceSize=0;
	
	private int commentSize=0;
	
	private int markSize=0;
	
	private int personNum=0;
	
	private int submittedNum=0;
	
	/**
	 * There is no no-argument constructor, so every instance gets a task id here, stored as given
	 * even when null.
	 */
	public TaskNiceSize(String taskId){
		this.taskId=taskId;
	}
	
	/**
	 * For example, addComment(true) twice then addComment(false) once leaves commentSize at 1.
	 */
	public void addComment(boolean add){
		if(add){
			commentSize++;
		}else{
			commentSize--;
		}
	}

	public void addMark(boolean add){
		if(add){
			markSize++;
		}else{
			markSize--;
		}
	}
	

	public void addNice(boolean add){
		if(add){
			niceSize++;
		}else{
			niceSize--;
		}
	}

	public void addPersonNum(boolean add){
		if(add){
			personNum++;
		}else{
			personNum--;
		}
	}

	public void addSubmittedNum(boolean add){
		if(add){
			submittedNum++;
		}else{
			submittedNum--;
		}
	}
	
	public int getCommentSize() {
		return commentSize;
	}

	public int getMarkSize() {
		return markSize;
	}

	public int getNiceSize() {
		return niceSize;
	}

	public int getPersonNum() {
		return personNum;
	}

	public int getSubmittedNum() {
		return submittedNum;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}
	
	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}
	
	public void setSubmittedNum(int submittedNum) {
		this.submittedNum = submittedNum;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
}
