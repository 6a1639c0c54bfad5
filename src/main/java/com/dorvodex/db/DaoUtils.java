/*
 * Persists and queries app data through static methods. init must run first, because the entity
 * methods use the DbUtils it builds and the university and college lookups use the application
 * context it stores. getUniversities refills one shared static list and, for a full listing,
 * rebuilds letterPositions alongside it. Both lists are changed in place by the next call.
 * universityCount and matchCount are reset after each call, while inSection and sectionFirst carry
 * over to the next one.
 */
package com.dorvodex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvodex.bean.BaseEntity;
import com.dorvodex.bean.College;
import com.dorvodex.bean.University;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Static data access in two styles. Entity methods go through the xUtils DbUtils set up by init.
 * The university and college lookups open DB_NAME, the file DatabaseHelper keeps, directly with raw SQL.
 */
public class DaoUtils {

    /**
     * Created on the first init call only; the entity methods dereference it directly, so calling
     * them before init throws NullPointerException.
     */
    private static DbUtils dbUtils;
    /**
     * Set only when init receives a non-null context; both raw lookups resolve the database path
     * from it.
     */
    private static Context appContext;
    private static final String UNIVERSITY_TABLE = "university";//大学表
    private static final String COLLEGE_TABLE = "college";//学院表
    /**
     * Directory given to the xUtils configuration; the raw lookups do not use it and locate their
     * file through getDatabasePath instead.
     */
    public static final String DB_DIR = "data/data/com.dorvodex/database";
    /**
     * Must equal DatabaseHelper.DB_NAME, since the raw lookups open this file by name and rely on
     * the helper having created its tables.
     */
    public static final String DB_NAME = "daydayup.db";
    static List<University> universities;//所有Uni对象的List
    static List<String> letterIndex;//"b"至"z"的字母，用于定位通讯录视图(ListView)的字母定位点(Position)
    /**
     * Incremented before each row is added, so it holds the current row's 1-based ordinal.
     */
    static int universityCount = 0;//已读取的大学计数器
    static int matchCount = 0;//当前字母已匹配的大学计数器
    static int firstMatchIndex = 0;
    /**
     * Copied into letterIndex at the start of each full listing. letterPositions already receives
     * 0 for the top of the list and rows starting with "a" are skipped, so "a" needs no entry
     * here.
     */
    static String[] INDEX_LETTERS = { "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q",
            "r", "s", "t", "u", "v", "w", "x", "y", "z" };//所有index字母的String数组，注意没有“a”
    /**
     * inSection is set each time the head letter is dropped, and sectionFirst stays true until a
     * row matches the new head; together they add at most one -1 per dropped letter.
     */
    static boolean inSection = false;//是否刚切换到下一个字母
    static boolean sectionFirst = true;
    /**
     * In order: 0 for the list top, then one entry per letter from "b" onward that the listing
     * reaches, either the universityCount of that letter's first row or -1.
     */
    public static List<Integer> letterPositions;//定位点List

    public static void init(Context context) {
        // The lookups below open the database file under this context's databases directory (the
        // college search calls this before its fragment is attached, with no context: the last one stays).
        if (context != null) {
            appContext = context.getApplicationContext();
            new DatabaseHelper(appContext).getWritableDatabase().close(); // a new file gets the shipped tables
        }
        // Built only once; a later init with another context does not rebuild it.
        if (dbUtils ==  null) {
            DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
            daoConfig.setDbDir(DB_DIR);
            dbUtils =  DbUtils.create(daoConfig);
        }
    }

    /**
     * saveOrUpdate lets xUtils choose between insert and update; the result is always true, and
     * failures arrive only as DbException.
     */
    public static boolean save(BaseEntity entity) throws DbException {
        dbUtils.saveOrUpdate(entity);
        return true;
    }

    @SuppressWarnings("unchecked")
    public static boolean saveAll(List list) throws DbException {
        dbUtils.saveOrUpdateAll(list);
        return true;
    }

