/*
 * Wraps a support ActionBar so that title, back-button and custom-view calls land on an inflated
 * toolbar layout. That layout is installed as the wrapped bar's custom view and fills it. The
 * constructor first switches the wrapped bar to custom-only display, then builds the ToolbarLayout
 * and installs its root view. The redirected overrides check whether the custom layout exists and
 * otherwise fall back to the delegate, while icons, tabs, subtitle, visibility and similar calls
 * pass straight to the wrapped bar. applyHonorStyle separately restyles the platform's own up and
 * title views, which it finds in the activity by resource name.
 */
package com.dorbebex.club.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

import unnamed.ContextUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;
import unnamed.ViewLookup;

public class ActionbarController extends ActionBar {

  /**
   * The wrapped bar: it hosts customLayout's root view and answers every call this class does not
   * redirect.
   */
  public final ActionBar delegate;
  /**
   * Holds the views that the redirected calls update; it is assigned once, at the end of the
   * constructor.
   */
  public final ToolbarLayout customLayout;

  public ActionbarController(Activity activity, @NonNull ActionBar delegate) {
    this.delegate = delegate;
    // These calls go to the delegate directly rather than to this class's overrides. The platform
    // bar therefore shows only its custom view and hides its own title, up arrow and home icon
    // before the toolbar layout takes their place.
    delegate.setDisplayOptions(DISPLAY_SHOW_CUSTOM);
    delegate.setDisplayShowTitleEnabled(false);
    delegate.setDisplayHomeAsUpEnabled(false);
    delegate.setDisplayShowHomeEnabled(false);

    // The toolbar is inflated and attached as the delegate's custom view only after the delegate's
    // display flags are set.
    this.customLayout = createCustomView(delegate, ContextUtils.wrap(activity));
  }

  /**
   * Writes into the custom title view when it exists, so the platform bar's own title is left as
   * it was.
   */
  @Override
  public void setTitle(CharSequence sequence) {
    if (customLayout != null) {
      customLayout.titleView.setText(sequence);
    } else {
      delegate.setTitle(sequence);
    }
  }

  /**
   * Resolves idName among the platform's own "android" package ids, not the app's, and searches
   * the activity's window for that id. Callers null-check the result because such a view may be
   * absent.
   */
  public final <T extends View> T findViewByName(Activity activity, String idName) {
    int id = activity.getResources().getIdentifier(idName, "id", "android");
    return activity.findViewById(id);
  }

  /**
   * Builds a fresh ToolbarLayout from the application instance and sets its root as the bar's
   * custom view, filling the bar and centred. The returned layout is the one every later
   * redirected call updates.
   */
  public final ToolbarLayout createCustomView(ActionBar bar, Context ctx) {
    ToolbarLayout customLayout = new ToolbarLayout(HwFansApplication.getInstance());

    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    bar.setCustomView(customLayout.rootView, params);
    return customLayout;
  }

  /**
   * Tries the platform "up" view first and falls back to "home". When one is found, its image tint
   * is cleared so the drawable shows its own colours. The platform title text is then recoloured
   * with R.color.textcolor_black. Either view can be missing, so each is null-checked separately.
   */
  public void applyHonorStyle(Activity activity) {
    ImageView upButton = findViewByName(activity, "up");
    if (upButton == null) {
      upButton = findViewByName(activity, "home");
    }
    if (upButton != null) {
      upButton.setImageTintList(null);
    }
    TextView title = findViewByName(activity, "action_bar_title");
    if (title != null) {
      title.setTextColor(
          activity.getResources().getColor(R.color.textcolor_black));
    }
  }

  /**
   * The same listener goes on both the back button and the back layout, so a tap on either reaches
   * it. With no custom layout, nothing is bound at all.
   */
  public void setNavigationClickListener(View.OnClickListener listener) {
    if (customLayout != null) {
      ViewClickBinder.bind(customLayout.breakButton, listener);
      ViewClickBinder.bind(customLayout.backLayout, listener);
    }
  }

