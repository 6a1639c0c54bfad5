/*
 * Holds one task as a serializable bean: text, timing, a copy of the publisher's profile, reward
 * amounts, counters, status codes, per-user flags such as liked, collected, enrolled and
 * submitted, and an optional extension map and image URL lists. Codes, times and flags are strings
 * stored as given, without parsing or checking against the lists in the field comments. Most text
 * fields default to "", several flag fields to "0", money and sort values to 0.0 and counters to
 * 0, while id, titleImgUrl, expandMap, titleImgUrls and imgUrls start null. Setters accept null,
 * so a boxed getter can still return null after being set that way.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * AsopTask对象
 *
 */
public class AsopTask implements Serializable{
	
	/**
	 * Fixed at 1L so serialized copies stay readable across compatible field changes; raise it
	 * when a change is not compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 任务ID
	 */
	private String id;
	
	/**
	 * 标题
	 */
	private String title = "";
	
	/**
	 * 任务简介
	 */
	private String description = "";
	/**
	 * 详情内容
	 */
	private String detail = "";
	
	/**
	 * 发布者(APP发布者昵称)
	 */
	private String publisher = "";
	
	/**
	 * 发布者_用户ID
	 */
	private String publisherId = "";
	
	/**
	 * 发布者_用户头像
	 */
	private String publisherAvatar = "";
	
	/**
	 * 发布者_用户类型
	 */
	private String publisherType = "";
	
	/**
	 * 发布者_用户身份
	 */
	private String publisherVip = "";
	
	/**
	 * 日期创建时间
	 */
	private String createTime = "";
	
	/**
	 * 日期修改时间
	 */
	private String modifyTime = "";
	
	/**
	 * 任务开始时间
	 */
	private String startTime = "";
	
	/**
	 * 任务结束时间
	 */
	private String endTime = "";
	
	/**
	 * 默认排序标准（点赞数 + 发布时间）
	 */
	 private Double orderTime = 0.0;
	 /**
	  * 发布任务时设置的需求人数
	  */
	 private String requirePersonNum = "";
	 
	 
	/**
	 * 任务奖励金额(元)
	 */
	private Double allPrice = 0.0;
	/**
	 * 分享时的奖励基数
	 */
	private Double sharePice = 0.0;
	
	/**
	 * 单笔报名奖励,线上任务
	 */
	private Double price = 0.0;
	/**
	 * 分享奖剩余金额
	 */
	private Double shareLeavePrice = 0.0;
	
	/**
	 * shareBaseNumber
	 * 分享奖励基数
	 */
	private Double shareBaseNumber = 0.0;
	
	/**
	 * 分享圳数基数
	 */
	private int shareCounts = 0;
	
	/**
	 * 关联lbsid
	 */
	private String lbsId = "";
	
	/**
	 * 任务类型
	 */
	private String type = "";
	
	/**
	 * 活动规则
	 */
	private String rule = "";
	
	/**
	 * 执行方式
	 */
	private String executionMode = "";
	
	/**
	 * 报名开始时间
	 */
	private String enrollStartTime = "";
	
	/**
	 * 报名结束时间
	 */
	private String enrollEndTime = "";
	
	/**
	 * 活动状态
	 | 16001:待审核;
    | 16002:审核失败
    | 16003:审核成功(未发布);
    | 16004:已发布;
    | 16005:已报满;
    | 16006:已到期;
    | 16007:已关闭;
    | 16008:已停止;
    | 16009:已删除;
    | 16010 : 待付款
    | 16011 : 重新审核
	 */
	private String status = "";
	
	/**
	 * 是否有付款
	 0:没有付款
	 1：已付款
	 */
	private String paid = "";
	
	/**
	 * 线下活动地址
	 */
	private String address = "";
	
	/**
	 * 帐号处理状态,0:未处理,1:已处理
	 */
	private String accountStatus = "";
	
	/**
	 * 视频连接
	 */
	private String vedioLink = "";
	/**
	 * html连接
	 */
	private String htmlLink = "";
	/**
	 * 用户任务状态,16032:存草稿,16033:已发布,16034:已通过,16035:已报名,16036:已提交,16037:已放弃
	 */
	private String taskExecuteMode="";
	
