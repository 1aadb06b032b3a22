/*
 * Shows the current schedule as a week grid of course cells and keeps it in step with stored data,
 * the device calendar and photo-based import. updateView is the full refresh: it reloads
 * schedules, section times and courses into the shared static lists, sizes cells from the screen,
 * lays out the section header, background grid and one TextView per course for the selected week,
 * then syncs calendar events. Week-strip taps, the current-week picker and activity results change
 * selWeek or the stored data and then redraw through updateTimetable or updateView. A flag raised
 * while drawing makes onDestroy rebuild the calendar events.
 */
package com.elnoza.kechengbiao.activity.schedule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.exception.OCRError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.coursedetails.CourseDetailsActivity1;
import com.elnoza.kechengbiao.activity.schedule.editcourse.EditCourseActivity1;
import com.elnoza.kechengbiao.adapter.schedule.SelectScheduleListAdapter;
import com.elnoza.kechengbiao.adapter.schedule.WeekListAdapter;
import com.elnoza.kechengbiao.base.BaseProtocolFragment;
import com.elnoza.kechengbiao.db.bean.CourseBean;
import com.elnoza.kechengbiao.db.bean.CourseInfoBean;
import com.elnoza.kechengbiao.db.bean.ScheduleBean;
import com.elnoza.kechengbiao.db.bean.ScheduleTimeBean;
import com.elnoza.kechengbiao.dialog.BottomCirTraDialog;
import com.elnoza.kechengbiao.dialog.DialogUtils;
import com.elnoza.kechengbiao.dialog.MyCustomDialog;
import com.elnoza.kechengbiao.finals.AppConfig;
import com.elnoza.kechengbiao.intf.OnRecyclerViewItemClickListener;
import com.elnoza.kechengbiao.model.OcrModel;
import com.elnoza.kechengbiao.util.CalendarReminderUtils;
import com.elnoza.kechengbiao.util.MyOcrManager;
import com.elnoza.kechengbiao.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程表
 */
public class ScheduleFragment1 extends BaseProtocolFragment implements View.OnClickListener {

    /**
     * Request codes for activities started from this fragment. onActivityResult switches on them,
     * and the details and edit codes share one branch.
     */
    public static final int REQUEST_CODE_COURSE_DETAILS = 0;

    private static final int REQUEST_CODE_COURSE_EDIT = 1;

    private static final int REQUEST_CODE_FILE_CHOOSE = 2;

    /**
     * onActivityResult handles this code by reapplying the background when the result carries
     * update_bg.
     */
    private static final int REQUEST_CODE_CONFIG = 3;
    private static final int REQUEST_CODE_LOGIN = 4;

    private static final int REQUEST_CODE_SCAN = 5;
    private static final int REQUEST_CODE_SET_TIME = 6;


    // 内存读取权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 存放课程信息的集合
     */
    public static List<CourseInfoBean> sCourseList = new ArrayList<>();
    /**
     * 存放单节课程时间的集合
     */
    public static List<ScheduleTimeBean> sTimes = new ArrayList<>();

    /**
     * 日历的读写权限申请码
     */
    private static final int REQ_PER_CALENDAR = 17;


    /**
     * Pixel size of one dp, set in initViews. Cell insets (3 dp per side) and corner radius (5 dp)
     * are multiples of it, so it must be set before updateTimetable first runs.
     */
    public static float VALUE_1DP;

    /**
     * Cell size in pixels, computed by setTableCellDimens. Layout sizes, touch hit-tests, the add
     * button and course cells all read it. Being static, it is shared by every instance of this
     * fragment.
     */
    private static float sCellWidthPx;
    private static float sCellHeightPx;

    @BindView(R.id.iv_bg_main)
    ImageView mBgImageView;

    /**
     * Holds the background grid at child index 0 and one TextView per shown course, each placed by
     * its left and top margins.
     */
    @BindView(R.id.fl_timetable)
    FrameLayout mFrameLayout;
    /**
     * A single add button that moves to the tapped empty cell. Its margins encode the day and
     * section that are later sent to the course editor.
     */
    @BindView(R.id.img_btn_add)
    ImageView mAddImgBtn;
    @BindView(R.id.tv_week_of_term)
    TextView mWeekOfTermTextView;
    @BindView(R.id.ll_change_weeks)
    LinearLayout llChangeWeeks;

    @BindView(R.id.tv_month)
    TextView tvMonth;

