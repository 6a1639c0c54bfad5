/*
 * Holds one task execution record that the xUtils database layer maps to the taskExecute table.
 * Fields marked @Column are stored under the named columns, and @Transient fields exist only in
 * memory. Seven fields (isCollected, commentSize, htmlLink, taskExecuteMode, videoFlag, videoLink,
 * markSize) carry neither annotation. Every accessor reads or writes its field with no checks or
 * conversion, so values such as status, enrollTime and payPrice stay raw strings and nothing keeps
 * related fields in step. TaskRewardVo holds lists of these objects, and toString gives a
 * bracketed dump of most fields for logging.
 */
package com.dorvodex.bean;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 
 * <p>
 * Description:任务执行
 * </p>
 */
@Table(name = "taskExecute")
public class TaskExecute extends BaseEntity {

	/**
	 * Fixed identifier for Java serialisation; changing it makes instances serialised under the
	 * old value fail to read back.
	 */
	private static final long serialVersionUID = 954281136787689272L;

	/**
	 * The public no-argument constructor lets reflection-based mappers, such as the xUtils
	 * database layer, create an empty instance and then fill its fields.
	 */
	public TaskExecute() {
	}

	/**
	 * 用户基本信息
	 */
	@Column(column = "userId")
	private String userId;

	@Column(column = "userNickName")
	private String userNickName;

	@Column(column = "userAvatar")
	private String userAvatar;

	/** 是否开通会员 */
	@Column(column = "userVip")
	private String userVip;

	@Column(column = "userType")
	private String userType;

	/** 是否点赞 */
	@Column(column = "isNiced")
	private String isNiced = "0";

	private String isCollected = "0";

	/**
	 * 任务基本信息
	 */

	@Column(column = "taskId")
	private String taskId;

	/**
	 * 报名时间
	 */
	@Column(column = "enrollTime")
	private String enrollTime;

	/**
	 * 任务状态
	 */
	@Column(column = "status")
	private String status;

	/**
	 * Stored as free text under the column evalution; evalutionLevel below is a separate nullable
	 * Integer, and nothing here ties the two together.
	 */
	@Column(column = "evalution")
	private String evalution;

	/**
	 * A boxed Integer, so it is null until set; a caller that unboxes getEvalutionLevel to int on
	 * a fresh object gets a NullPointerException.
	 */
	@Column(column = "evalutionLevel")
	private Integer evalutionLevel;

	/** 是否支付 */
	@Column(column = "isPaySelected")
	private String isPaySelected;

	/**
	 * payPrice is a string, kept apart from the transient Double price and from earnedMoney; no
	 * code here converts between them, so each must be set on its own.
	 */
	@Column(column = "payPrice")
	private String payPrice;

	/**
	 * 是否支付
	 */
	@Column(column = "paidStaus")
	private String paidStaus;

	@Column(column = "imgUrl")
	private String imgUrl;

	@Column(column = "content")
	private String content;

	/**
	 * 提交内容时间
	 */
	@Column(column = "submitContentTime")
	private String submitContentTime;

	/**
	 * A primitive count, so it reads 0 rather than null when no value was ever assigned.
	 */
	@Column(column = "niceSize")
	private int niceSize;

	/**
	 * 性别
	 */
	@Column(column = "sex")
	private String sex;

	/**
	 * 大学
	 */
	@Column(column = "university")
	private String university;

	/**
	 * 评论size
	 */
	private int commentSize;

	/**
	 * htmlLink
	 */
	private String htmlLink;

	/**
	 * Starts as null, unlike isNiced and isCollected, which start as "0"; callers comparing it to
	 * a string should compare from the literal side.
	 */
	@Column(column = "isAttention")
	private String isAttention;

	/**
	 * taskTitle，任务标题
	 */
	@Column(column = "taskTitle")
	private String taskTitle;

	/** 任务title */
	@Column(column = "title")
	private String title;

	/***************************************************************************
	 * 未保存到数据库的对象
	 **************************************************************************/
	/** 缩略图地址 */
	@Transient
	private String smallImgUrls;

	/** 评论对象 */
	@Transient
	private List<AsopComment> comments;

	/**
	 * 评论json字符串
	 */
	@Transient
	private String commentJsonStr;

	/**
	 * 赚的钱
	 */
	@Column(column = "earnedMoney")
	private Double earnedMoney;

	/**
	 * 任务执行方式
	 */
	private String taskExecuteMode;

	/**
	 * 签收的分页位置
	 */
	@Transient
	private int position;

	/**
	 * 任务赏金
	 */
	@Transient
	private Double price;

	/**
	 * 作品类型
	 */
	@Transient
	private String type;

	/**
	 * 是否是视频
	 */
	private boolean videoFlag;

	/** 视频地址 */
	private String videoLink;

