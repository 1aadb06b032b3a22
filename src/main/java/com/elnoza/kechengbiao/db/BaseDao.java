/*
 * Generic table access over the database from DBOpenHelper. Each locked operation opens a
 * database, runs one statement, and closes it again. Rows become beans by instantiating clz
 * reflectively and calling initBaseData. Queries turn a column-to-value map into an AND-joined
 * WHERE clause, order by create_date ascending unless told otherwise, and page with LIMIT
 * offset,count. insert first deletes any row with the same id, so it acts as a replace.
 */
package com.elnoza.kechengbiao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.NoteBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.db.bean.ScheduleTimeBean;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BaseDao<T extends BaseBean> implements Serializable {

    /**
     * Each DAO builds its own helper.
     */
    private DBOpenHelper helper;
    /**
     * The lock belongs to the instance, so two DAOs over the same table do not exclude each other.
     */
    private Object lock = new Object();
    private Gson gson;
    /**
     * Rows per page used by getLimit.
     */
    protected int defaultPageSize = 30;
    //表名称
    protected String tableName = BaseBean.TABLE_NAME;
    private String sqlWhere;
    /**
     * Set only by the constructor switch.
     */
    private Class<T> clz;

    public void setDefaultPageSize(int defaultPageSize) {
        this.defaultPageSize = defaultPageSize;
    }

    /**
     * Only these five table names set clz; any other name leaves it null and newBeanInstance then
     * throws NullPointerException.
     */
    public BaseDao(Context context, String tableName) {
        helper = new DBOpenHelper(context);
        this.tableName = tableName;
        gson = new Gson();
        switch (tableName) {
            case DBOpenHelper.TABLE_NOTE:
                clz = (Class<T>) (Class) NoteBean.class;
                break;
            case DBOpenHelper.TABLE_SCHEDULE:
                clz = (Class<T>) (Class) ScheduleBean.class;
                break;
            case DBOpenHelper.TABLE_COURSE:
                clz = (Class<T>) (Class) CourseBean.class;
                break;
            case DBOpenHelper.TABLE_COURSE_INFO:
                clz = (Class<T>) (Class) CourseInfoBean.class;
                break;
            case DBOpenHelper.TABLE_SCHEDULE_TIME:
                clz = (Class<T>) (Class) ScheduleTimeBean.class;
                break;
        }
    }


    private String getTableName() {
        return tableName;
    }


    /**
     * The bean class needs an accessible no-argument constructor. If reflection fails, the method
     * returns null, and the query methods add that null to their results as is.
     */
    protected T newBeanInstance(Cursor cursor) {

        try {
            return clz.newInstance().initBaseData(cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reduces a reflective Type to a Class. For example, List<String> gives List.class,
     * List<String>[] gives List[].class, "? extends Number" gives Number.class, and a type
     * variable gives Object.class. A null type, or any other Type kind, throws
     * IllegalArgumentException. Every call is logged through LogUtils.e.
     */
    public static Class<?> getRawType(Type type) {
        LogUtils.e(type);
        if (type instanceof Class<?>) {
            // Type is a normal class.
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return (Class<?>) parameterizedType.getRawType();
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array is created only to obtain the array class of the component's raw
            // type.
            return Array.newInstance(getRawType(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            // we could use the variable's bounds, but that won't work if there are multiple. having a raw
            // type that's more general than necessary is okay
            return Object.class;

        } else if (type instanceof WildcardType) {
            // Only the first upper bound is used. "? super X" has Object as its upper bound, so it
            // yields Object.class.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }


    public int deleteAll() {
        // A null clause and null arguments delete every row in the table.
        return deleteAll(null, null);
    }

    /**
     * 删除所有
     *
     * @return
     */
    public int deleteAll(String whereClause, String[] whereArgs) {
        // Every locked method opens, uses and closes its own database handle under this instance's
        // lock, so those sequences do not interleave within one DAO.
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            int i = db.delete(getTableName(), whereClause, whereArgs);
            db.close();
            return i;
        }
    }

    //删除某日前的数据
    public int deleteOld(String delDate) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // create_date holds epoch milliseconds from getCreateDate, so delDate must use the
            // same unit to select the older rows.
            int i = db.delete(getTableName(), BaseBean.COLUMN_NAME_CREATE_DATE + " < ?", new String[]{delDate});
            db.close();
            return i;
        }
    }

    public long insert(BaseBean basebean) {
        // Removing the existing row with this id first makes the insert replace it instead of
        // adding a second copy.
        delete(basebean.getId());
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // SQLiteDatabase.insert returns the new row id, or -1 on error.
            long id = db.insert(getTableName(), null,
                    basebean.getBaseContentValues());
            db.close();
            return id;
        }
    }

    public long getCount() {
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // count(id) counts only the rows whose id is not null.
            final Cursor cursor = db.rawQuery("select count("
                    + BaseBean.COLUMN_NAME_ID + ") from " + getTableName(), null);
            // An aggregate query returns exactly one row, so an empty table yields 0 here.
            cursor.moveToFirst();
            Long count = cursor.getLong(0);
            cursor.close();
            db.close();
            return count;
        }
    }


    /**
     * Returns the first row with this id, or null if there is none.
     */
    public T queryById(String id) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ArrayList<BaseBean> resultList = new ArrayList<>();
            Cursor cursor = db.query(getTableName(), null, BaseBean.COLUMN_NAME_ID + "=?", new String[]{id}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resultList.add(newBeanInstance(cursor));
                }
            }
            cursor.close();
            db.close();
            if (resultList.size() > 0) {
                return (T) resultList.get(0);
            } else {
                return null;
            }
        }
    }

    public List<T> query() {
        return query(null);
    }

    public List<T> query(HashMap<String, String> vsMap) {
        return query(vsMap, -1);
    }

    /**
     * A pageIndex of -1 means no LIMIT, so every matching row is returned.
     */
    public List<T> query(HashMap<String, String> vsMap, int pageIndex) {
        return query(vsMap, pageIndex, BaseBean.COLUMN_NAME_CREATE_DATE + " ASC");
    }

    public List<T> queryList(int pageIndex) {
        return query(null, pageIndex, BaseBean.COLUMN_NAME_CREATE_DATE + " ASC");
    }

    public List<T> queryList(int pageIndex, String order) {
        return query(null, pageIndex, order);
    }


    /**
     * 查询所有,where key=value
     *
     * @return
     */
    public List<T> query(HashMap<String, String> vsMap, int pageIndex, String order) {
        // Example: the map {schedule_id:"3", day_of_week:"2"} builds "schedule_id=? AND
        // day_of_week=?" with arguments ["3","2"], both in the map's iteration order. A null or
        // empty map leaves the WHERE clause and its arguments null, which returns all rows. order
        // is inserted verbatim as the ORDER BY clause.
        synchronized (lock) {
            SQLiteDatabase db = helper.getReadableDatabase();
            StringBuffer where = new StringBuffer();
            String[] keys = null;
            if (vsMap != null) {
                Set<String> columns = vsMap.keySet();
                Iterator<String> iterator = columns.iterator();
                // Both this array and the iterator walk the same key set in the same order, which
                // keeps each "?" aligned with its value.
                keys = columns.toArray(new String[columns.size()]);
                while (iterator.hasNext()) {
                    String column = iterator.next();
                    if (where.length() > 0) {
                        where.append(" AND ");
                    }
                    where.append(column);
                    where.append("=?");
                }
                for (int i = 0; i < columns.size(); i++) {
                    // The array is reused: each key is overwritten in place with its value to form
                    // the selection arguments.
                    keys[i] = vsMap.get(keys[i]);
                }
            }
            Cursor cursor = db.query(getTableName(), null, where.length() == 0 ? null : where.toString(), where.length() == 0 ? null : keys, null, null, order, getLimit(pageIndex));
            ArrayList<T> resultList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resultList.add(newBeanInstance(cursor));
                }
            }
            cursor.close();
            db.close();
            return resultList;
        }

    }


    /**
     * Converts a page number to SQLite's "offset,count" form. For example, page 2 with 30 rows per
     * page gives "60,30", which skips 60 rows and returns the next 30. Page 0 gives "0,30".
     */
    private String getLimit(int pageIndex) {
        if (pageIndex == -1) {
            return null;
        }
        return pageIndex * defaultPageSize + "," + defaultPageSize;
    }

    /**
     * 删除
     *
     * @return
     */

    public int delete(String id) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Returns the number of rows removed; 0 if no row has this id.
            int i = db.delete(getTableName(), BaseBean.COLUMN_NAME_ID + "=?", new String[]{id});
            db.close();
            return i;
        }
    }

    /**
     * 删除
     *
     * @return
     */

    public int deleteWhere(String where) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // where is raw SQL with no bound arguments, and null deletes every row.
            int i = db.delete(getTableName(), where, null);
            db.close();
            return i;
        }
    }


    public List<T> queryCurCourse(String scheduleId, String dayOfWeek, String startTime, String endTime) {
        synchronized (lock) {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The column names used here exist only in the course_info table. The query matches
            // rows of one schedule and weekday whose class_end falls between startTime and
            // endTime, both ends inclusive. The result is neither paged nor ordered.
            Cursor cursor = db.query(getTableName(), null, "schedule_id =? AND day_of_week =? AND class_end >=? AND class_end<=?", new String[]{scheduleId, dayOfWeek, startTime, endTime}, null, null, null, null);
            ArrayList<T> resultList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resultList.add(newBeanInstance(cursor));
                }
            }
            cursor.close();
            db.close();
            return resultList;
        }
    }


}