    public static void delete(BaseEntity entity) throws DbException {
        dbUtils.delete(entity);
    }

    /**
     * Loads every row of the class first and then deletes that loaded list.
     */
    public static void deleteAllOfClass(Class cls) throws DbException {
        List<BaseEntity> list;
        list = findAll(cls);
        dbUtils.deleteAll(list);
    }

    public static void deleteList(List<BaseEntity> list) throws DbException {
        dbUtils.deleteAll(list);
    }

    /**
     * Looks up by an int key, whereas findEntityById passes the entity's own getId value.
     */
    public static BaseEntity findById(int Id, Class objectClass) throws DbException {
        return (BaseEntity) dbUtils.findById(objectClass, Id);
    }

    public static BaseEntity findEntityById(BaseEntity entity, Class cls) throws DbException {
        return (BaseEntity) dbUtils.findById(cls, entity.getId());
    }

    public static List<BaseEntity> findAll(Class cls) throws DbException {
        return dbUtils.findAll(cls);
    }

    /**
     * A null selector returns null rather than all rows, so callers must check before iterating.
     */
    public static List<BaseEntity> findAllWhere(Class cls, Selector selector) throws DbException {
        return selector == null ? null : dbUtils.findAll(selector);
    }

    /**
     * 查询分页
     * 
     * @param cls
     * @param startTimeKey 排序字段
     * @param pageSize 每页条数
     * @param pageNum 偏移量
     * @param userId
     * @param startTimeValue 大于0时只取orderTime小于该值的数据
     * @param taskType
     * @return
     * @throws DbException
     */
    public static List<BaseEntity> findOrderedPage(Class cls, String startTimeKey, boolean descFlag, Integer pageSize,
                                                   Integer pageNum, String userId, double startTimeValue, String taskType)
            throws DbException {
        // userId and taskType are always filtered on, whatever other arguments are given.
        Selector selector = Selector.from(cls).where("userId", "=", userId).and("taskType", "=", taskType);
        // Zero or negative means the first page; a positive value is the orderTime of the last row
        // already shown, so the next page continues below it.
        if (startTimeValue > 0) {
            //最后一条数据的时间
            selector.and("orderTime", "<", startTimeValue);
        }
        if (!StringUtils2.isEmpty(startTimeKey)) {
            selector.orderBy(startTimeKey, descFlag);
        }
        if (pageSize != null && pageNum != null) {
            // offset takes a row count, not a page index: pageSize 20 with pageNum 40 returns rows
            // 41 to 60. If either value is null, every matching row is returned.
            selector.limit(pageSize).offset(pageNum);
        }
        return dbUtils.findAll(selector);
    }
    /**
     * 查询分页
     * @param cls
     * @param orderCol	排序字段
     * @param isDesc	是否降序
     * @param pageSize	每页条数
     * @param pageNo	偏移量
     * @param lastTime  传入最后一个jobitem的时间，匹配小于该时间的信息
     * @return
     * @throws DbException
     */
    public static List<BaseEntity> findTasksPage(Class cls, String orderCol, boolean isDesc, Integer pageSize,
			Integer pageNo, String lastTime, String taskId) throws DbException {
    	List<BaseEntity> list = null;
    		// Starts the selector with a fixed clause so that each optional filter below can be
    		// attached with and().
    		Selector selector = Selector.from(cls).where("1", "=", "1");
    		if(!StringUtils2.isEmpty(taskId)){
    			selector.and("taskId", "=", taskId);
    		}
    		if(!StringUtils2.isEmpty(lastTime)){
    				// Only items with an enrollTime before the given value are taken; the value is
    				// passed through as given, with no parsing.
    				selector.and("enrollTime", "<", lastTime);
    		}
    		if(!StringUtils2.isEmpty(orderCol)){
    			selector.orderBy(orderCol, isDesc);
    		}
    		if(pageSize != null && pageNo != null){
    			// As in findOrderedPage, pageNo is a row offset, and paging applies only when both
    			// values are non-null.
    			selector.limit(pageSize).offset(pageNo);
    		}
    		list = dbUtils.findAll(selector);
    	return list;
    }

