/*
 * Maps a task row for the xUtils database layer, which binds the class to table collectTask and
 * each @Column field to a named column. @Transient fields stay in memory only. The primary key is
 * the String id inherited from BaseEntity; it is not auto-incremented, so it is whatever value was
 * set before saving. Most fields are public and also have getters and setters, so a direct field
 * write and a setter call change the same value. Comments, user details and coordinates travel as
 * transient data and are not restored when a row is loaded back.
 */
package com.dorvodex.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "collectTask")
public class CollectTask extends BaseEntity{
	/**
	 * Serializable through BaseEntity; this fixes the stream version, so changing it breaks
	 * deserializing earlier instances.
	 */
	private static final long serialVersionUID = -988247091969009626L;

	/**
	 * Defaults to "0", so a row saved before setUserid is called carries "0" rather than null in
	 * column userid.
	 */
	@Column(column = "userid")
	private String userid = "0";
	@Column(column = "title")
	public String title;
	@Column(column = "status")
	public String status;
	@Column(column = "taskType")
	public String taskType;
	@Column(column = "type")
	public String type;
	@Column(column = "createTime")
	public String createTime;
	@Column(column = "startTime")
	public String startTime;
	@Column(column = "endTime")
	public String endTime;
	/**
	 * Column names differ from the field names here: enrollStartTime is stored as signUpStartTime
	 * and enrollEndTime as signUpEndTime. Renaming a field leaves its column unchanged, while
	 * changing a column string points the field at a different column than existing rows use.
	 */
	@Column(column = "signUpStartTime")
	public String enrollStartTime;
	@Column(column = "signUpEndTime")
	public String enrollEndTime;
	@Column(column = "executionMode")
	public String executionMode;
	/**
	 * The column string, not the field or accessor name, fixes where this value is stored.
	 */
	@Column(column = "descritpion")
	public String descritpion;

	@Column(column = "imgSrcs")
	public String imgSrcs;

	/**
	 * Price is a primitive double that reads 0.0 when unset, while pricePay is separate text, and
	 * this class does not keep the two in step.
	 */
	@Column(column = "price")
	public double price;
	@Column(column = "orderTime")
	public double orderTime;
	@Column(column = "pricePay")
	public String pricePay;
	/**
	 * joinNumbers and joinRealNumbers are two separate persisted counts, and nothing here keeps
	 * one consistent with the other.
	 */
	@Column(column = "joinNumbers")
	public int joinNumbers;
	@Column(column = "joinRealNumbers")
	public int joinRealNumbers;
	@Transient
	public String joinAvatarImgSrcs;
	@Column(column = "personNum")
	public int personNum;
	@Transient
	public  int viewNumbers;
	@Column(column = "publisher")
	public String publisher;
	@Column(column = "publisherId")
	public String publisherId;
	@Column(column = "rule")
	public String rule;
	@Column(column = "publisherAvatar")
	public String publisherAvatar;
	@Column(column = "publisherVip")
	public String publisherVip;
	@Column(column = "publisherType")
	public String publisherType;
	@Column(column = "commentSize")
	public int commentSize;
	@Column(column = "niceSize")
	public  int niceSize;
	/**
	 * Unlike most fields above, markSize and the three flags below are private and reachable only
	 * through their accessors.
	 */
	@Column(column = "markSize")
	private  int markSize;
	@Column(column = "isCollected")
	private String isCollected;
	@Column(column = "isNiced")
	private String isNiced;
	@Column(column = "isAttention")
	private String isAttention;
	@Transient
	public String taskHasAttention;
	@Column(column = "publishTime")
	public  String publishTime;

	@Column(column = "taskEnd")
	public String taskEnd;
	@Column(column = "address")
	public  String address;
	/**
	 * Coordinates are boxed and transient, so they are null after loading, and unboxing them then
	 * throws NullPointerException.
	 */
	@Transient
	public Double lng;
	@Transient
	public Double lat;

	@Column(column = "taskGiveup")
	public String taskGiveup;

	@Column(column = "detail")
	public String detail;
	
	private String enrollTime;
	
	@Column(column = "collectTime")
	private String collectTime;
	
	@Column(column = "paid")
	private String paid;
	
	/**
	 * 评论集合
	 */
	@Transient
	public List<Comment> commentList;
	/**
	 * 区分是评论还是列表
	 */
	@Transient
	boolean isComment = false;
	
	 /**
     * 用户信息
     */
	 @Transient
    public UserInfo userInfo;

	
	public String getAddress() {
		return address;
	}

