package com.ctrip.ct;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.launch.MainApplication;
import com.ctrip.ct.ui.activity.BusinessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric doing only the host's part. It starts the
 * stand-in server and points the app at it through its own URL switch (the home location), lets
 * Robolectric create MainApplication, launches the launcher (or -Dstart=<activity class | URL>),
 * starts each activity the app asks for, runs the main looper, saves target/screenshot.png and
 * prints the activity shown and its view tree.
 * Run: mvn -q test -Dtest=StartApp [-Dstart=...]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("start", ""));
        // Host's part: start what the app asks for, run its looper.
        for (int i = 0; i < 10 && activity != null; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        if (activity == null) {
            System.out.println("No activity shown.");
            return;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Activity shown: " + activity.getClass().getName());
        printTree(root, 0);
        saveScreenshot(root, new File("target/screenshot.png"));
    }

    private Activity launch(String start) throws Exception {
        if (start.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), BusinessActivity.class);
            return start(intent);
        }
        if (start.contains("://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity takes " + start);
                return null;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            return start(intent);
        }
        Intent intent = new Intent();
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), start);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    private static void printTree(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