    public static List<BaseEntity> findAllByUserId(String userId, Class cls) throws DbException {
        return dbUtils.findAll(Selector.from(cls).where("userId", "=", userId));
    }

    /**
     * 按taskId查找数据
     * @param taskId
     * @param cls
     * @return
     * @throws DbException
     */
    public static List<BaseEntity> findAllByTaskId(String taskId, Class cls) throws DbException {
        return dbUtils.findAll(Selector.from(cls).where("taskId", "=", taskId));
    }

    public static List<BaseEntity> findAllByUserIdOrdered(String sysUserId, Class cls, String orderVar,
                                                          boolean sortDesc) throws DbException {
        Selector selector = Selector.from(cls).where("userId", "=", sysUserId);
        // An empty orderVar adds no ORDER BY.
        if (!StringUtils2.isEmpty(orderVar)) {
            selector.orderBy(orderVar, sortDesc);
        }
        return dbUtils.findAll(selector);
    }

    public static List<BaseEntity> findAllOrdered(String orderVar, boolean sortDesc, Class cls) throws DbException {
        Selector selector = Selector.from(cls);
        if (!StringUtils2.isEmpty(orderVar)) {
            selector.orderBy(orderVar, sortDesc);
        }
        return dbUtils.findAll(selector);
    }

    /**
     * 按名称前缀查询大学信息
     * @param spell
     * 		名称前缀，为空时查询全部并生成字母定位点
     * @return
     * 		List<University>
     */
    public static List<University> getUniversities(String spell) {

        // A non-empty spell filters by name prefix, so "bei" binds "bei%" to the LIKE placeholder.
        // An empty or null spell lists every university and also rebuilds the letter positions.
        String where = StringUtils2.isEmpty(spell) ? "" : " where name like ? ";
        String[] whereArgs = StringUtils2.isEmpty(spell) ? null : new String[] { spell + "%" };

        // The same static list object is reused and cleared, so a list returned by an earlier call
        // is emptied and refilled here.
        if (universities == null) {
            universities = new ArrayList<University>();
        }

        if (universities.size() > 0) {
            universities.clear();
        }
        //ListView的字母定位
        if (StringUtils2.isEmpty(spell)) {

            if (letterIndex == null) {
                letterIndex = new ArrayList<String>();
            }

            if (letterPositions == null) {
                letterPositions = new ArrayList<Integer>();
            }

            if (letterIndex.size() > 0) {
                letterIndex.clear();
            }
            if (letterPositions.size() > 0) {
                letterPositions.clear();
            }

            // Entry 0 marks the top of the list, where any rows starting with "a" sit, since rows
            // come ordered by py.
            letterPositions.add(0);
            //INDEX_LETTERS即为"b"至"z"
            for (int i = 0; i < INDEX_LETTERS.length; i++) {
                letterIndex.add(INDEX_LETTERS[i]);
            }
        }
        SQLiteDatabase sqldb = null;
        Cursor cursor = null;
        try {
            // Opened directly by path rather than through DatabaseHelper, so the tables must
            // already exist from init. If appContext is unset, this throws and the catch returns
            // an empty list.
            String sqpath = appContext.getDatabasePath(DB_NAME).getPath();
            sqldb = SQLiteDatabase.openOrCreateDatabase(sqpath, null);
            // Ordering by py is what lets the loop move through letterIndex only forward: each
            // row's first py letter is at or after the previous row's.
            cursor = sqldb.rawQuery("SELECT * FROM " + UNIVERSITY_TABLE + where + " ORDER BY py ", whereArgs);
            while (cursor.moveToNext()) {
                // Counted before the row is added, so the fourth row has universityCount 4.
                universityCount++;

                University u = new University();
                u.setName(cursor.getString(cursor.getColumnIndex("name")));
                u.setCity(cursor.getString(cursor.getColumnIndex("city")));
                u.setId(cursor.getInt(cursor.getColumnIndex("id")));

                //ListView的字母定位
                if (StringUtils2.isEmpty(spell)) {
                    // Only the first character of py decides the section; an empty or null py
                    // throws here, and the catch then empties the result.
                    char cur = cursor.getString(cursor.getColumnIndex("py")).charAt(0);

                    if (!String.valueOf(cur).equals("a")) {

                        // Compares the row's letter with the head of letterIndex. At i == 1 the
                        // head is dropped and i is reset to 0, so non-matching heads are removed
                        // until the row's letter is the head. Once it matches, setting i to the
                        // size ends the loop.
                        for (int i = 0; i < letterIndex.size(); i++) {

                            // Example: with head "c" and a row starting with "e", "c" is dropped,
                            // "e" fails against "d" and adds -1, then "d" is dropped and "e"
                            // matches.
                            if (i == 1) {

                                inSection = true;
                                sectionFirst = true;
                                matchCount = 0;
                                letterIndex.remove(0);

                                i = 0;
                            }

                            if (String.valueOf(cur).equals(letterIndex.get(i))) {

                                sectionFirst = false;
                                matchCount++;

                                // Only the first row of a letter records a position; later rows of
                                // the same letter just end the loop.
                                if (matchCount == 1) {

                                    // Stores the row's 1-based count: with three "a" rows, the
                                    // first "b" row adds 4.
                                    firstMatchIndex = universityCount;
                                    letterPositions.add(firstMatchIndex);

                                    i = letterIndex.size();
                                }
                                else {

                                    i = letterIndex.size();
                                }

                            }
                            else {

                                // The flag pair lets only the first miss after a drop add the
                                // placeholder, so a letter with rows never gets -1.
                                if (inSection && sectionFirst) {
                                    letterPositions.add(-1); //该字母下没有大学，用-1占位
                                    inSection = false;
                                    sectionFirst = true;
                                }
                            }
                        }
                    }
                }
                universities.add(u);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // A failure part way through empties the university list, while letterPositions keeps
            // whatever was added before the failure.
            universities.clear();
        }
        finally {
            //重置计数器
            universityCount = 0;
            matchCount = 0;
            // The cursor and the database are closed on every path, including failure.
            if (cursor != null) {
                cursor.close();
            }
            if (sqldb != null) {
                sqldb.close();
            }
        }

        // Returns the shared static list rather than a copy.
        return universities;
    }

    /**
     * 查询该大学的所有学院
     * @param universityId
     * @return
     */
    public static List<College> getColleges(String universityId) {

        // A new list on each call, unlike getUniversities.
        List<College> colleges = new ArrayList<College>();

        // A null or empty id returns the empty list without opening the database.
        if (!StringUtils2.isEmpty(universityId)) {
            String where = " where universityId = ? ";
            SQLiteDatabase sqldb = null;
            Cursor cursor = null;
            try {
                String sqpath = appContext.getDatabasePath(DB_NAME).getPath();
                sqldb = SQLiteDatabase.openOrCreateDatabase(sqpath, null);
                // The id is bound as a string; the column's INTEGER affinity converts it for the
                // comparison, so "12" matches a stored 12.
                cursor = sqldb.rawQuery("SELECT * FROM " + COLLEGE_TABLE + where, new String[] { universityId });
                while (cursor.moveToNext()) {
                    College c = new College();
                    c.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    c.setName(cursor.getString(cursor.getColumnIndex("name")));
                    colleges.add(c);
                }
            }
            catch (Exception e) {
                // Errors are printed and swallowed, and colleges read before the failure stay in
                // the returned list.
                e.printStackTrace();
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (sqldb != null) {
                    sqldb.close();
                }
            }

        }
        return colleges;
    }
}
