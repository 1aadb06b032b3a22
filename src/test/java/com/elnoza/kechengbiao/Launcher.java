/*
 * Runs the app from its launch screen under Robolectric without asserting anything. It starts a
 * local backend, points the kechengbiao.server system property at its URL, and then either calls a
 * named class's main or starts an activity. From WelcomeActivity, launch repeats three steps: it
 * clicks btn_ok on a showing dialog that has one, pumps the main looper until the current activity
 * starts another, and opens that one through start, which prints the view tree via dump. The loop
 * ends at MainActivity, and screenshot can then render the final window to a PNG file.
 */
package com.elnoza.kechengbiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoza.kechengbiao.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Not a test (its name matches none of surefire's includes): the app's start under Robolectric.
 *
 *   mvn -q test -Dtest=Launcher [-Dactivity=com.elnoza.kechengbiao.activity.user.LoginActivity] [-Dscreenshot=target/screen.png]
 *   mvn -q test -Dtest=Launcher -Dmain=com.elnoza.kechengbiao.activity.ocr.DocAnalysis   (that class's main instead)
 *
 * Starts the backend stand-in, points the app at it (kechengbiao.server), starts WelcomeActivity, agrees to the
 * user agreement on a first launch, follows the started activities to MainActivity and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start();
        // Set before any screen starts, so code that reads kechengbiao.server sees this server's
        // URL.
        System.setProperty("kechengbiao.server", server.url());
        if (System.getProperty("main") != null) {
            // main is called reflectively as a static method with an empty argument array. The
            // cast to Object passes the array as the single argument instead of spreading it as
            // varargs.
            Class.forName(System.getProperty("main")).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            server.stop();
            return;
        }
        String name = System.getProperty("activity");
        // With no activity property the run starts at WelcomeActivity and follows the chain. A
        // named activity is started alone, and the loop below is skipped.
        Activity activity = start(new Intent(null, null, org.robolectric.RuntimeEnvironment.getApplication(),
                name == null ? WelcomeActivity.class : Class.forName(name)));
        while (name == null && !(activity instanceof MainActivity)) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog with a btn_ok view is answered. Other dialogs are left alone, and the
            // loop just waits for the next screen.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ok) != null) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()) + " -> btn_ok");
                dialog.findViewById(R.id.btn_ok).performClick();
            }
            Intent next = null;
            // Polls up to 100 times, each time advancing the looper clock 100 ms and sleeping 50
            // ms of real time so worker threads can run. That gives about 10 s of looper time and
            // 5 s of wall time.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Stops the run here instead of spinning forever on a screen that starts nothing.
            if (next == null) throw new IllegalStateException("no screen follows " + activity.getClass().getName());
            activity = start(next);
        }
        if (System.getProperty("screenshot") != null) screenshot(activity.getWindow().getDecorView(), new File(System.getProperty("screenshot")));
        server.stop();
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible. The idle after it
        // runs whatever those steps queued on the main looper, before the tree is printed.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + cls.getName());
        dump(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Only positive ids are looked up, since View.NO_ID is -1.
            if (v.getId() > 0) id = " @" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException generated) {
            // an id made in code has no name
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static void screenshot(View decor, File png) throws Exception {
        // The decor view must already be laid out, because its size sets the bitmap size, and
        // createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot -> " + png.getAbsolutePath());
    }
}
