/*
 * Holds one user's full profile as a serializable value object: login and account data, wallet
 * totals, role and certification state, student details, organization contact details, payout
 * account, and assorted display and counter fields. Apart from getters and setters there is no
 * logic, so codes such as vip, userType and perfectStatus are plain strings whose meaning only the
 * callers uphold. Every String field except id starts as "" or a code like "0", so unset data
 * reads as blank instead of null.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopUser implements Serializable {
	
	/**
	 * Fixed at 1L; changing it stops previously serialized users from being read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No default, so it is null until set.
	 */
	private String id;//用户ID
	private String phone= "";//手机号
	private String nickName= "";//昵称
	/**
	 * Not transient, so Java serialization writes it along with the rest of the profile, and
	 * getPassword returns the stored text unchanged.
	 */
	private String password= "";//密码
	private String inviteCode= "";//邀请码
	/**
	 * Status codes are strings. Per the field note "0" means normal, and the empty default matches
	 * no code.
	 */
	private String status= "";//用户状态,0是正常状态
	private String createTime= "";//创建时间
	private String modifyTime= "";//修改时间
	private String desc= "";//描述
	/**
	 * Defaults to "0", so a new instance is an ordinary member; the setter does not restrict
	 * values to "0" through "3".
	 */
	private String vip= "0";//普通会员:0，VIP:1, svip:2, SVVIP:3
	/**
	 * Both money fields are boxed Doubles that start at 0.0 but can be set to null. Nothing here
	 * ties balance to allMoney, so any rule between them must be kept by callers.
	 */
	private Double allMoney= 0.0;//总金额
	private Double balance= 0.0;//可用余额
	/**
	 * Per the field note "0" shows the animation; the empty default is neither value, so callers
	 * must decide how to treat it.
	 */
	private String isPull= "";//到底是否隐藏动画0为显示
	private String attentionTip= "";
	private String taskTip= "";
	private String realName= "";//真实名称
	private String avatarSrc= "";//头像URL
	/**
	 * The role code is stored as text, for example "2" for a student; compare it with equals.
	 */
	private String userType= "";//用户角色。1普通用户，2学生用户，3组织用户
	/**
	 * Certification states "0" to "3" are stored as text. The empty default is none of them, so
	 * callers must handle "" separately.
	 */
	private String perfectStatus= "";//完善状态.用于表示学生，组织用户的认证支持。(0-未认证；1已认证;2认证中；3认证失败)
	private String city= "";//所在城市
	private String university= "";//所在学校
	private String college= "";//学院
	private String collegeId= "";//学院id
	private String sex= "";//性别
	private String birthday= "";//出生日期
	private String constellation= "";//星座
	private String bloodType= "";//血型
	private String year= "";//年级
	private String studentCode= "";//学号
	private String studentCodeImgSrc= "";//学生证url
	private String orgEmail= "";//邮箱
	private String orgContacter= "";//联系人
	private String orgTel= "";//电话
	private String orgCity= "";//城市
	private String orgIntro= "";//简介
	/**
	 * The payout account and payType are independent strings; nothing checks that they match.
	 */
	private String payCount= "";//支付宝账号
	private String payType= "";//支付类型   
	/**
	 * The login channel is free text with no check against a fixed set.
	 */
	private String loginType= "";//微信、支付宝、手机
	
	/**
	 * Like password, it is not transient and travels with serialized objects.
	 */
	private String yanzhengCode= "";//验证码
	/**
	 * The task count is held as a String while publishTaskNumbers is an int. Any arithmetic needs
	 * parsing, and parsing the empty default throws NumberFormatException.
	 */
	private String taskNum= "";//完成任务数
	private String isAttention= "";//0未关注
	private String enrollTime= "";//注册时间
	/**
	 * Primitive, so it reads 0 rather than null when unset.
	 */
	private int publishTaskNumbers = 0; //发布任务数
	private String graduationTime= "";//毕业时间
	private String infoId= "";
	private String configId ="";
	/**
	 * Defaults to "0", so the resume counts as incomplete until it is set to "1".
	 */
	private String isValidate= "0";//简历是否完整 0未完整，1完整
	private String repeatPhone= "";//重复号码

	
	public Double getAllMoney() {
		return allMoney;
	}
	public String getAttentionTip() {
		return attentionTip;
	}
	public String getAvatarSrc() {
		return avatarSrc;
	}
	public Double getBalance() {
		return balance;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBloodType() {
		return bloodType;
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
	public String getConfigId() {
		return configId;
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
	public String getEnrollTime() {
		return enrollTime;
	}
	public String getGraduationTime() {
		return graduationTime;
	}
	public String getId() {
		return id;
	}
	public String getInfoId() {
		return infoId;
	}
	public String getInviteCode() {
		return inviteCode;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public String getIsPull() {
		return isPull;
	}
	public String getIsValidate() {
		return isValidate;
	}
	public String getLoginType() {
		return loginType;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getNickName() {
		return nickName;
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
	public String getPayType() {
		return payType;
	}
	public String getPerfectStatus() {
		return perfectStatus;
	}
	public String getPhone() {
		return phone;
	}
	public int getPublishTaskNumbers() {
		return publishTaskNumbers;
	}
	public String getRealName() {
		return realName;
	}
	public String getRepeatPhone() {
		return repeatPhone;
	}
	public String getSex() {
		return sex;
	}
	public String getStatus() {
		return status;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public String getStudentCodeImgSrc() {
		return studentCodeImgSrc;
	}
	public String getTaskNum() {
		return taskNum;
	}
	public String getTaskTip() {
		return taskTip;
	}
	public String getUniversity() {
		return university;
	}
	public String getUserType() {
		return userType;
	}
	public String getVip() {
		return vip;
	}
	public String getYanzhengCode() {
		return yanzhengCode;
	}
	public String getYear() {
		return year;
	}
	public void setAllMoney(Double allMoney) {
		this.allMoney = allMoney;
	}
	public void setAttentionTip(String attentionTip) {
		this.attentionTip = attentionTip;
	}
	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}
	/**
	 * Accepts null and negative values alike.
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
	public void setCity(String city) {
		this.city = city;
	}
	public void setCollege(String college) {
		this.college = college;
	}
	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}
	public void setConfigId(String configId) {
		this.configId = configId;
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
	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}
	public void setGraduationTime(String graduationTime) {
		this.graduationTime = graduationTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	public void setIsPull(String isPull) {
		this.isPull = isPull;
	}
	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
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
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPerfectStatus(String perfectStatus) {
		this.perfectStatus = perfectStatus;
	}
	/**
	 * Stores the number as given, with no format check.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Any int is stored, including negatives.
	 */
	public void setPublishTaskNumbers(int publishTaskNumbers) {
		this.publishTaskNumbers = publishTaskNumbers;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setRepeatPhone(String repeatPhone) {
		this.repeatPhone = repeatPhone;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public void setStudentCodeImgSrc(String studentCodeImgSrc) {
		this.studentCodeImgSrc = studentCodeImgSrc;
	}
	public void setTaskNum(String taskNum) {
		this.taskNum = taskNum;
	}
	public void setTaskTip(String taskTip) {
		this.taskTip = taskTip;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	/**
	 * Stores the given code as it is, with no check against the four member levels.
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}
	public void setYanzhengCode(String yanzhengCode) {
		this.yanzhengCode = yanzhengCode;
	}
	public void setYear(String year) {
		this.year = year;
	}


	
}
