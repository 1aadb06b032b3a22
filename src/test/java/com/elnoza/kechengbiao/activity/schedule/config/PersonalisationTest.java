/*
 * Walks the personalisation screen reached from the 我的 tab. It sets background and grid
 * transparency, turns on the grid switch and picks a background from the album. It then checks
 * that the timetable shows these settings and that clearing the background removes the stored
 * picture. The album result is a content URI whose stream the shadow content resolver serves as a
 * 90 by 160 PNG written with the JVM's ImageIO. The settings are read back twice: from the config
 * screen's labels, and from the alpha of the timetable's background image and grid view.
 */
package com.elnoza.kechengbiao.activity.schedule.config;

import static com.elnoza.kechengbiao.activity.schedule.Ui.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.MainActivity;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.DrawGridView;
import com.elnoza.kechengbiao.finals.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

public class PersonalisationTest extends AppTestBase {

    /** 我的 -> 个性化设置: transparencies, grid, a background from the album; the timetable shows them; clear. */
    @Test
    public void backgroundAndGrid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        ConfigActivity1 config = open(main);
        // The defaults read as background at 100%, grid hidden and grid at 100%.
        assertEquals("100% false 100%", settings(config));
        ((SeekBar) config.findViewById(R.id.sb_bg_alpha)).setProgress(60);
        ((SeekBar) config.findViewById(R.id.sb_grid_alpha)).setProgress(40);
        ((Switch) config.findViewById(R.id.sw_grid_show)).setChecked(true);

        click(config, R.id.ll_bg_set);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu);
        // Row 1 of the background menu is 从相册选择, and its position and id are both 1.
        menu.performItemClick(menu.getChildAt(1), 1, 1);  // 从相册选择
        Intent album = shadowOf(config).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri picked = Uri.parse("content://gallery/pictures/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", png);
        // Reading the picked URI through the content resolver yields these PNG bytes.
        shadowOf(config.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(config).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("设置成功", toastText());
        File bg = new File(AppConfig.DIR_IMG, "bg_image.jpg");
        assertTrue(bg.isFile());
        config.finish();

        main.viewPager.setCurrentItem(1);
        idle();
        // Progress 60 and 40 appear as alphas 0.6 and 0.4. The BitmapDrawable shows that a picture
        // is set.
        assertEquals("true 0.6 0.4", timetable(main));

        config = open(main);
        // Reopening the screen reads the saved values back, so the settings persist across
        // screens.
        assertEquals("60% true 40%", settings(config));
        click(config, R.id.ll_bg_clear);
        assertEquals("清除成功", toastText());
        assertFalse(bg.exists());
        config.finish();
        main.viewPager.setCurrentItem(1);
        idle();
        // After clearing there is no bitmap and the background alpha reads 0.0, while the grid
        // keeps 0.4.
        assertEquals("false 0.0 0.4", timetable(main));
    }

    private static ConfigActivity1 open(MainActivity main) throws Exception {
        main.viewPager.setCurrentItem(2);
        idle();
        // Matches the menu entry by exact text and clicks its parent, which is the row itself.
        for (TextView tv : views(main.findViewById(R.id.rv_menu_user), TextView.class))
            if ("个性化设置".contentEquals(tv.getText())) ((View) tv.getParent()).performClick();
        idle();
        return (ConfigActivity1) startNext(main);
    }

    private static String settings(Activity config) {
        return ((TextView) config.findViewById(R.id.tv_bg_alpha)).getText() + " " + ((Switch) config.findViewById(R.id.sw_grid_show)).isChecked()
                + " " + ((TextView) config.findViewById(R.id.tv_grid_alpha)).getText();
    }

    /** Whether the timetable shows a picture, its alpha and the grid's alpha. */
    private static String timetable(Activity main) {
        ImageView bg = main.findViewById(R.id.iv_bg_main);
        // Takes the first DrawGridView under the table. This search ignores visibility, so the
        // grid is found whether it is shown or not.
        View grid = views(main.findViewById(R.id.fl_timetable), DrawGridView.class).get(0);
        return (bg.getDrawable() instanceof BitmapDrawable) + " " + bg.getAlpha() + " " + grid.getAlpha();
    }
}
