/*
 * Holds one task record, which xUtils DbUtils maps to the "task" table, along with extra display
 * and transfer data. Fields with @Column name their table column. Fields with @Transient are left
 * out of the table, so coordinates, the comment list and the attached user info live only in
 * memory. Callers either fill an instance through the sixteen-argument constructor and the
 * setters, or start from the empty constructor and use the setters alone. Every getter and setter
 * reads or writes its field directly, with no checks or conversion. Several flags are kept as
 * strings such as "0" and "1" rather than booleans, and some fields start with defaults set in
 * their declarations.
 */
package com.dorvodex.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;
import java.util.Map;

@Table(name = "task")
public class Task extends BaseEntity{
	private static final long serialVersionUID = 1780917451329752403L;
	private String shopId;      //商家id
	@Column(column = "title")
	public String title;        //标题
	/**
	 * Stored apart from taskType; nothing in this class copies one into the other, so callers that
	 * rely on the two matching must set both.
	 */
	private String rewardType;  //标明该任务的奖励分销为T任务类型 (等同于taskType)
    @Column(column = "description")
	public String description; //描述
    @Column(column = "isAttention")
	private String isAttention;
    @Column(column = "isEnrolled")
	private String isEnrolled;
    @Column(column = "publisher")
	public String publisher; //发布者名称
    @Column(column = "startTime")
	public String startTime; //开始时间
    @Column(column = "endTime")
	public String endTime;//结束时间
    @Column(column = "enrollStartTime")
	public String enrollStartTime; //报名开始时间
    @Column(column = "enrollEndTime")
	public String enrollEndTime; //报名结束时间
    @Column(column = "taskType")
	public String taskType;//是否是团购，0是团购，1是周边
    @Column(column = "address")
	public String address; //条幅上显示的地址，多个地址逗号分隔
    /**
     * Coordinates are boxed Doubles and transient. They stay null unless given to the constructor
     * or set through setLng/setLat, and they are not kept when a task is saved to the table and
     * read back.
     */
    @Transient
	public Double lng; //经度
    @Transient
	public Double lat; //纬度
    /**
     * Starts as "0" in every new instance, on both constructor paths, so an unset task reads as
     * not liked rather than null; isCollected below works the same way.
     */
    @Column(column = "isNiced")
	private String isNiced = "0"; //是否赞过，其中0是没赞过，1是赞过
    @Column(column = "isCollected")
	private String isCollected = "0"; //是否收藏过，其中0是没收藏过，1是收藏过
    @Transient
	public String taskHasAttention; //是否关注其发布者，有关注的话taskHasAttention为1，没关注的话为0
    @Column(column = "publisherAvatar")
	public String publisherAvatar; //发布者头像
    @Column(column = "type")
	public String type;
    /**
     * Kept as one comma-joined string rather than a list; readers split it themselves and must
     * handle null or empty.
     */
    @Column(column = "imgSrcs")
	public String imgSrcs; //图片大图集合，多个以逗号分隔,可能没有
	private String collectTime; //收藏任务的时间
    @Transient
	public String joinAvatarImgSrcs; //已参与人的头像小图集合，多个以逗号分隔，可能没有
    /**
     * A new Task reports "0" here until setUserid is called, not null, so a check for a missing
     * user must compare against "0".
     */
    @Column(column = "userid")
	private String userid = "0";
    @Column(column = "publisherId")
	public String publisherId; //发布着id

