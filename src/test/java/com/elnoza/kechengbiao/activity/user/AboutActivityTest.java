/*
 * Checks that each of the about screen's two buttons opens a web screen that carries the matching
 * title and loads the matching bundled HTML page.
 */
package com.elnoza.kechengbiao.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.elnoza.kechengbiao.AppTestBase;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.WebActivity;

import org.junit.Test;

import java.io.InputStream;

public class AboutActivityTest extends AppTestBase {

    @Test
    public void aboutOpensTheBundledAgreementAndPrivacyPages() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.header_title)).getText().toString());
        int[] buttons = {R.id.btn_user_agreement, R.id.btn_user_agreement2};
        String[] titles = {"用户协议", "隐私政策"};
        String[] assets = {"network.html", "privacy.html"};
        // The three arrays are parallel, so index i pairs a button with its title and its asset.
        // The bound 2 is the length of each array.
        for (int i = 0; i < 2; i++) {
            click(about, buttons[i]);
            // The cast fails the test unless the screen launched from the about screen is a
            // WebActivity.
            WebActivity web = (WebActivity) startNext(about);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.header_title)).getText().toString());
            WebView view = web.findViewById(R.id.web_view);
            assertEquals("file:///android_asset/" + assets[i], shadowOf(view).getLastLoadedUrl());
            try (InputStream page = web.getAssets().open(assets[i])) {
                // Reading the asset proves that the file exists and that its UTF-8 text holds the
                // same title as the header.
                assertTrue(new String(page.readAllBytes(), "UTF-8").contains(titles[i]));
            }
        }
    }
}
