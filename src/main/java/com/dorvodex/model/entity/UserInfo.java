/*
 * Holds one user's profile, counters, balances and organisation details as a mutable bean that
 * Gson maps to and from JSON, as the SerializedName annotation shows. Gson or a caller writes the
 * private fields, by reflection or through the setters, and readers get them back through the
 * matching getters. Every accessor reads or writes exactly one field, with no validation,
 * conversion or derived value in between, and no call order is required. The only state is the
 * instance fields themselves.
 */
package com.dorvodex.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, so every field starts as
 * null, 0 or 0.0. Only keys present in the JSON change a field, and callers cannot tell a missing
 * key from a sent zero on primitive fields.
 */
public class UserInfo {

    /**
     * String fields go through Gson's String adapter, which also turns a JSON number or boolean
     * into its text. A JSON null or a missing key leaves the field null, so compare these with the
     * constant first or check for null.
     */
    private String accountType;
    /**
     * Money amounts are held as double, so decimals are binary approximations. For example, 0.1
     * plus 0.2 gives 0.30000000000000004, which matters when these values are summed or compared
     * with ==.
     */
    private double allMoney;
    /**
     * Integer counters read through Gson's int adapter. A JSON 3 or 3.0 both give 3, while 3.5
     * fails the whole parse with a JsonSyntaxException. A missing key or a JSON null leaves 0.
     */
    private int attentionSize;
    private String attentionTip;
    private String authStatus;
    private String avatarSrc;
    private double balance;
    /**
     * Object-typed fields take whatever Gson's default object adapter builds from the JSON value.
     * A string stays a String, any number becomes a Double (3 gives 3.0), an object becomes a map
     * and an array a list. Callers must check the runtime type before casting.
     */
    private Object birthday;
    private Object bloodType;
    private double cardBalance;
    /**
     * Although this is a count, it is a double, so a JSON 2 is stored as 2.0 and any fractional
     * part the payload sends is kept.
     */
    private double cardCounts;
    private double cardTotalBalance;
    private String city;
    /**
     * The JSON key "class" cannot be a Java field name, so the annotation maps it to classX for
     * both reading and writing. Renaming classX changes nothing on the wire, but dropping the
     * annotation would make Gson use the key "classX" instead.
     */
    @SerializedName("class")
    private String classX;
    private String college;
    private String collegeId;
    private Object companyName;
    private String configId;
    private Object constellation;
    private String createTime;
    private String desc;
    private Object email;
    private String enrollTime;
    /**
     * This field is public and is read and written directly rather than through a getter and
     * setter. Gson still maps it from the key "entityId" by its name.
     */
    public int entityId;
    private int fansSize;
    private String graduationTime;
    private String id;
    private Object idCardCode;
    private Object idCardImgUrls;
    private String infoId;
    private String inviteCode;
    private String isAttention;
    private String isBindWeixin;
    private String isPull;
    /**
     * Flag-like fields differ in type. Those declared String hold the payload's text as is. These
     * Object ones may come back as String, Double or Boolean depending on what the JSON holds, so
     * check the type before comparing values.
     */
    private Object isReceiveLikeShopPull;
    private Object isReceivePull;
    private String isValidate;
    private Object jobs;
    private int loginDays;
    private String loginType;
    private String modifyLoginTime;
    private String modifyTime;
    private int newFansSize;
    private String nickName;
    private double orderTime;
    private Object orgAddress;
    private String orgCity;
    private Object orgCode;
    private Object orgCodeImgName;
    private String orgContacter;
    private String orgEmail;
    private String orgIntro;
    private Object orgName;
    private String orgTel;
    /**
     * Like every non-null field here, this value is written out again if the instance is passed to
     * Gson's toJson. By default Gson skips only null, transient and static fields.
     */
    private String password;
    private String payCount;
    private String payType;
    private String perfectStatus;
    private String phone;
    private int publishTaskNumbers;
    private Object realName;
    private String repeatPhone;
    private double rewardBalance;
    private double rewardBalancePay;
    private int rewardScore;
    /**
     * No total is computed in this class. rewardTotalBalance, cardTotalBalance and allMoney are
     * stored as given and do not change when balance, cardBalance, rewardBalance or
     * rewardBalancePay are set, so any caller that changes one must keep the others consistent.
     */
    private double rewardTotalBalance;
    private int score;
    private String sex;
    private Object shopId;
    private String status;
    private Object studentCode;
    private Object studentCodeImgSrc;
    /**
     * score, rewardScore and sumScore are independent fields, so setting one never updates the
     * others. A sum such as sumScore holds only what the payload or a setter last put there.
     */
    private int sumScore;
    /**
     * Declared as String, so a payload sending the number 12 here yields the text "12". Arithmetic
     * needs an explicit parse, which throws NumberFormatException on null-free non-numeric text
     * and must be guarded for null.
     */
    private String taskNum;
    private int taskSubmitNum;
    private String taskTip;
    private String token;
    private String university;
    private Object userAddress;
    private Object userAuthType;
    private Object userDescription;
    private String userType;
    private String vip;
    private Object whoAmI;
    private String yanzhengCode;
    private Object year;