  /**
   * Inflates the layout with no parent, so the XML root's layout params are not applied, and adds
   * it to the custom container. Unlike the View overloads, this one does not clear the container
   * first, so repeated calls stack layouts.
   */
  @Override
  public void setCustomView(int i) {
    if (customLayout != null) {
      View layout = LayoutInflater.from(ContextUtils.wrap(HwFansApplication.getInstance())).inflate(i, null);
      customLayout.customContainer.addView(layout);
    } else {
      delegate.setCustomView(i);
    }
  }

  /**
   * Replaces whatever the custom container held rather than adding to it, so getCustomView returns
   * this view afterwards.
   */
  @Override
  public void setCustomView(View view) {
    if (customLayout != null) {
      customLayout.customContainer.removeAllViews();
      customLayout.customContainer.addView(view);
    } else {
      delegate.setCustomView(view);
    }
  }

  @Override
  public void setCustomView(View view, LayoutParams layoutParams) {
    if (customLayout != null) {
      customLayout.customContainer.removeAllViews();
      customLayout.customContainer.addView(view, layoutParams);
    } else {
      delegate.setCustomView(view, layoutParams);
    }
  }

  /**
   * Shows or hides the custom back button instead of the platform up arrow. GONE, not INVISIBLE,
   * means the title area takes the freed space.
   */
  @Override
  public void setDisplayHomeAsUpEnabled(boolean b) {
    if (customLayout != null) {
      customLayout.breakButton.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.setDisplayHomeAsUpEnabled(b);
    }
  }

  /**
   * Each branch calls this class's own setters, so the three handled bits map to the custom
   * container, the back button and the title view. Any other bits in the mask are ignored while
   * the custom layout exists.
   */
  @Override
  public void setDisplayOptions(int options, int mask) {
    if (customLayout != null) {
      // Only bits set in mask are changed; for each one, the matching bit in options decides shown
      // or hidden. Example: options = 0, mask = DISPLAY_SHOW_TITLE hides only the title.
      if ((mask & DISPLAY_SHOW_CUSTOM) > 0) {
        boolean c = (options & DISPLAY_SHOW_CUSTOM) > 0;
        setDisplayShowCustomEnabled(c);
      }
      if ((mask & DISPLAY_HOME_AS_UP) > 0) {
        boolean c = (options & DISPLAY_HOME_AS_UP) > 0;
        setDisplayHomeAsUpEnabled(c);
      }
      if ((mask & DISPLAY_SHOW_TITLE) > 0) {
        boolean c = (options & DISPLAY_SHOW_TITLE) > 0;
        setDisplayShowTitleEnabled(c);
      }
    } else {
      delegate.setDisplayOptions(options, mask);
    }
  }

  /**
   * Toggles the whole custom container, whatever views were added to it.
   */
  @Override
  public void setDisplayShowCustomEnabled(boolean b) {
    if (customLayout != null) {
      customLayout.customContainer.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.setDisplayShowCustomEnabled(b);
    }
  }

  @Override
  public void setDisplayShowTitleEnabled(boolean b) {
    if (customLayout != null) {
      customLayout.titleView.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.setDisplayShowTitleEnabled(b);
    }
  }

  /**
   * Returns only the container's first child, or null when the container is empty. After several
   * setCustomView(int) calls, only the first inflated layout is returned.
   */
  @Override
  public View getCustomView() {
    if (customLayout != null) {
      if (customLayout.customContainer.getChildCount() > 0) {
        return customLayout.customContainer.getChildAt(0);
      }
      return null;
    } else {
      return delegate.getCustomView();
    }
  }

  /**
   * i is treated as a string resource id and resolved by TextView.setText.
   */
  @Override
  public void setTitle(int i) {
    if (customLayout != null) {
      customLayout.titleView.setText(i);
    } else {
      delegate.setTitle(i);
    }
  }

  /**
   * Unless a method here checks customLayout, the overrides from here on forward straight to the
   * wrapped bar. They change the platform bar, not the custom toolbar views.
   */
  @Override
  public Context getThemedContext() {
    return delegate.getThemedContext();
  }