	/**
	 * 是否推荐,1:推荐，0:未推荐
	 */
	private String isTop = "0";
	
	/**
	 * 发布者给平台的抽佣比例
	 */
	private Double counterFee = 0.0;
	
	/**
	 * 是否是限制活动,0:非限制，1：限制
	 */
	private String isReject = "";
	/**
	 * 内容点赞标识：是否点过赞(0:未点过赞;1:点过赞)
	 */
	private String isAttention = "0";
	
	/**
	 * Boxed counters that start at 0, so they are non-null unless a setter is passed null; callers
	 * unboxing them should allow for that case.
	 */
	private Integer shareSize = 0;
	private Integer niceSize= 0;
	private Integer markSize= 0;
	private Integer commentSize= 0;
	
	/**
	 * 报名人数
	 */
	private int personNum = 0;
	
	/**
	 * 提交人数
	 */
	private int  submittedNum = 0;
	
	/**
	 * 是否被赞(0:未赞;1:已赞)
	 */
	private String isNiced = "0";
	
	/**
	 * 是否被采集（0:未采集;1:已采集）
	 */
	private String isCollected = "0";
	/**
	 * 是否已报名（0:未报名;1:已报名）
	 */
	private String isEnrolled = "0";
	

	/**
	* 是否被提交(0:未提交;1:已提交)
	*/
	private String isSubmit = "0";
	
	/**
	 * 报名时间
	 */
	private String enrollTime = "";
	/**
	 * 采集时间
	 */
	private String collectTime = "";
	/**
	 * 任务扩展信息
	 */
	private Map<String, Object> expandMap;
	/**
	 * 标题图片
	 */
	  private String titleImgUrl;
	  
	  /**
	   * 标题图片
	   */
	  private List<String> titleImgUrls;
	  
	  /**
	   * 任务管理图片
	   */
	  
	  private List<String> imgUrls;
	  
  

