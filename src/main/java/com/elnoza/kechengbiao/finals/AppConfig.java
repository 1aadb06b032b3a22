/*
 * Holds process-wide app settings and constants: timetable display state (current-week flag,
 * background resource, card alpha, college name), week and class limits, storage folder paths,
 * request codes, API base addresses and preference key names. Display state sits in static fields
 * behind getters and setters. saveSharedPreferences and saveSelectCollege copy it to the default
 * SPUtils store, and readFromSharedPreferences and readSelectCollege load it back. getWeekNum
 * derives a week count from the system clock, and the folder paths are built once when the class
 * initializes.
 */
package com.elnoza.kechengbiao.finals;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.MyApplication;
import com.elnoza.kechengbiao.R;

import java.io.File;

/**
 * All state here is static and process-wide. Values live only in memory until
 * saveSharedPreferences writes them, and come back only after readFromSharedPreferences runs.
 */
public class AppConfig {

    public static final String KEY_HAVE_UPDATE_APK = "key_have_update_apk";

    // 指定SharedPreferences文件保存的key值
    private static final String KEY_WEEK_OF_TERM = "long_current_week";
    private static final String KEY_FLAG_WEEK = "flag_week";
    private static final String KEY_BG_ID = "bg_id";
    private static final String KEY_CARD_VIEW_ALPHA = "card_view_alpha";

    private static final String KEY_COLLEGE_NAME = "college_name";


    /**
     * These initial values match the defaults readFromSharedPreferences falls back on, so reading
     * from an empty store leaves the display state as it starts.
     */
    private static boolean flagCurrentWeek = false;         // 是否显示当前周数
    private static int bgId = R.color.background_color_white;          // 背景id
    private static float cardViewAlpha = 1f;                // 表格卡片透明度

    private static String collegeName;

    // 学期最大周数
    private static int MAX_WEEK_NUM = 25;

    // 每天最多课程节数
    public static int MAX_CLASS_NUM = 12;

    /**
     * 0x01ffffff has its low 25 bits set, one bit per week up to MAX_WEEK_NUM; setMaxWeekOfTerm
     * can replace it, unlike the fixed value from getAllWeek.
     */
    private static int MAX_WEEK_OF_TERM = 0x01ffffff;   // 最大周数对应的二进制


    /**
     * Computed once at class initialization, which is when the application instance lookup and
     * resource read run; each DIR_ path below appends a folder name to it with the platform
     * separator.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name);

    // 缓存文件夹目录
    public static final String DIR_CACHE = APP_PATH + File.separator + "cache";
    // 资源文件文件夹目录
    public static final String DIR_SOUND = APP_PATH + File.separator + "sound";
    public static final String DIR_IMG = APP_PATH + File.separator + "image";
    public static final String DIR_VIDEO = APP_PATH + File.separator + "video";
    public static final String DIR_DEVICE = APP_PATH + File.separator + "device";
    public static final String DIR_LOG_IMG = APP_PATH + File.separator + "logimage";
    public static final String DIR_CPIMG = DIR_IMG + File.separator + "cpimg";
    public static final String DIR_FILE = APP_PATH + File.separator + "file";
    public static final String DIR_BAIDUMAP = APP_PATH + File.separator + "baidumap";

    // 人脸识别
    public static final String DIR_FACE = APP_PATH + File.separator + "face";
    public static final String DIR_FACE_IMG = DIR_FACE + File.separator + "imgs";
    public static final String DIR_FACE_FEATURE = DIR_FACE + File.separator + "features";

    // id读取
    public static final String DIR_IDCARD = APP_PATH + File.separator + "idcard";

    /**
     * Request codes count upward from 0, and REQUEST_LOGIN sits apart at 999; a result handler can
     * tell them apart only by the number.
     */
    public static final int REQUEST_ADD = 0;
    public static final int REQUEST_EDIT = 1;
    public static final int REQUEST_SELECT = 2;
    public static final int REQUEST_OFFICE = 3;
    public static final int REQUEST_RESUME = 4;
    public static final int REQUEST_SELECT_FILE = 5;
    public static final int REQUEST_PROJECT_FROM = 6;
    public static final int REQUEST_PROJECT_INFO = 7;
    public static final int REQUEST_USERS = 8;
    public static final int REQUEST_FACE = 9;
    public static final int REQUEST_SUPERVISION_LOG_EDIT = 10;
    public static final int REQUEST_SAFETY_LOG_EDIT = 11;
    public static final int REQUEST_AUTH = 12;
    public static final int REQUEST_HELP = 13;

