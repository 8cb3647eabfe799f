/*
 * Static helpers shared across the app for locale, login and network checks, text measuring,
 * icon-prefixed titles, editing EditText contents, the soft keyboard, screen metrics and a few
 * stored forum settings. The methods hold no state of their own besides the public Location array,
 * and they read global state through the application context, FansCommon, SPHelper and SpAgents. A
 * title is drawn by setImageTitle, which picks a drawable and hands it to updateText to be shown
 * as an inline image span. The two-argument checkNetAndLoginState calls checkNet before it looks
 * at login, so the network toast always comes first.
 */
package com.dorbebex.club.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.spans.VerticalImageSpan;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.mine.utils.LoginAccountListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class CorelUtils {
  /**
   * Public, mutable two-element array; any caller that writes to it changes it for every other
   * caller.
   */
  public static final int[] Location = new int[2];

  /**
   * 中文环境
   *
   * @param context
   * @return
   */
  public static boolean isChineseLocale(Context context) {
    // Exact matches on Locale.CHINA or Locale.CHINESE are tried first; if neither matches, the
    // language code is checked for the Chinese code as a substring, so a locale such as zh_TW is
    // also accepted.
    boolean ret = false;
    Locale locale = context.getResources().getConfiguration().locale;
    if (Locale.CHINA.equals(locale) || Locale.CHINESE.equals(locale)) {
      ret = true;
    }

    if (!ret) {
      String localeStr = locale.getLanguage();
      if (!TextUtils.isEmpty(localeStr) && localeStr.contains(Locale.CHINESE.getLanguage())) {
        ret = true;
      }
    }

    return ret;
  }

  /**
   * 是否无图模式
   * 
   * @return
   */
  public static boolean isNoPicMode() {
    return SPHelper.getBoolean(SPHelper.getSpMySettings(), "no_picture_module");
  }

  /**
   * 帐号是否已登录
   * 
   * @return
   */
  public static boolean isLogin() {
    return FansCommon.hasFansCookie();
  }

  /**
   * 是否为访问者自己
   * 
   * @param uid { @link @getCurrentUid}
   * @return
   */
  public static boolean isSelf(long uid) {
    // Login is checked first, so a uid left over after logout never counts as the current user.
    return isLogin() && uid == getCurrentUid();
  }

  /**
   * 当前登录用户的uid { @link @getRecomUid}
   * 
   * @return
   */
  public static long getCurrentUid() {
    return FansCommon.getUid();
  }

  /**
   * 当前推再的uid 注意:如果没有需要登录用户
   * 
   * @return
   */
  public static long getRecomUid() {
    return FansCommon.getRecomUid();
  }

  /**
   * 网络与登录判断
   * 
   * @return
   */
  public static boolean checkNetAndLoginState(LoginAccountListener listener) {
    return checkNetAndLoginState(listener, true);
  }

  public static boolean checkNetAndLoginState(LoginAccountListener listener, boolean showToast) {
    // The network check always shows its toast when offline; showToast only decides whether a
    // login screen is opened for a logged-out user.
    if (!checkNet(true))
      return false;
    if (!isLogin()) {
      if (showToast) {
        // The login flow is started here, and the method still returns false, so callers should
        // wait for the listener and not carry on at once.
        gotoLogin(listener);
      }
      return false;
    }
    return true;
  }

  /**
   * 登录
   */
  public static void gotoLogin(LoginAccountListener listener) {
    FansLoginUtils.loginAccount(listener);
  }

  /**
   * 网络判断 无网络是显示
   * 
   * @return
   */
  public static boolean checkNet() {
    return checkNet(true);
  }

  public static boolean checkNet(boolean showToast) {
    if (!CommonUtils.hasActiveNetwork(HwFansApplication.getContext())) {
      if (showToast) {
        ToastUtils.show(R.string.net_no_available);
      }
      return false;
    }
    return true;
  }

  /**
   * 计算文字的宽度
   *
   * @param title
   * @param textPaint
   * @return
   */
  public static int getTextWidth(String title, Paint textPaint) {
    // Null or empty titles return 0 early, which also keeps the division below from running with a
    // length of zero.
    if (TextUtils.isEmpty(title)) {
      return 0;
    }
    Rect bounds = new Rect();
    textPaint.getTextBounds(title, 0, title.length(), bounds);
    float floatBorder = Math.abs(bounds.right - bounds.left);
    // Adds one average character width to the measured bounds: for 4 characters with bounds 40 px
    // wide, (4 + 1) * 40 / 4 = 50, and 50 + 0.5 is truncated to 50.
    float currentV = (title.length() + 1) * floatBorder * 1.0f / title.length();
    // Adding 0.5 before the int cast rounds to the nearest pixel for positive widths.
    return (int) (currentV + 0.5f);
  }

  /**
   * 计算文字的高度
   * 
   * @param text
   * @param textPaint
   * @return
   */
  public static float getTextHeight(String text, Paint textPaint) {
    if (TextUtils.isEmpty(text)) {
      return 0;
    }
    Rect bounds = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    // Height of the glyph bounds (top to bottom), not the line height of the font, so "ace"
    // measures less than "Ag".
    return Math.abs(bounds.top - bounds.bottom);
  }

  /**
   * 获取一行字符的宽度
   * 
   * @param tv
   * @param text
   * @return
   */
  public static int measureTextWidth(TextView tv, String text) {
    if (TextUtils.isEmpty(text)) {
      // Null is changed to "" so that toCharArray cannot throw; an empty string then measures 0.
      text = "";
    }
    Rect bounds = new Rect();
    char[] queryText = text.toCharArray();
    tv.getPaint().getTextBounds(queryText, 0, queryText.length, bounds);
    return Math.abs(bounds.left - bounds.right);
  }

  // 设置帖子标签
  public static Drawable getDrawable(Context context, BlogItemInfo blog) {
    Drawable drawable = null;
    // Checks run in priority order: hot, then pinned (displayorder), then digest, so a post that
    // is both hot and pinned gets only the hot icon; null is returned when none applies.
    if (blog.getHeatlevel() > 0) {
      drawable = context.getResources().getDrawable(R.mipmap.icon_state_hot);
    } else if (blog.getDisplayorder() > 0) {
      drawable = context.getResources().getDrawable(R.mipmap.icon_state_top);
    } else if (blog.getDigest() > 0) {
      drawable = context.getResources().getDrawable(R.mipmap.icon_state_digest);
    }
    return drawable;
  }

  public static void setImageTitle(String start, String title, TextView text) {
    // Markers are matched as substrings in this order and the first match wins, so start may be a
    // full URL or path that contains the file name.
    if (start.contains("001.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img001));
    } else if (start.contains("002.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img002));
    } else if (start.contains("003.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img003));
    } else if (start.contains("004.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img004));
    } else if (start.contains("005.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img005));
    } else if (start.contains("006.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img006));
    } else if (start.contains("007.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img007));
    } else if (start.contains("008.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img008));
    } else if (start.contains("009.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img009));
    } else if (start.contains("010.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img010));
    } else if (start.contains("011.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img011));
    } else if (start.contains("012.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img012));
    } else if (start.contains("013.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img013));
    } else if (start.contains("014.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img014));
    } else if (start.contains("015.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img015));
    } else if (start.contains("016.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img016));
    } else if (start.contains("017.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img017));
    } else if (start.contains("018.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img018));
    } else if (start.contains("019.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img019));
    } else if (start.contains("020.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img020));
    } else if (start.contains("021.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img021));
    } else if (start.contains("022.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img022));
    } else if (start.contains("023.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img023));
    } else if (start.contains("024.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img024));
    } else if (start.contains("025.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img025));
    } else if (start.contains("026.small.gif")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.img026));
    } else if (start.contains("fire.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.fire));
    } else if (start.contains("Rectangle16.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.rectangle16));
    } else if (start.contains("A_Consulting.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.consulting_a));
    } else if (start.contains("B_Consulting.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.consulting_b));
    } else if (start.contains("C_Consulting.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.consulting_c));
    } else if (start.contains("S_Consulting.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.consulting_s));
    } else if (start.contains("A_Evaluating.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.evaluating_a));
    } else if (start.contains("B_Evaluating.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.evaluating_b));
    } else if (start.contains("C_Evaluating.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.evaluating_c));
    } else if (start.contains("S_Evaluating.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.evaluating_s));
    } else if (start.contains("A_Idea.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.idea_a));
    } else if (start.contains("B_Idea.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.idea_b));
    } else if (start.contains("C_Idea.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.idea_c));
    } else if (start.contains("S_Idea.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.idea_s));
    } else if (start.contains("A_Pictures.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.pictures_a));
    } else if (start.contains("B_Pictures.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.pictures_b));
    } else if (start.contains("C_Pictures.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.pictures_c));
    } else if (start.contains("S_Pictures.small.png")) {
      updateText(HwFansApplication.getContext(), text, title,
          HwFansApplication.getContext().getDrawable(R.drawable.pictures_s));
    } else {
      // When no marker matches, the title is shown as plain text without an icon.
      text.setText(title);
    }
  }

  /**
   * 刷新title icon
   *
   * @param context
   * @param titleColor
   * @param st
   * @param drawable
   */
  public static void updateText(Context context, TextView titleColor, String st, Drawable drawable) {
    // With no drawable the method returns before setting any text, so the TextView keeps whatever
    // it showed before.
    if (drawable == null) {
      return;
    }
    Resources res = context.getResources();
    int height = res.getDimensionPixelSize(R.dimen.blog_icon_height);
    // Width is scaled to keep the drawable's aspect ratio at the fixed height: with a height of 48
    // px and a 60x30 intrinsic size, width = 48 * 60 / 30 = 96.
    int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    drawable.setBounds(0, 0, width, height);
    // A placeholder "p" and a space are put before the title; the image span covers only the "p",
    // and the space keeps the image away from the first word.
    st = "p " + st;
    SpannableString spannableString = new SpannableString(st);
    // 插入的文本 占位符
    int start = 0;
    int length = "p".length();
    // The span covers indexes 0 to 1, which is exactly the placeholder character;
    // EXCLUSIVE_EXCLUSIVE stops text typed next to it from joining the span.
    spannableString.setSpan(new VerticalImageSpan(drawable, 1), start, length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleColor.setText(spannableString);
  }

  public static void setFakeBoldText(TextView view, boolean fakeBoldText) {
    if (view == null) {
      return;
    }
    // Fake bold draws thicker strokes on the current typeface through the paint, without changing
    // the typeface.
    view.getPaint().setFakeBoldText(fakeBoldText);
  }

  public static void setTextColor(TextView view, @ColorRes int colorId) {
    if (view == null) {
      return;
    }
    // The colour is resolved against the application context, so it follows the application's
    // resources and not any theme of the view's own context.
    view.setTextColor(HwFansApplication.getContext().getResources().getColor(colorId));
  }

  public static void setTextTint(TextView view, @ColorRes int colorId) {
  }

  public static void setImageTint(ImageView view, @ColorRes int colorId) {
    if (view == null) {
      return;
    }
    // The tint replaces any tint list already set on the ImageView with a single colour for all
    // states.
    view.setImageTintList(ColorStateList.valueOf(HwFansApplication.getContext().getResources().getColor(colorId)));
  }

  public static void addOrInsetEdit(EditText et, CharSequence source) {
    addOrInsetEdit(et, source, false);
  }

  public static void addOrInsetEdit(EditText et, CharSequence source, boolean append) {
    // Empty input and a null field both return without changing anything.
    if (StringUtil.isEmpty(source)) {
      return;
    }
    if (et == null) {
      return;
    }

    if (!StringUtil.isEmpty(et.getText())) {
      // Text goes to the end only when append is true and the field has no focus; a focused field
      // always takes it at the cursor, so what the user is editing is not skipped past.
      int start = append && !et.hasFocus() ? StringUtil.getString(et.getText()).length() : et.getSelectionStart();
      int end = append && !et.hasFocus() ? StringUtil.getString(et.getText()).length() : et.getSelectionEnd();
      et.getText().getSpans(start, end, Object.class);
      if (start >= 0) {
        // A selected range is replaced by the source, while a plain cursor gets the source
        // inserted at that point.
        if (start != end) {
          et.getText().replace(start, end, source);
        } else {
          et.getText().insert(start, source);
        }
      } else {
        // A negative start means there is no selection; the text is left unchanged and a toast
        // shows the index and the current text.
        ToastUtils.show(start + "  " + et.getText().toString());
      }
    } else {
      // An empty field takes the source as its whole text and the cursor then moves to the end,
      // because setText would leave it at the start.
      et.setText(source);
      setSelectedEnd(et);
    }
  }

  public static void deletebackEdit(EditText et) {
    // Works as a backspace at the cursor; with the cursor at 0 or no selection (-1), nothing is
    // deleted.
    int select = et.getSelectionStart();
    if (select > 0) {
      Editable edit = et.getText();
      // Finds replacement spans, such as inline images, that touch the character just before the
      // cursor, so a whole span can be deleted in one press.
      ReplacementSpan[] spans = edit.getSpans(select - 1, select, ReplacementSpan.class);
      if (spans.length > 0) {
        ReplacementSpan span = spans[spans.length - 1];
        int dstart = et.getText().getSpanStart(span);
        int dend = et.getText().getSpanEnd(span);
        // The whole span is deleted only when it ends exactly at the cursor; otherwise a single
        // character is removed, e.g. with the cursor inside a span at 3..7 and at 5, only index 4
        // is removed.
        if (dend == select) {
          et.getText().delete(dstart, dend);
        } else {
          et.getText().delete(select - 1, select);
        }
      } else {
        et.getText().delete(select - 1, select);
      }
    }
  }

  /**
   * 关闭指定ViewGroup的键盘
   */
  public static void hideSoftInput(ViewGroup root) {
    if (root == null) {
      return;
    }

    final InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Focusable views are gathered from the whole subtree; the keyboard is hidden only through an
    // EditText that has focus, and nothing happens if none does.
    ArrayList<View> focusableViews = root.getFocusables(View.FOCUS_DOWN);
    if (focusableViews == null || focusableViews.isEmpty()) {
      return;
    }
    for (View v : focusableViews) {
      if (v instanceof EditText) {
        if (v.hasFocus()) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    }
  }

  /**
   * 关闭指定Window的键盘
   */
  public static void hideSoftInput(Window window) {
    if (window == null) {
      return;
    }
    final InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Only the window's current focus is checked, so the keyboard stays up when that view is not
    // an EditText.
    View view = window.getCurrentFocus();
    if (view instanceof EditText) {
      if (view.hasFocus()) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  /**
   * 隐藏软键盘
   * 
   * @param v
   */
  public static void hideSoftInput(EditText v) {
    if (v == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides using the field's window token whether or not this field has focus; a detached view
    // has no token.
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
  }

  public static void showSoftInput(final EditText editText) {
    if (editText == null) {
      return;
    }
    // Clearing focus first means the delayed check below normally finds the field unfocused, so it
    // requests focus again and shows the keyboard.
    editText.clearFocus();
    // The 100 ms delay gives the view time to attach and lay out before focus is requested; if it
    // has left its window by then, nothing happens.
    editText.postDelayed(new Runnable() {
      @RequiresApi(api = 23)
      @Override
      public void run() {
        if (!editText.isAttachedToWindow()) {
          return;
        }
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive(editText) || !editText.hasFocus()) {
          editText.requestFocus();
          // SHOW_FORCED keeps the keyboard up until it is hidden on purpose; toggleSoftInput
          // switches the state, so calling this while the keyboard is already up can hide it.
          imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
      }
    }, 100l);
  }

  /**
   * Clears the input manager's private view fields when they still point at views of the given
   * context, so the manager no longer holds that context after it is closed.
   */
  public static void fixInputMethodManagerLeak(Context destContext) {
    if (destContext == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);

    if (imm == null) {
      return;
    }

    // Private field names looked up on the InputMethodManager by reflection; a name the class
    // lacks throws, is logged, and the loop goes on to the next name.
    String[] arr = new String[] {"mCurRootView", "mServedView", "mNextServedView"};

    Field f = null;
    Object obj_get = null;

    for (int i = 0; i < arr.length; i++) {
      String param = arr[i];
      try {
        f = imm.getClass().getDeclaredField(param);
        if (!f.isAccessible()) {
          f.setAccessible(true);
        }
        obj_get = f.get(imm);
        // A null field or one that is not a View is skipped and the loop continues.
        if (obj_get != null && obj_get instanceof View) {
          View v_get = (View) obj_get;
          if (v_get.getContext() == destContext) {
            f.set(imm, null);
          } else {
            // The first field whose view belongs to a different context stops the loop, and the
            // fields after it are left as they are.
            break;
          }
        }
      } catch (Throwable t) {
        LogUtil.SubLogUtil.printStackTrace(t);
      }
    }
  }

  public static void setMovementMethod(TextView tv) {
    // Makes links in the text react to taps; the shared LinkMovementMethod instance is used.
    tv.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * 判断点击view外区域
   * 
   * @param view
   * @param ev
   * @return
   */
  public static boolean isOutOfBounds(Context context, View view, MotionEvent ev) {
    // A null view counts as outside, so callers treat any touch as a tap outside.
    if (view == null) {
      return true;
    }

    final int x = (int) ev.getX();
    final int y = (int) ev.getY();
    final int slop = ViewConfiguration.get(view.getContext()).getScaledWindowTouchSlop();
    int[] location = new int[2];
    // The view's position is read in window coordinates, so the event's getX/getY must be in
    // window coordinates too, as for a touch passed to the window or dialog.
    view.getLocationInWindow(location);
    final float left = location[0];
    final float top = location[1];
    // The window touch slop widens each edge: with the view's left at 100 and a slop of 16, a
    // touch at x = 90 still counts as inside, while x = 80 does not.
    return (x + slop < left) || (y + slop < top) || (x > left + view.getWidth() + slop)
        || (y > top + view.getHeight() + slop);
  }

  /**
   * 当前view是否用户可以看到, {@link View#isShown()}返回true 也未必用户可以看到
   *
   * @param view
   * @return
   */
  public static boolean isVisibleToUser(View view) {
    if (view == null) {
      return false;
    }
    Context context = view.getContext();
    // getLocalVisibleRect reports false when the view is clipped away or off its parents; the
    // rectangle passed in is overwritten with the visible part, so its screen-sized values do not
    // limit the result.
    return view.getLocalVisibleRect(
        new Rect(0, 0, FansCommon.getScreenWidth(context), FansCommon.getScreenHeight(context)));
  }

  /**
   * 软键盘是否显示
   * 
   * @param activity
   * @return
   */
  public static boolean isSoftShowing(Activity activity) {
    if (activity == null) {
      return false;
    }
    // 获取当屏幕内容的高度
    int screenHeight = activity.getWindow().getDecorView().getHeight();
    Rect rect = new Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

    int navigationBarHeight = getNavigationBarHeight(activity.getApplicationContext());
    // The keyboard counts as shown when the hidden strip at the bottom is taller than the
    // navigation bar: a decor height of 2400, a visible bottom of 1500 and a 120 px bar give 780 >
    // 0, so true.
    return screenHeight - rect.bottom - navigationBarHeight > 0;
  }

  public static int getSoftInputAndNavigationBarHeight(Activity activity) {
    // Destroyed or null activities give 0 instead of a reading from a window that is being torn
    // down.
    if (activity == null || activity.isDestroyed()) {
      return 0;
    }
    Rect localRect = new Rect();
    Window localWindow = activity.getWindow();
    View rootView = localWindow.getDecorView().getRootView();
    rootView.getWindowVisibleDisplayFrame(localRect);

    // The height covered at the bottom of the root view, which includes both the keyboard and the
    // navigation bar when they are shown.
    return rootView.getHeight() - localRect.bottom;
  }

  /**
   * 获取系统状态栏高度
   * 
   * @param context
   * @return
   */
  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the platform's own dimension by name; 0 is returned if this system has no such
    // resource.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * 有些手机有底部导航虚拟键值 计算高度
   * 
   * @param context
   * @return
   */
  public static int getNavigationBarHeight(Context context) {
    return getNavigationBarHeight(context, true);
  }

  public static int getNavigationBarHeight(Context context, boolean isPort) {
    int navigationBarHeight = 0;
    /*
     * 横屏:navigation_bar_height_landscape 竖屏:navigation_bar_height
     */
    int id = context.getResources().getIdentifier(isPort ? "navigation_bar_height"
        : "navigation_bar_height_landscape", "dimen", "android");
    // An id of 0 means the platform has no such dimension, so the height stays 0; the value is the
    // platform resource and is returned whether or not a navigation bar is shown on screen.
    if (id > 0) {
      navigationBarHeight = context.getResources().getDimensionPixelSize(id);
    }
    return navigationBarHeight;
  }

  /**
   * 手机论坛
   * 
   * @param fid
   */
  public static void putHandphotoFid(long fid) {
    SpAgents.getForumAgent().putLong("handphotofid", fid);
  }

  public static long getHandphotoFid() {
    // Stored value from the forum preferences; 141 is returned when nothing has been stored yet.
    return SpAgents.getForumAgent().getLong("handphotofid", 141L);
  }

  public static boolean isHandphotoFid(long fid) {
    return getHandphotoFid() == fid;
  }

  public static long getAIFid() {
    return 3804;
  }

  public static boolean isCurrentPageForumEvent(Event event, String currentPage) {
    return ForumEventUtils.isCurrentPageForumEvent(event, currentPage);
  }

  public static boolean isValueTrueNotZero(int value) {
    return value != 0;
  }

  public static boolean isValueTrueNotZero(long value) {
    return value != 0L;
  }

  public static boolean isValueTrueOnlyOne(int value) {
    // Only exactly 1 counts as true, unlike isValueTrueNotZero, so a flag of 2 is false here.
    return value == 1;
  }

  /**
   * 选中输入框最后一位
   * 
   * @param editText
   */
  public static void setSelectedEnd(EditText editText) {
    if (editText == null) {
      return;
    }
    // Moves the cursor after the last character; an empty field is left alone.
    if (StringUtil.getLenght(editText.getText()) > 0) {
      editText.setSelection(StringUtil.getLenght(editText.getText()));
    }
  }

  /**
   * 设置输入框指定位置
   * 
   * @param editText
   * @param value
   */
  public static void setSelectedPosition(EditText editText, int value) {
    if (editText == null) {
      return;
    }
    int length = StringUtil.getLenght(editText.getText());
    if (length > 0) {
      // Values past the end are clamped to the end, while negative values are ignored: with a
      // length of 5, a value of 7 puts the cursor at 5 and -1 changes nothing.
      if (value >= length) {
        editText.setSelection(StringUtil.getLenght(editText.getText()));
      } else if (value >= 0) {
        editText.setSelection(value);
      }
    }
  }

  /**
   * 夜间模式
   * 
   * @return
   */
  public static boolean isNight() {
    Context context = HwFansApplication.getContext();
    // Both colours are resolved from the current resources; they differ when the active resource
    // set gives color_dn_ff_00 a value other than color_white, and that difference is what counts
    // as night mode.
    return context.getResources().getColor(R.color.color_white)
        != context.getResources().getColor(R.color.color_dn_ff_00);
  }

  private static void newRadomAcessFile2(String path) {
  }

  public static int getImageWidth(int thumbWidth, int orginalWidth) {
    int ret;
    // The original width is used once the thumbnail reaches 20% of it: with an original of 1000, a
    // thumbnail of 250 gives 1000 while one of 150 gives 150.
    if (thumbWidth >= orginalWidth * 0.2f) {
      ret = orginalWidth;
    } else {
      ret = thumbWidth;
    }
    return ret;
  }

  public static void newRandomAccessFile(String encryptFile) {
    newRadomAcessFile2(encryptFile);

    try {
      // The class is loaded by name through reflection, so on systems without it
      // ClassNotFoundException is thrown and logged, and nothing else happens.
      Class<?> clazz = Class.forName("com.huawei.libcore.io.ExternalStorageFile");
      Constructor<?> constructor = clazz.getConstructor(String.class);
      Method method = clazz.getDeclaredMethod("getAbsoluteFile");
      // The lookup result is not kept; it only makes a missing field throw before any object is
      // built.
      clazz.getDeclaredField("absoluteFile");
      if (constructor != null && method != null) {
        method.setAccessible(true);
        Object object = constructor.newInstance(encryptFile);
        // Builds an instance for the given path and logs the absolute path it reports; the result
        // is only logged, not returned.
        Object absPath = method.invoke(object);
        LogUtil.SubLogUtil.i("absPath = " + absPath);
      }
    } catch (ClassNotFoundException e) {
      LogUtil.printStackTrace(e);
    } catch (NoSuchMethodException e) {
      LogUtil.printStackTrace(e);
    } catch (IllegalAccessException e) {
      LogUtil.printStackTrace(e);
    } catch (InstantiationException e) {
      LogUtil.printStackTrace(e);
    } catch (InvocationTargetException e) {
      LogUtil.printStackTrace(e);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }

  }
}
