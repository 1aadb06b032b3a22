/*
 * Shared holder for the schedule tables: it opens one BaseDao per table and caches the schedule
 * list, the current schedule and that schedule's course times. Each cached value is filled on
 * first use and refilled when a caller passes reload true. Reloading the current schedule also
 * refills the course-time list, which the course filters read, so the current schedule and its
 * courses stay in step.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.db.BaseBean;
import com.elnoza.kechengbiao.db.BaseDao;
import com.elnoza.kechengbiao.db.DBOpenHelper;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.db.bean.ScheduleTimeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 课表数据：课表列表、当前课表和它的课程。当前课表的id存在 "schedule" SPUtils 里。
 */
public class MyScheduleDataManager {

    private static final String SP_CUR_SCHEDULE_ID = "sp_cur_schedule_id";

    private static final String DEFAULT_SCHEDULE_NAME = "我的课表";

    private static final String[] WEEK_ITEMS = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static MyScheduleDataManager instance;

    private Context mContext;

    private BaseDao<ScheduleBean> scheduleDao;
    private BaseDao<ScheduleTimeBean> scheduleTimeDao;
    private BaseDao<CourseBean> courseDao;
    private BaseDao<CourseInfoBean> courseInfoDao;

    private List<ScheduleBean> scheduleList;
    private ScheduleBean curSchedule;
    private List<CourseInfoBean> courseInfoList;
    /**
     * A modifiable copy, so callers that change the returned list leave WEEK_ITEMS untouched.
     */
    private List<String> weekItems = new ArrayList<>(Arrays.asList(WEEK_ITEMS));

    private MyScheduleDataManager(Context context) {
        mContext = context;
        scheduleDao = new BaseDao<>(context, DBOpenHelper.TABLE_SCHEDULE);
        scheduleTimeDao = new BaseDao<>(context, DBOpenHelper.TABLE_SCHEDULE_TIME);
        courseDao = new BaseDao<>(context, DBOpenHelper.TABLE_COURSE);
        courseInfoDao = new BaseDao<>(context, DBOpenHelper.TABLE_COURSE_INFO);
    }