	/***
	 * 分享人数
	 */
	@Transient
	private int shareNumbers;

	
	/**
	 * Like commentSize, this is an unannotated primitive that defaults to 0. It is the one count
	 * that toString leaves out.
	 */
	private int markSize;

	public String getEvalution() {
		return evalution;
	}

	public Integer getEvalutionLevel() {
		return evalutionLevel;
	}

	public String getHtmlLink() {
		return htmlLink;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public String getStatus() {
		return status;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * title and taskTitle are separate columns with separate setters; setting one leaves the other
	 * unchanged.
	 */
	public String getTitle() {
		return title;
	}

	public void setEvalution(String evalution) {
		this.evalution = evalution;
	}

	public void setEvalutionLevel(Integer evalutionLevel) {
		this.evalutionLevel = evalutionLevel;
	}

	public void setHtmlLink(String htmlLink) {
		this.htmlLink = htmlLink;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsPaySelected() {
		return isPaySelected;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPaidStaus() {
		return paidStaus;
	}

	public void setIsPaySelected(String isPaySelected) {
		this.isPaySelected = isPaySelected;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPaidStaus(String paidStaus) {
		this.paidStaus = paidStaus;
	}

	/**
	 * Returns null until setEarnedMoney is called, so arithmetic on the result must check for null
	 * first.
	 */
	public Double getEarnedMoney() {
		return earnedMoney;
	}

	public void setEarnedMoney(Double earnedMoney) {
		this.earnedMoney = earnedMoney;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes show in this object;
	 * commentJsonStr is set separately and is never derived from this list.
	 */
	public List<AsopComment> getComments() {
		return comments;
	}

	public void setComments(List<AsopComment> comments) {
		this.comments = comments;
	}

	public String getCommentJsonStr() {
		return commentJsonStr;
	}

	public void setCommentJsonStr(String commentJsonStr) {
		this.commentJsonStr = commentJsonStr;
	}

	public int getCommentSize() {
		return commentSize;
	}

	public void setCommentSize(int commentSize) {
		this.commentSize = commentSize;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserVip() {
		return userVip;
	}

	public String getUserType() {
		return userType;
	}

	public String getIsNiced() {
		return isNiced;
	}

	public int getNiceSize() {
		return niceSize;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserVip(String userVip) {
		this.userVip = userVip;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}

	public void setNiceSize(int niceSize) {
		this.niceSize = niceSize;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getContent() {
		return content;
	}

	public String getSubmitContentTime() {
		return submitContentTime;
	}

	public String getSmallImgUrls() {
		return smallImgUrls;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubmitContentTime(String submitContentTime) {
		this.submitContentTime = submitContentTime;
	}

	public void setSmallImgUrls(String smallImgUrls) {
		this.smallImgUrls = smallImgUrls;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getVideoLink() {
		return videoLink;
	}

	/**
	 * The is-prefix follows the JavaBean rule for boolean properties, so bean-based tools see a
	 * property named videoFlag.
	 */
	public boolean isVideoFlag() {
		return videoFlag;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public void setVideoFlag(boolean videoFlag) {
		this.videoFlag = videoFlag;
	}

	public String getSex() {
		return sex;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public int getShareNumbers() {
		return shareNumbers;
	}

	public void setShareNumbers(int shareNumbers) {
		this.shareNumbers = shareNumbers;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	
	
	@Override
	public String toString() {
		// Concatenates the fields in a fixed order; nulls print as "null" and the comments list
		// prints through its own toString. isCollected, smallImgUrls and markSize are not
		// included.
		return "TaskExecute [userId=" + userId + ", userNickName="
				+ userNickName + ", userAvatar=" + userAvatar + ", userVip="
				+ userVip + ", userType=" + userType + ", taskId=" + taskId
				+ ", enrollTime=" + enrollTime + ", status=" + status
				+ ", evalution=" + evalution + ", evalutionLevel="
				+ evalutionLevel + ", isPaySelected=" + isPaySelected
				+ ", payPrice=" + payPrice + ", paidStaus=" + paidStaus
				+ ", imgUrl=" + imgUrl + ", content=" + content
				+ ", submitContentTime=" + submitContentTime + ", niceSize="
				+ niceSize + ", sex=" + sex + ", university=" + university
				+ ", commentSize=" + commentSize + ", isNiced=" + isNiced
				+ ", isAttention=" + isAttention + ", taskTitle=" + taskTitle
				+ ", title=" + title + ", comments=" + comments
				+ ", commentJsonStr=" + commentJsonStr + ", earnedMoney="
				+ earnedMoney + ", type=" + type + ", price=" + price
				+ ", position=" + position + ", videoLink=" + videoLink
				+ ", htmlLink=" + htmlLink + ", taskExecuteMode="
				+ taskExecuteMode + ", shareNumbers=" + shareNumbers
				+ ", videoFlag=" + videoFlag + "]";
	}

}
