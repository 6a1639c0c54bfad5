package com.dorvodex.model.logintaskdata.local;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class ToDoDatabase_Impl extends ToDoDatabase {
  /**
   * Volatile so that the unlocked read in userInfoDao sees a fully built DAO published by another
   * thread.
   */
  private volatile UserInfoDao cachedUserInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version this code expects. The hash passed as the last argument must
    // equal the one written in createAllTables, or opening the file fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every REAL and INTEGER column is NOT NULL while every TEXT column allows null. entityId
        // is the autoincrement key and the id column has no unique constraint, so two rows with
        // the same id text can coexist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`entityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountType` TEXT, `allMoney` REAL NOT NULL, `attentionSize` INTEGER NOT NULL, `attentionTip` TEXT, `authStatus` TEXT, `avatarSrc` TEXT, `balance` REAL NOT NULL, `cardBalance` REAL NOT NULL, `cardCounts` REAL NOT NULL, `cardTotalBalance` REAL NOT NULL, `city` TEXT, `college` TEXT, `collegeId` TEXT, `configId` TEXT, `createTime` TEXT, `desc` TEXT, `enrollTime` TEXT, `fansSize` INTEGER NOT NULL, `graduationTime` TEXT, `id` TEXT, `infoId` TEXT, `inviteCode` TEXT, `isAttention` TEXT, `isBindWeixin` TEXT, `isPull` TEXT, `isValidate` TEXT, `loginDays` INTEGER NOT NULL, `loginType` TEXT, `modifyLoginTime` TEXT, `modifyTime` TEXT, `newFansSize` INTEGER NOT NULL, `nickName` TEXT, `orderTime` REAL NOT NULL, `orgCity` TEXT, `orgContacter` TEXT, `orgEmail` TEXT, `orgIntro` TEXT, `orgTel` TEXT, `password` TEXT, `payCount` TEXT, `payType` TEXT, `perfectStatus` TEXT, `phone` TEXT, `publishTaskNumbers` INTEGER NOT NULL, `repeatPhone` TEXT, `rewardBalance` REAL NOT NULL, `rewardBalancePay` REAL NOT NULL, `rewardScore` INTEGER NOT NULL, `rewardTotalBalance` REAL NOT NULL, `score` INTEGER NOT NULL, `sex` TEXT, `status` TEXT, `sumScore` INTEGER NOT NULL, `taskNum` TEXT, `taskSubmitNum` INTEGER NOT NULL, `taskTip` TEXT, `token` TEXT, `university` TEXT, `userType` TEXT, `vip` TEXT, `yanzhengCode` TEXT)");
        // IF NOT EXISTS and INSERT OR REPLACE let these statements run again on an existing file
        // without error, leaving exactly one identity row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d679e1f8ed5018f3dc03918e357c3f7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only user_info is dropped; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `user_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Passes creation on to the callbacks registered on the database builder, in registration
        // order.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set and the invalidation tracker initialised before the callbacks run,
        // so that callbacks which query or observe the database find it ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Rebuilds the expected shape of user_info, with 62 columns, no foreign keys and no
        // indices. It then compares that shape with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(62);
        // The Column arguments are name, SQL type, whether the column is NOT NULL, and position in
        // the primary key (0 for none), so entityId is the only key column.
        _columns.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 1));
        _columns.put("accountType", new TableInfo.Column("accountType", "TEXT", false, 0));
        _columns.put("allMoney", new TableInfo.Column("allMoney", "REAL", true, 0));
        _columns.put("attentionSize", new TableInfo.Column("attentionSize", "INTEGER", true, 0));
        _columns.put("attentionTip", new TableInfo.Column("attentionTip", "TEXT", false, 0));
        _columns.put("authStatus", new TableInfo.Column("authStatus", "TEXT", false, 0));
        _columns.put("avatarSrc", new TableInfo.Column("avatarSrc", "TEXT", false, 0));
        _columns.put("balance", new TableInfo.Column("balance", "REAL", true, 0));
        _columns.put("cardBalance", new TableInfo.Column("cardBalance", "REAL", true, 0));
        _columns.put("cardCounts", new TableInfo.Column("cardCounts", "REAL", true, 0));
        _columns.put("cardTotalBalance", new TableInfo.Column("cardTotalBalance", "REAL", true, 0));
        _columns.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columns.put("college", new TableInfo.Column("college", "TEXT", false, 0));
        _columns.put("collegeId", new TableInfo.Column("collegeId", "TEXT", false, 0));
        _columns.put("configId", new TableInfo.Column("configId", "TEXT", false, 0));
        _columns.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columns.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columns.put("enrollTime", new TableInfo.Column("enrollTime", "TEXT", false, 0));
        _columns.put("fansSize", new TableInfo.Column("fansSize", "INTEGER", true, 0));
        _columns.put("graduationTime", new TableInfo.Column("graduationTime", "TEXT", false, 0));
        _columns.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columns.put("infoId", new TableInfo.Column("infoId", "TEXT", false, 0));
        _columns.put("inviteCode", new TableInfo.Column("inviteCode", "TEXT", false, 0));
        _columns.put("isAttention", new TableInfo.Column("isAttention", "TEXT", false, 0));
        _columns.put("isBindWeixin", new TableInfo.Column("isBindWeixin", "TEXT", false, 0));
        _columns.put("isPull", new TableInfo.Column("isPull", "TEXT", false, 0));
        _columns.put("isValidate", new TableInfo.Column("isValidate", "TEXT", false, 0));
        _columns.put("loginDays", new TableInfo.Column("loginDays", "INTEGER", true, 0));
        _columns.put("loginType", new TableInfo.Column("loginType", "TEXT", false, 0));
        _columns.put("modifyLoginTime", new TableInfo.Column("modifyLoginTime", "TEXT", false, 0));
        _columns.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0));
        _columns.put("newFansSize", new TableInfo.Column("newFansSize", "INTEGER", true, 0));
        _columns.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columns.put("orderTime", new TableInfo.Column("orderTime", "REAL", true, 0));
        _columns.put("orgCity", new TableInfo.Column("orgCity", "TEXT", false, 0));
        _columns.put("orgContacter", new TableInfo.Column("orgContacter", "TEXT", false, 0));
        _columns.put("orgEmail", new TableInfo.Column("orgEmail", "TEXT", false, 0));
        _columns.put("orgIntro", new TableInfo.Column("orgIntro", "TEXT", false, 0));
        _columns.put("orgTel", new TableInfo.Column("orgTel", "TEXT", false, 0));
        _columns.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columns.put("payCount", new TableInfo.Column("payCount", "TEXT", false, 0));
        _columns.put("payType", new TableInfo.Column("payType", "TEXT", false, 0));
        _columns.put("perfectStatus", new TableInfo.Column("perfectStatus", "TEXT", false, 0));
        _columns.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columns.put("publishTaskNumbers", new TableInfo.Column("publishTaskNumbers", "INTEGER", true, 0));
        _columns.put("repeatPhone", new TableInfo.Column("repeatPhone", "TEXT", false, 0));
        _columns.put("rewardBalance", new TableInfo.Column("rewardBalance", "REAL", true, 0));
        _columns.put("rewardBalancePay", new TableInfo.Column("rewardBalancePay", "REAL", true, 0));
        _columns.put("rewardScore", new TableInfo.Column("rewardScore", "INTEGER", true, 0));
        _columns.put("rewardTotalBalance", new TableInfo.Column("rewardTotalBalance", "REAL", true, 0));
        _columns.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columns.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columns.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columns.put("sumScore", new TableInfo.Column("sumScore", "INTEGER", true, 0));
        _columns.put("taskNum", new TableInfo.Column("taskNum", "TEXT", false, 0));
        _columns.put("taskSubmitNum", new TableInfo.Column("taskSubmitNum", "INTEGER", true, 0));
        _columns.put("taskTip", new TableInfo.Column("taskTip", "TEXT", false, 0));
        _columns.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columns.put("university", new TableInfo.Column("university", "TEXT", false, 0));
        _columns.put("userType", new TableInfo.Column("userType", "TEXT", false, 0));
        _columns.put("vip", new TableInfo.Column("vip", "TEXT", false, 0));
        _columns.put("yanzhengCode", new TableInfo.Column("yanzhengCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("user_info", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(db, "user_info");
        // Any difference fails the check. For example, a file whose user_info lacks the
        // yanzhengCode column reads back with 61 columns, equals returns false, and opening throws
        // with both shapes in the message.
        if (!_info.equals(_existing)) {
          throw new IllegalStateException("Migration didn't properly handle user_info(com.dorvodex.model.entity.UserInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
      }
    }, "2d679e1f8ed5018f3dc03918e357c3f7");
    // Builds the SQLite helper from the configured factory, using the configured file name and the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only user_info is tracked, so observers are notified of writes to that table alone.
    return new InvalidationTracker(this, "user_info");
  }

  @Override
  public void clearAllTables() {
    // Empties user_info but keeps the table and room_master_table, so the schema stays valid.
    super.assertNotMainThread();
    // assertNotMainThread above throws when called from the main thread, before the writable
    // database is opened.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in finally commits the delete only if setTransactionSuccessful was reached;
      // otherwise the delete is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // SQLite cannot VACUUM inside a transaction, so the file is only compacted when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Fast path without locking. The synchronized block checks again, so two racing threads create
    // only one DAO.
    if (cachedUserInfoDao != null) {
      return cachedUserInfoDao;
    } else {
      synchronized(this) {
        if(cachedUserInfoDao == null) {
          cachedUserInfoDao = new UserInfoDao_Impl(this);
        }
        return cachedUserInfoDao;
      }
    }
  }
}