    /**
     * Getters return the stored reference or primitive directly. No copy is made and no default
     * replaces null, so a returned map or list from an Object field is the same instance the bean
     * holds.
     */
    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public int getAttentionSize() {
        return attentionSize;
    }

    public void setAttentionSize(int attentionSize) {
        this.attentionSize = attentionSize;
    }

    public String getAttentionTip() {
        return attentionTip;
    }

    public void setAttentionTip(String attentionTip) {
        this.attentionTip = attentionTip;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAvatarSrc() {
        return avatarSrc;
    }

    public void setAvatarSrc(String avatarSrc) {
        this.avatarSrc = avatarSrc;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Object getBirthday() {
        return birthday;
    }

    /**
     * Setters accept any Object without checks. A value set here can therefore have a different
     * runtime type from what Gson would produce for the same field, and readers must handle both.
     */
    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getBloodType() {
        return bloodType;
    }

    public void setBloodType(Object bloodType) {
        this.bloodType = bloodType;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public double getCardCounts() {
        return cardCounts;
    }

    public void setCardCounts(double cardCounts) {
        this.cardCounts = cardCounts;
    }

    public double getCardTotalBalance() {
        return cardTotalBalance;
    }

    public void setCardTotalBalance(double cardTotalBalance) {
        this.cardTotalBalance = cardTotalBalance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public Object getConstellation() {
        return constellation;
    }

    public void setConstellation(Object constellation) {
        this.constellation = constellation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public int getFansSize() {
        return fansSize;
    }

    public void setFansSize(int fansSize) {
        this.fansSize = fansSize;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        this.graduationTime = graduationTime;
    }

    /**
     * Identifiers are plain text. Two instances carrying the same id are still unequal under
     * equals, because the class keeps Object's identity-based equals and hashCode, so they behave
     * as separate keys in a HashSet or HashMap.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getIdCardCode() {
        return idCardCode;
    }

    public void setIdCardCode(Object idCardCode) {
        this.idCardCode = idCardCode;
    }

    public Object getIdCardImgUrls() {
        return idCardImgUrls;
    }

    public void setIdCardImgUrls(Object idCardImgUrls) {
        this.idCardImgUrls = idCardImgUrls;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsBindWeixin() {
        return isBindWeixin;
    }

    public void setIsBindWeixin(String isBindWeixin) {
        this.isBindWeixin = isBindWeixin;
    }

    public String getIsPull() {
        return isPull;
    }

    public void setIsPull(String isPull) {
        this.isPull = isPull;
    }

    public Object getIsReceiveLikeShopPull() {
        return isReceiveLikeShopPull;
    }

    public void setIsReceiveLikeShopPull(Object isReceiveLikeShopPull) {
        this.isReceiveLikeShopPull = isReceiveLikeShopPull;
    }

    public Object getIsReceivePull() {
        return isReceivePull;
    }

    public void setIsReceivePull(Object isReceivePull) {
        this.isReceivePull = isReceivePull;
    }

    public String getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
    }

    public Object getJobs() {
        return jobs;
    }

    public void setJobs(Object jobs) {
        this.jobs = jobs;
    }

    /**
     * loginDays is an int, so a JSON value beyond the int range makes Gson's int adapter fail the
     * parse rather than wrap around.
     */
    public int getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getModifyLoginTime() {
        return modifyLoginTime;
    }

    public void setModifyLoginTime(String modifyLoginTime) {
        this.modifyLoginTime = modifyLoginTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getNewFansSize() {
        return newFansSize;
    }

    public void setNewFansSize(int newFansSize) {
        this.newFansSize = newFansSize;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * orderTime is held as a double. A large whole number sent here keeps exact precision only up
     * to 2 to the power 53; beyond that, neighbouring integers collapse to the same stored value.
     */
    public double getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(double orderTime) {
        this.orderTime = orderTime;
    }

    public Object getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(Object orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getOrgCity() {
        return orgCity;
    }

    public void setOrgCity(String orgCity) {
        this.orgCity = orgCity;
    }

    public Object getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(Object orgCode) {
        this.orgCode = orgCode;
    }

    public Object getOrgCodeImgName() {
        return orgCodeImgName;
    }

    public void setOrgCodeImgName(Object orgCodeImgName) {
        this.orgCodeImgName = orgCodeImgName;
    }

    public String getOrgContacter() {
        return orgContacter;
    }

    public void setOrgContacter(String orgContacter) {
        this.orgContacter = orgContacter;
    }

    public String getOrgEmail() {
        return orgEmail;
    }

    public void setOrgEmail(String orgEmail) {
        this.orgEmail = orgEmail;
    }

    public String getOrgIntro() {
        return orgIntro;
    }

    public void setOrgIntro(String orgIntro) {
        this.orgIntro = orgIntro;
    }

    public Object getOrgName() {
        return orgName;
    }

    public void setOrgName(Object orgName) {
        this.orgName = orgName;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPerfectStatus() {
        return perfectStatus;
    }

    public void setPerfectStatus(String perfectStatus) {
        this.perfectStatus = perfectStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPublishTaskNumbers() {
        return publishTaskNumbers;
    }

    public void setPublishTaskNumbers(int publishTaskNumbers) {
        this.publishTaskNumbers = publishTaskNumbers;
    }

    public Object getRealName() {
        return realName;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public String getRepeatPhone() {
        return repeatPhone;
    }

    public void setRepeatPhone(String repeatPhone) {
        this.repeatPhone = repeatPhone;
    }

    public double getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(double rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public double getRewardBalancePay() {
        return rewardBalancePay;
    }

    public void setRewardBalancePay(double rewardBalancePay) {
        this.rewardBalancePay = rewardBalancePay;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public double getRewardTotalBalance() {
        return rewardTotalBalance;
    }

    public void setRewardTotalBalance(double rewardTotalBalance) {
        this.rewardTotalBalance = rewardTotalBalance;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(Object studentCode) {
        this.studentCode = studentCode;
    }

    public Object getStudentCodeImgSrc() {
        return studentCodeImgSrc;
    }

    public void setStudentCodeImgSrc(Object studentCodeImgSrc) {
        this.studentCodeImgSrc = studentCodeImgSrc;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskSubmitNum() {
        return taskSubmitNum;
    }

    public void setTaskSubmitNum(int taskSubmitNum) {
        this.taskSubmitNum = taskSubmitNum;
    }

    public String getTaskTip() {
        return taskTip;
    }

    public void setTaskTip(String taskTip) {
        this.taskTip = taskTip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public Object getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Object userAddress) {
        this.userAddress = userAddress;
    }

    public Object getUserAuthType() {
        return userAuthType;
    }

    public void setUserAuthType(Object userAuthType) {
        this.userAuthType = userAuthType;
    }

    public Object getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(Object userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public Object getWhoAmI() {
        return whoAmI;
    }

    /**
     * whoAmI, like the other Object fields, stores the reference as given. A map passed in and
     * later changed by the caller changes what getWhoAmI returns as well.
     */
    public void setWhoAmI(Object whoAmI) {
        this.whoAmI = whoAmI;
    }

    public String getYanzhengCode() {
        return yanzhengCode;
    }

    public void setYanzhengCode(String yanzhengCode) {
        this.yanzhengCode = yanzhengCode;
    }

    /**
     * year is an Object, so a JSON 3 comes back as Double 3.0 rather than Integer 3. A direct
     * (Integer) cast throws ClassCastException; go through Number and intValue instead.
     */
    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }
}
