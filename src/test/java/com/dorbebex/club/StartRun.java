/*
 * Launches the app's launcher screen under Robolectric and drives it from system properties,
 * printing each screen's texts and saving a PNG after every step. run(Application) alternates
 * step, which acts on the window on top, with follow, which brings the screen stack up to date and
 * calls show. start and follow keep the activity controllers by hand in stack and requests, so a
 * screen's pause, stop and result happen in a phone's order. Every lookup goes through windows and
 * find, which search the top window first and stop below one that takes all touches. waitIdle runs
 * after each action so posted work and answers from other threads take effect before anything is
 * read.
 */
package com.dorbebex.club;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The start command (not one of the tests: run it by name, see the README). With the forum
 * server stand-in running, starts the launcher activity the manifest declares on a 1080x2340
 * screen, as a phone does; after each step it waits in real time until the app has been idle for
 * a second, prints the texts on the screen (with any dialog or popup over it) and writes a
 * screenshot to target/screens/, with the toasts shown since the step before. Only views on the
 * screen count. -Dstart.click="step1,step2" runs the steps in order: a text taps the clickable view
 * that holds it (in the window on top first, none below a dialog; one a finger can tap first; an
 * icon by its description, a clickable one first), "scroll:TEXT" swipes the scrolling view that
 * holds TEXT until it shows and taps it, "back" presses the back key, "id:NAME=TEXT" types TEXT
 * (spaces kept) into the field with that id, "id:NAME"
 * taps the view with that id (a finger down and up on its centre), "link:TEXT" taps the link with
 * that text, "open:URI" opens the link as the system does for a link tapped in another app.
 * -Dstart.open=ClassName then opens the named screen from the current one. -Dstart.account=UID:
 * the sign-in service holds the data file's account UID before the launch, as on a phone signed
 * in to its system account. -Dstart.gallery=FILE,FILE: the phone's media store holds those
 * pictures and clips. A screen that finishes hands its result to the screen that started it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartRun {

    /**
     * Numbers the screenshot files; it is pre-incremented in show, so the first file starts with
     * 1.
     */
    private int shot;
    /**
     * How many of the application's shown toasts have been printed already; show prints only the
     * ones past this index.
     */
    private int toasts;
    /**
     * Controllers of the open screens, bottom first; the last one is current(), and follow removes
     * finished ones but never the last remaining screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each screen was started with (-1: no result asked). */
    private final Map<Activity, Integer> requests = new HashMap<>();

    /**
     * The account and the media provider are set up before the launch, so the first screen already
     * sees them; the server is stopped in finally even when a step throws.
     */
    @Test
    public void run() throws Exception {
        // An empty property, the default, means no account is signed in.
        String uid = System.getProperty("start.account", "");
        if (!uid.isEmpty()) {
            // Both token strings are built from the same UID.
            CloudAccountManager.signIn(new CloudAccount(uid, "hnid-token-" + uid, "hnid-token-" + uid));
        }
        if (!System.getProperty("start.gallery", "").isEmpty()) {
            // Queries the app makes on the media store authority reach Gallery instead of an empty
            // resolver.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        }
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            run(RuntimeEnvironment.getApplication());
        } finally {
            server.stop();
        }
    }

    private void run(Application app) throws Exception {
        // The launch intent names no result, so -1 is stored for it in requests.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        follow();
        // A step that can't be done ends the run at once: later steps and the start.open screen
        // are skipped, and the step has already printed why.
        for (String step : list(System.getProperty("start.click", ""))) {
            if (!step(step)) {
                return;
            }
            follow();
        }
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            Intent intent = new Intent();
            // A name without a dot is taken as relative to the app's package: "Foo" becomes the
            // package name plus ".Foo", while "a.b.Foo" is used as is.
            intent.setClassName(app, open.contains(".") ? open : app.getPackageName() + "." + open);
            // Started from the current screen rather than through start, so follow finds it among
            // the started intents like any screen the app opens.
            current().startActivity(intent);
            follow();
        }
    }

    /**
     * Splits on commas, so a step can't hold one; for example " id:name= a b ,back" gives
     * "id:name= a b " and "back", and empty pieces from ",," are dropped.
     */
    private static List<String> list(String value) {
        List<String> result = new ArrayList<>();
        for (String s : value.split(",")) {
            // What id:NAME=TEXT types keeps its spaces.
            String step = s.trim().startsWith("id:") && s.contains("=") ? s.stripLeading() : s.trim();
            if (!step.isEmpty()) {
                result.add(step);
            }
        }
        return result;
    }

    /** One step on the window on top; false (and said why) when it can't be done. */
    private boolean step(String step) throws Exception {
        // windows() is bottom first, so the last entry is the dialog or popup on top, or the
        // screen itself when nothing covers it.
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        if (step.equals("back")) {
            System.out.println("-- back");
            // The key goes to the top window's view, so a dialog gets it before the screen under
            // it.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        }
        if (step.startsWith("open:")) {
            System.out.println("-- open " + step.substring(5));
            // Passing -1 records that no result is asked; start resolves the intent through the
            // manifest and prints and skips it when no screen of the app takes it.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5))).addCategory(Intent.CATEGORY_BROWSABLE), -1);
            return true;
        }
        if (step.startsWith("scroll:")) {
            // The tap after the scroll reuses the plain text step, so it follows the same choice
            // of clickable view as any other text.
            return scroll(windows, step.substring(7)) && step(step.substring(7));
        }
        if (step.startsWith("link:")) {
            String name = step.substring(5);
            // The first TextView in reach whose text holds a clickable span with exactly that
            // text.
            TextView text = (TextView) find(windows, v -> link(v, name) != null);
            if (text == null) {
                System.out.println("-- no link shows \"" + name + "\"");
                return false;
            }
            // A finger on the link's first letter.
            int start = ((Spanned) text.getText()).getSpanStart(link(text, name));
            Layout layout = text.getLayout();
            int line = layout.getLineForOffset(start);
            System.out.println("-- tap link \"" + name + "\"");
            // x is the padding plus the offset of the first letter less the scroll, plus half that
            // letter's width; e.g. padding 24, letter at 100 and 20 wide gives 134; y is the
            // middle of that letter's line.
            touch(text, text.getTotalPaddingLeft() - text.getScrollX() + layout.getPrimaryHorizontal(start)
                            + text.getPaint().measureText(text.getText(), start, start + 1) / 2,
                    text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
            return true;
        }
        if (step.startsWith("id:")) {
            boolean typing = step.contains("=");
            // "id:email=a b" gives the name "email" and the text "a b"; without '=' the whole rest
            // is the name.
            String name = step.substring(3, typing ? step.indexOf('=') : step.length());
            // getIdentifier gives 0 for a name the app has no id for, which is treated as no view.
            int id = top.getResources().getIdentifier(name, "id", top.getContext().getPackageName());
            View view = id == 0 ? null : find(windows, v -> v.getId() == id);
            // Typing needs a TextView; a tap takes any view with the id.
            if (view == null || typing && !(view instanceof TextView)) {
                System.out.println("-- no " + (typing ? "field" : "view") + " shows with id " + name);
                return false;
            }
            if (!typing) {
                System.out.println("-- tap " + name + " (" + view.getClass().getSimpleName() + ")");
                // A real touch through the root view, so views that react to touch events rather
                // than clicks still respond.
                touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
                return true;
            }
            System.out.println("-- type into " + name + ": \"" + step.substring(step.indexOf('=') + 1) + "\"");
            // Focus is asked for first, as a finger's tap would give it before the text arrives.
            view.requestFocus();
            ((TextView) view).setText(step.substring(step.indexOf('=') + 1));
            if (view instanceof EditText) {
                // A keyboard leaves the cursor after what it typed.
                ((EditText) view).setSelection(((TextView) view).length());
            }
            return true;
        }
        // A view a finger can tap first; a view shown whole before one cut at the screen's edge; a non-clickable one by its description last.
        View view = null;
        // Passes 0 to 2 want a view whose holder can be tapped and 3 to 5 drop that; within each,
        // p=0 wants the view shown whole, p=1 allows a cut one, p=2 also takes descriptions of
        // non-clickable views; the first pass that finds one wins.
        for (int pass = 0; pass < 6 && view == null; pass++) {
            int p = pass % 3;
            boolean tappable = pass < 3;
            view = find(windows, v -> names(v, step, p == 2) && (p > 0 || whole(v)) && (!tappable || tappable(v)));
        }
        // The match is usually a label inside a button or row; holder climbs to the view that
        // takes the click.
        view = holder(view);
        // A list row needn't be clickable itself: its click is the list's item click.
        boolean row = view != null && !view.isClickable() && view.getParent() instanceof AdapterView;
        if (view == null || !view.isClickable() && !row) {
            System.out.println("-- no view shows \"" + step + "\"" + (view == null ? "" : " in a clickable view"));
            return false;
        }
        // A disabled view or one laid out with no size would ignore a finger, so the step fails
        // instead of clicking it.
        if (!view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0) {
            System.out.println("-- \"" + step + "\" is on a view that is disabled or has no size: "
                    + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
            return false;
        }
        System.out.println("-- tap \"" + step + "\" (" + view.getClass().getSimpleName() + ")");
        if (row) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // performItemClick runs the list's item listener with the row's position and id, as a
            // tap on the row does.
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // performClick runs the click listener directly, with no touch events.
            view.performClick();
        }
        return true;
    }

    /** A finger on a text hits the clickable view that holds it (the button, the row; a list's row through its list). */
    private static View holder(View view) {
        // Stops at a clickable view, at a list row, or at the top of the tree; null stays null;
        // e.g. a label in a layout that is a ListView's row stops at that layout.
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean tappable(View view) {
        View holder = holder(view);
        // Only called with a view found on screen, so holder here is never null.
        return holder.isClickable() || holder.getParent() instanceof AdapterView;
    }

    /**
     * Swipes each scrolling view that holds the text (the innermost first) until the text shows (scroll:TEXT);
     * a list makes its rows as they come on, so while none holds it a finger swipes a list on that goes further.
     */
    private static boolean scroll(List<View> windows, String text) throws InterruptedException {
        // A one-element array because the lambdas can't assign a local; each find below sets it to
        // the matching view as a side effect.
        View[] target = new View[1];
        List<View> still = new ArrayList<>();
        // Up to 20 swipes while no scrolling view holds the text yet, since rows not made yet
        // can't be found.
        for (int i = 0; i < 20 && find(windows, v -> scrolls(v) && (target[0] = inside(v, text)) != null) == null; i++) {
            // A list that can still go down and hasn't been seen to stay still.
            View list = find(windows, v -> (v instanceof RecyclerView || v instanceof AdapterView)
                    && v.canScrollVertically(1) && !still.contains(v));
            if (list == null) {
                break;
            }
            Rect shown = new Rect();
            list.getGlobalVisibleRect(shown);
            // The first child and its place before and after the swipe tell whether the list
            // moved.
            View first = ((ViewGroup) list).getChildAt(0);
            int[] at = new int[2];
            first.getLocationInWindow(at);
            int from = at[1];
            // Drags up by half the visible height from the centre, which moves the list's content
            // further down the list.
            swipe(list, shown.centerX(), shown.centerY(), 0, -shown.height() / 2);
            waitIdle();
            first.getLocationInWindow(at);
            if (first == ((ViewGroup) list).getChildAt(0) && at[1] == from) {
                // A swipe moved nothing (a row of no height left unmade still counts as further): swiped no more.
                still.add(list);
            }
        }
        // Checked again after the loop, which also sets target[0] when the last swipe brought the
        // text in.
        if (find(windows, v -> scrolls(v) && (target[0] = inside(v, text)) != null) == null) {
            System.out.println("-- no scrolling view holds \"" + text + "\"");
            return false;
        }
        System.out.println("-- scroll to \"" + text + "\"");
        // Each ancestor of the text that scrolls, innermost first, is swiped until the text lies
        // inside its visible part.
        for (View view = target[0]; view.getParent() instanceof View; ) {
            view = (View) view.getParent();
            boolean vertical = view.canScrollVertically(1) || view.canScrollVertically(-1);
            Rect shown = new Rect();
            for (int i = 0; i < 20 && scrolls(view) && view.getGlobalVisibleRect(shown); i++) {
                int[] at = new int[2];
                target[0].getLocationInWindow(at);
                int from = vertical ? at[1] : at[0];
                int length = vertical ? target[0].getHeight() : target[0].getWidth();
                int start = vertical ? shown.top : shown.left;
                int end = vertical ? shown.bottom : shown.right;
                // The distance the text lies outside the view: e.g. shown 0 to 1000, text at 1100
                // and 100 high gives 1200 - 1000 = 200; above the top it is negative.
                int by = from + length > end ? from + length - end : from < start ? from - start : 0;
                // A little past it (a finger's first move goes to the touch slop), at most half the view.
                by = Math.max(-(end - start) / 2, Math.min((end - start) / 2, by + Integer.signum(by) * (end - start) / 10));
                if (by == 0) {
                    break;
                }
                swipe(view, shown.centerX(), shown.centerY(), vertical ? 0 : -by, vertical ? -by : 0);
                target[0].getLocationInWindow(at);
                // A swipe that didn't move the text means this view can go no further, so the next
                // ancestor is tried.
                if ((vertical ? at[1] : at[0]) == from) {
                    break;
                }
            }
        }
        return true;
    }

    private static boolean scrolls(View view) {
        return view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
    }

    /** The first view in the group that names the text, shown or scrolled away. */
    private static View inside(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Loose, so a description counts even on a view that isn't clickable.
        if (names(view, text, true)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inside(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Opens the screen on top of the others; an intent with no screen named goes where the manifest sends it. */
    private void start(Intent intent, int request) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (target == null) {
                System.out.println("-- not a screen of the app: " + intent);
                return;
            }
            // The resolved activity's class is loaded by name, so it must be on the test's class
            // path.
            intent = new Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // setup runs the new screen up to resumed and visible; windowFocusChanged(true) gives it
        // window focus as a phone would.
        stack.add(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        // Keyed by the activity instance, so follow can look up the request of the screen that
        // finishes.
        requests.put(current(), request);
        if (below != null) {
            below.stop();
        }
    }

    /** Waits, opens the screens that were started and closes those that finished, then shows the top one. */
    private void follow() throws Exception {
        // Idles first so startActivity calls still queued run and are recorded before they are
        // read.
        waitIdle();
        // Each started screen becomes current, so the next read takes the screens it started in
        // turn.
        for (ShadowActivity.IntentForResult next = nextStarted(); next != null; next = nextStarted()) {
            start(next.intent, next.requestCode);
            waitIdle();
        }
        Activity returning = null;
        // Goes from the top down and leaves at least one screen; the top one is paused and stopped
        // before it is destroyed, lower ones are destroyed directly.
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) {
                // When several screens at the top finish, each becomes the top in turn, so the
                // result comes from the lowest of them.
                returning = i == stack.size() - 1 ? stack.get(i).get() : returning;
                (i == stack.size() - 1 ? stack.remove(i).pause().stop() : stack.remove(i)).destroy();
            }
        }
        if (returning != null) {
            // The screen uncovered gets the result it asked for as it comes back, before it resumes.
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1).restart();
            // -1 marks a screen started without asking for a result, which gets none back.
            if (requests.get(returning) >= 0) {
                shadowOf(back.get()).callOnActivityResult(requests.get(returning), shadowOf(returning).getResultCode(),
                        shadowOf(returning).getResultIntent());
            }
            back.resume();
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
        // Each turn is 100 ms, so 30 turns give the 3 s floor, 10 idle turns in a row the quiet
        // second, and 200 turns the 20 s limit.
        for (int i = 0, quiet = 0; i < 200 && (i < 30 || quiet < 10); i++) {
            // Idleness is read before the clock moves, so a turn counts as quiet only when nothing
            // was waiting at its start.
            quiet = looper.isIdle() ? quiet + 1 : 0;
            // Moves the looper's clock 100 ms and runs what fell due; the sleep below lets other
            // threads keep pace in real time.
            looper.idleFor(Duration.ofMillis(100));
            // Draws only during the second second, ticks 10 to 19.
            if (i >= 10 && i < 20) {
                // A phone's screen draws meanwhile (a pager's scroll moves on and ends as it draws).
                for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                    if (window.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    Picture frame = new Picture();
                    // The recording is thrown away; at least 1 pixel on each side because a window
                    // may not have a size yet.
                    window.draw(frame.beginRecording(Math.max(1, window.getWidth()), Math.max(1, window.getHeight())));
                    frame.endRecording();
                }
            }
            Thread.sleep(100);
        }
    }

    private ShadowActivity.IntentForResult nextStarted() {
        return shadowOf(current()).getNextStartedActivityForResult();
    }

    /** The current screen's window and the dialogs and popups shown over it, bottom first. */
    private List<View> windows() {
        // Windows from the current screen's decor view onward only, so windows of screens below it
        // are left out.
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> result = new ArrayList<>();
        View screen = current().getWindow().getDecorView();
        for (View window : all.subList(Math.max(0, all.indexOf(screen)), all.size())) {
            // The screen's own window is always kept; others only while attached and visible.
            if (window == screen || window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE) {
                result.add(window);
            }
        }
        return result;
    }

    private void show() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only toasts shown since the last call are printed.
        for (Toast toast : shown.subList(toasts, shown.size())) {
            List<String> texts = new ArrayList<>();
            if (toast.getView() == null) {
                // A toast with no view keeps its text in the shadow's "text" field, read here by
                // reflection.
                texts.add(ReflectionHelpers.getField(shadowOf(toast), "text"));
            } else {
                // The toast's view is measured unconstrained and laid out at its own size so its
                // texts can be collected.
                toast.getView().measure(0, 0);
                toast.getView().layout(0, 0, toast.getView().getMeasuredWidth(), toast.getView().getMeasuredHeight());
                collectTexts(toast.getView(), texts);
            }
            System.out.println("   -- toast: " + String.join(" ", texts));
        }
        toasts = shown.size();
        View screen = activity.getWindow().getDecorView();
        // With w360dp-h780dp at xxhdpi the display is 360 x 3 = 1080 by 780 x 3 = 2340 pixels.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A frame first, as a phone draws them: what moves as it is drawn (a pager turning to its page) gets there.
        for (View window : windows()) {
            window.draw(canvas);
        }
        // Runs what the first draw posted, then the bitmap is cleared and every window drawn again
        // from its new state.
        shadowOf(Looper.getMainLooper()).idle();
        bitmap.eraseColor(0);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dim flag darkens everything drawn so far: e.g. dimAmount 0.6 gives 153 alpha
                // of black.
                canvas.drawARGB((int) (255 * params.dimAmount), 0, 0, 0);
            }
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = Gravity.getAbsoluteGravity(params.gravity, 0) & Gravity.HORIZONTAL_GRAVITY_MASK;
            // A centred window 900 wide on 1080 with x 0 lands at (1080 - 900) / 2 = 90; left uses
            // x, right counts x from the right edge.
            int x = horizontal == Gravity.LEFT ? params.x : horizontal == Gravity.RIGHT
                    ? width - window.getWidth() - params.x : (width - window.getWidth()) / 2 + params.x;
            int y = vertical == Gravity.TOP ? params.y : vertical == Gravity.BOTTOM
                    ? height - window.getHeight() - params.y : (height - window.getHeight()) / 2 + params.y;
            canvas.save();
            // The screen's window fills the display and is drawn at 0,0; only windows over it are
            // placed by gravity.
            canvas.translate(window == screen ? 0 : x, window == screen ? 0 : y);
            window.draw(canvas);
            canvas.restore();
            List<String> texts = new ArrayList<>();
            collectTexts(window, texts);
            if (window != screen) {
                System.out.println("   -- over it: " + window.getClass().getSimpleName());
            }
            for (String text : texts) {
                System.out.println("   " + text);
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // E.g. the third screenshot of MainActivity is 3-MainActivity.png.
        File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot " + file.getPath() + "]");
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is hidden or clipped away is skipped with all its children.
        if (!onScreen(view)) {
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

    /** Shown and not clipped away (a pager's pages that aren't shown are off the screen). */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false for a view with no visible part, such as a pager page off
        // the screen.
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private static boolean whole(View view) {
        Rect shown = new Rect();
        // The visible rectangle equals the view's size only when nothing of it is cut off.
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The first view on the screen that the test takes, in the window on top first. */
    private static View find(List<View> windows, Predicate<View> test) {
        View found = null;
        // Stops at the first window that finds a match, going from the top down.
        for (int i = windows.size() - 1; i >= 0 && found == null; i--) {
            found = find(windows.get(i), test);
            // A dialog takes the touches around it: the windows below are out of a finger's reach.
            int flags = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags;
            // A window with any of these flags lets touches through to what lies below, so the
            // search goes on to the next window.
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0) {
                break;
            }
        }
        return found;
    }

    /**
     * Depth-first with the parent tested before its children, so a matching layout wins over what
     * it holds.
     */
    private static View find(View view, Predicate<View> test) {
        if (!onScreen(view)) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view shows the text, or has it as its description (a view that isn't clickable only when loose). */
    private static boolean names(View view, String text, boolean loose) {
        // Whole-text matches only: "Log" doesn't match a view showing "Login".
        return view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || (loose || view.isClickable()) && view.getContentDescription() != null
                && text.contentEquals(view.getContentDescription());
    }

    /** The link (a span that takes a click) with that text in the view's text. */
    private static ClickableSpan link(View view, String name) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                // The span must cover exactly the name, not just contain it.
                if (name.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                    return span;
                }
            }
        }
        return null;
    }

    /** A finger down and up at (x, y) of the view, through the window that holds it. */
    private static void touch(View view, float x, float y) {
        int[] at = new int[2];
        // x and y are in the view's own space; adding its place in the window gives coordinates
        // for the root view.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The up comes 100 ms after the down, both at the same point, so it reads as a tap.
            MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 100 : 0), action, at[0] + x, at[1] + y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger down at (x, y) of the window, moved by (dx, dy) and held still before it lifts (no fling). */
    private static void swipe(View view, float x, float y, float dx, float dy) {
        // x and y are already window coordinates, unlike touch.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 14; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 14 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            // Down at step 0, moves to 13, up at 14; the full distance is reached at step 10 (160
            // ms) and held until the up at 624 ms, so the finger is still when it lifts.
            MotionEvent event = MotionEvent.obtain(down, down + 16 * i + (i > 10 ? 100 * (i - 10) : 0), action, x + dx * f, y + dy * f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The phone's media store: the files of -Dstart.gallery that are of the table's kind (pictures or clips), with the columns asked for. */
    private static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Rows have only the columns asked for; a column with no value below gets null.
            MatrixCursor rows = new MatrixCursor(columns);
            for (String name : list(System.getProperty("start.gallery", ""))) {
                File file = new File(name).getAbsoluteFile();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // Segment 1 of a media URI names the table, e.g. "images" or "video"; "image/jpeg"
                // matches by its prefix "image"; files whose type can't be guessed are skipped.
                if (type != null && uri.getPathSegments().get(1).startsWith(type.substring(0, type.indexOf('/')))) {
                    // _ID counts the rows added so far, 1, 2 and so on; every file is in the
                    // "Camera" album.
                    Map<String, Object> values = Map.of(MediaStore.MediaColumns._ID, rows.getCount() + 1,
                            MediaStore.MediaColumns.DATA, file.getPath(), MediaStore.MediaColumns.MIME_TYPE, type,
                            MediaStore.MediaColumns.DISPLAY_NAME, file.getName(), MediaStore.MediaColumns.SIZE, file.length(),
                            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = values.get(columns[i]);
                    }
                    rows.addRow(row);
                }
            }
            return rows;
        }

        /**
         * Only query is served: the other operations change nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
