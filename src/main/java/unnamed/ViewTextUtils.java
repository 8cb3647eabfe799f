/*
 * Static helpers for forum screens that measure and locate views, detect whether the soft keyboard
 * is showing and show or hide it, and edit text in input fields at the cursor. It also builds text
 * that starts with a small icon, either matched from a badge image URL or passed in as a drawable,
 * and can chain spans over repeated substrings. Session, network and preference checks delegate to
 * other helpers and read the application instance for resources. No state is kept between calls,
 * so the methods can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.view.EditTextForSoft;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * description VIEW和文字的工具类
 */
public class ViewTextUtils {


    /**
     * True for zh_CN and plain zh, and also for any other locale whose language code contains
     * "zh", such as zh_TW, which fails both equals checks and is caught by the language test.
     */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        boolean isChinese = false;
        if (Locale.CHINA.equals(locale) || Locale.CHINESE.equals(locale)) {
            isChinese = true;
        }
        if (!isChinese) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language) && language.contains(Locale.CHINESE.getLanguage())) {
                return true;
            }
        }
        return isChinese;
    }


    /**
     * 判断日夜模式的色值是否有差异
     */
    public static boolean isDayNightColorDifferent() {
        // Compares two color resources under the current configuration. The result is true only
        // when they resolve to different values.
        Context context = HwFansApplication.getInstance();
        return context.getResources().getColor(R.color.color_check_day_night_white) != context.getResources().getColor(R.color.color_check_day_night_value);
    }

    /**
     * Returns whether a badge icon was prepended. When the URL matches no known badge, the plain
     * text is set instead, so the view always gets the text.
     */
    public static boolean setTextWithSmiley(String bgUrl, String text, TextView textView) {
        SpannableStringBuilder spanIcon = buildSmileySpan(bgUrl, text);
        if (spanIcon == null) {
            textView.setText(text);
            return false;
        }
        textView.setText(spanIcon);
        return true;
    }

    /**
     * 判断事件x y 坐标是否不在view的范围内
     *
     * @param view
     * @param event
     * @return true 当事件坐标不在view的范围内 false 当事件坐标点在view范围内
     */
    public static boolean isTouchOutsideView(Context context, View view, MotionEvent event) {
        // A null view counts as outside, so callers treat a missing target as a tap elsewhere.
        if (view == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The scaled window touch slop widens the box on every side. For a view at left 100 with
        // width 200 and a slop of 16, any x from 84 to 316 is still inside.
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        int touchSlop = configuration.getScaledWindowTouchSlop();
        int[] locations = new int[2];
        // The bounds are in window coordinates, so the event's x and y must be in the same window
        // frame for the comparison to make sense.
        view.getLocationInWindow(locations);
        float left = locations[0];
        float top = locations[1];
        boolean isOutside = false;
        if (x + touchSlop < left
                || y + touchSlop < top
                || x > left + view.getWidth() + touchSlop
                || y > top + view.getHeight() + touchSlop
        ) {
            isOutside = true;
        }
        return isOutside;
    }

    /**
     * A null activity reports no keyboard.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        if(activity == null){
            return false;
        }
        Window window = activity.getWindow();
        int screenHeight = window.getDecorView().getHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = getDefaultNavigationBarHeight(activity.getApplicationContext());
        // Whatever the decor view extends below the visible frame, after subtracting the portrait
        // navigation bar, is read as keyboard. With a decor height of 2400, a frame bottom of 2274
        // and a bar of 126, the gap is 0 (hidden). With a frame bottom of 1500 it is 774
        // (showing).
        return (screenHeight - rect.bottom - height) > 0;
    }

    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }

        Context c = view.getContext();
        Rect rect = new Rect(0, 0, UserSession.getScreenWidth(c), UserSession.getScreenHeight(c));
        // getLocalVisibleRect returns true when some part of the view is visible on screen. The
        // rect is passed in, but only the returned flag is used.
        boolean isVisible = view.getLocalVisibleRect(rect);
        return isVisible;
    }

    public static int getDefaultNavigationBarHeight(Context context) {
        // Always reads the portrait navigation bar dimension, whatever the current orientation.
        return getNavigationBarHeight(context,true);
    }

    /**
     * 根据图标地址生成带图标的文字，没有匹配的图标时返回null
     */
    public static SpannableStringBuilder buildSmileySpan(String bgUrl, String text) {
        // Each URL is tested by substring in the order below, and the first match wins. An empty
        // URL or one with no match leaves iconLabel null, and the method returns null.
        IconLabel iconLabel = null;
        if (!StringUtils.isEmpty(bgUrl)) {
            //精华
            if (bgUrl.contains("001.small.gif")) {
                iconLabel = new IconLabel("精华", R.drawable.img001);
            }//热帖
            else if (bgUrl.contains("002.small.gif")) {
                iconLabel = new IconLabel("热帖", R.drawable.img002);
            }//美图
            else if (bgUrl.contains("003.small.gif")) {
                iconLabel = new IconLabel("美图", R.drawable.img003);
            }//优秀
            else if (bgUrl.contains("004.small.gif")) {
                iconLabel = new IconLabel("优秀", R.drawable.img004);
            }//顶
            else if (bgUrl.contains("005.small.gif")) {
                iconLabel = new IconLabel("顶", R.drawable.img005);
            }//推荐
            else if (bgUrl.contains("006.small.gif")) {
                iconLabel = new IconLabel("推荐", R.drawable.img006);
            }//原创
            else if (bgUrl.contains("007.small.gif")) {
                iconLabel = new IconLabel("原创", R.drawable.img007);
            }//版主推荐
            else if (bgUrl.contains("008.small.gif")) {
                iconLabel = new IconLabel("版主推荐", R.drawable.img008);
            }//爆料
            else if (bgUrl.contains("009.small.gif")) {
                iconLabel = new IconLabel("爆料", R.drawable.img009);
            }//编辑采用
            else if (bgUrl.contains("010.small.gif")) {
                iconLabel = new IconLabel("编辑采用", R.drawable.img010);
            }//新
            else if (bgUrl.contains("011.small.gif")) {
                iconLabel = new IconLabel("新", R.drawable.img011);
            }//已解决
            else if (bgUrl.contains("012.small.gif")) {
                iconLabel = new IconLabel("已解决", R.drawable.img012);
            }//已反馈
            else if (bgUrl.contains("013.small.gif")) {
                iconLabel = new IconLabel("已反馈", R.drawable.img013);
            }//请补充
            else if (bgUrl.contains("014.small.gif")) {
                iconLabel = new IconLabel("请补充", R.drawable.img014);
            }//处理中
            else if (bgUrl.contains("015.small.gif")) {
                iconLabel = new IconLabel("处理中", R.drawable.img015);
            }//已歪楼
            else if (bgUrl.contains("016.small.gif")) {
                iconLabel = new IconLabel("已歪楼", R.drawable.img016);
            }//已恢复
            else if (bgUrl.contains("017.small.gif")) {
                iconLabel = new IconLabel("已恢复", R.drawable.img017);
            }//已收录
            else if (bgUrl.contains("018.small.gif")) {
                iconLabel = new IconLabel("已收录", R.drawable.img018);
            }//评审中
            else if (bgUrl.contains("019.small.gif")) {
                iconLabel = new IconLabel("评审中", R.drawable.img019);
            }//花粉六周年
            else if (bgUrl.contains("020.small.gif")) {
                iconLabel = new IconLabel("花粉六周年", R.drawable.img020);
            }//嘉年华
            else if (bgUrl.contains("021.small.gif")) {
                iconLabel = new IconLabel("嘉年华", R.drawable.img021);
            }//精选
            else if (bgUrl.contains("022.small.gif")) {
                iconLabel = new IconLabel("精选", R.drawable.img022);
            } else if (bgUrl.contains("023.small.gif")) {
                iconLabel = new IconLabel("热点问题", R.drawable.img023);
            } else if (bgUrl.contains("024.small.gif")) {
                iconLabel = new IconLabel("专题", R.drawable.img024);
            } else if (bgUrl.contains("025.small.gif")) {
                iconLabel = new IconLabel("广告", R.drawable.img025);
            } else if (bgUrl.contains("026.small.gif")) {
                iconLabel = new IconLabel("热门", R.drawable.img026);
            } else if (bgUrl.contains("fire.png")) {
                iconLabel = new IconLabel("火", R.drawable.fire);
            } else if (bgUrl.contains("Rectangle16.png")) {
                iconLabel = new IconLabel("顶", R.drawable.rectangle16);
            } else if (bgUrl.contains("A_Consulting.small.png")) {
                iconLabel = new IconLabel("热点资讯", R.drawable.consulting_a);
            } else if (bgUrl.contains("B_Consulting.small.png")) {
                iconLabel = new IconLabel("动态资讯", R.drawable.consulting_b);
            } else if (bgUrl.contains("C_Consulting.small.png")) {
                iconLabel = new IconLabel("资讯", R.drawable.consulting_c);
            } else if (bgUrl.contains("S_Consulting.small.png")) {
                iconLabel = new IconLabel("推荐资讯", R.drawable.consulting_s);
            } else if (bgUrl.contains("A_Evaluating.small.png")) {
                iconLabel = new IconLabel("精选评测", R.drawable.evaluating_a);
            } else if (bgUrl.contains("B_Evaluating.small.png")) {
                iconLabel = new IconLabel("优秀评测", R.drawable.evaluating_b);
            } else if (bgUrl.contains("C_Evaluating.small.png")) {
                iconLabel = new IconLabel("评测", R.drawable.evaluating_c);
            } else if (bgUrl.contains("S_Evaluating.small.png")) {
                iconLabel = new IconLabel("推荐评测", R.drawable.evaluating_s);
            } else if (bgUrl.contains("A_Idea.small.png")) {
                iconLabel = new IconLabel("精选创意", R.drawable.idea_a);
            } else if (bgUrl.contains("B_Idea.small.png")) {
                iconLabel = new IconLabel("优秀创意", R.drawable.idea_b);
            } else if (bgUrl.contains("C_Idea.small.png")) {
                iconLabel = new IconLabel("创意", R.drawable.idea_c);
            } else if (bgUrl.contains("S_Idea.small.png")) {
                iconLabel = new IconLabel("推荐创意", R.drawable.idea_s);
            } else if (bgUrl.contains("A_Pictures.small.png")) {
                iconLabel = new IconLabel("精选美图", R.drawable.pictures_a);
            } else if (bgUrl.contains("B_Pictures.small.png")) {
                iconLabel = new IconLabel("优秀美图", R.drawable.pictures_b);
            } else if (bgUrl.contains("C_Pictures.small.png")) {
                iconLabel = new IconLabel("美图", R.drawable.pictures_c);
            } else if (bgUrl.contains("S_Pictures.small.png")) {
                iconLabel = new IconLabel("推荐美图", R.drawable.pictures_s);
            } else if (bgUrl.contains("C_machine.small.png")) {
                iconLabel = new IconLabel("精选玩机", R.drawable.c_machine);
            } else if (bgUrl.contains("C_thread.small.png")) {
                iconLabel = new IconLabel("精选主题", R.drawable.c_thread);
            } else if (bgUrl.contains("choice.small.png")) {
                iconLabel = new IconLabel("精选Vlog", R.drawable.choice);
            } else if (bgUrl.contains("E_machine.small.png")) {
                iconLabel = new IconLabel("优秀玩机", R.drawable.e_machine);
            } else if (bgUrl.contains("E_thread.small.png")) {
                iconLabel = new IconLabel("优秀主题", R.drawable.e_thread);
            } else if (bgUrl.contains("excellentvlog.small.png")) {
                iconLabel = new IconLabel("优秀Vlog", R.drawable.excellentvlog);
            } else if (bgUrl.contains("R_machine.small.png")) {
                // This must stay ahead of the plain "machine.small.png" branch, because that name
                // is a substring of the R_, C_ and E_ variants and would otherwise capture them.
                iconLabel = new IconLabel("推荐玩机", R.drawable.image098);
            } else if (bgUrl.contains("machine.small.png")) {
                iconLabel = new IconLabel("玩机", R.drawable.machine);
            } else if (bgUrl.contains("R_thread.small.png")) {
                iconLabel = new IconLabel("推荐主题", R.drawable.r_thread);
            } else if (bgUrl.contains("T_thread.small.png")) {
                iconLabel = new IconLabel("主题", R.drawable.t_thread);
            } else if (bgUrl.contains("Vlog_C.small.png")) {
                iconLabel = new IconLabel("Vlog", R.drawable.vlog_c);
            } else if (bgUrl.contains("Vlog_S.small.png")) {
                iconLabel = new IconLabel("推荐Vlog", R.drawable.vlog_s);
            } else if (bgUrl.contains("Vlog_SP.small.png")) {
                iconLabel = new IconLabel("视频测评", R.drawable.vlog_sp);
            } else if (bgUrl.contains("Vlog_RSP.small.png")) {
                iconLabel = new IconLabel("推荐视频测评", R.drawable.vlog_rsp);
            }
        }
        if (iconLabel != null) {
            // The label text becomes the hidden characters under the icon image, followed by a
            // space and the given text.
            return buildIconSpannable(HwFansApplication.getInstance(), text, iconLabel.label, ResourceUtils.getDrawable(iconLabel.iconResId));
        } else {
            return null;
        }
    }

    public static void setTextWithDefaultIcon(Context context, TextView textView, String text, Drawable drawable) {
        // Passing a null prefix makes buildIconSpannable fall back to its one-letter placeholder.
        setTextWithIcon(context, textView, text, null, drawable);
    }

    /**
     * 设置title（图标）
     *
     * @param text
     */
    public static void setTextWithIcon(Context context, TextView textView, String text, String prefix, Drawable drawable) {
        // The drawable's bounds are resized by this call, so a drawable shared with other views
        // changes size there too.
        SpannableStringBuilder spannable = buildIconSpannable(context, text, prefix, drawable);
        if (spannable == null) {
            return;
        }
        textView.setText(spannable);
    }

    /**
     * Returns an empty rect for a null view. Otherwise it holds the on-screen visible part in
     * global coordinates.
     */
    public static Rect getGlobalVisibleRect(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 获取View自身坐标系下的可见区域
     *
     * @param view
     */
    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        // The local visible rect uses the view's own coordinate space, with its origin at the
        // view's top-left corner.
        view.getLocalVisibleRect(rect);
        Rect globalRect = new Rect();
        view.getGlobalVisibleRect(globalRect);
        return rect;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static boolean isNonZeroLong(long value) {
        return value != 0;
    }

    public static boolean isEqualToOne(int value) {
        return value == 1;
    }

    /**
     * 获取文本所占宽度
     *
     * @param textView
     * @param text
     * @return
     */
    public static int getTextWidthOfView(TextView textView, String text) {
        // Measures with the view's own paint, so font size, typeface and fake-bold match what the
        // view draws.
        Paint paint = textView.getPaint();
        return ViewTextUtils.getTextWidth(paint, text);
    }

    public static int getTextWidthOfViewWithLimit(TextView textView, String text, int length) {
        Paint paint = textView.getPaint();
        return ViewTextUtils.getTextWidthWithLimit(paint, text, length);
    }

    /**
     * 获取字符串的高度，通过传入的paint，以便和设置的TextView保持一致
     *
     * @param paint
     * @param str
     * @return
     */
    public static int getTextHeightWithLimit(Paint paint, String str, int length) {
        // The text is cut to its first length characters before measuring. length must not be
        // negative, or substring throws.
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            str = str.substring(0, Math.min(length, str.length()));
        }
        Rect rect = new Rect();
        char[] chars = str.toCharArray();
        paint.getTextBounds(chars, 0, chars.length, rect);
        // Uses the glyph ink bounds from getTextBounds, not line height. Text without descenders
        // therefore measures shorter than text with them.
        return Math.abs(rect.top - rect.bottom);
    }

    /**
     * 获取字符串的宽度，通过传入的paint，以便和设置的TextView保持一致
     *
     * @param paint
     * @param str
     * @return
     */
    public static int getTextWidth(Paint paint, String str) {
        // Null is measured as the empty string, which gives 0.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        Rect rect = new Rect();
        char[] chars = str.toCharArray();
        paint.getTextBounds(chars, 0, chars.length, rect);
        // getTextBounds gives the tight ink box, so leading and trailing spaces add little or
        // nothing. The result can be narrower than the advance width from measureText.
        return Math.abs(rect.left - rect.right);
    }

    public static int getTextWidthWithLimit(Paint paint, String str, int length) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            // Truncates to the first length characters. A length larger than the text measures the
            // whole string, and a negative one makes substring throw.
            str = str.substring(0, Math.min(length, str.length()));
        }
        Rect rect = new Rect();
        char[] chars = str.toCharArray();
        paint.getTextBounds(chars, 0, chars.length, rect);
        return Math.abs(rect.left - rect.right);
    }

    public static void setTextColorRes(TextView textView, @ColorRes int resId) {
        if (textView == null) {
            return;
        }
        // Resolves the color resource through ResourceUtils first, because setTextColor expects a
        // color value, not a resource id.
        textView.setTextColor(ResourceUtils.getColor(resId));
    }

    public static void setTextColorPlaceholder(TextView textView, @ColorRes int resId) {

    }

    public static void setStrikeThrough(TextView textView) {
        if (textView == null) {
            return;
        }
        // setFlags replaces the paint's whole flag set, not only the strike-through bit.
        // Anti-aliasing is then set again.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    public static boolean checkLogin(LoginRequester requester) {
        // Always shows the login prompt when the user is not logged in.
        return checkNetworkAndLogin(requester, true);
    }

    public static boolean checkNetworkAndLogin(LoginRequester requester, boolean showPromt) {
        // Network comes first. With no connection the user sees the no-network toast, and the
        // login state is not checked.
        boolean isAvailable = checkNetworkAvailable(true);
        if (!isAvailable) {
            return false;
        }
        if (!isLoggedIn()) {
            // showPromt only controls whether the login screen opens. The result is false either
            // way when not logged in.
            if (showPromt) {
                showLoginPrompt(requester);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkNetwork() {
        return checkNetworkAvailable(true);
    }

    public static boolean checkNetworkAvailable(boolean notify) {
        // Checks connectivity on the application context, so it works without an activity. notify
        // decides whether the failure toast appears.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getInstance())) {
            if (notify) {
                ToastUtils.show(R.string.net_no_available);
            }
            return false;
        }
        return true;
    }

    public static void showLoginPrompt(LoginRequester requester) {
        LoginNavigator.startLogin(requester);
    }

    public static boolean isCurrentUser(long uid) {
        // Compares against the user id from getCurrentUserId, not the value from getCurrentUid. A
        // logged-out session always gives false.
        return isLoggedIn() && uid == getCurrentUserId();
    }


    public static long getCurrentUid() {
        return UserSession.getUid();
    }

    public static long getCurrentUserId() {
        return UserSession.getUserId();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLogin();
    }

    public static boolean isCurrentPageEvent(Event event, String simpleName) {
        return ForumEventUtils.isCurrentPageForumEvent(event, simpleName);
    }

    public static long getFixedForumId() {
        // Returns a fixed forum id that is not read from any setting.
        return 3804;
    }

    /**
     * 是否开启无图模式
     *
     * @return
     */
    public static boolean isNoPictureMode() {
        // Reads the no-picture flag from the fan settings preferences on each call. Nothing is
        // cached here.
        boolean isNoPictureMode = PrefsCache.getBoolean(PrefsCache.getFansSettingsPrefs(), "no_picture_module");
        return isNoPictureMode;
    }


    /**
     * 获取手机型号的fid
     *
     * @return
     */
    public static long getHandPhotoFid() {
        // Falls back to 141 when no value has been saved with saveHandPhotoFid.
        long photoFid = PreferenceHelper.getForumPrefs().getLong("handphotofid", 141);
        return photoFid;
    }

    /**
     * 此fid是否为手机型号的fid
     */
    public static boolean isHandPhotoFid(long fid) {
        // Compares against the stored value, or the 141 default, read fresh on each call.
        return getHandPhotoFid() == fid;
    }

    /**
     * 保存手机型号fid
     */
    public static void saveHandPhotoFid(long fid) {
        PreferenceHelper.getForumPrefs().putLong("handphotofid", fid);
    }


    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own status bar dimension by name. An id of 0 means not found,
        // and the height is then reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = context.getResources().getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    /**
     * 获取底部栏(NavigationBar)高度
     */
    public static int getNavigationBarHeight(Context context, boolean isPortrait) {
        Resources resources = context.getResources();
        // Chooses the portrait or landscape framework dimension. A missing resource gives 0 rather
        // than an exception.
        int resourceId = resources.getIdentifier(isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    public static int getKeyboardHeight(Activity activity){
        // A null or destroyed activity gives 0 because its window can no longer be measured.
        if(activity == null || activity.isDestroyed()){
            return 0;
        }
        Rect r = new Rect();
        View contentView = activity.getWindow().getDecorView().getRootView();
        contentView.getWindowVisibleDisplayFrame(r);
        // Unlike isKeyboardShowing, the navigation bar is not subtracted. The result can therefore
        // be the bar height even when no keyboard is shown.
        return  contentView.getHeight() - r.bottom;
    }

    public static int[] getViewSize(View view) {
        int[] size = new int[2];
        Rect rect = new Rect();
        // The global visible rect is clipped by parents and the screen. The size is the visible
        // part only, not the laid-out width and height.
        view.getGlobalVisibleRect(rect);
        int width = Math.abs(rect.left - rect.right);
        int height = Math.abs(rect.top - rect.bottom);
        size[0] = width;
        size[1] = height;
        return size;
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        // Index 0 holds x and index 1 holds y, in absolute screen pixels.
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * @param isBold
     * @param view
     */
    public static void setBold(TextView view, boolean isBold) {
        if (view == null) {
            return;
        }
        // Fake bold thickens glyphs in the paint itself, so it works with any typeface.
        // setOutlineStroke turns it off again.
        view.getPaint().setFakeBoldText(isBold);
    }

    public static void setBoldOutline(TextView view) {
        if (view == null) {
            return;
        }
        // 5 means 5% of the maximum stroke, which works out to 0.5% of the text size.
        setOutlineStroke(view, 5);
    }

    public static void setOutlineStroke(TextView view, int percentage) {
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setFakeBoldText(false);
        float textSize = view.getTextSize();
        float defaultStrokeSize = textSize * 0.1f;
        // The stroke is percentage of one tenth of the text size, capped at that tenth. With a
        // text size of 40px, 5 gives 0.2px and 200 gives 8px, which is capped to 4px.
        float strokeSize = defaultStrokeSize * 1.0f * percentage / 100;
        if (strokeSize > defaultStrokeSize) {
            strokeSize = defaultStrokeSize;
        }
        view.getPaint().setStrokeWidth(strokeSize);
    }

    public static void setTintColor(ImageView imageView, @ColorRes int colorResId) {
        if (imageView == null) {
            return;
        }
        // Tints only the image content of the ImageView with one color for all states, not its
        // background.
        imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(colorResId)));
    }

    public static void enableLinkMovement(TextView textView) {
        // Needed for ClickableSpan links in the text to respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setTextAndRefresh(TextView view, String text, Drawable top) {
        view.setText(text);
        // Posts onto the view's message queue, so the runnable runs after the text change is
        // handled.
        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 延迟弹出软键盘
     *
     * @param editText
     */
    public static void showKeyboardDelayed(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is cleared first, so the delayed task below takes the path that requests focus
        // again.
        editText.clearFocus();
        editText.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                // The view may have been detached during the 200ms delay. In that case nothing is
                // done.
                if (!editText.isAttachedToWindow()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method already serves this field, showing it again is skipped.
                boolean isActive = imm.isActive(editText);
                if (isActive) {
                    return;
                }
                if (!editText.hasFocus()) {
                    if (editText instanceof EditTextForSoft) {
                        ((EditTextForSoft) editText).showSoft(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    showSoftInput(imm, editText);
                                }
                            }
                        });
                        editText.requestFocus();
                    } else {
                        // A plain EditText requests focus and asks for the keyboard right away.
                        editText.requestFocus();
                        showSoftInput(imm, editText);
                    }
                } else {
                    showSoftInput(imm, editText);
                }
            }
        }, 200);

    }


    public static void showSoftInput(InputMethodManager imm, EditText editText) {
        // SHOW_IMPLICIT is a weaker request than SHOW_FORCED, so the system may decline to show
        // the keyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏ViewGroup中获得焦点的输入框的软键盘
     */
    public static void hideKeyboardInGroup(ViewGroup group) {
        if (group == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) group.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only focusable descendants are scanned, and only a focused EditText makes the keyboard
        // hide, using that field's window token.
        ArrayList<View> focusables = group.getFocusables(View.FOCUS_DOWN);
        if (focusables != null && !focusables.isEmpty()) {
            for (View view : focusables) {
                if (view instanceof EditText && view.hasFocus()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 隐藏窗口当前焦点输入框的软键盘
     */
    public static void hideKeyboardOfWindow(Window window) {
        if (window == null) {
            return;
        }
        // Any exception from the lookup or the hide call is caught and dropped, so callers never
        // see a failure here.
        try {
            InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = window.getCurrentFocus();
            if (currentFocus instanceof EditText && currentFocus.hasFocus()) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(EditText editText) {
        // A null field is ignored. Hiding uses the field's window token, so it works even if the
        // field has lost focus.
        if (editText != null) {
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // Names of private fields of the input method manager that can hold a view. They are read
        // and cleared by reflection.
        String[] fieldNames = new String[]{
                "mCurRootView",
                "mServedView",
                "mNextServedView",
                "mLastSrvView"
        };

        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                Field field;
                field = inputMethodManager.getClass().getDeclaredField(fieldName);
                // Each name is looked up separately. A field that does not exist throws, is logged
                // in the catch below, and the loop goes on to the next name.
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object view = field.get(inputMethodManager);
                // A null field or one holding something other than a View is skipped.
                if (view == null || !(view instanceof View)) {
                    continue;
                }
                Context viewContext = null;
                viewContext = ((View) view).getContext();
                // Fields whose view belongs to the given context are set to null, so the manager
                // stops holding them. The first view from another context ends the whole loop, and
                // later names are not checked.
                if (viewContext == context) {
                    field.set(inputMethodManager, null);
                } else {
                    break;
                }
            } catch (Throwable e) {
                Logger.INSTANCE.error(String.valueOf(e));
            }
        }
    }

    public static void insertTextAtCursor(EditText editText, CharSequence text) {
        // Inserts at the selection even when the field has no focus.
        insertText(editText, text, false);
    }

    /**
     * 输入框打开键盘显示的时候,该输入框的数据会出现在输入框中 如果是默认数据不向输入框中输出默认数据
     *
     * @param editText
     * @param text
     * @param defaultDateShown 是否不显示默认数据 true 不显示
     */
    public static void insertText(EditText editText, CharSequence text, boolean defaultDateShown) {
        // Empty text or a null field leaves the field unchanged.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (editText == null) {
            return;
        }
        if (!StringUtils.isEmpty(editText.getText())) {
            int selectionStart;
            // With defaultDateShown set and the field unfocused, the insertion point is the end of
            // the text, so text is appended.
            if (defaultDateShown && !editText.hasFocus()) {
                selectionStart = StringUtils.nullToEmpty(editText.getText()).length();
            } else {
                selectionStart = editText.getSelectionStart();
            }
            int selectionEnd;
            if (defaultDateShown && !editText.hasFocus()) {
                selectionEnd = StringUtils.nullToEmpty(editText.getText()).length();
            } else {
                selectionEnd = editText.getSelectionEnd();
            }
            Object[] spans = editText.getText().getSpans(selectionStart, selectionEnd, Object.class);
            // A negative selection start, meaning no cursor, is only logged.
            if (selectionStart >= 0) {
                if (selectionStart != selectionEnd) {
                    if (selectionEnd > selectionStart) {
                        // A forward selection is replaced. A reversed one, where end is less than
                        // start, is replaced with the bounds swapped: start 5 and end 2 replace
                        // characters 2 to 5.
                        editText.getText().replace(selectionStart, selectionEnd, text);
                    } else if (selectionEnd >= 0 && selectionEnd > 0) {
                        editText.getText().replace(selectionEnd, selectionStart, text);
                    }
                } else {
                    // A collapsed selection is a plain insert at the cursor.
                    editText.getText().insert(selectionStart, text);
                }
            } else {
                Logger2.logInfo(selectionStart + "  " + editText.getText().toString());
            }
        } else {
            // An empty field just takes the text, and the cursor is moved after it.
            editText.setText(text);
            moveCursorToEnd(editText);
        }
    }

    public static void deleteBackward(EditText editText) {
        int selectionStart = editText.getSelectionStart();
        // With the cursor at 0 there is nothing to delete.
        if (selectionStart > 0) {
            Spanned text = editText.getText();
            // Looks for a replacement span, such as an inline image, covering the character just
            // before the cursor. The last span returned is used.
            ReplacementSpan[] spans = text.getSpans(selectionStart - 1, selectionStart, ReplacementSpan.class);
            if (spans.length > 0) {
                ReplacementSpan span = spans[spans.length - 1];
                int start = editText.getText().getSpanStart(span);
                int end = editText.getText().getSpanEnd(span);
                // If that span ends exactly at the cursor, its whole range is deleted at once. For
                // a span over 0 to 7 with the cursor at 7, all seven characters go. Otherwise a
                // single character is removed.
                if (end == selectionStart) {
                    editText.getText().delete(start, end);
                } else {
                    editText.getText().delete(selectionStart - 1, selectionStart);
                }
            } else {
                editText.getText().delete(selectionStart - 1, selectionStart);
            }
        }
    }

    /**
     * 设置输入框光标位置
     */
    public static void setCursorPosition(EditText editText, int position) {
        if (editText == null) {
            return;
        }
        int textLength = StringUtils.length(editText.getText());
        // Empty text leaves the cursor alone. A position past the end is clamped, so length 5 and
        // position 9 gives 5. A negative position is ignored.
        if (textLength > 0) {
            if (position >= textLength) {
                editText.setSelection(StringUtils.length(editText.getText()));
            } else if (position >= 0) {
                editText.setSelection(position);
            }
        }
    }

    /**
     * 光标移到最后
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        // Empty text is skipped. The cursor is placed after the last character.
        if (StringUtils.length(editText.getText()) > 0) {
            editText.setSelection(StringUtils.length(editText.getText()));
        }
    }

    public static SpannableStringBuilder buildIconSpannable(Context context, String text, String prefix, Drawable drawable) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.blog_icon_height);

        // Scales the drawable to the dimen height while keeping its aspect ratio. A 60x30 drawable
        // at height 48 gets width 96. The intrinsic height must be non-zero, or integer division
        // throws.
        drawable.setBounds(0, 0, height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
        SpannableStringBuilder ret = new SpannableStringBuilder();
        //加p字母站位
        if (StringUtils.isEmpty(prefix)) {
            // The image span needs at least one character to cover. With no prefix, a single "P"
            // is used.
            prefix = "P";
        }
        SpannableString iconS = new SpannableString(prefix);
        VerticalImageSpan icon = new VerticalImageSpan(context, drawable, 4);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the icon span. The whole
        // prefix, however long, is drawn as the one image.
        iconS.setSpan(icon, 0, iconS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ret.append(iconS);
        // The space separates the icon from the text that follows.
        ret.append(" ");

        ret.append(text);
        return ret;
    }

    public static int setSpanAfterIndex(SpannableString span, String content, int index, String searchStr, Object spanObj) {
        // A negative start index or an empty search string returns -1 without adding a span.
        if (index < 0) {
            return -1;
        }
        if (StringUtils.isEmpty(searchStr)) {
            return -1;
        }
        // content must be the same text that span wraps, or the offsets will not line up. A start
        // index past the end is clamped to the length, and the search then finds nothing.
        int targetIndex = content.indexOf(searchStr, Math.min(index, content.length()));
        if (targetIndex < 0) {
            return targetIndex;
        }

        // INCLUSIVE_EXCLUSIVE lets text inserted at the match start join the span, but not text
        // inserted at its end.
        span.setSpan(spanObj, targetIndex, targetIndex + searchStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Returns the offset just past the match, so calls can be chained. In "a@b@c", searching
        // "@" from 0 spans 1 to 2 and returns 2, the next call returns 4, and a third returns -1.
        return targetIndex + searchStr.length();
    }

    /**
     * Pairs a badge's text label with its drawable resource. The label becomes the characters
     * hidden under the icon in buildIconSpannable.
     */
    public static class IconLabel {
        public final int iconResId;
        public final String label;

        public IconLabel(String label, int iconResId) {
            this.label = label;
            this.iconResId = iconResId;
        }
    }
}
