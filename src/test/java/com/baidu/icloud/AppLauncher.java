/*
 * Starts the backend server, points both URL settings at it and launches the app from the
 * manifest's launcher activity, driving the paused main looper by hand. Each screen reached is
 * printed as an indented view tree and drawn to a PNG. When the first real screen has a login
 * button, the flow ticks the agreement, signs in and captures home too. The helper that waits for
 * the next activity polls the looper with short sleeps, because the backend's answers reach the
 * main looper from other threads.
 */
package com.baidu.icloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.imsdk.ImServer;
import com.baidu.icloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.download.HttpManager;
import app.web.ApiUrls;
import backend.BackendServer;

/**
 * Not a test (its name matches none of Surefire's patterns): starts the backend stand-in, points
 * the app's URL settings at it, then starts the app the way a launcher does, from the manifest's
 * launcher activity, prints the screen's view tree and writes target/launch.png; on the login screen
 * it then signs in through the login button and shows home the same way (target/home.png).
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // IM server state is static and outlives a run, so it is reset before anything starts.
        ImServer.reset();
        BackendServer server = BackendServer.start();
        HttpManager.baseUrl = server.baseUrl();
        ApiUrls.baseUrl = server.baseUrl();
        // The server is stopped in finally, so a launch that throws still releases it.
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            // The launch intent resolves the manifest's launcher activity, the same entry a home
            // screen uses. Its component names the class that gets built.
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume. In PAUSED looper mode
            // posted work waits until the looper is idled.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The splash hands over to the next screen after a delay: let it run.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Moves from the splash to whatever screen it started, or stays on the splash if
            // nothing was started.
            activity = next(activity);
            show(activity, "target/launch.png");
            // The login flow only runs when the shown screen has the login button. On any other
            // screen only launch.png is written.
            if (activity.findViewById(R.id.tv_login) != null) {
                // Sign in as a user does: tick the agreement, tap the login button.
                activity.findViewById(R.id.view_protocol).performClick();
                activity.findViewById(R.id.tv_login).performClick();
                activity = next(activity);
                show(activity, "target/home.png");
            }
        } finally {
            server.stop();
        }
    }

    /** The screen the activity starts next (waiting for the backend's answers), or the activity itself. */
    private static Activity next(Activity activity) throws Exception {
        Intent next = null;
        // Polls at most 500 times with 10 ms sleeps, about five seconds of wall time. Between
        // polls, main-looper idling runs the backend answers that other threads post.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        // A screen that starts nothing within the wait is returned unchanged, so show() captures
        // it instead.
        if (next == null) {
            return activity;
        }
        Class<? extends Activity> nextCls =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The next activity is built from the intent itself, so its extras reach it as they would
        // on a device.
        activity = Robolectric.buildActivity(nextCls, next).setup().get();
        // Gives the new screen about one second (100 rounds of 10 ms) to run its own startup
        // requests before it is captured.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static void show(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Launched " + activity.getClass().getName()
                + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");
        // The bitmap is sized from the decor view's laid-out width and height, printed just above,
        // so the image matches the configured 360x640dp xhdpi screen.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        File out = new File(file);
        // The path is relative to the working directory. Files.write does not create parent
        // directories, so target/ must already exist.
        Files.write(out.toPath(), png.toByteArray());
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints one line per visible view: class name, resource id name if it has one, and text for
     * TextViews. Children are indented two spaces deeper per level.
     */
    private static void dump(View v, String indent) {
        // Views that are GONE or INVISIBLE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            if (v.getId() != View.NO_ID) {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            }
        } catch (android.content.res.Resources.NotFoundException generatedId) {
            // ids from View.generateViewId() have no name
        }
        // Buttons and edit fields are TextView subclasses, so their text is printed too.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
