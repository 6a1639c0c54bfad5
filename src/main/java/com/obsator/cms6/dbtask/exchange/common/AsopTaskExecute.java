/*
 * Carries one user's participation in one task as a serializable value object: who executed it,
 * which task and publisher it belongs to, its review and payment states, the submitted post with
 * its media, and social counters and viewer flags. There is no behaviour beyond plain getters and
 * setters, so every rule about allowed values lives with the callers. Fields start as empty
 * strings, "0" flags or zero counters, so a freshly built instance reads as blank rather than
 * null. The exceptions are id and comments, which stay null until set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;
import java.util.List;

public class AsopTaskExecute implements Serializable{
	
	
	/**
	 * Fixed value so that instances serialized earlier still deserialize; changing it makes those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6666832188127238319L;
	/**
	 * The only String field without a default, so getId returns null until setId is called.
	 */
	private String id;
	private String userId="";//执行者Id
	private String userNickName="";//执行者昵称
	private String userAvatar="";//执行者头像
	private String userVip="";//执行者会员级别
	private String userType="";//执行者类型
	private String taskId="";//任务Id
	private String   publisherId="";//任务发布者Id
	private String modifyTime="";//修改时间
	private String taskTitle="";//任务名称
	private String enrollTime="";//任务参与时间
	/**
	 * Stored as free text and the setter accepts any value, so callers must agree on the exact
	 * status strings they compare against.
	 */
	private String status="";//任务审核状态  已参与，已拒绝，已撤销，已保存，已发表
	/**
	 * Starts as "0"; any other value is whatever the caller set, with no check in this class.
	 */
	private String abandon= "0";//判断任务是否被 “已抽、已舍、已抛弃” 保存数据库
	private String evalution="";//评价
	/**
	 * Defaults to 1, not 0, so a record with no rating already reads as one star. Because it is an
	 * Integer it can be set to null, and a caller that unboxes it to int would then get a
	 * NullPointerException.
	 */
	private Integer evalutionLevel=1;//⭐星数量
	/**
	 * Payment states are kept as strings such as "0", "1" or "2"; compare them with equals, since
	 * == on strings checks identity.
	 */
	private String isPaySelected="";//任务支付状态  0 ,1,2
	/**
	 * The amount is held as text, so a caller that parses it with Double.parseDouble gets a
	 * NumberFormatException for the empty default.
	 */
	private String payPrice="";//任务支付金额
	private String paidStaus="";//酬劳支付状态   0 ,1,2
	/**
	 * Numeric amount kept separately from payPrice; nothing in the class keeps the two in step.
	 */
	private Double price= 0.0;
	private String imgUrl = "";// 封面图片
	private String content= "";
	private String submitContentTime= "";//提交任务时间
	private String title= "";//发布标题
	/**
	 * All grid images share one String and the class does no splitting, so the separator is
	 * whatever the writer and the reader agree on.
	 */
	private String smallImgUrls= "";// 九宫格图片.
	private String videoLink= "";// 视频URL
	/**
	 * The boxed counters default to 0 but can be set to null through their setters.
	 */
	private Integer niceSize= 0;// 点赞总数量
	private Integer commentSize= 0;// 评论数量
	private Integer collectSize= 0;// 收藏数量
	/**
	 * Viewer flags use "1" for yes and default to "0".
	 */
	private String isAttention="0";// 是否已关注为1
	private String isNiced = "0";// 是否已赞为1
	private String isCollected = "0";// 是否已收藏为1
	private Double earnedMoney= 0.0;
	private String university= "";
	private String sex= "";
	/**
	 * Primitive int, so unlike the Integer counters it can never be null and reads 0 when unset.
	 */
	private int shareNumbers= 0;
	private String collectTime="";
	private String taskExecuteMode="";

	/**
	 * Null until setComments is called. For Java serialization to succeed, the list stored here
	 * and its elements must be serializable.
	 */
	private List<AsopComment> comments;// 评论内容列表
	

	public String getAbandon() {
		return abandon;
	}

	public Integer getCollectSize() {
		return collectSize;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public Integer getCommentSize() {
		return commentSize;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List<AsopComment> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public Double getEarnedMoney() {
		return earnedMoney;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public String getEvalution() {
		return evalution;
	}

	/**
	 * Can return null if null was set, despite the default of 1.
	 */
	public Integer getEvalutionLevel() {
		return evalutionLevel;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public String getIsNiced() {
		return isNiced;
	}

	public String getIsPaySelected() {
		return isPaySelected;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public Integer getNiceSize() {
		return niceSize;
	}

	public String getPaidStaus() {
		return paidStaus;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public Double getPrice() {
		return price;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getSex() {
		return sex;
	}

	public int getShareNumbers() {
		return shareNumbers;
	}

	public String getSmallImgUrls() {
		return smallImgUrls;
	}

	public String getStatus() {
		return status;
	}

	public String getSubmitContentTime() {
		return submitContentTime;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getUniversity() {
		return university;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserType() {
		return userType;
	}

	public String getUserVip() {
		return userVip;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setAbandon(String abandon) {
		this.abandon = abandon;
	}

	public void setCollectSize(Integer collectSize) {
		this.collectSize = collectSize;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public void setCommentSize(Integer commentSize) {
		this.commentSize = commentSize;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setComments(List<AsopComment> comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEarnedMoney(Double earnedMoney) {
		this.earnedMoney = earnedMoney;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public void setEvalution(String evalution) {
		this.evalution = evalution;
	}

	public void setEvalutionLevel(Integer evalutionLevel) {
		this.evalutionLevel = evalutionLevel;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}

	public void setIsPaySelected(String isPaySelected) {
		this.isPaySelected = isPaySelected;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setNiceSize(Integer niceSize) {
		this.niceSize = niceSize;
	}

	public void setPaidStaus(String paidStaus) {
		this.paidStaus = paidStaus;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Accepts any int, including negatives.
	 */
	public void setShareNumbers(int shareNumbers) {
		this.shareNumbers = shareNumbers;
	}

	public void setSmallImgUrls(String smallImgUrls) {
		this.smallImgUrls = smallImgUrls;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubmitContentTime(String submitContentTime) {
		this.submitContentTime = submitContentTime;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
	
	
}