  @Override
  public CharSequence getTitle() {
    return delegate.getTitle();
  }

  @Override
  public void hide() {
    delegate.hide();
  }

  @Override
  public void show() {
    delegate.show();
  }

  @Override
  public boolean isHideOnContentScrollEnabled() {
    return delegate.isHideOnContentScrollEnabled();
  }

  @Override
  public boolean isShowing() {
    return delegate.isShowing();
  }

  /**
   * Tab and list-navigation calls are deprecated in ActionBar and are only forwarded.
   */
  @Deprecated
  @Override
  public Tab newTab() {
    return delegate.newTab();
  }

  @Deprecated
  @Override
  public void removeAllTabs() {
    delegate.removeAllTabs();
  }

  @Override
  public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
    delegate.removeOnMenuVisibilityListener(listener);
  }

  @Deprecated
  @Override
  public void removeTab(Tab item) {
    delegate.removeTab(item);
  }

  @Deprecated
  @Override
  public void removeTabAt(int i) {
    delegate.removeTabAt(i);
  }

  @Deprecated
  @Override
  public void selectTab(Tab item) {
    delegate.selectTab(item);
  }

  @Override
  public void setBackgroundDrawable(@Nullable Drawable drawable) {
    delegate.setBackgroundDrawable(drawable);
  }

  /**
   * With the custom layout, a plain options value is read against all three handled bits. For
   * example, DISPLAY_HOME_AS_UP alone shows the back button and hides both the title and the
   * custom container.
   */
  @Override
  public void setDisplayOptions(int i) {
    if (customLayout != null) {
      setDisplayOptions(i, DISPLAY_SHOW_CUSTOM | DISPLAY_HOME_AS_UP | DISPLAY_SHOW_TITLE);
    } else {
      delegate.setDisplayOptions(i);
    }
  }

  /**
   * Not redirected, unlike the other display toggles, so it only affects the platform bar.
   */
  @Override
  public void setDisplayShowHomeEnabled(boolean b)
  {
    delegate.setDisplayShowHomeEnabled(b);
  }

  @Override
  public void setDisplayUseLogoEnabled(boolean b) {
    delegate.setDisplayUseLogoEnabled(b);
  }

  @Override
  public void setElevation(float v) {
    delegate.setElevation(v);
  }

  @Override
  public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
    delegate.addOnMenuVisibilityListener(listener);

  }

  @Override
  public void setHideOffset(int colorRes) {
    delegate.setHideOffset(colorRes);
  }

  @Deprecated
  @Override
  public void addTab(Tab item) {
    delegate.addTab(item);

  }

  @Override
  public void setHideOnContentScrollEnabled(boolean b) {
    delegate.setHideOnContentScrollEnabled(b);
  }

  @Deprecated
  @Override
  public void addTab(Tab item, int i) {
    delegate.addTab(item, i);

  }

  @Override
  public void setHomeActionContentDescription(int colorRes) {
    delegate.setHomeActionContentDescription(colorRes);
  }

  @Deprecated
  @Override
  public void addTab(Tab item, int i, boolean b) {
    delegate.addTab(item, i, b);
  }

  @Override
  public void setHomeActionContentDescription(CharSequence s) {
    delegate.setHomeActionContentDescription(s);
  }

  @Deprecated
  @Override
  public void addTab(Tab item, boolean b) {
    delegate.addTab(item, b);

  }

  @Override
  public void setHomeAsUpIndicator(int resId) {
    delegate.setHomeAsUpIndicator(resId);
  }

  @Override
  public void setHomeAsUpIndicator(Drawable drawable) {
    delegate.setHomeAsUpIndicator(drawable);

  }

  @Override
  public void setHomeButtonEnabled(boolean b) {
    delegate.setHomeButtonEnabled(b);
  }

  @Override
  public void setIcon(int resId) {
    delegate.setIcon(resId);
  }

  @Override
  public void setIcon(Drawable drawable) {
    delegate.setIcon(drawable);
  }

  @Override
  public int getDisplayOptions() {
    return delegate.getDisplayOptions();
  }

  @Deprecated
  @Override
  public void setListNavigationCallbacks(SpinnerAdapter spinnerAdapter, OnNavigationListener callback) {
    delegate.setListNavigationCallbacks(spinnerAdapter, callback);
  }

  @Override
  public float getElevation() {
    return delegate.getElevation();
  }

  @Override
  public void setLogo(int resId) {
    delegate.setLogo(resId);
  }

  @Override
  public int getHeight() {
    return delegate.getHeight();
  }

  @Override
  public void setLogo(Drawable drawable) {
    delegate.setLogo(drawable);
  }

  @Override
  public int getHideOffset() {
    return delegate.getHideOffset();
  }

  @Deprecated
  @Override
  public void setNavigationMode(int navigationMode) {
    delegate.setNavigationMode(navigationMode);
  }

  @Deprecated
  @Override
  public int getNavigationItemCount() {
    return delegate.getNavigationItemCount();
  }

  @Deprecated
  @Override
  public void setSelectedNavigationItem(int tabHeight) {
    delegate.setSelectedNavigationItem(tabHeight);
  }

  @Deprecated
  @Override
  public int getNavigationMode() {
    return delegate.getNavigationMode();
  }

  @Deprecated
  @Override
  public int getSelectedNavigationIndex() {
    return delegate.getSelectedNavigationIndex();
  }

  @Override
  public void setSplitBackgroundDrawable(Drawable logo) {
    delegate.setSplitBackgroundDrawable(logo);
  }

  @Deprecated
  @Override
  public Tab getSelectedTab() {
    return delegate.getSelectedTab();
  }

  @Override
  public void setStackedBackgroundDrawable(Drawable drawable) {
    delegate.setStackedBackgroundDrawable(drawable);
  }

  @Override
  public CharSequence getSubtitle() {
    return delegate.getSubtitle();
  }

  @Override
  public void setSubtitle(int resId) {
    delegate.setSubtitle(resId);
  }

  @Deprecated
  @Override
  public Tab getTabAt(int index) {
    return delegate.getTabAt(index);
  }

  @Override
  public void setSubtitle(CharSequence s) {
    delegate.setSubtitle(s);
  }

  @Deprecated
  @Override
  public int getTabCount() {
    return delegate.getTabCount();
  }

  /**
   * The toolbar's inner views are looked up once in the constructor and kept as fields for
   * ActionbarController to update.
   */
  public class ToolbarLayout {

    public ViewLookup.ViewFinder helper = new ViewLookup.ViewFinder();

    public FrameLayout rootView;
    public TextView titleView;
    public ViewGroup customContainer;
    public ImageView breakButton;
    public ViewGroup backLayout;
    public RelativeLayout contentLayout;

    public ToolbarLayout(Context context) {
      // Inflated with no parent from the given context, wrapped by ContextUtils. The root is cast
      // to FrameLayout, so the layout's root element must be one.
      rootView = (FrameLayout) LayoutInflater.from(ContextUtils.wrap(context))
          .inflate(R.layout.honor_fans_toolbar, null);
      backLayout = findView(rootView, R.id.back_layout);
      breakButton = findView(rootView, R.id.noedit_break);
      titleView = findView(rootView, R.id.noedit_title);
      contentLayout = findView(rootView, R.id.actionbar_content_noedit);
      customContainer = findView(rootView, R.id.actionbar_custom_layout);

      // The styling is applied once, when the toolbar is built and before any title text is set.
      ViewTextUtils.setBoldOutline(titleView);
    }

    /**
     * Delegates to the shared ViewFinder. The generic return type lets callers assign the result
     * to any View subtype without a cast; a wrong type fails only at that assignment.
     */
    public <T extends View> T findView(View parent, int id) {
      return helper.find(parent, id);
    }
  }
}
