package com.dorbebex.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not one of the tests: run it by name, see the README). With the forum
 * server stand-in running, starts the launcher activity the manifest declares, as a phone does, and after each screen prints the texts on it and
 * writes a screenshot to target/screens/. -Dstart.click="text1,text2" taps, in order, the views
 * showing these texts (following the screens that each tap opens); -Dstart.open=ClassName then
 * opens the named screen from the current one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    private int shot;
    private final List<Activity> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            run(RuntimeEnvironment.getApplication());
        } finally {
            server.stop();
        }
    }

    private void run(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = settle(start(launch));
        for (String text : list(System.getProperty("start.click", ""))) {
            View view = findText(current.getWindow().getDecorView(), text);
            if (view == null) {
                System.out.println("-- no view shows \"" + text + "\"");
                break;
            }
            System.out.println("-- tap \"" + text + "\"");
            view.performClick();
            current = follow(current);
        }
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            Intent intent = new Intent();
            intent.setClassName(app, open.contains(".") ? open : app.getPackageName() + "." + open);
            current.startActivity(intent);
            current = settle(start(nextStarted(current)));
        }
    }

    private static List<String> list(String value) {
        List<String> result = new ArrayList<>();
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) {
                result.add(s.trim());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        stack.add(activity);
        return show(activity);
    }

    /** After a tap: moves to the screens it started, or shows the same screen again. */
    private Activity follow(Activity current) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = nextStarted(current);
        if (next != null) {
            return settle(start(next));
        }
        // A screen that closed itself uncovers the one below it.
        for (int i = stack.size() - 1; i > 0 && stack.get(i).isFinishing(); i--) {
            stack.remove(i);
        }
        return show(stack.get(stack.size() - 1));
    }

    /** Lets the screen's timers run, then moves through the screens it started, if any. */
    private Activity settle(Activity current) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = nextStarted(current);
        while (next != null) {
            current = start(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = nextStarted(current);
        }
        return current;
    }

    private static Intent nextStarted(Activity current) {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null || next.getComponent() == null ? null : next;
    }

    private Activity show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = 1080;
        int height = 2340;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot " + file.getPath() + "]");
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