    /**
     * Day headers: line one is the day name and line two is a MM/dd date that initTableHeadTime
     * rewrites.
     */
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tues)
    TextView tvTues;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thur)
    TextView tvThur;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_sun)
    TextView tvSun;

    /**
     * Left column showing section numbers and their start and end times, one row per section.
     */
    @BindView(R.id.ll_header_class_num)
    LinearLayout headerClassNumLl;


    /**
     * Horizontal week strip in which item position p stands for week p + 1.
     */
    @BindView(R.id.rv_weeks)
    RecyclerView rvWeeks;

    private WeekListAdapter adapter;
    /**
     * Built on first use and reused on later clicks.
     */
    private BottomCirTraDialog addScheduleDialog;
    /**
     * Schedule-switch dialog, built once. Its adapter holds scheduleList itself, which
     * initScheduleList refills in place rather than replacing.
     */
    private Dialog dialog;
    private DrawGridView drawView;
    private OptionsPickerView mOptionsPv;
    /**
     * Day header views indexed 0 for Monday through 6 for Sunday.
     */
    private TextView[] weekTextView;
    /**
     * Toggled by the week-title click to show or hide llChangeWeeks and flip the arrow icon.
     */
    private boolean isShowChangeWeeks = false;

    private ArrayList<Object> data = new ArrayList<>();
    /**
     * 日历事件需要同步的标记
     */
    private boolean flagUpdateCalendar = false;
    /**
     * 课程格子控件
     */
    private List<TextView> mClassTableTvList = new ArrayList<>();
    /**
     * 每节课的时间表头控件
     */
    private TextView[] mClassNumHeaders = null;

    private Handler mHandler = new Handler();

    private SelectScheduleListAdapter scheduleAdapter;

    /**
     * Stored schedules followed by one sentinel entry with id "-1". The last index therefore
     * always means "create a new schedule".
     */
    private ArrayList<Object> scheduleList = new ArrayList<>();//课表
    private String[] scheduleArray;
    /**
     * 1-based week shown in the grid. It can differ from the schedule's current week while the
     * user browses other weeks.
     */
    private int selWeek = 1;//选中的周数
    /**
     * Number of weekday columns found by photo import, 5 to 7. It is set from the first OCR line
     * and then used to split every line.
     */
    private int days = 5;


    /**
     * Loads schedules and then section times. The course list is loaded separately by
     * initCourseList, later in updateView.
     */
    private void initData() {
        initScheduleList();
        initScheduleTimeList();
    }

    /**
     * 初始化课表列表
     */
    private void initScheduleList() {
        // Cleared first so repeated refreshes do not duplicate entries.
        scheduleList.clear();
        scheduleList.addAll(getScheduleDataManager().getScheduleList());
        // The sentinel is appended last. showSelectScheduleDialog treats the final position as
        // "new schedule".
        scheduleList.add(new ScheduleBean("-1", "新建课表"));
    }

    /**
     * 初始化上课时间列表
     */
    private void initScheduleTimeList() {
        // sTimes is used by position: index i is read as section i + 1 by the header column and by
        // calendar event timing.
        sTimes.clear();
        sTimes.addAll(getScheduleDataManager().getScheduleTimeDao().query());
    }

    /**
     * 初始化课程列表
     */
    private void initCourseList() {
        // Cell click listeners store an index into this list, so it must be reloaded before
        // updateTimetable binds them.
        sCourseList.clear();
        sCourseList.addAll(getScheduleDataManager().getCourseInfoList());
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initViews() {
        // Shifts the root layout down by the status bar height so content sits below the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRootView.findViewById(R.id.rl_root));
        initData();
        rvWeeks.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        // One strip item per week up to AppConfig.getMaxWeekNum().
        adapter = new WeekListAdapter(mBaseActivity, AppConfig.getMaxWeekNum());
        rvWeeks.setAdapter(adapter);
        // Browsing starts at the schedule's current week.
        int curWeek = getScheduleDataManager().getCurrentWeek();
        selWeek = curWeek;
        adapter.setCurWeek(curWeek);

        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View v, int pos) {
                // pos is zero-based, so tapping the third item selects week 3. Tapping the already
                // selected week is ignored and causes no redraw.
                if (selWeek != pos + 1) {
                    selWeek = pos + 1;
                    adapter.setSelWeek(selWeek);
                    // The header dates are recalculated before the courses because both depend on
                    // selWeek.
                    initTableHeadTime();
                    updateTimetable();
                }
            }
        });
        AppConfig.readFromSharedPreferences(mBaseActivity);
        // Converts 1 dp to pixels for this display; for example, a density of 3.0 gives 3 px.
        VALUE_1DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        weekTextView = new TextView[]{tvMon, tvTues, tvWed, tvThur, tvFri, tvSat, tvSun};
        // weekTextView starts at Monday, so getDayOfWeek() must return 1..7 with 1 meaning Monday.
        weekTextView[MyScheduleDataManager.getDayOfWeek() - 1].setBackgroundResource(R.color.day_of_week_color);
    }

    /**
     * Fills the month label and the seven header dates of the week selected in the strip.
     */
    private void initTableHeadTime() {
        int dayOfWeek = MyScheduleDataManager.getDayOfWeek();
        // Date of Monday in the selected week. getDayOfWeek() is 1 for Monday, and each week the
        // selection is ahead of the current one moves the date 7 days later. Example: on Wednesday
        // (3) with selWeek one past the current week, the offset is 2 - 7 = -5 days, so time is
        // next Monday.
        long time = System.currentTimeMillis() - (dayOfWeek - 1 - (selWeek - getScheduleDataManager().getCurrentWeek()) * 7) * 24L * 60L * 60L * 1000L;
        // The month is taken from that week's Monday, so a week that crosses a month boundary
        // shows Monday's month.
        tvMonth.setText(TimeUtils.millis2String(time, "MM\n月"));
        for (int i = 0; i < 7; i++) {
            // Keeps only the first line, the day name, so repeated calls replace the date instead
            // of appending another. For example, "周一\n03/04" becomes "周一" before the new date is
            // added.
            String old = weekTextView[i % 7].getText().toString();
            old = old.split("\n")[0];
            // Day i is Monday plus i whole days.
            weekTextView[i % 7].setText(String.format("%s\n%s", old, TimeUtils.millis2String(time + 24L * 60L * 60L * 1000L * i, "MM/dd")));
        }
    }

    @OnClick({R.id.iv_change, R.id.iv_add, R.id.tv_week_of_term, R.id.ll_change_cur_weeks})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                // The list is empty only before initScheduleList has run. Once loaded it always
                // holds at least the sentinel.
                if (scheduleList.size() == 0) {
                    ToastUtils.showShort("课表加载中请稍后");
                    return;
                }
                showSelectScheduleDialog();
                break;
            case R.id.iv_add:
                // Storage permission is requested before the add menu opens, because imported
                // images are kept on local storage. The menu opens only after the permission is
                // granted.
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionUtils.permission("STORAGE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    showAddDialog();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ToastUtils.showShort("由于图片需要暂存本地，请同意读写权限");
                                }
                            })
                            .request();
                } else {
                    showAddDialog();
                }
                break;
            case R.id.tv_week_of_term://本周
                isShowChangeWeeks = !isShowChangeWeeks;
                llChangeWeeks.setVisibility(isShowChangeWeeks ? View.VISIBLE : View.GONE);
                Drawable drawable = getResources().getDrawable(isShowChangeWeeks ? R.drawable.ic_title_up : R.drawable.ic_title_down);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                mWeekOfTermTextView.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.ll_change_cur_weeks:
                showSelectCurrentWeekDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示添加对话框
     */
    private void showAddDialog() {
        // Built on first use and reused afterwards.
        if (addScheduleDialog == null) {
            addScheduleDialog = DialogUtils.getBottomMenuDialog(mBaseActivity, new BottomCirTraDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 opens the add-schedule screen. Any other position starts the OCR
                    // photo capture through MyOcrManager.
                    if (position == 0) {
                        addSchedule();
                    } else {
                        MyOcrManager.getInstance(mBaseActivity).startGeneralBasicOcrSchedule(mBaseActivity);
                    }
                }
            }, new String[]{"手动导入", "拍照导入"});
        }
        addScheduleDialog.show();
    }

    /**
     * 显示选择课表界面对话框
     */
    private void showSelectScheduleDialog() {
        // The adapter and dialog are created once and reused on later clicks.
        if (dialog == null) {
            scheduleAdapter = new SelectScheduleListAdapter(mBaseActivity, scheduleList);
            scheduleAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onRecyclerViewItemClick(View v, int pos) {
                    // Every position except the last is an existing schedule. The last is the
                    // sentinel, which opens the add-schedule screen instead.
                    if (pos < scheduleList.size() - 1) {//选择现有课表
                        getScheduleDataManager().setCurSchedule(((ScheduleBean) scheduleList.get(pos)).getId());
                        // The view is redrawn for the chosen schedule first. Afterwards the
                        // selection is reset to that schedule's current week and the week strip is
                        // updated.
                        updateView();
                        selWeek = getScheduleDataManager().getCurrentWeek();
                        adapter.setCurWeek(selWeek);
                    } else {
                        addSchedule();
                    }
                    // The dialog is dismissed in both branches.
                    dialog.dismiss();
                }
            });

            dialog = MyCustomDialog.getSelectScheduleDialog(mBaseActivity, "切换课表", scheduleAdapter);
        }
        dialog.show();
    }

    /**
     * 添加新课表
     */
    private void addSchedule() {
        // REQUEST_ADD_SCHEDULE is handled in onActivityResult, which switches to the newly added
        // schedule.
        ActivityUtils.startActivityForResult(mBaseActivity, ScheduleAddActivity.class, AppConfig.REQUEST_ADD_SCHEDULE);
    }

    /**
     * 根据数据库中课程信息更新日历课表日程事件
     */
    private void updateCalendarEvent() {
        // Removes every event carrying this description, then re-adds this week's courses. The
        // re-add is skipped when no section times exist, because events cannot be timed without
        // them.
        CalendarReminderUtils.deleteCalendarEvent(mBaseActivity, "小轻课程表自动创建");
        if (!sTimes.isEmpty()) {
            addClassCalendarEvent(getScheduleDataManager().getCoursesNeedToTake());
        }
    }

    /**
     * 设置日历课表日程事件
     */
    private void setCalendarEvent() {
        // Without section times no course has a clock time, so nothing can be written.
        if (sTimes.isEmpty()) {
            return;
        }
        // Without calendar permission it is requested here. onRequestPermissionsResult calls this
        // method again once access is granted.
        if (!CalendarReminderUtils.checkPermission(mBaseActivity)) {
            CalendarReminderUtils.fetchPermission(mBaseActivity, REQ_PER_CALENDAR);
        } else {
            // 检查是否有日历账户，没有则创建一个
            if ((CalendarReminderUtils.checkAndAddCalendarAccount(mBaseActivity)) == -1) {
                Toast.makeText(mBaseActivity, "日历中没有账户，自动创建失败，请手动创建", Toast.LENGTH_LONG).show();
            } else {
                Calendar calendar = initCalendar();
                // Calendar.DAY_OF_WEEK is 1 for Sunday, so weekDay counts the days since Sunday.
                // For example, Wednesday (4) steps back 3 days to this week's Sunday at midnight.
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                calendar.add(Calendar.DAY_OF_MONTH, -weekDay);
                long startWeek = calendar.getTimeInMillis();
                // The events are counted in the window from that Sunday up to, but not including,
                // the next Sunday.
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                long nextWeek = calendar.getTimeInMillis();
                int eventSum = CalendarReminderUtils.findCalendarEvent(mBaseActivity, "小轻课程表自动创建", startWeek, nextWeek);
                List<CourseInfoBean> courseList = getScheduleDataManager().getCoursesNeedToTake(); // 从数据库中得到一周课程信息集合
                // Events are rewritten only when the count in this week differs from the number of
                // courses. Equal counts are taken as already in sync.
                if (eventSum != courseList.size()) { // 需要创建日历事件
                    CalendarReminderUtils.deleteCalendarEvent(mBaseActivity, "小轻课程表自动创建");
                    addClassCalendarEvent(courseList, startWeek);
                }
            }
        }
    }

    /**
     * Computes the midnight of this week's Sunday the same way setCalendarEvent does, then
     * delegates.
     */
    private void addClassCalendarEvent(List<CourseInfoBean> courseList) {
        Calendar calendar = initCalendar();
        // 回到本周第一天零点
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -weekDay);
        long startWeek = calendar.getTimeInMillis();
        addClassCalendarEvent(courseList, startWeek);
    }

    private void addClassCalendarEvent(List<CourseInfoBean> courseList, long startWeek) {
        if (sTimes.isEmpty()) {
            return;
        }
        // Index 0 is Sunday, so dayOfWeek % 7 maps day 7 to 周日 and days 1 to 6 to Monday through
        // Saturday.
        String[] weekDaysText = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (CourseInfoBean course : courseList) {
            // classStart is 1-based, and the last section is classStart + length - 1. For example,
            // start 3 with length 2 reads sTimes[2].start and sTimes[3].end.
            String startTimeClass = sTimes.get(course.getClassStart() - 1).getStart();
            String endTimeClass = sTimes.get(course.getClassStart() - 1 + course.getClassLength() - 1)
                    .getEnd();
            // Sections with no time set are skipped, so such a course gets no event.
            if (startTimeClass.isEmpty() || endTimeClass.isEmpty()) {
                continue;
            }
            // Section times are split as hour and minute on ":", as in "08:00".
            String[] startTime = startTimeClass.split(":");
            int startHour = Integer.parseInt(startTime[0]);
            int startMinute = Integer.parseInt(startTime[1]);
            String[] endTime = endTimeClass.split(":");
            int endHour = Integer.parseInt(endTime[0]);
            int endMinute = Integer.parseInt(endTime[1]);
            // The offset is counted from Sunday midnight, so dayOfWeek 1 (Monday) adds one day.
            // For example, Monday at 08:00 gives startWeek + 1 day + 8 hours.
            long startTimeM = startWeek + (startHour * 60 * 60 * 1000)
                    + (startMinute * 60 * 1000) + (course.getDayOfWeek() * 24 * 60 * 60 * 1000);
            // Despite its name, this holds the duration in milliseconds. For example, 08:00 to
            // 09:35 gives 3,600,000 + 2,100,000 = 5,700,000.
            int classMinutes = ((endHour - startHour) * 60 * 60 * 1000)
                    + ((endMinute - startMinute) * 60 * 1000);

            Uri uri = CalendarReminderUtils.addCalendarEvent(mBaseActivity
                    , course.getContent(), "小轻课程表自动创建"
                    , course.getClassRoom(), startTimeM, classMinutes);
            // A null Uri means the insert failed. The toast names the day and course, and no
            // reminder is added for that course.
            if (uri == null) {
                Toast.makeText(mBaseActivity, weekDaysText[course.getDayOfWeek() % 7]
                        + "-" + course.getContent() + "日程添加失败", Toast.LENGTH_SHORT).show();
            } else {
                CalendarReminderUtils.addCalendarAlarm(mBaseActivity, uri, 10);  // 提前10分钟有提醒
            }
        }
    }

    /**
     * Returns today at 00:00:00.000 in the default time zone.
     */
    private Calendar initCalendar() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 设置方格尺寸
     *
     * @param left_width 左侧课程栏宽度（单位：像素）
     */
    private void setTableCellDimens(float left_width) {
        // Each cell width is the screen width minus the left column, split across 7 days. For
        // example, 1080 px with a 210 px column gives about 124.3 px. The cell height is the
        // remaining screen height divided by the schedule's section count.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        Resources res = getResources();
        int toolbar_Height = res.getDimensionPixelSize(R.dimen.toolbar_height);
        int header_weekHeight = res.getDimensionPixelSize(R.dimen.header_week_height);
        sCellWidthPx = (displayWidth - left_width) / 7f;
        sCellHeightPx = (displayHeight - toolbar_Height - header_weekHeight) / (float)
                getScheduleDataManager().getCurSchedule().getCourseSectionNumber();
        // Keeps cells at least as tall as they are wide. For example, a width of 124 and a height
        // of 90 makes the height 124.
        if (sCellHeightPx < sCellWidthPx) {
            sCellHeightPx = sCellWidthPx > sCellHeightPx ? sCellWidthPx : sCellHeightPx;
        }
    }

    /**
     * 初始化FrameLayout
     */
    private void initFrameLayout() {
        // The frame is sized to whole-pixel cells times the section count and 7 days, so rows and
        // columns line up with the integer positions used for the course cells.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParams.height = ((int) sCellHeightPx) * getScheduleDataManager().getCurSchedule().getCourseSectionNumber();
        layoutParams.width = ((int) sCellWidthPx * 7);
        mAddImgBtn.getLayoutParams().height = (int) sCellHeightPx;
        mAddImgBtn.invalidate();

        mFrameLayout.performClick();
        // 点击空白格显示或隐藏addImgBtn
        mFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP acts. Returning true for every event keeps this listener
                // receiving the gesture, so the up event arrives.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A tap while the button is shown only hides it. The next tap on a blank cell
                    // shows it again.
                    if (mAddImgBtn.getVisibility() == View.VISIBLE) {
                        mAddImgBtn.setVisibility(View.GONE);
                    } else {
                        // Tap coordinates are floored to column and row indexes, then snapped to
                        // that cell's top-left corner. For example, x = 300 with a 124 px cell
                        // gives column 2, Wednesday, at margin 248.
                        int weekNum = (int) (motionEvent.getX() / sCellWidthPx);
                        int class_num = (int) (motionEvent.getY() / sCellHeightPx);
                        int marginLeft = (int) (((float) weekNum) * sCellWidthPx);
                        int marginTop = (int) (((float) class_num) * sCellHeightPx);
                        setAddImgBtn(marginLeft, marginTop);
                    }
                }
                return true;
            }
        });

    }

    /**
     * 初始化addImgBtn
     */
    private void initAddBtn() {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                mAddImgBtn.getLayoutParams();
        // The add button is exactly one cell in size.
        layoutParams.width = (int) sCellWidthPx;
        layoutParams.height = (int) sCellHeightPx;
        mAddImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // new一个课程信息输入的intent
                Intent editCourseIntent = new Intent(mBaseActivity, EditCourseActivity1.class);
                // Turns the button's margins back into column and row indexes. These are sent as
                // 1-based day and section extras, together with the schedule id and the browsed
                // week.
                int weekDayOfWeek = layoutParams.leftMargin / ((int) sCellWidthPx);
                int classStart = layoutParams.topMargin / ((int) sCellHeightPx);
                mAddImgBtn.setVisibility(View.INVISIBLE);
                editCourseIntent.putExtra("schedule_id", getScheduleDataManager().getCurSchedule().getId());
                editCourseIntent.putExtra("day_of_week", weekDayOfWeek + 1);
                editCourseIntent.putExtra("class_start", classStart + 1);
                editCourseIntent.putExtra("sel_week", selWeek);
                // 携带了intent的start
                startActivityForResult(editCourseIntent, REQUEST_CODE_COURSE_EDIT);
                mAddImgBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将信息携带在addImgBtn中，便于传递添加课程的信息
     *
     * @param marginLeft left margin
     * @param marginTop  top margin
     */
    private void setAddImgBtn(int marginLeft, int marginTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                mAddImgBtn.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        mAddImgBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Asks whether to download a new version. Confirming opens url with ACTION_VIEW, and either
     * button closes the dialog.
     */
    private void showUpdateDialog(final String url) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity)
                .setTitle("提示")
                .setMessage("检测到新版本,是否下载?").create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 选择当前周
     */
    private void showSelectCurrentWeekDialog() {
        // The picker lists weeks 1 to getMaxWeekNum() as "第n周".
        final int currentWeek = getScheduleDataManager().getCurrentWeek();
        final List<String> items = new ArrayList<>();
        for (int i = 1; i <= AppConfig.getMaxWeekNum(); i++) {
            items.add("第" + i + "周");
        }

        mOptionsPv = new OptionsPickerBuilder(mBaseActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is zero-based, so picking the fifth row sets week 5.
                int week = options1 + 1;
                if (week != currentWeek) {
                    // The new current week is stored on the schedule, saved, and the schedule is
                    // reloaded. All of this happens only when the week actually changed.
                    getScheduleDataManager().getCurSchedule().setCurrentWeek(week);
                    getScheduleDataManager().insert(getScheduleDataManager().getCurSchedule());
                    getScheduleDataManager().getCurSchedule(true);
                    // the reload read the courses anew: the cells' clicks look them up in sCourseList
                    initCourseList();
                    selWeek = week;
                    adapter.setCurWeek(selWeek);
                    initTableHeadTime();
                    updateTimetable();
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // The title follows the wheel while the user scrolls.
                mOptionsPv.setTitleText("当前周为：" + items.get(options1));
            }
        }).build();

        // currentWeek - 1 indexes items, so the current week must lie between 1 and
        // getMaxWeekNum().
        mOptionsPv.setTitleText("当前周为:" + items.get(currentWeek - 1));
        mOptionsPv.setNPicker(items, null, null);
        mOptionsPv.setSelectOptions(currentWeek - 1);//设置默认选中的项目
        mOptionsPv.show();
    }

    /**
     * 初始化课程表控件
     */
    private void initSchedule() {
        // 初始化addImgBtn
        initAddBtn();
        // 设置课表周
        mWeekOfTermTextView.setText(String.format(getString(R.string.day_of_week), getScheduleDataManager().getCurrentWeek()));
        // 初始化课表主体框架
        initFrameLayout();
        updateClassNumHeader();
        // Cleared here; updateTimetable, which runs later in updateView, raises it again.
        flagUpdateCalendar = false;
    }


    @Override
    public void updateView() {
        super.updateView();
        // getResources would fail on a detached fragment, so nothing is redrawn until the fragment
        // is attached.
        if (!isAdded()) {
            return;
        }
        initData();
        setTableCellDimens(getResources().getDimension(R.dimen.dim70));// 设置方格尺寸
        initTableHeadTime();
        initSchedule();
        initBgGrid();
        setCalendarEvent();
        initCourseList();
        updateTimetable();
        Utils.setBackGround(mBaseActivity, mBgImageView);
        // When the saved image exists but storage access is missing, the image is loaded only
        // after the permission is granted. When access is already granted, nothing more happens
        // here beyond Utils.setBackGround.
        if (FileUtils.isFile(AppConfig.DIR_IMG + File.separator + "bg_image.jpg")) {
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.permission("STORAGE")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                mBgImageView.setImageBitmap(BitmapFactory.decodeFile(AppConfig.DIR_IMG + File.separator + "bg_image.jpg"));
                                // The opacity comes from the "schedule" preferences, defaulting to
                                // fully opaque.
                                mBgImageView.setAlpha(SPUtils.getInstance("schedule").getFloat("sp_bg_alpha", 1.0f));
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                ToastUtils.showShort("由于背景图片存放在本地，请同意读写权限");
                            }
                        })
                        .request();
            }
        } else {
            // With no saved image file the background view is made fully transparent.
            mBgImageView.setAlpha(0f);
        }
    }

    /**
     * 初始化背景方格图
     */
    private void initBgGrid() {
        // The grid view is created once, with its height set from the section count at that time.
        // Later calls only update its row count and opacity.
        if (drawView == null) {
            drawView = new DrawGridView(mBaseActivity,
                    sCellHeightPx * getScheduleDataManager().getCurSchedule().getCourseSectionNumber());
            drawView.invalidate();
            drawView.setCols(7);
        }
        // The grid is visible only when sp_grid_show is set. Otherwise it stays attached but at
        // alpha 0.
        if (SPUtils.getInstance("schedule").getBoolean("sp_grid_show", false)) {
            drawView.setAlpha(SPUtils.getInstance("schedule").getFloat("sp_grid_alpha", 1.0f));
        } else {
            drawView.setAlpha(0f);
        }
        drawView.setRows(getScheduleDataManager().getCurSchedule().getCourseSectionNumber());
        // A view that already has a parent cannot be added again, so it is detached before being
        // re-added.
        if (drawView.getParent() != null && drawView.getParent() instanceof FrameLayout) {
            ((FrameLayout) drawView.getParent()).removeView(drawView);
        }
        // Index 0 draws the grid beneath the course cells.
        mFrameLayout.addView(drawView, 0);
        drawView.invalidate();
    }

    /**
     * 更新课课程数量表头
     */
    private void updateClassNumHeader() {
        // The header column is as tall as the timetable frame.
        headerClassNumLl.getLayoutParams().height = (int) sCellHeightPx * getScheduleDataManager().getCurSchedule().getCourseSectionNumber();
        if (mClassNumHeaders == null) {
            // Slots are sized to the maximum section count and keep their TextViews across calls,
            // so each row view is created only once.
            mClassNumHeaders = new TextView[AppConfig.getMaxClassNum()];
            for (int i = 0, length = mClassNumHeaders.length; i < length; i++) {
                mClassNumHeaders[i] = null;
            }
        }
        headerClassNumLl.removeAllViews();
        int height = (int) sCellHeightPx;
        TextView numItem;
        float textSize = getResources().getDimensionPixelSize(R.dimen.class_num_header_text_size);
        StringBuilder sb = new StringBuilder(14);
        // Each row shows its 1-based number, plus start and end times when sTimes has an entry for
        // it. For example, the third row may read "3\n10:00\n10:45".
        for (int i = 0, classNum; i < getScheduleDataManager().getCurSchedule().getCourseSectionNumber(); i++) {
            numItem = mClassNumHeaders[i];
            if (numItem == null) {
                mClassNumHeaders[i] = numItem = new TextView(mBaseActivity);

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                height);

                numItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                numItem.setGravity(Gravity.CENTER);
                numItem.setTextColor(getResources().getColor(R.color.colorBlack));

                numItem.setLayoutParams(layoutParams);
            }
            // removeAllViews ran above, so the cached views are re-added in order.
            headerClassNumLl.addView(numItem);

            classNum = i + 1;
            sb.append(classNum);

            // The height is reapplied on every call because the cell size may have changed since
            // the view was created.
            numItem.getLayoutParams().height = height;

            if (i < sTimes.size()) {
                sb.append('\n');
                sb.append(sTimes.get(i).getStart());
                sb.append('\n');
                sb.append(sTimes.get(i).getEnd());
            }
            numItem.setText(sb.toString());
            sb.delete(0, sb.length());
        }
        for (int i = getScheduleDataManager().getCurSchedule().getCourseSectionNumber(), count = mClassNumHeaders.length; i < count; i++) {
            if (headerClassNumLl.getChildCount() > i)
                headerClassNumLl.removeViewAt(i);
        }
        flagUpdateCalendar = true;
    }

    /**
     * 更新课表
     */
    private void updateTimetable() {
        // The title always shows the schedule's current week, not the week being browsed.
        mWeekOfTermTextView.setText(String.format(getString(R.string.day_of_week), getScheduleDataManager().getCurrentWeek()));
        // A null result returns early and leaves the existing cells as they are.
        List<CourseInfoBean> cl = getScheduleDataManager().selectNeedToShowCourse(selWeek);
        if (cl == null) {
            return;
        }
        int clSize = cl.size();
        StringBuilder sb = new StringBuilder();
        CourseInfoBean currentCourseInfo;
        GradientDrawable background;
        TextView textView;
        // Existing TextViews are reused by position, missing ones are created and added to the
        // frame, and any surplus is removed after the loop.
        int oldSize = mClassTableTvList.size();

        // Five colors cycle by course position; for example, the seventh course (i = 6) gets
        // colors[1].
        int[] colors = new int[]{ContextCompat.getColor(mBaseActivity, R.color.item_orange)
                , ContextCompat.getColor(mBaseActivity, R.color.item_tomato)
                , ContextCompat.getColor(mBaseActivity, R.color.item_green)
                , ContextCompat.getColor(mBaseActivity, R.color.item_cyan)
                , ContextCompat.getColor(mBaseActivity, R.color.item_purple)};


        LogUtils.e("updateTimetable", "courseList.size:" + cl.size());

        //用来循环遍历一遍，看老的size是够用，或者用了一部分，或者不够用
        // 设置所有课程信息
        for (int i = 0; i < clSize; i++) {
            currentCourseInfo = cl.get(i);
            // 获取课的上课时长
            int classSum = currentCourseInfo.getClassLength();
            // 获取该课天数
            int weekNum = currentCourseInfo.getDayOfWeek() - 1;
            // 获取上课的集数，减一是为了从零开始计算
            int allClassNum = currentCourseInfo.getClassStart() - 1;
            if (i < oldSize) {
                textView = mClassTableTvList.get(i);
            } else {
                Log.d("Main", "新建");
                textView = new TextView(mBaseActivity);
                mClassTableTvList.add(textView);
                mFrameLayout.addView(textView);
            }
            // 设置课信息
            setTableCellTextView(textView, classSum, weekNum, allClassNum);
            // 设置课程点击事件
            setTableClickListener(textView, sCourseList.indexOf(currentCourseInfo));

            /* 设置课名 */
            String content = currentCourseInfo.getContent();
            // Names longer than 10 characters are cut to 10 and followed by "...". An empty name
            // shows 未输入.
            if (content.length() > 10) {
                content = content.substring(0, 10) + "...";
            } else if (content.length() == 0) {
                content = "未输入";
            }
            sb.append(content);
            // The second line starts with "@" followed by the room, or 未输入 when no room is set.
            sb.append("\n@");

            if (currentCourseInfo.getClassRoom() != null && currentCourseInfo.getClassRoom().length() != 0)
                sb.append(currentCourseInfo.getClassRoom());
            else
                sb.append("未输入");
            /* 为每个课设置不同的背景色 */
            background = new GradientDrawable();
            background.setCornerRadius(5 * VALUE_1DP);


            // Courses that courseIsThisWeek rejects for the browsed week are drawn gray with a
            // leading "[非本周]" line. All others get the palette color.
            if (getScheduleDataManager().courseIsThisWeek(currentCourseInfo, selWeek)) {

                background.setColor(colors[i % colors.length]);
                textView.setText(sb.toString());
            } else {
                background.setColor(getResources().getColor(R.color.item_gray));
                sb.insert(0, "[非本周]\n");
                textView.setText(sb.toString());
            }


            textView.setBackground(background);

            // 重用sb，理应减少重新分配内存
            sb.delete(0, sb.length());
        }
        //这里是在循环那多余的将那多出来textview删除
        int currentSize = mClassTableTvList.size();
        // 移除不需要显示的课
        for (int i = clSize; i < currentSize; i++) {
            // Surplus views are first removed from the frame. They are then dropped from the list
            // from the end backwards, so the remaining indexes do not shift.
            mFrameLayout.removeView(mClassTableTvList.get(i));
        }

        for (int i = mClassTableTvList.size() - 1; i >= clSize; i--) {
            mClassTableTvList.remove(i);
        }
        flagUpdateCalendar = true;
    }

    /**
     * 为某课程TextView设置点击事件
     *
     * @param textView       The TextView of the course
     * @param courseInfoNums Index of the course in sCourseList
     */
    private void setTableClickListener(TextView textView, final int courseInfoNums) {
        // The index is captured when the listener is bound but resolved against sCourseList only
        // at click time. The list must therefore keep the same order until the next redraw.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击课程后跳转至课程信息详情显示页面
                Intent courseDetailsIntent = new Intent(mBaseActivity, CourseDetailsActivity1.class);
                // Only the course id is passed. The details screen reports back through
                // REQUEST_CODE_COURSE_DETAILS.
                courseDetailsIntent.putExtra("id", sCourseList.get(courseInfoNums).getId());
                startActivityForResult(courseDetailsIntent, REQUEST_CODE_COURSE_DETAILS);
            }
        });
    }

    /**
     * 初始化课程表中的某个课程信息
     *
     * @param courseView The TextView of course
     * @param classSum   The total class number of the passed course
     * @param weekNum    The week position of the passed course
     * @param allClassNum 集数
     */
    private void setTableCellTextView(TextView courseView, int classSum, int weekNum, int allClassNum) {
        // 计算课所在位置
        float leftMargin = weekNum * sCellWidthPx;
        // Cells are inset by 3 dp on every side, leaving a 6 dp gap between neighbours. For
        // example, with 124 px cells and 3 px per dp, day index 2 at section index 1 sits at left
        // 257 and top 133 and is 106 px wide.
        float topMargin = allClassNum * sCellHeightPx;
        // new一个布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (sCellWidthPx - 6 * VALUE_1DP), (int) (classSum * sCellHeightPx - 6 * VALUE_1DP));
        // 为布局参数设置位置
        params.topMargin = (int) (topMargin + 3 * VALUE_1DP);
        params.leftMargin = (int) (leftMargin + 3 * VALUE_1DP);
        // 为相应的课信息TextView设置布局参数，以及字体、颜色、大小
        courseView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        courseView.setTextColor(getResources().getColor(R.color.colorWhite));
        courseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.timetable_cell_text_size));
        courseView.setLayoutParams(params);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once calendar access is granted, the events that waited for it are written.
        if (requestCode == REQ_PER_CALENDAR && grantResults.length > 0) {
            // A single denial stops here, so every requested calendar permission must be granted
            // before events are written.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }
            setCalendarEvent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code, including the
        // photo-recognition one.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COURSE_DETAILS:
            // Details and edit share this branch and redraw only when the result sets
            // update_timetable.
            case REQUEST_CODE_COURSE_EDIT: {
                if (data == null) {
                    return;
                }
                if (data.getBooleanExtra("update_timetable", false)) {
                    updateView();
                }
                break;
            }
            case REQUEST_CODE_CONFIG: {//背景图片
                if (data == null) {
                    return;
                }
                if (data.getBooleanExtra("update_bg", false)) {
                    Utils.setBackGround(mBaseActivity, mBgImageView);
                }
                break;
            }
            case AppConfig.REQUEST_ADD_SCHEDULE: {
                // Relies on the freshly reloaded list placing the newly added schedule last.
                List<ScheduleBean> list = getScheduleDataManager().getScheduleList(true);
                getScheduleDataManager().setCurSchedule(list.get(list.size() - 1).getId());
                updateView();
                break;
            }
            // Runs text recognition on the photo at MyOcrManager.filepath. A progress dialog is
            // shown when the result arrives, and parsing runs on a new thread.
            case 206: {
                MyOcrManager.recGeneralBasic(mBaseActivity, MyOcrManager.filepath, new MyOcrManager.ServiceListener() {
                    @Override
                    public void onResult(final String result) {
                        showDialog();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, CourseBean> keyCourseBeans = new HashMap<>();
                                // The current schedule is cleared before parsing, so its courses
                                // are replaced even when the text later turns out to be unusable.
                                getScheduleDataManager().clearSchedule(getScheduleDataManager().getCurSchedule().getId());
                                OcrModel ocrModel = fromJson(result, OcrModel.class);
                                LogUtils.e("MainActivity", result);
                                // OCR line m becomes section m + 1. Lines beyond the schedule's
                                // section count are ignored.
                                if (ocrModel != null && ocrModel.getWords_result().size() > 0) {
                                    for (int m = 0; m < ocrModel.getWords_result().size()
                                            && m < getScheduleDataManager().getCurSchedule().getCourseSectionNumber(); m++) {
                                        OcrModel.WordsResultBean bean = ocrModel.getWords_result().get(m);
                                        if (m == 0) {
                                            // The first line sets the day count by trying 7, 6 and
                                            // then 5 until one divides its length. For example, 12
                                            // characters gives 6 days of 2 characters each. If
                                            // none divides it, the import stops and the view is
                                            // refreshed.
                                            for (int i = 7; i >= 5; i--) {
                                                if (bean.getWords().length() % i == 0) {
                                                    days = i;
                                                    break;
                                                } else if (i == 5) {
                                                    ToastUtils.showShort("请保持每列字数相同，目前只识别5-7天课程");
                                                    mBaseActivity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dissDialog();
                                                            updateView();
                                                        }
                                                    });
                                                    return;
                                                }
                                            }
                                        }
                                        // Each line is cut into days equal slices, and the last
                                        // slice also takes any remainder. For example, 11
                                        // characters over 5 days gives slices of 2, 2, 2, 2 and 3.
                                        int wordLen = bean.getWords().length() / days;
                                        for (int k = 0; k < days; k++) {
                                            int end;
                                            if (k == days - 1) {
                                                end = bean.getWords().length();
                                            } else {
                                                end = (k + 1) * wordLen;
                                            }
                                            String word = bean.getWords().substring(k * wordLen, end);
                                            // Identical slice text maps to one CourseBean through
                                            // keyCourseBeans, so repeated course names share a
                                            // course record.
                                            CourseBean courseBean = keyCourseBeans.get(word);
                                            if (courseBean == null) {
                                                courseBean = new CourseBean();
                                                courseBean.setContent(word);
                                                courseBean.setScheduleId(getScheduleDataManager().getCurSchedule().getId());
                                                getScheduleDataManager().insert(courseBean);
                                                // When the insert leaves the id empty, the newest
                                                // course of this schedule by create_date is read
                                                // back to obtain it. The course is cached under its
                                                // text only in this case.
                                                if (courseBean.getId().isEmpty()) {
                                                    HashMap<String, String> param = new HashMap<>();
                                                    param.put("schedule_id", courseBean.getScheduleId());
                                                    List<CourseBean> beans = getScheduleDataManager().getCourseDao().query(param, 0, "create_date DESC");
                                                    if (beans.size() > 0) {
                                                        courseBean = beans.get(0);
                                                    }
                                                    keyCourseBeans.put(word, courseBean);
                                                }
                                            }
                                            LogUtils.e(bean.getWords(), k, end, word, keyCourseBeans.get(word).getId());
                                            if (keyCourseBeans.containsKey(word)) {
                                                // Each slice becomes a one-section entry on day k +
                                                // 1 at section m + 1, covering all weeks through
                                                // AppConfig.getAllWeek().
                                                CourseInfoBean courseInfoBean = new CourseInfoBean();
                                                courseInfoBean.setScheduleId(getScheduleDataManager().getCurSchedule().getId());
                                                courseInfoBean.setCourseId(courseBean.getId());
                                                courseInfoBean.setContent(word);
                                                courseInfoBean.setDayOfWeek(k + 1);
                                                courseInfoBean.setClassStart(m + 1);
                                                courseInfoBean.setClassLength(1);
                                                courseInfoBean.setWeekOfTerm(AppConfig.getAllWeek());
                                                getScheduleDataManager().insert(courseInfoBean);
                                            }


                                        }
                                    }
                                }

                                // Reloads the course info list so the refresh below reads the
                                // imported entries.
                                getScheduleDataManager().getCourseInfoList(true);

                                // The dialog and views may only be touched on the UI thread, so
                                // the final refresh is posted there.
                                mBaseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissDialog();
                                        updateView();
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onError(OCRError error) {
                        // On failure only a toast appears. The progress dialog is shown only on
                        // success, so there is none to close here.
                        ToastUtils.showShort("识别失败");
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Whenever a redraw raised the flag, the calendar events are rebuilt from the stored
        // courses before the fragment goes away.
        if (flagUpdateCalendar) {
            updateCalendarEvent(); // 课程修改日历课程事件同步
        }
        super.onDestroy();


    }
}