    public static final int REQUEST_MESSAGE = 14;
    public static final int REQUEST_SETTING = 15;

    public static final int REQUEST_FIRST_FACE = 16;
    public static final int REQUEST_FIND_DEVICE = 17;
    public static final int REQUEST_PROJECT_NAME = 18;

    public static final int REQUEST_BIND_PHONE = 19;

    public static final int REQUEST_BIND_USER = 20;
    public static final int REQUEST_BIND_REGISTER = 21;


    public static final int REQUEST_OPEN = 22;

    public static final int REQUEST_EDIT_PASSWORD = 23;
    public static final int REQUEST_CREATE = 23;

    public static final int REQUEST_DEVICE = 24;

    public static final int REQUEST_CODE_PHOTO_ALBUM = 25;//照片
    public static final int REQUEST_CODE_MULTI_ALBUM = 26;//相册

    public static final int REQUEST_ADD_SCHEDULE = 27;


    public static final int REQUEST_LOGIN = 999;


    /**
     * 测试模式
     */
    public static final boolean TEST_MODE = false;

    public static final String TEST_ZAPI_URL ="https://test.kechengbiao.example";
    public static final String ONLINE_ZAPI_URL="https://api.kechengbiao.example";
    /**
     * TEST_MODE picks the base address and "/standard/" is appended. Every operand is a constant,
     * so the result is a compile-time constant copied into the code that uses it, and changing
     * TEST_MODE needs those users rebuilt.
     */
    public static final String ZAPI_URL =(TEST_MODE? TEST_ZAPI_URL : ONLINE_ZAPI_URL) + "/standard/";
    public static final String SECRETKEY ="YOUR_SECRET_KEY";

    /**
     * Same base choice as ZAPI_URL, without the "/standard/" suffix.
     */
    public static final String HOST_URL = TEST_MODE? TEST_ZAPI_URL :ONLINE_ZAPI_URL;


    /**
     * Key names for the default SPUtils store; saveSharedPreferences and readFromSharedPreferences
     * use the private KEY_ names, not these.
     */
    public static final String SP_USERNAME = "sp_username";
    public static final String SP_USERPWD = "sp_userpwd";
    public static final String SP_IS_MEMBER= "sp_is_member";
    public static final String SP_IS_SAVE_USERNAME= "sp_is_save_username";
    public static final String SP_IS_SAVE_PASSWORD= "sp_is_save_password";


    public static final String SP_USER_HEAD = "sp_user_head";
    public static final String SP_OLD_USERNAME = "sp_old_username";
    public static final String SP_OLD_USERPWD = "sp_old_userpwd";

    public static final String SP_LAST_TRIAL_TIME="sp_last_trial_time";
    public static final String SP_LAST_TRIAL_NUM = "sp_last_trial_num";

    public static final String SP_LAST_TRIAL_NUM1 = "sp_last_trial_num1";
    public static final String SP_SESSIONID="sp_sessionid";



    public static String SWITCH_GUIDE = "switch_guide";


    public static final String SP_GRID_ALPHA="sp_grid_alpha";

    public static final String SP_BG_ALPHA="sp_bg_alpha";

    public static final String SP_GRID_SHOW="sp_grid_show";


    /**
     * Reads from the default SPUtils store and gives false when the key was never written.
     */
    public static  boolean getSwitch(String key){
        return SPUtils.getInstance().getBoolean(key, false);
    }


    public static float getCardViewAlpha(){
        return cardViewAlpha;
    }