    /**
     * Kept apart from joinNumbers; both are ints that start at 0, and no code here keeps the two
     * consistent.
     */
    @Column(column = "joinRealNumbers")
	public int joinRealNumbers; //真实参与人数
	private String isSubmit; //是否上传结果 ,保理用
    @Column(column = "rule")
	public String rule; //任务规则 （后台控制）
    @Transient
	private String feedBackUserId; //真正反馈此任务的用户id，如果当前任务是当前登陆用户的则应为空
    @Column(column = "publisherType")
	public String publisherType; //发布者类别，0是个人，1是企业，2是商家
    @Column(column = "publisherVip")
	public String publisherVip; //发布者VIP率
    @Column(column = "joinNumbers")
	public int joinNumbers; //参与人数
    @Column(column = "personNum")
	public int personNum; //可参与人数
    @Column(column = "status")
	public String status;//任务是否在结束状态中（未开始、进行中、已结束），其中0为未开始，1为进行中，2为已结束
    @Column(column = "publishTime")
	public String publishTime; //发布时间
	/**
	 * Primitive double with no annotation; an instance that never had it set reads 0.0.
	 */
	private double sharePice; //该任务的分销金额
    @Column(column = "createTime")
	public String createTime; //创建时间
    /**
     * Being a primitive double, an unset price reads 0.0, which cannot be told apart from a real
     * zero price; the payment amount in pricePay is a String instead.
     */
    @Column(column = "price")
	public double price;
    @Column(column = "pricePay")
	public String pricePay; //交易额
    /**
     * Primitive here, while orderTimeShop further down is a boxed Double that can be null.
     */
    @Column(column = "orderTime")
	public double orderTime;
	private String readSize; //阅读数
    @Column(column = "niceSize")
	public int niceSize; //赞数
    @Column(column = "commentSize")
	public int commentSize; //评论数
    @Column(column = "detail")
	public String detail; //详细介绍
    
    @Column(column = "markSize")
	private int markSize; //标记数
    @Column(column = "executionMode")
	public String executionMode; //成交方式
	private int shareCounts; //任务分销已被分享的次数
	/**
	 * Boxed Doubles: reading shareLeavePrice or shareBaseNumber into a plain double while it is
	 * still null throws a NullPointerException.
	 */
	private Double shareLeavePrice; //任务分享者已赚的钱
	private Double shareBaseNumber; //分享基数，当shareSize达到此分享人数则调用接口来添加随机数
	/**
	 * The getter hands back this same list object, so edits made through it change this task's
	 * list.
	 */
	private List<String> imgUrls; //宣传图片网址列表，可能没有
	private String vedioLink; //宣传视频网址，可能没有
	private String htmlLink; //网页链接，用来链接内嵌网页
	private String titleImgUrl; //任务标题图片
	@Column(column = "titleImgUrl")
	private List<String> titleImgUrls; //任务标题图片
	private double allPrice;//本市场返现额
	private String isDisplay;//是否走高，1表示不走高
	/**
	 * Transient, unlike allPrice, so this amount is not saved with the row and reads 0.0 after a
	 * reload.
	 */
	@Transient
	private double allSumPrice;//全国市场返现额
	/**
	 * Defaults to "0" so an unset task reads as not pinned; only the value "1" marks a pinned
	 * task.
	 */
	private String isTop = "0";//是否是置顶任务(1是置顶)
	private String taskExecuteMode;//任务执行模式 ：1自选、0混选
	private String isTopShop;
	private String enrollTime; //用来保存时间转化后的时间
	@Transient
	private String commentUserNickName;//回复评论用户
	/**
	 * Boxed Integers that stay null until set; unboxing them while null throws a
	 * NullPointerException.
	 */
	@Transient
	private Integer shareSize;
	@Transient
	private Integer submittedNum;
	/**
	 * 主要用于申报官方任务时，记录具体需要的参与者数量，不同于性情面板参与人数
	 */
	@Column(column = "requirePersonNum")
	private String requirePersonNum; 
	@Column(column = "paid")
	private String paid;
	@Transient
	private String opType;//消息记录用到的字段，1-发布，2-转发，3-截止提醒，4-开点设置成功。
	@Transient
	private String from; //1:从任务列表点进详情，2:其他渠道进入,如分享月分权获得的链接
	/**
	 * Free-form key/value data that is not persisted; it is null until setExpandMap is called.
	 */
	@Transient
	private Map<String, Object> expandMap;
	@Transient
	public List<Comment> commentList; //评论列表
	private Double orderTimeShop;
	@Transient
	public int viewNumbers; //浏览数
	@Transient
	public UserInfo userInfo; //用户信息
	/*
	 * 是否要加载评论列表，如果isComment(false)，则不加载评论列表 
	 */
	@Transient
	boolean isComment = true;