    /**
     * 每个应用一个
     */
    public static MyScheduleDataManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Built from the application context, so the instance is not tied to an activity. A
        // different application context gives a fresh instance with empty caches.
        if (instance == null || instance.mContext != app) {
            instance = new MyScheduleDataManager(app);
        }
        return instance;
    }

    /**
     * 今天星期几，1 = 周一 … 7 = 周日
     */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Monday as 2, so Monday becomes 1 and Sunday, the one
        // exception, becomes 7.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    public static String getDayOfWeekString(int dayOfWeek) {
        // dayOfWeek must be 1 to 7; 1 gives the first entry.
        return WEEK_ITEMS[dayOfWeek - 1];
    }

    public List<String> getWeekItems() {
        return weekItems;
    }

    public BaseDao<ScheduleBean> getScheduleDao() {
        return scheduleDao;
    }

    public BaseDao<ScheduleTimeBean> getScheduleTimeDao() {
        return scheduleTimeDao;
    }

    public BaseDao<CourseBean> getCourseDao() {
        return courseDao;
    }

    public BaseDao<CourseInfoBean> getCourseInfoDao() {
        return courseInfoDao;
    }

    public List<ScheduleBean> getScheduleList() {
        return getScheduleList(false);
    }

    /**
     * 按创建时间排列，新建的在最后；没有课表时先建一个默认课表
     */
    public List<ScheduleBean> getScheduleList(boolean reload) {
        if (scheduleList == null || reload) {
            scheduleList = scheduleDao.query();
            // An empty table gets one default schedule at week 1, so getCurSchedule can take
            // element 0.
            if (scheduleList.isEmpty()) {
                ScheduleBean bean = new ScheduleBean();
                bean.setContent(DEFAULT_SCHEDULE_NAME);
                bean.setCurrentWeek(1);
                scheduleDao.insert(bean);
                scheduleList = scheduleDao.query();
            }
        }
        return scheduleList;
    }

    public ScheduleBean getCurSchedule() {
        return getCurSchedule(false);
    }

    /**
     * 重新读取时按存下的id找，找不到（没存或已删除）就用第一个课表，并重新读取它的课程
     */
    public ScheduleBean getCurSchedule(boolean reload) {
        if (curSchedule == null || reload) {
            String id = SPUtils.getInstance("schedule").getString(SP_CUR_SCHEDULE_ID, "");
            // Either an empty saved id or a null lookup leads to the fallback below, which also
            // stores the new id.
            ScheduleBean bean = id.isEmpty() ? null : scheduleDao.queryById(id);
            if (bean == null) {
                bean = getScheduleList(true).get(0);
                SPUtils.getInstance("schedule").put(SP_CUR_SCHEDULE_ID, bean.getId());
            }
            // curSchedule must be set before the course times are reloaded, because
            // getCourseInfoList reads getCurSchedule without reload. With curSchedule still null
            // it would come back here; with the old value it would fetch the previous schedule's
            // courses.
            curSchedule = bean;
            getCourseInfoList(true);
        }
        return curSchedule;
    }

    public void setCurSchedule(String scheduleId) {
        SPUtils.getInstance("schedule").put(SP_CUR_SCHEDULE_ID, scheduleId);
        // Storing first and then reloading makes the cached schedule and its course times switch
        // together.
        getCurSchedule(true);
    }

    /**
     * 当前课表的当前周
     */
    public int getCurrentWeek() {
        // Uses the cached schedule, so a week changed in the database shows only after a reload.
        return getCurSchedule().getCurrentWeek();
    }

    public List<CourseInfoBean> getCourseInfoList() {
        return getCourseInfoList(false);
    }

    /**
     * 当前课表的全部上课时段，按星期、开始节排序
     */
    public List<CourseInfoBean> getCourseInfoList(boolean reload) {
        if (courseInfoList == null || reload) {
            HashMap<String, String> params = new HashMap<>();
            params.put(CourseInfoBean.COLUMN_NAME_SCHEDULE_ID, getCurSchedule().getId());
            // Ties in weekday and start section are broken by creation time, which decides which
            // course selectNeedToShowCourse meets first.
            courseInfoList = courseInfoDao.query(params, -1, "day_of_week ASC,class_start ASC,create_date ASC");
        }
        return courseInfoList;
    }

    /**
     * 当前课表本周要上的课
     */
    public List<CourseInfoBean> getCoursesNeedToTake() {
        return getCoursesNeedToTake(0);
    }

    /**
     * 当前课表本周某天要上的课，dayOfWeek 为 0 时取整周；返回新列表
     */
    public List<CourseInfoBean> getCoursesNeedToTake(int dayOfWeek) {
        int week = getCurrentWeek();
        List<CourseInfoBean> list = new ArrayList<>();
        for (CourseInfoBean course : getCourseInfoList()) {
            // Example: with dayOfWeek 3, only Wednesday courses whose week bits include the
            // current week are kept.
            if (courseIsThisWeek(course, week) && (dayOfWeek == 0 || course.getDayOfWeek() == dayOfWeek)) {
                list.add(course);
            }
        }
        return list;
    }

    /**
     * 课表中要显示的课：每个格子（星期、开始节）一门，该周有课的优先
     */
    public List<CourseInfoBean> selectNeedToShowCourse(int week) {
        List<CourseInfoBean> list = new ArrayList<>();
        HashMap<String, CourseInfoBean> cells = new HashMap<>();
        for (CourseInfoBean course : getCourseInfoList()) {
            String key = course.getDayOfWeek() + "-" + course.getClassStart();
            CourseInfoBean shown = cells.get(key);
            if (shown == null) {
                cells.put(key, course);
                list.add(course);
            } else if (!courseIsThisWeek(shown, week) && courseIsThisWeek(course, week)) {
                cells.put(key, course);
                list.set(list.indexOf(shown), course);
            }
        }
        return list;
    }

    /**
     * 第week周是否上这门课：第n周在第n-1位
     */
    public boolean courseIsThisWeek(CourseInfoBean course, int week) {
        // A mask of 5 (binary 101) gives true for weeks 1 and 3 and false for week 2.
        return (course.getWeekOfTerm() >> (week - 1) & 1) == 1;
    }

    /**
     * 清除课表的课程和上课时段，并重新读取当前课表的上课时段
     */
    public void clearSchedule(String scheduleId) {
        courseDao.deleteAll(CourseBean.COLUMN_NAME_SCHEDULE_ID + "=?", new String[]{scheduleId});
        courseInfoDao.deleteAll(CourseInfoBean.COLUMN_NAME_SCHEDULE_ID + "=?", new String[]{scheduleId});
        // Only the current schedule's course times are cached, so this refreshes that cache
        // whichever schedule was cleared. The schedule row itself stays.
        getCourseInfoList(true);
    }

    /**
     * 存入对应的表（id 为空时新增，不回写 id）
     */
    public void insert(BaseBean bean) {
        // Any other bean type is ignored.
        if (bean instanceof ScheduleBean) {
            scheduleDao.insert(bean);
        } else if (bean instanceof CourseBean) {
            courseDao.insert(bean);
        } else if (bean instanceof CourseInfoBean) {
            courseInfoDao.insert(bean);
        }
    }
}
