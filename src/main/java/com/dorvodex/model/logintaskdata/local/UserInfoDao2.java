package com.dorvodex.model.logintaskdata.local;

import android.arch.persistence.room.b_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.dorvodex.model.entity.UserInfo;

/**
 * Implements UserInfoDao against the user_info table with Room adapters. The insert SQL, its bind
 * method and the cursor reads in getUserInfo list the same 62 columns. Adding, removing or
 * renaming a column means changing all three, or positions and names stop lining up.
 */
public class UserInfoDao2 implements UserInfoDao {
    private final f database;
    private final android.arch.persistence.room.c insertAdapter;
    private final b_2 updateAdapter;
    private final j deleteAdapter;

    /**
     * Builds the insert, update and delete adapters once per DAO, each bound to the given database
     * and holding its fixed SQL text.
     */
    public UserInfoDao2(f database) {
        this.database = database;
        // Each call to the insert adapter writes one full row; every column in the list gets a
        // value.
        insertAdapter = new android.arch.persistence.room.c<UserInfo>(database) {
            @Override
            public String a() {
                // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and
                // writes the new one in its place, so inserting the same user again replaces it
                // rather than failing. nullif(?, 0) turns an entityId of 0 into NULL before it
                // reaches the column. Every other column takes its parameter unchanged.
                return "INSERT OR REPLACE INTO `user_info`(`entityId`,`accountType`,`allMoney`,`attentionSize`,`attentionTip`,`authStatus`,`avatarSrc`,`balance`,`cardBalance`,`cardCounts`,`cardTotalBalance`,`city`,`college`,`collegeId`,`configId`,`createTime`,`desc`,`enrollTime`,`fansSize`,`graduationTime`,`id`,`infoId`,`inviteCode`,`isAttention`,`isBindWeixin`,`isPull`,`isValidate`,`loginDays`,`loginType`,`modifyLoginTime`,`modifyTime`,`newFansSize`,`nickName`,`orderTime`,`orgCity`,`orgContacter`,`orgEmail`,`orgIntro`,`orgTel`,`password`,`payCount`,`payType`,`perfectStatus`,`phone`,`publishTaskNumbers`,`repeatPhone`,`rewardBalance`,`rewardBalancePay`,`rewardScore`,`rewardTotalBalance`,`score`,`sex`,`status`,`sumScore`,`taskNum`,`taskSubmitNum`,`taskTip`,`token`,`university`,`userType`,`vip`,`yanzhengCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Parameter numbers are 1-based and follow the column list in the SQL above: entityId
            // is 1, accountType is 2, and so on up to yanzhengCode at 62. Reordering either side
            // shifts every later value into the wrong column.
            @Override
            public void a(android.arch.persistence.db.f stmt, UserInfo entity) {
                // entityId is bound as a plain value with no null branch. The SQL's nullif is what
                // gives the value 0 its special meaning.
                stmt.a(1, entity.entityId);
                // Every reference-typed field follows this pattern. A null value takes the
                // one-argument call, and only a non-null value reaches the two-argument call.
                if (entity.getAccountType() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, entity.getAccountType());
                }
                // allMoney and attentionSize, like the other numeric fields below, are bound
                // directly with no null check.
                stmt.a(3, entity.getAllMoney());
                stmt.a(4, entity.getAttentionSize());
                if (entity.getAttentionTip() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, entity.getAttentionTip());
                }
                if (entity.getAuthStatus() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, entity.getAuthStatus());
                }
                if (entity.getAvatarSrc() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, entity.getAvatarSrc());
                }
                stmt.a(8, entity.getBalance());
                stmt.a(9, entity.getCardBalance());
                stmt.a(10, entity.getCardCounts());
                stmt.a(11, entity.getCardTotalBalance());
                if (entity.getCity() == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, entity.getCity());
                }
                if (entity.getCollege() == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, entity.getCollege());
                }
                if (entity.getCollegeId() == null) {
                    stmt.a(14);
                } else {
                    stmt.a(14, entity.getCollegeId());
                }
                if (entity.getConfigId() == null) {
                    stmt.a(15);
                } else {
                    stmt.a(15, entity.getConfigId());
                }
                if (entity.getCreateTime() == null) {
                    stmt.a(16);
                } else {
                    stmt.a(16, entity.getCreateTime());
                }
                if (entity.getDesc() == null) {
                    stmt.a(17);
                } else {
                    stmt.a(17, entity.getDesc());
                }
                if (entity.getEnrollTime() == null) {
                    stmt.a(18);
                } else {
                    stmt.a(18, entity.getEnrollTime());
                }
                stmt.a(19, entity.getFansSize());
                if (entity.getGraduationTime() == null) {
                    stmt.a(20);
                } else {
                    stmt.a(20, entity.getGraduationTime());
                }
                if (entity.getId() == null) {
                    stmt.a(21);
                } else {
                    stmt.a(21, entity.getId());
                }
                if (entity.getInfoId() == null) {
                    stmt.a(22);
                } else {
                    stmt.a(22, entity.getInfoId());
                }
                if (entity.getInviteCode() == null) {
                    stmt.a(23);
                } else {
                    stmt.a(23, entity.getInviteCode());
                }
                if (entity.getIsAttention() == null) {
                    stmt.a(24);
                } else {
                    stmt.a(24, entity.getIsAttention());
                }
                if (entity.getIsBindWeixin() == null) {
                    stmt.a(25);
                } else {
                    stmt.a(25, entity.getIsBindWeixin());
                }
                if (entity.getIsPull() == null) {
                    stmt.a(26);
                } else {
                    stmt.a(26, entity.getIsPull());
                }
                if (entity.getIsValidate() == null) {
                    stmt.a(27);
                } else {
                    stmt.a(27, entity.getIsValidate());
                }
                stmt.a(28, entity.getLoginDays());
                if (entity.getLoginType() == null) {
                    stmt.a(29);
                } else {
                    stmt.a(29, entity.getLoginType());
                }
                if (entity.getModifyLoginTime() == null) {
                    stmt.a(30);
                } else {
                    stmt.a(30, entity.getModifyLoginTime());
                }
                if (entity.getModifyTime() == null) {
                    stmt.a(31);
                } else {
                    stmt.a(31, entity.getModifyTime());
                }
                stmt.a(32, entity.getNewFansSize());
                if (entity.getNickName() == null) {
                    stmt.a(33);
                } else {
                    stmt.a(33, entity.getNickName());
                }
                stmt.a(34, entity.getOrderTime());
                if (entity.getOrgCity() == null) {
                    stmt.a(35);
                } else {
                    stmt.a(35, entity.getOrgCity());
                }
                if (entity.getOrgContacter() == null) {
                    stmt.a(36);
                } else {
                    stmt.a(36, entity.getOrgContacter());
                }
                if (entity.getOrgEmail() == null) {
                    stmt.a(37);
                } else {
                    stmt.a(37, entity.getOrgEmail());
                }
                if (entity.getOrgIntro() == null) {
                    stmt.a(38);
                } else {
                    stmt.a(38, entity.getOrgIntro());
                }
                if (entity.getOrgTel() == null) {
                    stmt.a(39);
                } else {
                    stmt.a(39, entity.getOrgTel());
                }
                if (entity.getPassword() == null) {
                    stmt.a(40);
                } else {
                    stmt.a(40, entity.getPassword());
                }
                if (entity.getPayCount() == null) {
                    stmt.a(41);
                } else {
                    stmt.a(41, entity.getPayCount());
                }
                if (entity.getPayType() == null) {
                    stmt.a(42);
                } else {
                    stmt.a(42, entity.getPayType());
                }
                if (entity.getPerfectStatus() == null) {
                    stmt.a(43);
                } else {
                    stmt.a(43, entity.getPerfectStatus());
                }
                if (entity.getPhone() == null) {
                    stmt.a(44);
                } else {
                    stmt.a(44, entity.getPhone());
                }
                stmt.a(45, entity.getPublishTaskNumbers());
                if (entity.getRepeatPhone() == null) {
                    stmt.a(46);
                } else {
                    stmt.a(46, entity.getRepeatPhone());
                }
                stmt.a(47, entity.getRewardBalance());
                stmt.a(48, entity.getRewardBalancePay());
                stmt.a(49, entity.getRewardScore());
                stmt.a(50, entity.getRewardTotalBalance());
                stmt.a(51, entity.getScore());
                if (entity.getSex() == null) {
                    stmt.a(52);
                } else {
                    stmt.a(52, entity.getSex());
                }
                if (entity.getStatus() == null) {
                    stmt.a(53);
                } else {
                    stmt.a(53, entity.getStatus());
                }
                stmt.a(54, entity.getSumScore());
                if (entity.getTaskNum() == null) {
                    stmt.a(55);
                } else {
                    stmt.a(55, entity.getTaskNum());
                }
                stmt.a(56, entity.getTaskSubmitNum());
                if (entity.getTaskTip() == null) {
                    stmt.a(57);
                } else {
                    stmt.a(57, entity.getTaskTip());
                }
                if (entity.getToken() == null) {
                    stmt.a(58);
                } else {
                    stmt.a(58, entity.getToken());
                }
                if (entity.getUniversity() == null) {
                    stmt.a(59);
                } else {
                    stmt.a(59, entity.getUniversity());
                }
                if (entity.getUserType() == null) {
                    stmt.a(60);
                } else {
                    stmt.a(60, entity.getUserType());
                }
                if (entity.getVip() == null) {
                    stmt.a(61);
                } else {
                    stmt.a(61, entity.getVip());
                }
                if (entity.getYanzhengCode() == null) {
                    stmt.a(62);
                } else {
                    stmt.a(62, entity.getYanzhengCode());
                }
            }
        };
        // Each call to the update adapter matches one row by entityId.
        updateAdapter = new b_2<UserInfo>(database) {
            @Override
            public String a() {
                // There are 62 SET placeholders, the same columns in the same order as the insert,
                // followed by a 63rd for the WHERE clause. So the key value goes in position 63,
                // after all column values. UPDATE OR ABORT stops the statement and undoes its own
                // changes on a constraint conflict instead of replacing rows.
                return "UPDATE OR ABORT `user_info` SET `entityId` = ?,`accountType` = ?,`allMoney` = ?,`attentionSize` = ?,`attentionTip` = ?,`authStatus` = ?,`avatarSrc` = ?,`balance` = ?,`cardBalance` = ?,`cardCounts` = ?,`cardTotalBalance` = ?,`city` = ?,`college` = ?,`collegeId` = ?,`configId` = ?,`createTime` = ?,`desc` = ?,`enrollTime` = ?,`fansSize` = ?,`graduationTime` = ?,`id` = ?,`infoId` = ?,`inviteCode` = ?,`isAttention` = ?,`isBindWeixin` = ?,`isPull` = ?,`isValidate` = ?,`loginDays` = ?,`loginType` = ?,`modifyLoginTime` = ?,`modifyTime` = ?,`newFansSize` = ?,`nickName` = ?,`orderTime` = ?,`orgCity` = ?,`orgContacter` = ?,`orgEmail` = ?,`orgIntro` = ?,`orgTel` = ?,`password` = ?,`payCount` = ?,`payType` = ?,`perfectStatus` = ?,`phone` = ?,`publishTaskNumbers` = ?,`repeatPhone` = ?,`rewardBalance` = ?,`rewardBalancePay` = ?,`rewardScore` = ?,`rewardTotalBalance` = ?,`score` = ?,`sex` = ?,`status` = ?,`sumScore` = ?,`taskNum` = ?,`taskSubmitNum` = ?,`taskTip` = ?,`token` = ?,`university` = ?,`userType` = ?,`vip` = ?,`yanzhengCode` = ? WHERE `entityId` = ?";
            }
        };
        // Delete SQL is keyed on the id column, which is a separate column from entityId, the key
        // the update statement matches on.
        deleteAdapter = new j(database) {
            @Override
            public String a() {
                // Every row whose id equals the argument is removed. If the parameter ends up
                // NULL, id=? matches no row, because comparisons with NULL are never true in SQL.
                return "delete from user_info where id=?";
            }
        };
    }

    /**
     * Writes or replaces one user row through the insert adapter.
     */
    @Override
    public void insertUserInfo(UserInfo userInfo) {
        // This call comes before the insert, and g() in the finally block is its counterpart on
        // every path.
        this.database.f();
        try {
            this.insertAdapter.a(userInfo);
            // h() is reached only when the insert call returns normally. An exception skips
            // straight to the finally block.
            this.database.h();
        } finally {
            // Runs whether or not the insert threw, so the f() above is always paired with this
            // call.
            this.database.g();
        }

    }

    /**
     * Removes the rows whose id column equals userId. A null userId is passed through, not
     * rejected.
     */
    @Override
    public void deleteUserInfo(String userId) {
        // The statement comes from the adapter before f() is called. If c() throws, neither f()
        // nor the finally block runs.
        android.arch.persistence.db.f stmt = this.deleteAdapter.c();
        this.database.f();

        try {
            // A null userId takes the one-argument call, the same convention the insert binding
            // uses.
            if (userId == null) {
                stmt.a(1);
            } else {
                stmt.a(1, userId);
            }

            // Runs the bound statement. It is inside the try block, so a failure here still
            // reaches the finally block.
            stmt.a();
            // Only reached when the delete ran without throwing.
            this.database.h();
        } finally {
            // g() runs first, then the statement goes back to the adapter. Both happen on every
            // path after f().
            this.database.g();
            this.deleteAdapter.a(stmt);
        }

    }

    /**
     * Returns the user from the first row of user_info, or null when the table has no rows. There
     * is no ORDER BY, so with several rows, which one comes first is up to SQLite.
     */
    @Override
    public UserInfo getUserInfo() {
        // The query takes no arguments, so the argument count is 0.
        i _statement = i.a("SELECT * FROM user_info", 0);
        Cursor _cursor = this.database.a(_statement);

        UserInfo userInfo;
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. That
            // happens before moveToFirst, so an empty table with an outdated schema still fails.
            int _cursorIndexOfUserInfoEntityId = _cursor.getColumnIndexOrThrow("entityId");
            int _cursorIndexOfUserInfoAccountType = _cursor.getColumnIndexOrThrow("accountType");
            int _cursorIndexOfUserInfoAllMoney = _cursor.getColumnIndexOrThrow("allMoney");
            int _cursorIndexOfUserInfoAttentionSize = _cursor.getColumnIndexOrThrow("attentionSize");
            int _cursorIndexOfUserInfoAttentionTip = _cursor.getColumnIndexOrThrow("attentionTip");
            int _cursorIndexOfUserInfoAuthStatus = _cursor.getColumnIndexOrThrow("authStatus");
            int _cursorIndexOfUserInfoAvatarSrc = _cursor.getColumnIndexOrThrow("avatarSrc");
            int _cursorIndexOfUserInfoBalance = _cursor.getColumnIndexOrThrow("balance");
            int _cursorIndexOfUserInfoCardBalance = _cursor.getColumnIndexOrThrow("cardBalance");
            int _cursorIndexOfUserInfoCardCounts = _cursor.getColumnIndexOrThrow("cardCounts");
            int _cursorIndexOfUserInfoCardTotalBalance = _cursor.getColumnIndexOrThrow("cardTotalBalance");
            int _cursorIndexOfUserInfoCity = _cursor.getColumnIndexOrThrow("city");
            int _cursorIndexOfUserInfoCollege = _cursor.getColumnIndexOrThrow("college");
            int _cursorIndexOfUserInfoCollegeId = _cursor.getColumnIndexOrThrow("collegeId");
            int _cursorIndexOfUserInfoConfigId = _cursor.getColumnIndexOrThrow("configId");
            int _cursorIndexOfUserInfoCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfUserInfoDesc = _cursor.getColumnIndexOrThrow("desc");
            int _cursorIndexOfUserInfoEnrollTime = _cursor.getColumnIndexOrThrow("enrollTime");
            int _cursorIndexOfUserInfoFansSize = _cursor.getColumnIndexOrThrow("fansSize");
            int _cursorIndexOfUserInfoGraduationTime = _cursor.getColumnIndexOrThrow("graduationTime");
            int _cursorIndexOfUserInfoId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUserInfoInfoId = _cursor.getColumnIndexOrThrow("infoId");
            int _cursorIndexOfUserInfoInviteCode = _cursor.getColumnIndexOrThrow("inviteCode");
            int _cursorIndexOfUserInfoIsAttention = _cursor.getColumnIndexOrThrow("isAttention");
            int _cursorIndexOfUserInfoIsBindWeixin = _cursor.getColumnIndexOrThrow("isBindWeixin");
            int _cursorIndexOfUserInfoIsPull = _cursor.getColumnIndexOrThrow("isPull");
            int _cursorIndexOfUserInfoIsValidate = _cursor.getColumnIndexOrThrow("isValidate");
            int _cursorIndexOfUserInfoLoginDays = _cursor.getColumnIndexOrThrow("loginDays");
            int _cursorIndexOfUserInfoLoginType = _cursor.getColumnIndexOrThrow("loginType");
            int _cursorIndexOfUserInfoModifyLoginTime = _cursor.getColumnIndexOrThrow("modifyLoginTime");
            int _cursorIndexOfUserInfoModifyTime = _cursor.getColumnIndexOrThrow("modifyTime");
            int _cursorIndexOfUserInfoNewFansSize = _cursor.getColumnIndexOrThrow("newFansSize");
            int _cursorIndexOfUserInfoNickName = _cursor.getColumnIndexOrThrow("nickName");
            int _cursorIndexOfUserInfoOrderTime = _cursor.getColumnIndexOrThrow("orderTime");
            int _cursorIndexOfUserInfoOrgCity = _cursor.getColumnIndexOrThrow("orgCity");
            int _cursorIndexOfUserInfoOrgContacter = _cursor.getColumnIndexOrThrow("orgContacter");
            int _cursorIndexOfUserInfoOrgEmail = _cursor.getColumnIndexOrThrow("orgEmail");
            int _cursorIndexOfUserInfoOrgIntro = _cursor.getColumnIndexOrThrow("orgIntro");
            int _cursorIndexOfUserInfoOrgTel = _cursor.getColumnIndexOrThrow("orgTel");
            int _cursorIndexOfUserInfoPassword = _cursor.getColumnIndexOrThrow("password");
            int _cursorIndexOfUserInfoPayCount = _cursor.getColumnIndexOrThrow("payCount");
            int _cursorIndexOfUserInfoPayType = _cursor.getColumnIndexOrThrow("payType");
            int _cursorIndexOfUserInfoPerfectStatus = _cursor.getColumnIndexOrThrow("perfectStatus");
            int _cursorIndexOfUserInfoPhone = _cursor.getColumnIndexOrThrow("phone");
            int _cursorIndexOfUserInfoPublishTaskNumbers = _cursor.getColumnIndexOrThrow("publishTaskNumbers");
            int _cursorIndexOfUserInfoRepeatPhone = _cursor.getColumnIndexOrThrow("repeatPhone");
            int _cursorIndexOfUserInfoRewardBalance = _cursor.getColumnIndexOrThrow("rewardBalance");
            int _cursorIndexOfUserInfoRewardBalancePay = _cursor.getColumnIndexOrThrow("rewardBalancePay");
            int _cursorIndexOfUserInfoRewardScore = _cursor.getColumnIndexOrThrow("rewardScore");
            int _cursorIndexOfUserInfoRewardTotalBalance = _cursor.getColumnIndexOrThrow("rewardTotalBalance");
            int _cursorIndexOfUserInfoScore = _cursor.getColumnIndexOrThrow("score");
            int _cursorIndexOfUserInfoSex = _cursor.getColumnIndexOrThrow("sex");
            int _cursorIndexOfUserInfoStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfUserInfoSumScore = _cursor.getColumnIndexOrThrow("sumScore");
            int _cursorIndexOfUserInfoTaskNum = _cursor.getColumnIndexOrThrow("taskNum");
            int _cursorIndexOfUserInfoTaskSubmitNum = _cursor.getColumnIndexOrThrow("taskSubmitNum");
            int _cursorIndexOfUserInfoTaskTip = _cursor.getColumnIndexOrThrow("taskTip");
            int _cursorIndexOfUserInfoToken = _cursor.getColumnIndexOrThrow("token");
            int _cursorIndexOfUserInfoUniversity = _cursor.getColumnIndexOrThrow("university");
            int _cursorIndexOfUserInfoUserType = _cursor.getColumnIndexOrThrow("userType");
            int _cursorIndexOfUserInfoVip = _cursor.getColumnIndexOrThrow("vip");
            int _cursorIndexOfUserInfoYanzhengCode = _cursor.getColumnIndexOrThrow("yanzhengCode");

            // Only the first row is read. Any further rows are ignored.
            if (_cursor.moveToFirst()) {
                userInfo = new UserInfo();
                // entityId is assigned to the field directly, while every other column goes
                // through its setter.
                userInfo.entityId = _cursor.getInt(_cursorIndexOfUserInfoEntityId);
                userInfo.setAccountType(_cursor.getString(_cursorIndexOfUserInfoAccountType));
                userInfo.setAllMoney(_cursor.getDouble(_cursorIndexOfUserInfoAllMoney));
                userInfo.setAttentionSize(_cursor.getInt(_cursorIndexOfUserInfoAttentionSize));
                userInfo.setAttentionTip(_cursor.getString(_cursorIndexOfUserInfoAttentionTip));
                userInfo.setAuthStatus(_cursor.getString(_cursorIndexOfUserInfoAuthStatus));
                userInfo.setAvatarSrc(_cursor.getString(_cursorIndexOfUserInfoAvatarSrc));
                userInfo.setBalance(_cursor.getDouble(_cursorIndexOfUserInfoBalance));
                userInfo.setCardBalance(_cursor.getDouble(_cursorIndexOfUserInfoCardBalance));
                // cardCounts is read as a double, matching the double it is bound from in the
                // insert. The cursor getter must match the setter's parameter type for each
                // column.
                userInfo.setCardCounts(_cursor.getDouble(_cursorIndexOfUserInfoCardCounts));
                userInfo.setCardTotalBalance(_cursor.getDouble(_cursorIndexOfUserInfoCardTotalBalance));
                userInfo.setCity(_cursor.getString(_cursorIndexOfUserInfoCity));
                userInfo.setCollege(_cursor.getString(_cursorIndexOfUserInfoCollege));
                userInfo.setCollegeId(_cursor.getString(_cursorIndexOfUserInfoCollegeId));
                userInfo.setConfigId(_cursor.getString(_cursorIndexOfUserInfoConfigId));
                userInfo.setCreateTime(_cursor.getString(_cursorIndexOfUserInfoCreateTime));
                userInfo.setDesc(_cursor.getString(_cursorIndexOfUserInfoDesc));
                userInfo.setEnrollTime(_cursor.getString(_cursorIndexOfUserInfoEnrollTime));
                userInfo.setFansSize(_cursor.getInt(_cursorIndexOfUserInfoFansSize));
                userInfo.setGraduationTime(_cursor.getString(_cursorIndexOfUserInfoGraduationTime));
                userInfo.setId(_cursor.getString(_cursorIndexOfUserInfoId));
                userInfo.setInfoId(_cursor.getString(_cursorIndexOfUserInfoInfoId));
                userInfo.setInviteCode(_cursor.getString(_cursorIndexOfUserInfoInviteCode));
                userInfo.setIsAttention(_cursor.getString(_cursorIndexOfUserInfoIsAttention));
                userInfo.setIsBindWeixin(_cursor.getString(_cursorIndexOfUserInfoIsBindWeixin));
                userInfo.setIsPull(_cursor.getString(_cursorIndexOfUserInfoIsPull));
                userInfo.setIsValidate(_cursor.getString(_cursorIndexOfUserInfoIsValidate));
                userInfo.setLoginDays(_cursor.getInt(_cursorIndexOfUserInfoLoginDays));
                userInfo.setLoginType(_cursor.getString(_cursorIndexOfUserInfoLoginType));
                userInfo.setModifyLoginTime(_cursor.getString(_cursorIndexOfUserInfoModifyLoginTime));
                userInfo.setModifyTime(_cursor.getString(_cursorIndexOfUserInfoModifyTime));
                userInfo.setNewFansSize(_cursor.getInt(_cursorIndexOfUserInfoNewFansSize));
                userInfo.setNickName(_cursor.getString(_cursorIndexOfUserInfoNickName));
                // orderTime is read as a double as well.
                userInfo.setOrderTime(_cursor.getDouble(_cursorIndexOfUserInfoOrderTime));
                userInfo.setOrgCity(_cursor.getString(_cursorIndexOfUserInfoOrgCity));
                userInfo.setOrgContacter(_cursor.getString(_cursorIndexOfUserInfoOrgContacter));
                userInfo.setOrgEmail(_cursor.getString(_cursorIndexOfUserInfoOrgEmail));
                userInfo.setOrgIntro(_cursor.getString(_cursorIndexOfUserInfoOrgIntro));
                userInfo.setOrgTel(_cursor.getString(_cursorIndexOfUserInfoOrgTel));
                userInfo.setPassword(_cursor.getString(_cursorIndexOfUserInfoPassword));
                userInfo.setPayCount(_cursor.getString(_cursorIndexOfUserInfoPayCount));
                userInfo.setPayType(_cursor.getString(_cursorIndexOfUserInfoPayType));
                userInfo.setPerfectStatus(_cursor.getString(_cursorIndexOfUserInfoPerfectStatus));
                userInfo.setPhone(_cursor.getString(_cursorIndexOfUserInfoPhone));
                userInfo.setPublishTaskNumbers(_cursor.getInt(_cursorIndexOfUserInfoPublishTaskNumbers));
                userInfo.setRepeatPhone(_cursor.getString(_cursorIndexOfUserInfoRepeatPhone));
                userInfo.setRewardBalance(_cursor.getDouble(_cursorIndexOfUserInfoRewardBalance));
                userInfo.setRewardBalancePay(_cursor.getDouble(_cursorIndexOfUserInfoRewardBalancePay));
                userInfo.setRewardScore(_cursor.getInt(_cursorIndexOfUserInfoRewardScore));
                userInfo.setRewardTotalBalance(_cursor.getDouble(_cursorIndexOfUserInfoRewardTotalBalance));
                userInfo.setScore(_cursor.getInt(_cursorIndexOfUserInfoScore));
                userInfo.setSex(_cursor.getString(_cursorIndexOfUserInfoSex));
                userInfo.setStatus(_cursor.getString(_cursorIndexOfUserInfoStatus));
                userInfo.setSumScore(_cursor.getInt(_cursorIndexOfUserInfoSumScore));
                // taskNum is read as a string, unlike the numeric task counters around it.
                userInfo.setTaskNum(_cursor.getString(_cursorIndexOfUserInfoTaskNum));
                userInfo.setTaskSubmitNum(_cursor.getInt(_cursorIndexOfUserInfoTaskSubmitNum));
                userInfo.setTaskTip(_cursor.getString(_cursorIndexOfUserInfoTaskTip));
                userInfo.setToken(_cursor.getString(_cursorIndexOfUserInfoToken));
                userInfo.setUniversity(_cursor.getString(_cursorIndexOfUserInfoUniversity));
                userInfo.setUserType(_cursor.getString(_cursorIndexOfUserInfoUserType));
                userInfo.setVip(_cursor.getString(_cursorIndexOfUserInfoVip));
                userInfo.setYanzhengCode(_cursor.getString(_cursorIndexOfUserInfoYanzhengCode));
            } else {
                // An empty table gives null, not an empty UserInfo. Callers must check for it.
                userInfo = null;
            }
        } finally {
            // The finally block closes the cursor and then calls b() on the statement, even if a
            // column lookup or a getter threw.
            _cursor.close();
            _statement.b();
        }

        return userInfo;
    }
}
