/*
 * Stores and reads UserInfo rows in the user_info table through Room's statement helpers. The
 * constructor builds three statement holders on one database: an insert that writes 62 columns, an
 * update that reuses the insert's binding and adds the key, and a delete matched on the id column.
 * insertUserInfo and deleteUserInfo each run their one statement inside a transaction, which
 * commits only when the statement returns normally. getUserInfo runs an unfiltered select and maps
 * its first row onto a new UserInfo, or returns null for an empty table. The column order in both
 * SQL texts and the bind positions must stay in step, because the update depends on the insert's
 * positions.
 */
package com.dorvodex.model.logintaskdata.local;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dorvodex.model.entity.UserInfo;

public class UserInfoDao_Impl implements UserInfoDao {
    /**
     * Shared by all three holders and used directly for the transactions and the select, so every
     * method here works against this one instance.
     */
    private final RoomDatabase database;
    /**
     * Raw-typed holder for the insert statement. insertUserInfo hands it a UserInfo, and it fills
     * the placeholders through InsertAdapter.bind.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Holds the update statement. Its bind hands positions 1 to 62 to the insert binder and adds
     * the WHERE key itself.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Holds the delete SQL as a reusable one-parameter statement. Unlike the two entity holders it
     * has no bind method, so deleteUserInfo binds the parameter by hand.
     */
    private final SharedSQLiteStatement deleteAdapter;