	public String getAccountStatus() {
		return accountStatus;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Total reward as a Double; binary floating point cannot hold most decimal amounts exactly,
	 * e.g. 0.1 + 0.2 gives 0.30000000000000004, so sums and comparisons need care.
	 */
	public Double getAllPrice() {
		return allPrice;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public Integer getCommentSize() {
		return commentSize;
	}

	/**
	 * Commission rate as a Double starting at 0.0; this class does not apply it to any amount.
	 */
	public Double getCounterFee() {
		return counterFee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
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

	/**
	 * Returns the stored map itself, not a copy, so changes a caller makes to it show up in this
	 * task; null until setExpandMap runs.
	 */
	public Map<String, Object> getExpandMap() {
		return expandMap;
	}

	public String getHtmlLink() {
		return htmlLink;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, null until set; changes made to it are visible through this
	 * task.
	 */
	public List<String> getImgUrls() {
		return imgUrls;
	}

	/**
	 * The like marker defaults to "0" (not liked); isNiced is a separate field with its own
	 * default and is not kept in step with this one.
	 */
	public String getIsAttention() {
		return isAttention;
	}

	public String getIsCollected() {
		return isCollected;
	}

	public String getIsEnrolled() {
		return isEnrolled;
	}

	public String getIsNiced() {
		return isNiced;
	}

	public String getIsReject() {
		return isReject;
	}

	public String getIsSubmit() {
		return isSubmit;
	}

	/**
	 * Defaults to "0", so an unset task reads as not recommended.
	 */
	public String getIsTop() {
		return isTop;
	}

	public String getLbsId() {
		return lbsId;
	}

	public Integer getMarkSize() {
		return markSize;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public Integer getNiceSize() {
		return niceSize;
	}

	/**
	 * Sort key starting at 0.0; nothing in this class computes it from likes or publish time, so
	 * it stays 0.0 until setOrderTime is called.
	 */
	public Double getOrderTime() {
		return orderTime;
	}

	public String getPaid() {
		return paid;
	}

	/**
	 * Enrolled count as an int, while the required count from getRequirePersonNum is text, so
	 * comparing them needs parsing, and an unset required count reads as "".
	 */
	public int getPersonNum() {
		return personNum;
	}

	public Double getPrice() {
		return price;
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

	public String getRequirePersonNum() {
		return requirePersonNum;
	}

	public String getRule() {
		return rule;
	}

	/**
	 * shareBaseNumber and sharePice both start at 0.0 and are stored independently; no method here
	 * relates them or derives shareLeavePrice from allPrice.
	 */
	public Double getShareBaseNumber() {
		return shareBaseNumber;
	}

	/**
	 * Primitive int, so it reads 0 rather than null when unset.
	 */
	public int getShareCounts() {
		return shareCounts;
	}

	public Double getShareLeavePrice() {
		return shareLeavePrice;
	}

	public Double getSharePice() {
		return sharePice;
	}

	public Integer getShareSize() {
		return shareSize;
	}

	public String getStartTime() {
		return startTime;
	}

	/**
	 * Returns the status code string as stored; moves between the listed states are not enforced
	 * here.
	 */
	public String getStatus() {
		return status;
	}

	public int getSubmittedNum() {
		return submittedNum;
	}

	/**
	 * Holds the per-user task state codes from the field comment, separate from status, which
	 * holds the task's own state.
	 */
	public String getTaskExecuteMode() {
		return taskExecuteMode;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Single title image URL, null until set and independent of getTitleImgUrls; setting one does
	 * not update the other.
	 */
	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public List<String> getTitleImgUrls() {
		return titleImgUrls;
	}

	public String getType() {
		return type;
	}

	public String getVedioLink() {
		return vedioLink;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Accepts null, in which case getAllPrice returns null instead of the 0.0 default.
	 */
	public void setAllPrice(Double allPrice) {
		this.allPrice = allPrice;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public void setCommentSize(Integer commentSize) {
		this.commentSize = commentSize;
	}

	public void setCounterFee(Double counterFee) {
		this.counterFee = counterFee;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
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

	/**
	 * Stores the given map reference, so later changes the caller makes to that map are visible
	 * through this task.
	 */
	public void setExpandMap(Map<String, Object> expandMap) {
		this.expandMap = expandMap;
	}

	public void setHtmlLink(String htmlLink) {
		this.htmlLink = htmlLink;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setIsEnrolled(String isEnrolled) {
		this.isEnrolled = isEnrolled;
	}

	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}

	public void setIsReject(String isReject) {
		this.isReject = isReject;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	public void setLbsId(String lbsId) {
		this.lbsId = lbsId;
	}

	public void setMarkSize(Integer markSize) {
		this.markSize = markSize;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setNiceSize(Integer niceSize) {
		this.niceSize = niceSize;
	}

	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	/**
	 * No check against the required count or against submittedNum; any int, including a negative
	 * one, is stored.
	 */
	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	public void setPrice(Double price) {
		this.price = price;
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

	public void setRequirePersonNum(String requirePersonNum) {
		this.requirePersonNum = requirePersonNum;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setShareBaseNumber(Double shareBaseNumber) {
		this.shareBaseNumber = shareBaseNumber;
	}

	public void setShareCounts(int shareCounts) {
		this.shareCounts = shareCounts;
	}

	/**
	 * Stored as given; nothing here keeps the remaining share amount within zero and allPrice.
	 */
	public void setShareLeavePrice(Double shareLeavePrice) {
		this.shareLeavePrice = shareLeavePrice;
	}

	public void setSharePice(Double sharePice) {
		this.sharePice = sharePice;
	}

	public void setShareSize(Integer shareSize) {
		this.shareSize = shareSize;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Stored independently of personNum, so a submitted count above the enrolled count is not
	 * rejected.
	 */
	public void setSubmittedNum(int submittedNum) {
		this.submittedNum = submittedNum;
	}

	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleImgUrl(String titleImgUrl) {
		this.titleImgUrl = titleImgUrl;
	}

	/**
	 * Stores the list reference, not a copy.
	 */
	public void setTitleImgUrls(List<String> titleImgUrls) {
		this.titleImgUrls = titleImgUrls;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVedioLink(String vedioLink) {
		this.vedioLink = vedioLink;
	}
	  
	
	
}
