package com.elnoza.kechengbiao.util;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.finals.AppConfig;

import java.io.File;

public class Utils {

    /**
     * False for null, empty and whitespace-only text.
     */
    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Shows the timetable background: the picture set in ConfigActivity1 (DIR_IMG/bg_image.jpg)
     * with its stored transparency, or the background colour AppConfig.getBgId() when none is set.
     */
    public static void setBackGround(Context context, ImageView imageView) {
        String path = AppConfig.DIR_IMG + File.separator + "bg_image.jpg";
        if (new File(path).isFile()) {
            imageView.setImageBitmap(BitmapUtil.getimage(path));
            imageView.setAlpha(SPUtils.getInstance("schedule").getFloat(AppConfig.SP_BG_ALPHA, 1f));
        } else {
            imageView.setImageResource(AppConfig.getBgId());
        }
    }

    /**
     * Week n of the term is bit n-1 of the mask. Runs of weeks are joined, e.g. weeks 1 to 8, 10
     * and 12 give "第1-8,10,12周"; an empty mask gives "".
     */
    public static String getFormatStringFromWeekOfTerm(int weekOfTerm) {
        int max = AppConfig.getMaxWeekNum();
        StringBuilder sb = new StringBuilder();
        int week = 1;
        while (week <= max) {
            if ((weekOfTerm & (1 << (week - 1))) == 0) {
                week++;
                continue;
            }
            // end is the last week of this run: the loop stops at the first week not set.
            int end = week;
            while (end < max && (weekOfTerm & (1 << end)) != 0) {
                end++;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(week);
            if (end > week) {
                sb.append("-").append(end);
            }
            week = end + 1;
        }
        return sb.length() == 0 ? "" : "第" + sb + "周";
    }
}