	public String getCollectTime() {
		return collectTime;
	}
	public List<Comment> getCommentList() {
		return commentList;
	}

	public int getCommentSize() {
		return commentSize;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescritpion() {
		return descritpion;
	}

	public String getDetail() {
		return detail;
	}

	public String getEndTime() {
		return endTime;
	}
	
	public String getEnrollEndTime() {
		return enrollEndTime;
	}
	
	public String getEnrollStartTime() {
		return enrollStartTime;
	}
	
	public String getEnrollTime() {
		return enrollTime;
	}
	public String getExecutionMode() {
		return executionMode;
	}
	
	
	public String getImgSrcs() {
		return imgSrcs;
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
	
	public String getJoinAvatarImgSrcs() {
		return joinAvatarImgSrcs;
	}

	public int getJoinNumbers() {
		return joinNumbers;
	}

	public int getJoinRealNumbers() {
		return joinRealNumbers;
	}
	public Double getLat() {
		return lat;
	}
	public Double getLng() {
		return lng;
	}
	public int getMarkSize() {
		return markSize;
	}
	public int getNiceSize() {
		return niceSize;
	}
	public double getOrderTime() {
		return orderTime;
	}
	public String getPaid() {
		return paid;
	}
	public int getPersonNum() {
		return personNum;
	}
	public double getPrice() {
		return price;
	}
	public String getPricePay() {
		return pricePay;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getPublisher() {
		return publisher;
	}
	public String getPublisherAvatar() {
		return publisherAvatar;
	}
	public String getPublisherId() {
		return publisherId;
	}
	public String getPublisherType() {
		return publisherType;
	}
	public String getPublisherVip() {
		return publisherVip;
	}
	public String getRule() {
		return rule;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public String getTaskEnd() {
		return taskEnd;
	}
	public String getTaskGiveup() {
		return taskGiveup;
	}
	public String getTaskHasAttention() {
		return taskHasAttention;
	}

	public String getTaskType() {
		return taskType;
	}
	
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	/**
	 * Returns the transient user details, which are null unless setUserInfo was called on this
	 * instance.
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public String getUserid() {
		return userid;
	}
	public int getViewNumbers() {
		return viewNumbers;
	}
	
	/**
	 * Named isComment and setComment so that, by JavaBean convention, the boolean property is
	 * called comment, not isComment.
	 */
	public boolean isComment() {
		return isComment;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	/**
	 * Writes the transient isComment flag, which lives in memory only and is not restored when the
	 * task is reloaded from the table.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}
	/**
	 * Stores the caller's list reference without copying, so later changes to that list show
	 * through getCommentList.
	 */
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDescritpion(String descritpion) {
		this.descritpion = descritpion;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setEnrollEndTime(String enrollEndTime) {
		this.enrollEndTime = enrollEndTime;
	}
	public void setEnrollStartTime(String enrollStartTime) {
		this.enrollStartTime = enrollStartTime;
	}
	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}
	public void setExecutionMode(String executionMode) {
		this.executionMode = executionMode;
	}
	
	public void setImgSrcs(String imgSrcs) {
		this.imgSrcs = imgSrcs;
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
	public void setJoinAvatarImgSrcs(String joinAvatarImgSrcs) {
		this.joinAvatarImgSrcs = joinAvatarImgSrcs;
	}
	public void setJoinNumbers(int joinNumbers) {
		this.joinNumbers = joinNumbers;
	}
	public void setJoinRealNumbers(int joinRealNumbers) {
		this.joinRealNumbers = joinRealNumbers;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}
	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}
	/**
	 * Takes a primitive, so unlike setLat or setLng it cannot record an unset value, and 0.0 looks
	 * the same as unset.
	 */
	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setPricePay(String pricePay) {
		this.pricePay = pricePay;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public void setPublisherAvatar(String publisherAvatar) {
		this.publisherAvatar = publisherAvatar;
	}
	
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	public void setPublisherType(String publisherType) {
		this.publisherType = publisherType;
	}
	
	public void setPublisherVip(String publisherVip) {
		this.publisherVip = publisherVip;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTaskEnd(String taskEnd) {
		this.taskEnd = taskEnd;
	}
	public void setTaskGiveup(String taskGiveup) {
		this.taskGiveup = taskGiveup;
	}
	public void setTaskHasAttention(String taskHasAttention) {
		this.taskHasAttention = taskHasAttention;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * Accepts null, which replaces the "0" default for this instance.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public void setViewNumbers(int viewNumbers) {
		this.viewNumbers = viewNumbers;
	}
	
}
