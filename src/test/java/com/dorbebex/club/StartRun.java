package com.dorbebex.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not one of the tests: run it by name, see the README). With the forum
 * server stand-in running, starts the launcher activity the manifest declares on a 1080x2340
 * screen, as a phone does; after each step it waits in real time until the app has been idle for
 * a second, prints the texts on the screen (with any dialog or popup over it) and writes a
 * screenshot to target/screens/. -Dstart.click="step1,step2" runs the steps in order: a text taps
 * the clickable view that holds it (in the window on top first; an icon by its description), "back" presses the back key,
 * "id:NAME=TEXT" types TEXT into the field with that id. -Dstart.open=ClassName then opens the
 * named screen from the current one. -Dstart.account=UID: the sign-in service holds the data
 * file's account UID before the launch, as on a phone signed in to its system account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartRun {

    private int shot;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String uid = System.getProperty("start.account", "");
        if (!uid.isEmpty()) {
            CloudAccountManager.signIn(new CloudAccount(uid, "hnid-token-" + uid, "hnid-token-" + uid));
        }
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            run(RuntimeEnvironment.getApplication());
        } finally {
            server.stop();
        }
    }

    private void run(Application app) throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        follow();
        for (String step : list(System.getProperty("start.click", ""))) {
            if (!step(step)) {
                return;
            }
            follow();
        }
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            Intent intent = new Intent();
            intent.setClassName(app, open.contains(".") ? open : app.getPackageName() + "." + open);
            current().startActivity(intent);
            follow();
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

    /** One step on the window on top; false (and said why) when it can't be done. */
    private boolean step(String step) {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        if (step.equals("back")) {
            System.out.println("-- back");
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        }
        if (step.startsWith("id:") && step.contains("=")) {
            String name = step.substring(3, step.indexOf('='));
            int id = top.getResources().getIdentifier(name, "id", top.getContext().getPackageName());
            View field = null;
            for (int i = windows.size() - 1; i >= 0 && field == null && id != 0; i--) {
                field = windows.get(i).findViewById(id);
            }
            if (!(field instanceof TextView) || !field.isShown()) {
                System.out.println("-- no field shows with id " + name);
                return false;
            }
            System.out.println("-- type into " + name + ": " + step.substring(step.indexOf('=') + 1));
            field.requestFocus();
            ((TextView) field).setText(step.substring(step.indexOf('=') + 1));
            return true;
        }
        View view = null;
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = findText(windows.get(i), step);
        }
        // A finger on a text hits the clickable view that holds it (the button, the row; a list's row through its list).
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        boolean row = view != null && !view.isClickable() && view.getParent() instanceof AdapterView;
        if (view == null || !view.isClickable() && !row) {
            System.out.println("-- no view shows \"" + step + "\"" + (view == null ? "" : " in a clickable view"));
            return false;
        }
        if (!view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0) {
            System.out.println("-- \"" + step + "\" is on a view that is disabled or has no size: "
                    + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
            return false;
        }
        System.out.println("-- tap \"" + step + "\" (" + view.getClass().getSimpleName() + ")");
        if (row) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return true;
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Waits, opens the screens that were started and closes those that finished, then shows the top one. */
    private void follow() throws Exception {
        waitIdle();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            start(next);
            waitIdle();
        }
        boolean uncovered = false;
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) {
                uncovered |= i == stack.size() - 1;
                (i == stack.size() - 1 ? stack.remove(i).pause().stop() : stack.remove(i)).destroy();
            }
        }
        if (uncovered) {
            stack.get(stack.size() - 1).restart().resume();
            waitIdle();
        }
        show();
    }

    /**
     * Runs the main looper on a clock that keeps real time (the server's answers come on other
     * threads), for at least 3 s and then until nothing has come for a second, at most 20 s.
     */
    private static void waitIdle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0, quiet = 0; i < 200 && (i < 30 || quiet < 10); i++) {
            quiet = looper.isIdle() ? quiet + 1 : 0;
            looper.idleFor(Duration.ofMillis(100));
            if (i >= 10 && i < 20) {
                // A phone's screen draws meanwhile (a pager's scroll moves on and ends as it draws).
                for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                    if (window.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    Picture frame = new Picture();
                    window.draw(frame.beginRecording(Math.max(1, window.getWidth()), Math.max(1, window.getHeight())));
                    frame.endRecording();
                }
            }
            Thread.sleep(100);
        }
    }

    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next;
    }

    /** The current screen's window and the dialogs and popups shown over it, bottom first. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> result = new ArrayList<>();
        View screen = current().getWindow().getDecorView();
        for (View window : all.subList(Math.max(0, all.indexOf(screen)), all.size())) {
            if (window == screen || window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE) {
                result.add(window);
            }
        }
        return result;
    }

    private void show() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View screen = activity.getWindow().getDecorView();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            List<String> texts = new ArrayList<>();
            collectTexts(window, texts);
            if (window != screen) {
                System.out.println("   -- over it: " + window.getClass().getSimpleName());
            }
            for (String text : texts) {
                System.out.println("   " + text);
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawARGB((int) (255 * params.dimAmount), 0, 0, 0);
            }
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = Gravity.getAbsoluteGravity(params.gravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int x = horizontal == Gravity.LEFT ? params.x : horizontal == Gravity.RIGHT
                    ? width - window.getWidth() - params.x : (width - window.getWidth()) / 2 + params.x;
            int y = vertical == Gravity.TOP ? params.y : vertical == Gravity.BOTTOM
                    ? height - window.getHeight() - params.y : (height - window.getHeight()) / 2 + params.y;
            canvas.save();
            canvas.translate(window == screen ? 0 : x, window == screen ? 0 : y);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot " + file.getPath() + "]");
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
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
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
