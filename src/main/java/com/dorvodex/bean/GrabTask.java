/*
 * Describes one task and its publisher, and is stored as a row of the grabTask table through the
 * xUtils database annotations. The row holds the text, times, counters, prices, image sources and
 * per-user flags. Client-only data is marked @Transient and never written: the comment list,
 * participant avatars, coordinates, the attached UserInfo, the view count and the isComment flag.
 * Several private fields carry no @Column, so unlike the annotated fields they have no explicit
 * column name. The class has no logic: every getter returns the stored value or reference, and
 * every setter overwrites it.
 */
package com.dorvodex.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

@Table(name = "grabTask")
public class GrabTask extends BaseEntity {

	private static final long serialVersionUID = -988247091969009626L;

	@Column(column = "address")
	public String address;// 详细地址
	@Column(column = "commentSize")
	public int commentSize;// 评论数量
	@Column(column = "createTime")
	public String createTime;
	/**
	 * Excluded from persistence, so a task loaded from the table has a null comment list until a
	 * caller sets one.
	 */
	@Transient
	public List<Comment> commentList;// 评论集合
	/**
	 * The column name repeats the field's spelling, so renaming either breaks the mapping with
	 * rows already stored.
	 */
	@Column(column = "descritpion")
	public String descritpion; // 概要
	@Column(column = "detail")
	public String detail;// 任务详情
	@Column(column = "endTime")
	public String endTime; // 截至时间
	/**
	 * Stored under signUpEndTime although the field is enrollEndTime, so queries on the table must
	 * use the column name.
	 */
	@Column(column = "signUpEndTime")
	public String enrollEndTime;
	/**
	 * Likewise mapped to the signUpStartTime column.
	 */
	@Column(column = "signUpStartTime")
	public String enrollStartTime;
	private String enrollTime;
	@Column(column = "executionMode")
	public String executionMode; // 执行方式
	private String id;
	@Column(column = "imgSrcs")
	public String imgSrcs; // 任务插图
	/**
	 * A list of URLs, separate from the single imgSrcs string column; nothing in this class
	 * derives one from the other.
	 */
	private List<String> imgUrls;
	@Column(column = "isAttention")
	private String isAttention;
	@Column(column = "isCollected")
	private String isCollected; // 是否收藏
	private String isDisplay;
	@Column(column = "isNiced")
	private String isNiced;// 是否点赞
	private String isSubmit; // 是否提交
	@Column(column = "joinNumbers")
	public int joinNumbers; // 参与人数
	/**
	 * Kept apart from joinNumbers; nothing here syncs the two, and as primitives both default to 0
	 * rather than null.
	 */
	@Column(column = "joinRealNumbers")
	public int joinRealNumbers;
	@Transient
	public String joinAvatarImgSrcs;
	/**
	 * Transient boxed coordinates, null on any task loaded from the table until set again.
	 */
	@Transient
	public Double lat;
	@Transient
	public Double lng;
	@Column(column = "markSize")
	private int markSize;
	@Column(column = "niceSize")
	public int niceSize;// 点赞次数
	/**
	 * A double, unlike the other times in this class, which are strings.
	 */
	@Column(column = "orderTime")
	public double orderTime;
	@Column(column = "paid")
	private String paid;
	@Column(column = "personNum")
	public int personNum;
	@Column(column = "price")
	public double price;// 任务花费
	@Column(column = "pricePay")
	public String pricePay;// 显示的价格
	/**
	 * Boxed and unannotated, so it can be null, unlike the primitive price, which defaults to 0.0.
	 */
	private Double allPrice;
	@Column(column = "publishTime")
	public String publishTime; // 发布时间
	@Column(column = "publisher")
	public String publisher; // 发布者名字
	@Column(column = "publisherAvatar")
	public String publisherAvatar; // 发布者头像
	@Column(column = "publisherId")
	public String publisherId; // 发布者id
	@Column(column = "publisherType")
	public String publisherType;
	@Column(column = "publisherVip")
	public String publisherVip; // 是否是会员
	@Column(column = "rule")
	public String rule;// 参与规则
	@Column(column = "startTime")
	public String startTime; // 开始时间
	@Column(column = "status")
	public String status;
	@Column(column = "taskEnd")
	public String taskEnd;
	@Column(column = "taskGiveup")
	public String taskGiveup; // 任务是否放弃
	private String taskExecuteMode;
	@Transient
	public String taskHasAttention;
	@Column(column = "taskType")
	public String taskType; // 任务类型
	@Column(column = "title")
	public String title;// 任务标题
	@Column(column = "type")
	public String type;
	@Transient
	public UserInfo userInfo;
	/**
	 * Defaults to "0" instead of null, so a task built without a user still has a non-null userid.
	 */
	@Column(column = "userid")
	private String userid = "0";
	/**
	 * Package-private and transient; it is written by both setComment and setIsComment and read
	 * through getIsComment.
	 */
	@Transient
	boolean isComment = false;// 是否是评论
	@Transient
	public int viewNumbers;// 浏览次数

	public String getAddress() {
		return address;
	}

	public Double getAllPrice() {
		return allPrice;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this task's
	 * list.
	 */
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

	public String getId() {
		return id;
	}

	public String getImgSrcs() {
		return imgSrcs;
	}

	/**
	 * Returns the stored list reference, not a copy.
	 */
	public List<String> getImgUrls() {
		return imgUrls;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public String getIsCollected() {
		return isCollected;
	}

	/**
	 * Named getIsComment instead of isComment, so tools that follow bean naming may see a property
	 * called isComment.
	 */
	public boolean getIsComment() {
		return isComment;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public String getIsNiced() {
		return isNiced;
	}

	public String getIsSubmit() {
		return isSubmit;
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

	public String getTaskExecuteMode() {
		return taskExecuteMode;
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

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getUserid() {
		return userid;
	}

	public int getViewNumbers() {
		return viewNumbers;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllPrice(Double allPrice) {
		this.allPrice = allPrice;
	}

	/**
	 * Same effect as setIsComment; both assign the single isComment field.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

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

	public void setId(String id) {
		this.id = id;
	}

	public void setImgSrcs(String imgSrcs) {
		this.imgSrcs = imgSrcs;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	/**
	 * Same effect as setComment.
	 */
	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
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

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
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

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setViewNumbers(int viewNumbers) {
		this.viewNumbers = viewNumbers;
	}

}