	/**
	 * Every instance starts with "task" here; it is transient, so any other value set later is not
	 * saved.
	 */
	@Transient
	public String domainType = "task";

	/**
	 * @param address
	 * @param lng
	 * @param lat
	 * @param imgSrcs
	 * @param joinAvatarImgSrcs
	 * @param joinNumbers
	 * @param joinRealNumbers
	 * @param publisherAvatar
	 */
	public Task(String title ,String publisher, String publishTime, String startTime,
			String endTime, String taskType,
			int personNum,String detail,
			String address, Double lng, Double lat, String imgSrcs,
			String joinAvatarImgSrcs, int joinNumbers, int joinRealNumbers,
			String publisherAvatar) {
		// Fields not passed in keep their declared defaults. isNiced, isCollected, userid and
		// isTop are "0", isComment is true and domainType is "task". The numeric fields are zero,
		// and the rest, such as description, status and publisherId, stay null.
		super();
		this.title = title;
		this.taskType = taskType;
		this.personNum = personNum;
		this.detail = detail;
		this.publisher = publisher;
		this.publishTime = publishTime;
		this.startTime = startTime;
		this.endTime = endTime;
		this.address = address;
		this.lng = lng;
		this.lat = lat;
		this.imgSrcs = imgSrcs;
		this.joinAvatarImgSrcs = joinAvatarImgSrcs;
		this.joinNumbers = joinNumbers;
		this.joinRealNumbers = joinRealNumbers;
		this.publisherAvatar = publisherAvatar;
	}
	/**
	 * Leaves every field at its declared default, the same values the other constructor keeps for
	 * fields it does not take, ready to be filled through the setters.
	 */
	public Task() {
	}
	public String getAddress() {
		return address;
	}
	public double getAllPrice() {
		return allPrice;
	}
	public double getAllSumPrice() {
		return allSumPrice;
	}
	public String getCollectTime() {
		return collectTime;
	}
	public List<Comment> getCommentList() {
		// Returns the held list itself, or null if none was set; changes made to it affect this
		// task.
		return commentList;
	}
	public int getCommentSize() {
		return commentSize;
	}
	public String getCommentUserNickName() {
		return commentUserNickName;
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
	public String getDomainType() {
		return domainType;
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
	 * Returns the held map itself, not a copy, so callers that add entries change this task.
	 */
	public Map<String, Object> getExpandMap() {
		return expandMap;
	}
	public String getFeedBackUserId() {
		return feedBackUserId;
	}
	public String getFrom() {
		return from;
	}
	public String getHtmlLink() {
		return htmlLink;
	}
	public String getImgSrcs() {
		return imgSrcs;
	}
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
	 * Reports the flag written by either setComment or setIsComment, since both store into the
	 * same field.
	 */
	public boolean getIsComment() {
		return isComment;
	}
	public String getIsDisplay() {
		return isDisplay;
	}
	public String getIsEnrolled() {
		return isEnrolled;
	}
	public String getIsNiced() {
		return isNiced;
	}
	public String getIsSubmit() {
		return isSubmit;
	}
	public String getIsTop() {
		return isTop;
	}
	public String getIsTopShop() {
		return isTopShop;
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
	/**
	 * May return null, because lat is a boxed Double that the empty constructor leaves unset.
	 */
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
	public String getOpType() {
		return opType;
	}
	public double getOrderTime() {
		return orderTime;
	}
	/**
	 * May return null; unboxing the result to a double in that case throws a NullPointerException.
	 */
	public Double getOrderTimeShop() {
		return orderTimeShop;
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
	public String getReadSize() {
		return readSize;
	}
	public String getRequirePersonNum() {
		return requirePersonNum;
	}
	public String getRewardType() {
		return rewardType;
	}
	public String getRule() {
		return rule;
	}
	public Double getShareBaseNumber() {
		return shareBaseNumber;
	}
	public int getShareCounts() {
		return shareCounts;
	}
	public Double getShareLeavePrice() {
		return shareLeavePrice;
	}
	public double getSharePice() {
		return sharePice;
	}
	/**
	 * May return null until setShareSize is called, so callers should check before treating it as
	 * an int.
	 */
	public Integer getShareSize() {
		return shareSize;
	}
	public String getShopId() {
		return shopId;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public Integer getSubmittedNum() {
		return submittedNum;
	}
	public String getTaskExecuteMode() {
		return taskExecuteMode;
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
	/**
	 * Independent of titleImgUrls; no code here derives the single URL from the list or the list
	 * from the URL.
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
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public String getUserid() {
		return userid;
	}
	public String getVedioLink() {
		return vedioLink;
	}
	public int getViewNumbers() {
		return viewNumbers;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAllPrice(double allPrice) {
		this.allPrice = allPrice;
	}
	public void setAllSumPrice(double allSumPrice) {
		this.allSumPrice = allSumPrice;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	/**
	 * Writes the same isComment field as setIsComment, so the two setters are interchangeable.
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
	public void setCommentUserNickName(String commentUserNickName) {
		this.commentUserNickName = commentUserNickName;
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
	public void setDomainType(String domainType) {
		this.domainType = domainType;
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
	public void setExpandMap(Map<String, Object> expandMap) {
		this.expandMap = expandMap;
	}
	public void setFeedBackUserId(String feedBackUserId) {
		this.feedBackUserId = feedBackUserId;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setHtmlLink(String htmlLink) {
		this.htmlLink = htmlLink;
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
	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}
	public void setIsEnrolled(String isEnrolled) {
		this.isEnrolled = isEnrolled;
	}
	public void setIsNiced(String isNiced) {
		this.isNiced = isNiced;
	}
	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public void setIsTopShop(String isTopShop) {
		this.isTopShop = isTopShop;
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
	public void setOpType(String opType) {
		this.opType = opType;
	}
	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrderTimeShop(Double orderTimeShop) {
		this.orderTimeShop = orderTimeShop;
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
	public void setReadSize(String readSize) {
		this.readSize = readSize;
	}
	public void setRequirePersonNum(String requirePersonNum) {
		this.requirePersonNum = requirePersonNum;
	}
	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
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
	public void setShareLeavePrice(Double shareLeavePrice) {
		this.shareLeavePrice = shareLeavePrice;
	}
	public void setSharePice(double sharePice) {
		this.sharePice = sharePice;
	}
	public void setShareSize(Integer shareSize) {
		this.shareSize = shareSize;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubmittedNum(Integer submittedNum) {
		this.submittedNum = submittedNum;
	}
	public void setTaskExecuteMode(String taskExecuteMode) {
		this.taskExecuteMode = taskExecuteMode;
	}
	public void setTaskGiveup(String taskGiveup) {
		this.taskGiveup = taskGiveup;
	}
	/**
	 * Declared here rather than with the other fields, but it maps to the "taskGiveup" column in
	 * the same way and starts as null.
	 */
	@Column(column = "taskGiveup")
	public String taskGiveup;
	public void setTaskHasAttention(String taskHasAttention) {
		this.taskHasAttention = taskHasAttention;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleImgUrl(String titleImgUrl) {
		this.titleImgUrl = titleImgUrl;
	}
	public void setTitleImgUrls(List<String> titleImgUrls) {
		this.titleImgUrls = titleImgUrls;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public String getTaskGiveup() {
		return taskGiveup;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setVedioLink(String vedioLink) {
		this.vedioLink = vedioLink;
	}
	public void setViewNumbers(int viewNumbers) {
		this.viewNumbers = viewNumbers;
	}
}