    // 透明度限制在0.1到1之间
    public static void setCardViewAlpha(float alpha){
        // Clamps into [0.1, 1]: 1.5 becomes 1 and 0.05 becomes 0.1; a NaN fails both comparisons
        // and is stored as given.
        if(alpha > 1f)
            alpha = 1f;
        else if(alpha < 0.1f)
            alpha = 0.1f;
        cardViewAlpha = alpha;
    }

    public static int getMaxWeekOfTerm(){
        return MAX_WEEK_OF_TERM;
    }

    public static void setMaxWeekOfTerm(int term){
        MAX_WEEK_OF_TERM = term;
    }

    /**
     * MAX_WEEK_NUM is private and never reassigned in this class, so this always returns 25.
     */
    public static int getMaxWeekNum(){
        return MAX_WEEK_NUM;
    }


    /**
     * MAX_CLASS_NUM is public and not final, so other code can change what this returns.
     */
    public static int getMaxClassNum() {
        return MAX_CLASS_NUM;
    }

    public static int getBgId(){
        return bgId;
    }

    public static void setBgId(int id){
        bgId = id;
    }

    /**
     * Returns the fixed 25-bit all-weeks mask, which stays the same after setMaxWeekOfTerm changes
     * MAX_WEEK_OF_TERM.
     */
    public static int getAllWeek(){
        return 0x01ffffff;
    }

    public static boolean isFlagCurrentWeek(){
        return flagCurrentWeek;
    }

    public static void setFlagCurrentWeek(boolean flag){
        flagCurrentWeek = flag;
    }


    // 缓存全局变量的值到SharedPreferences进行持久化保存
    public static void saveSharedPreferences(Context ctx) {
        // This writes to the default SPUtils file, and ctx is not used. These keys and types must
        // match the ones read back in readFromSharedPreferences.
        SPUtils.getInstance().put(KEY_FLAG_WEEK,flagCurrentWeek);
        SPUtils.getInstance().put(KEY_BG_ID,bgId);
        SPUtils.getInstance().put(KEY_CARD_VIEW_ALPHA,cardViewAlpha);
    }

    /**
     * ctx is not used; the name goes to the default SPUtils store under KEY_COLLEGE_NAME.
     */
    public static void saveSelectCollege(Context ctx) {
        SPUtils.getInstance().put(KEY_COLLEGE_NAME,collegeName);
    }
    /**
     * Falls back to an empty string when nothing was saved, so collegeName is non-null after this
     * call; before the first read or set it is null.
     */
    public static void readSelectCollege(Context ctx) {
        collegeName=SPUtils.getInstance().getString(KEY_COLLEGE_NAME,"");
    }

    public static String getCollegeName() {
        return collegeName;
    }

    public static void setCollegeName(String name) {
        collegeName = name;
    }

    // 从SharedPreferences读取持久化保存的值到全局变量
    public static void readFromSharedPreferences(Context ctx) {
        // 计算当前周数
        getWeekNum();

        // 读取是否显示当前周数
        flagCurrentWeek = SPUtils.getInstance().getBoolean(KEY_FLAG_WEEK,false);

        // 读取背景id
        bgId = SPUtils.getInstance().getInt(KEY_BG_ID,R.color.background_color_white);

        // 读取表格透明度
        cardViewAlpha = SPUtils.getInstance().getFloat(KEY_CARD_VIEW_ALPHA, 1);
    }

    // 以1970年1月5日（周一）为起点计算周数
    public static long getWeekNum(){
        // Day 4 after the epoch is the Monday the week count starts from.
        long mondayTime=4;
        // Whole days since the epoch, counted in UTC because currentTimeMillis is UTC-based and
        // the division truncates.
        long nowTime = System.currentTimeMillis()/(1000*60*60*24);
        // Days 4 to 10 give week 1, and day 11 gives (11 - 4) / 7 + 1 = 2; days 0 to 3 also give 1
        // because integer division truncates toward zero.
        return (nowTime-mondayTime)/7+1;
    }


}
