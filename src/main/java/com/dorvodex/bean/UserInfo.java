/*
 * Carries one user's account, profile, money, score and organisation data as a Serializable bean,
 * filled through four constructors and the setters and read through the getters. Most flags and
 * several counts are held as plain strings, and the class itself does not parse them. Only three
 * methods derive anything: isLogin looks at phone, isAuth looks at vip, and isRecevieTask combines
 * isAuth with userType. The fixed serialVersionUID keeps previously serialized instances loadable
 * after compatible field changes, so changing it makes older serialized data unreadable.
 */
package com.dorvodex.bean;

import com.dorvodex.util.StringUtils2;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 2610118155067482367L;
	/**
	 * This field starts as "1" rather than null, so a newly built instance reports the flag as set
	 * until setIsInvite replaces it. isValidate below follows the same pattern.
	 */
	private String isInvite = "1";// 是否已邀请码
	/**
	 * Primitive int, so the explicit 0 matches the value Java would assign anyway.
	 */
	private int publishTaskNumbers = 0;// 发布任务数量
	private String isValidate = "1";// 是否已验证
	private String nickName;
	private String id;
	private String avatarSrc;
	private String phone;
	private String password;
	private String realName;
	private long score;// 当前分数
	/**
	 * The money fields balance, allMoney, cardBalance, cardTotalBalance and the reward amounts are
	 * boxed Double, so they start as null rather than 0.0. Any caller that unboxes one before it
	 * is set gets a NullPointerException.
	 */
	private Double balance;// 当前余额
	private Double allMoney;// 所有金额
	private long sumScore;// 总分数
	private String whoAmI;
	private String sex;
	private String birthday;
	private String constellation;
	private String year;
	private String city;
	private String email;
	private String studentCode;
	private String college;
	private String confPassword;
	private String perfectStatus;
	/**
	 * Unlike the Double amounts, rewardScore, score and sumScore are primitive longs and read as 0
	 * until set.
	 */
	private long rewardScore;
	private String collegeId;
	private String token;
	/**
	 * universityId is an int and defaults to 0, while collegeId is a String and defaults to null.
	 * The two ids are therefore stored and passed in different forms.
	 */
	private int universityId;
	private String university;
	private String loginType;
	private String userType;
	private Double cardBalance;
	private String flag;
	private String taskType;
	/**
	 * Boxed Integer, so this stays null until setLoginDays is called, and unboxing it before then
	 * throws.
	 */
	private Integer loginDays;
	private String yanzhengCode;
	private String enrollTime;
	private String graduationTime;
	private String idCardImgUrls;
	private String studentCodeImgSrc;
	private String idCardCode;
	private Double rewardBalance;
	private Double cardTotalBalance;
	private Double rewardTotalBalance;
	private Double rewardBalancePay;
	private String authStatus;
	private String identityAuth;
	private String userAuthType;
	private String modifyTime;
	private String modifyLoginTime;
	private String userDescription;
	private String isPull;
	private String isReceivePull;
	private String isReceiveLikeShopPull;
	private String createTime;
	private String isRemove;
	private String bloodType;
	/**
	 * Only the exact string "1" makes isAuth return true. Any other value, including null or " 1",
	 * counts as not authenticated.
	 */
	private String vip;// 是否认证
	private String companyName;// 公司
	/**
	 * Primitive double, so this reads as 0.0 when it has never been set.
	 */
	private double orderTime;
	private String isAttention;
	private String attentionTip;
	/**
	 * payPrice, payCount, taskNum and cardCounts hold numbers as text. Converting them is left to
	 * whoever reads them.
	 */
	private String payPrice;
	private String payCount;
	private String taskNum;
	private String cardCounts;
	private String orgTel;// 单位电话
	private String orgEmail;// 单位邮箱
	private String orgContacter;// 单位联系人
	private String orgIntro;// 单位简介
	private String orgCity;// 单位所在城市
	private String payType;
	private String inviteCode;
	private String isSelect;
	private String userAddress;
	private String taskTip;
	private String shopId;
	private String desc;
	private String jobs;
	/**
	 * These three follower counts are primitive ints and start at 0.
	 */
	private int fansSize;
	private int attentionSize;
	private int newFansSize;
	
	/**
	 * Leaves every field at its declared default: isInvite and isValidate are "1", numeric
	 * primitives are 0, and everything else is null. isLogin then depends only on how
	 * StringUtils2.isEmpty treats a null phone.
	 */
	public UserInfo(){
		
	}

	/**
	 * Sets only the credentials, so every profile and money field keeps its default. Since isLogin
	 * reads phone, the phone passed here alone decides that result.
	 */
	public UserInfo(String phone, String pwd) {
		super();
		this.phone = phone;
		this.password = pwd;
	}

	/**
	 * Fills only the display identity (name, id and avatar) and leaves phone null. An instance
	 * built this way reports login state from a null phone.
	 */
	public UserInfo(String nickName, String id, String avatarSrc) {
		this.nickName = nickName;
		this.id = id;
		this.avatarSrc = avatarSrc;
	}

	/**
	 * Does what the two-argument form does and also sets nickName, loginType and realName. The
	 * explicit super() only calls Object's constructor, exactly as the implicit call would.
	 */
	public UserInfo(String phone, String pwd, String nickName, String loginType, String realName) {
		super();
		this.phone = phone;
		this.password = pwd;
		this.nickName = nickName;
		this.loginType = loginType;
		this.realName = realName;
	}

	/**
	 * Returns the boxed value, which is null until setAllMoney supplies one.
	 */
	public Double getAllMoney() {
		return allMoney;
	}

	public int getAttentionSize() {
		return attentionSize;
	}

	public String getAttentionTip() {
		return attentionTip;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public String getAvatarSrc() {
		return avatarSrc;
	}

	/**
	 * May return null; unboxing it into a double before setBalance has run throws.
	 */
	public Double getBalance() {
		return balance;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBloodType() {
		return bloodType;
	}

	public Double getCardBalance() {
		return cardBalance;
	}

	public String getCardCounts() {
		return cardCounts;
	}

	public Double getCardTotalBalance() {
		return cardTotalBalance;
	}

	public String getCity() {
		return city;
	}

	public String getCollege() {
		return college;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getConfPassword() {
		return confPassword;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getEmail() {
		return email;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public int getFansSize() {
		return fansSize;
	}

	public String getFlag() {
		return flag;
	}

	public String getGraduationTime() {
		return graduationTime;
	}

	public String getId() {
		return id;
	}

	public String getIdCardCode() {
		return idCardCode;
	}

	public String getIdCardImgUrls() {
		return idCardImgUrls;
	}

	public String getIdentityAuth() {
		return identityAuth;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getIsAttention() {
		return isAttention;
	}

	/**
	 * Returns "1" on a new instance; after setIsInvite it returns whatever was stored, including
	 * null.
	 */
	public String getIsInvite() {
		return isInvite;
	}

	public String getIsPull() {
		return isPull;
	}

	public String getIsReceiveLikeShopPull() {
		return isReceiveLikeShopPull;
	}

	public String getIsReceivePull() {
		return isReceivePull;
	}

	public String getIsRemove() {
		return isRemove;
	}

	public String getIsSelect() {
		return isSelect;
	}

	/**
	 * Same default as isInvite: "1" until setIsValidate replaces it.
	 */
	public String getIsValidate() {
		return isValidate;
	}

	public String getJobs() {
		return jobs;
	}

	/**
	 * Returns null until setLoginDays is called, so numeric use needs a null check.
	 */
	public Integer getLoginDays() {
		return loginDays;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getModifyLoginTime() {
		return modifyLoginTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public int getNewFansSize() {
		return newFansSize;
	}

	public String getNickName() {
		return nickName;
	}

	public double getOrderTime() {
		return orderTime;
	}

	public String getOrgCity() {
		return orgCity;
	}

	public String getOrgContacter() {
		return orgContacter;
	}

	public String getOrgEmail() {
		return orgEmail;
	}

	public String getOrgIntro() {
		return orgIntro;
	}

	public String getOrgTel() {
		return orgTel;
	}

	public String getPassword() {
		return password;
	}

	public String getPayCount() {
		return payCount;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPayType() {
		return payType;
	}

	public String getPerfectStatus() {
		return perfectStatus;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns 0 unless setPublishTaskNumbers has stored another value.
	 */
	public int getPublishTaskNumbers() {
		return publishTaskNumbers;
	}

	public String getRealName() {
		return realName;
	}

	public Double getRewardBalance() {
		return rewardBalance;
	}

	public Double getRewardBalancePay() {
		return rewardBalancePay;
	}

	public long getRewardScore() {
		return rewardScore;
	}

	public Double getRewardTotalBalance() {
		return rewardTotalBalance;
	}

	public long getScore() {
		return score;
	}

	public String getSex() {
		return sex;
	}

	public String getShopId() {
		return shopId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStudentCodeImgSrc() {
		return studentCodeImgSrc;
	}

	public long getSumScore() {
		return sumScore;
	}

	public String getTaskNum() {
		return taskNum;
	}

	public String getTaskTip() {
		return taskTip;
	}

	public String getTaskType() {
		return taskType;
	}

	public String getToken() {
		return token;
	}

	public String getUniversity() {
		return university;
	}

	public int getUniversityId() {
		return universityId;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserAuthType() {
		return userAuthType;
	}

	public String getUserDescription() {
		return userDescription;
	}

	public String getUserType() {
		return userType;
	}

	public String getVip() {
		return vip;
	}

	public String getWhoAmI() {
		return whoAmI;
	}

	public String getYanzhengCode() {
		return yanzhengCode;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Compares against the literal "1", so a null vip returns false instead of throwing. For
	 * example, vip "1" gives true, and vip "0" or null gives false.
	 */
	public boolean isAuth() {
		return "1".equals(vip);
	}

	/**
	 * The answer comes entirely from phone; no other field, token or password included, affects
	 * it. It flips whenever setPhone changes whether StringUtils2.isEmpty sees the value as empty.
	 */
	public boolean isLogin() {
		return !StringUtils2.isEmpty(phone);
	}
	
	/**
	 * Both checks must pass. With vip "1" and userType "1" the result is true; with vip "1" and
	 * userType "2", or with vip null, it is false. isAuth runs first and short-circuits, so
	 * userType is only examined for authenticated users.
	 */
	public boolean isRecevieTask() {
		return isAuth() && "1".equals(userType);
	}

	public void setAllMoney(Double allMoney) {
		this.allMoney = allMoney;
	}

	public void setAttentionSize(int attentionSize) {
		this.attentionSize = attentionSize;
	}

	public void setAttentionTip(String attentionTip) {
		this.attentionTip = attentionTip;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}

	/**
	 * Accepts null, which restores the unset state that getBalance reports as null.
	 */
	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public void setCardBalance(Double cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setCardCounts(String cardCounts) {
		this.cardCounts = cardCounts;
	}

	public void setCardTotalBalance(Double cardTotalBalance) {
		this.cardTotalBalance = cardTotalBalance;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCollege(String college) {
		this.college = college;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setConfPassword(String confPassword) {
		this.confPassword = confPassword;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public void setFansSize(int fansSize) {
		this.fansSize = fansSize;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGraduationTime(String graduationTime) {
		this.graduationTime = graduationTime;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setIdCardCode(String idCardCode) {
		this.idCardCode = idCardCode;
	}

	public void setIdCardImgUrls(String idCardImgUrls) {
		this.idCardImgUrls = idCardImgUrls;
	}

	public void setIdentityAuth(String identityAuth) {
		this.identityAuth = identityAuth;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	/**
	 * Replaces the "1" default. Passing null leaves getIsInvite returning null rather than
	 * reverting to "1".
	 */
	public void setIsInvite(String isInvite) {
		this.isInvite = isInvite;
	}

	public void setIsPull(String isPull) {
		this.isPull = isPull;
	}

	public void setIsReceiveLikeShopPull(String isReceiveLikeShopPull) {
		this.isReceiveLikeShopPull = isReceiveLikeShopPull;
	}
	public void setIsReceivePull(String isReceivePull) {
		this.isReceivePull = isReceivePull;
	}

	public void setIsRemove(String isRemove) {
		this.isRemove = isRemove;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Replaces the "1" default, with the same null behaviour as setIsInvite.
	 */
	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	/**
	 * Accepts null, which returns loginDays to its unset state.
	 */
	public void setLoginDays(Integer loginDays) {
		this.loginDays = loginDays;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setModifyLoginTime(String modifyLoginTime) {
		this.modifyLoginTime = modifyLoginTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setNewFansSize(int newFansSize) {
		this.newFansSize = newFansSize;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderTime(double orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public void setOrgContacter(String orgContacter) {
		this.orgContacter = orgContacter;
	}

	public void setOrgEmail(String orgEmail) {
		this.orgEmail = orgEmail;
	}

	public void setOrgIntro(String orgIntro) {
		this.orgIntro = orgIntro;
	}

	public void setOrgTel(String orgTel) {
		this.orgTel = orgTel;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPerfectStatus(String perfectStatus) {
		this.perfectStatus = perfectStatus;
	}

	/**
	 * This setter alone changes isLogin. Setting an empty value makes isLogin return false
	 * according to StringUtils2.isEmpty, even if other credentials stay set.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Stores the count as given; no range check is applied, so negative values are kept as is.
	 */
	public void setPublishTaskNumbers(int publishTaskNumbers) {
		this.publishTaskNumbers = publishTaskNumbers;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRewardBalance(Double rewardBalance) {
		this.rewardBalance = rewardBalance;
	}

	public void setRewardBalancePay(Double rewardBalancePay) {
		this.rewardBalancePay = rewardBalancePay;
	}

	public void setRewardScore(long rewardScore) {
		this.rewardScore = rewardScore;
	}

	public void setRewardTotalBalance(Double rewardTotalBalance) {
		this.rewardTotalBalance = rewardTotalBalance;
	}

	/**
	 * Stores the value directly; sumScore is not updated to follow it.
	 */
	public void setScore(long score) {
		this.score = score;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setStudentCodeImgSrc(String studentCodeImgSrc) {
		this.studentCodeImgSrc = studentCodeImgSrc;
	}

	public void setSumScore(long sumScore) {
		this.sumScore = sumScore;
	}

	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}

	public void setTaskTip(String taskTip) {
		this.taskTip = taskTip;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUniversityId(int universityId) {
		this.universityId = universityId;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserAuthType(String userAuthType) {
		this.userAuthType = userAuthType;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	/**
	 * Affects isRecevieTask, which needs exactly "1" here in addition to vip being "1".
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Changes the result of both isAuth and isRecevieTask, since each compares vip with "1".
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setWhoAmI(String whoAmI) {
		this.whoAmI = whoAmI;
	}

	public void setYanzhengCode(String yanzhengCode) {
		this.yanzhengCode = yanzhengCode;
	}

	/**
	 * The year is kept as an unvalidated string and is not checked against birthday or the other
	 * date fields.
	 */
	public void setYear(String year) {
		this.year = year;
	}


}