    /**
     * The database is stored first, and the holders are then built against that same instance, so
     * their statements run on the database whose transactions the methods below open and close.
     */
    public UserInfoDao_Impl(RoomDatabase database) {
        this.database = database;
        // Declared as a named local class rather than an anonymous one so that insertBinder below
        // has this type. Its bind override is public, and calling it through this type is what
        // lets the update holder reuse it.
        class InsertAdapter extends EntityInsertionAdapter<UserInfo> {
            InsertAdapter(RoomDatabase database) {
                super(database);
            }

            @Override
            public String createQuery() {
                // Sixty-two columns and sixty-two placeholders. The first placeholder, for
                // entityId, is wrapped in nullif(?, 0), so a bound 0 is stored as NULL and any
                // other value is stored as given: entityId 0 becomes NULL, entityId 7 stays 7. OR
                // REPLACE means a row that clashes with an existing one on a uniqueness constraint
                // replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `user_info`(`entityId`,`accountType`,`allMoney`,`attentionSize`,`attentionTip`,`authStatus`,`avatarSrc`,`balance`,`cardBalance`,`cardCounts`,`cardTotalBalance`,`city`,`college`,`collegeId`,`configId`,`createTime`,`desc`,`enrollTime`,`fansSize`,`graduationTime`,`id`,`infoId`,`inviteCode`,`isAttention`,`isBindWeixin`,`isPull`,`isValidate`,`loginDays`,`loginType`,`modifyLoginTime`,`modifyTime`,`newFansSize`,`nickName`,`orderTime`,`orgCity`,`orgContacter`,`orgEmail`,`orgIntro`,`orgTel`,`password`,`payCount`,`payType`,`perfectStatus`,`phone`,`publishTaskNumbers`,`repeatPhone`,`rewardBalance`,`rewardBalancePay`,`rewardScore`,`rewardTotalBalance`,`score`,`sex`,`status`,`sumScore`,`taskNum`,`taskSubmitNum`,`taskTip`,`token`,`university`,`userType`,`vip`,`yanzhengCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            /**
             * Positions follow the column list in createQuery one for one, so position n receives
             * the n-th column. Adding, removing or reordering a column means changing the SQL
             * text, this method, the update SQL and the cursor mapping in getUserInfo together.
             */
            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo entity) {
                // entityId is read from the field, not through a getter, and is bound even when it
                // is 0. The nullif in the SQL, not this line, turns 0 into NULL.
                stmt.bindLong(1, entity.entityId);
                // Every reference-typed field follows this pattern. A null value takes
                // bindNull, and only a non-null value reaches bindString.
                if (entity.getAccountType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getAccountType());
                }
                // Numeric values are bound without a null check. Money-like values and cardCounts
                // use bindDouble, and whole numbers use bindLong. getUserInfo reads each one back
                // with the matching getDouble or getInt.
                stmt.bindDouble(3, entity.getAllMoney());
                stmt.bindLong(4, entity.getAttentionSize());
                if (entity.getAttentionTip() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getAttentionTip());
                }
                if (entity.getAuthStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getAuthStatus());
                }
                if (entity.getAvatarSrc() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getAvatarSrc());
                }
                stmt.bindDouble(8, entity.getBalance());
                stmt.bindDouble(9, entity.getCardBalance());
                stmt.bindDouble(10, entity.getCardCounts());
                stmt.bindDouble(11, entity.getCardTotalBalance());
                if (entity.getCity() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getCity());
                }
                if (entity.getCollege() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getCollege());
                }
                if (entity.getCollegeId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getCollegeId());
                }
                if (entity.getConfigId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getConfigId());
                }
                if (entity.getCreateTime() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getCreateTime());
                }
                if (entity.getDesc() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.getDesc());
                }
                if (entity.getEnrollTime() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.getEnrollTime());
                }
                stmt.bindLong(19, entity.getFansSize());
                if (entity.getGraduationTime() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.getGraduationTime());
                }
                // Position 21 is the id column, the one the delete statement matches on. It is a
                // separate column from entityId at position 1.
                if (entity.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.getId());
                }
                if (entity.getInfoId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, entity.getInfoId());
                }
                if (entity.getInviteCode() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, entity.getInviteCode());
                }
                if (entity.getIsAttention() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, entity.getIsAttention());
                }
                if (entity.getIsBindWeixin() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, entity.getIsBindWeixin());
                }
                if (entity.getIsPull() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, entity.getIsPull());
                }
                if (entity.getIsValidate() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, entity.getIsValidate());
                }
                stmt.bindLong(28, entity.getLoginDays());
                if (entity.getLoginType() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, entity.getLoginType());
                }
                if (entity.getModifyLoginTime() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, entity.getModifyLoginTime());
                }
                if (entity.getModifyTime() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, entity.getModifyTime());
                }
                stmt.bindLong(32, entity.getNewFansSize());
                if (entity.getNickName() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, entity.getNickName());
                }
                // orderTime is bound as a double and read back with getDouble, so changing its
                // Java type means changing both calls.
                stmt.bindDouble(34, entity.getOrderTime());
                if (entity.getOrgCity() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, entity.getOrgCity());
                }
                if (entity.getOrgContacter() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, entity.getOrgContacter());
                }
                if (entity.getOrgEmail() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, entity.getOrgEmail());
                }
                if (entity.getOrgIntro() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, entity.getOrgIntro());
                }
                if (entity.getOrgTel() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, entity.getOrgTel());
                }
                if (entity.getPassword() == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, entity.getPassword());
                }
                if (entity.getPayCount() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, entity.getPayCount());
                }
                if (entity.getPayType() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, entity.getPayType());
                }
                if (entity.getPerfectStatus() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindString(43, entity.getPerfectStatus());
                }
                if (entity.getPhone() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, entity.getPhone());
                }
                stmt.bindLong(45, entity.getPublishTaskNumbers());
                if (entity.getRepeatPhone() == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, entity.getRepeatPhone());
                }
                stmt.bindDouble(47, entity.getRewardBalance());
                stmt.bindDouble(48, entity.getRewardBalancePay());
                stmt.bindLong(49, entity.getRewardScore());
                stmt.bindDouble(50, entity.getRewardTotalBalance());
                stmt.bindLong(51, entity.getScore());
                if (entity.getSex() == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, entity.getSex());
                }
                if (entity.getStatus() == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindString(53, entity.getStatus());
                }
                stmt.bindLong(54, entity.getSumScore());
                if (entity.getTaskNum() == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, entity.getTaskNum());
                }
                stmt.bindLong(56, entity.getTaskSubmitNum());
                if (entity.getTaskTip() == null) {
                    stmt.bindNull(57);
                } else {
                    stmt.bindString(57, entity.getTaskTip());
                }
                if (entity.getToken() == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, entity.getToken());
                }
                if (entity.getUniversity() == null) {
                    stmt.bindNull(59);
                } else {
                    stmt.bindString(59, entity.getUniversity());
                }
                if (entity.getUserType() == null) {
                    stmt.bindNull(60);
                } else {
                    stmt.bindString(60, entity.getUserType());
                }
                if (entity.getVip() == null) {
                    stmt.bindNull(61);
                } else {
                    stmt.bindString(61, entity.getVip());
                }
                if (entity.getYanzhengCode() == null) {
                    stmt.bindNull(62);
                } else {
                    // Position 62 is the last placeholder of the insert. The update holder relies
                    // on this and binds its WHERE key at 63.
                    stmt.bindString(62, entity.getYanzhengCode());
                }
            }
        }
        // Kept in a local variable of the InsertAdapter type so that the update holder's bind can
        // call it. The same object also serves as the insert holder.
        final InsertAdapter insertBinder = new InsertAdapter(database);
        insertAdapter = insertBinder;
        // The update rewrites every column, entityId included, on the row whose entityId equals
        // the entity's own. The key is therefore bound twice with the same value, once at position
        // 1 and again at 63.
        updateAdapter = new EntityDeletionOrUpdateAdapter<UserInfo>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and undo its changes
                // rather than replace rows. Unlike the insert, position 1 has no nullif, so
                // entityId is written exactly as bound. Example: a UserInfo with entityId 4
                // rewrites the row keyed 4, and if no such row exists nothing changes.
                return "UPDATE OR ABORT `user_info` SET `entityId` = ?,`accountType` = ?,`allMoney` = ?,`attentionSize` = ?,`attentionTip` = ?,`authStatus` = ?,`avatarSrc` = ?,`balance` = ?,`cardBalance` = ?,`cardCounts` = ?,`cardTotalBalance` = ?,`city` = ?,`college` = ?,`collegeId` = ?,`configId` = ?,`createTime` = ?,`desc` = ?,`enrollTime` = ?,`fansSize` = ?,`graduationTime` = ?,`id` = ?,`infoId` = ?,`inviteCode` = ?,`isAttention` = ?,`isBindWeixin` = ?,`isPull` = ?,`isValidate` = ?,`loginDays` = ?,`loginType` = ?,`modifyLoginTime` = ?,`modifyTime` = ?,`newFansSize` = ?,`nickName` = ?,`orderTime` = ?,`orgCity` = ?,`orgContacter` = ?,`orgEmail` = ?,`orgIntro` = ?,`orgTel` = ?,`password` = ?,`payCount` = ?,`payType` = ?,`perfectStatus` = ?,`phone` = ?,`publishTaskNumbers` = ?,`repeatPhone` = ?,`rewardBalance` = ?,`rewardBalancePay` = ?,`rewardScore` = ?,`rewardTotalBalance` = ?,`score` = ?,`sex` = ?,`status` = ?,`sumScore` = ?,`taskNum` = ?,`taskSubmitNum` = ?,`taskTip` = ?,`token` = ?,`university` = ?,`userType` = ?,`vip` = ?,`yanzhengCode` = ? WHERE `entityId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfo entity) {
                // Positions 1 to 62 take the insert's values; 63 is the key of the WHERE clause.
                insertBinder.bind(stmt, entity);
                stmt.bindLong(63, entity.entityId);
            }
        };
        // Reuses one compiled delete across calls. acquire() hands out the statement, and a
        // matching release() must follow so that the next call can take it again.
        deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on the id column, not on entityId, so every row whose id equals the
                // argument is removed. If NULL is bound, id = NULL is never true in SQL, so
                // nothing is deleted.
                return "delete from user_info where id=?";
            }
        };
    }

    /**
     * Writes one UserInfo through the insert holder. Because of OR REPLACE, an existing row that
     * clashes on a uniqueness constraint is overwritten instead of raising an error.
     */
    @Override
    public void insertUserInfo(UserInfo userInfo) {
        // This call comes before the insert, and endTransaction() in the finally block is its counterpart on
        // every path.
        this.database.beginTransaction();
        try {
            // The holder binds the entity and runs the insert. A transaction ended without
            // setTransactionSuccessful() is rolled back, so a failed insert leaves the table as it
            // was before the call.
            this.insertAdapter.insert(userInfo);
            // setTransactionSuccessful() is reached only when the insert call returns normally. An exception skips
            // straight to the finally block.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw, so beginTransaction() above is always paired with this
            // call.
            this.database.endTransaction();
        }

    }

    /**
     * Removes rows by the id column using the shared delete statement. The row count from
     * executeUpdateDelete() is not returned, so a caller cannot tell whether any row matched.
     */
    @Override
    public void deleteUserInfo(String userId) {
        // The statement comes from the adapter before beginTransaction() is called. If acquire()
        // throws, neither beginTransaction() nor the finally block runs.
        SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        this.database.beginTransaction();

        try {
            // A null userId takes bindNull, the same convention the insert binding
            // uses.
            if (userId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, userId);
            }

            // Zero matching rows is not an error here and still leads to a commit.
            stmt.executeUpdateDelete();
            // Reached only when the delete returns normally. Otherwise endTransaction() in the
            // finally block rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs first, then the statement goes back to the adapter. Both happen
            // on every path after beginTransaction().
            this.database.endTransaction();
            // After release the statement may be handed to another caller, so stmt must not be
            // touched after this line.
            this.deleteAdapter.release(stmt);
        }

    }

    /**
     * Returns the first row of user_info as a new UserInfo, or null when the table is empty. The
     * query has no WHERE, ORDER BY or LIMIT, so when several rows exist it does not fix which one
     * comes first.
     */
    @Override
    public UserInfo getUserInfo() {
        // The 0 is the argument count, because the query has no placeholders. The statement object
        // is taken from a shared pool and given back by release() in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_info", 0);
        // Runs without a transaction, unlike the two write methods.
        Cursor _cursor = this.database.query(_statement);

        // Assigned on both branches below, so the return after the try always has a value, which
        // may be null.
        UserInfo userInfo;
        try {
            // Positions are looked up by name because SELECT * returns columns in table order,
            // which need not match the insert list. getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column, and since these lookups run before
            // moveToFirst, a missing column fails even when the table is empty.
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

            // moveToFirst() returns false on an empty result, which leads to null. When it returns
            // true, only this one row is read, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                // Uses UserInfo's no-argument constructor and then fills each value through its
                // setter. The exception is entityId, which is written to the field directly, as in
                // the insert binding.
                userInfo = new UserInfo();
                userInfo.entityId = _cursor.getInt(_cursorIndexOfUserInfoEntityId);
                userInfo.setAccountType(_cursor.getString(_cursorIndexOfUserInfoAccountType));
                // Each getter matches the bind call used for that column in InsertAdapter.bind:
                // getDouble where that method used bindDouble, getInt where it used bindLong, and
                // getString where it used bindString.
                userInfo.setAllMoney(_cursor.getDouble(_cursorIndexOfUserInfoAllMoney));
                userInfo.setAttentionSize(_cursor.getInt(_cursorIndexOfUserInfoAttentionSize));
                userInfo.setAttentionTip(_cursor.getString(_cursorIndexOfUserInfoAttentionTip));
                userInfo.setAuthStatus(_cursor.getString(_cursorIndexOfUserInfoAuthStatus));
                userInfo.setAvatarSrc(_cursor.getString(_cursorIndexOfUserInfoAvatarSrc));
                userInfo.setBalance(_cursor.getDouble(_cursorIndexOfUserInfoBalance));
                userInfo.setCardBalance(_cursor.getDouble(_cursorIndexOfUserInfoCardBalance));
                // cardCounts is read with getDouble, matching the bindDouble at position 10, even
                // though other counts go through getInt.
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
                userInfo.setTaskNum(_cursor.getString(_cursorIndexOfUserInfoTaskNum));
                userInfo.setTaskSubmitNum(_cursor.getInt(_cursorIndexOfUserInfoTaskSubmitNum));
                userInfo.setTaskTip(_cursor.getString(_cursorIndexOfUserInfoTaskTip));
                userInfo.setToken(_cursor.getString(_cursorIndexOfUserInfoToken));
                userInfo.setUniversity(_cursor.getString(_cursorIndexOfUserInfoUniversity));
                userInfo.setUserType(_cursor.getString(_cursorIndexOfUserInfoUserType));
                userInfo.setVip(_cursor.getString(_cursorIndexOfUserInfoVip));
                userInfo.setYanzhengCode(_cursor.getString(_cursorIndexOfUserInfoYanzhengCode));
            } else {
                // An empty table is not treated as an error, so callers receive null and must
                // check for it.
                userInfo = null;
            }
        } finally {
            // The finally block closes the cursor and then calls release() on the statement, even if a
            // column lookup or a getter threw.
            _cursor.close();
            _statement.release();
        }

        // Reached only after the cursor is closed and the statement released. Any exception from
        // the try block propagates after that cleanup instead of reaching this line.
        return userInfo;
    }
}
