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
import unnamed.ViewUtils;

/**
 * Wraps the platform action bar: while the custom toolbar layout exists, title, up button, custom
 * view and display options go to that layout, and every other call passes straight to the
 * delegate.
 */
public class ActionbarController extends ActionBar {

  public final ActionBar delegate;
  public final ToolbarLayout customLayout;

  public ActionbarController(Activity activity, @NonNull ActionBar delegate) {
    this.delegate = delegate;
    // Makes only the custom view visible on the delegate and turns off its own title, up arrow and
    // home, so just the inflated toolbar shows.
    delegate.Z(DISPLAY_SHOW_CUSTOM);
    delegate.d0(false);
    delegate.Y(false);
    delegate.c0(false);

    // Runs after the delegate is set up because createCustomView installs the layout through it.
    this.customLayout = createCustomView(delegate, ContextUtils.wrap(activity));
  }

  @Override
  public void A0(CharSequence sequence) {
    if (customLayout != null) {
      customLayout.titleView.setText(sequence);
    } else {
      delegate.A0(sequence);
    }
  }

  public final <T extends View> T findViewByName(Activity activity, String idName) {
    // Looks up framework ids by name at runtime; getIdentifier returns 0 when the name is absent,
    // and findViewById then returns null.
    int id = activity.getResources().getIdentifier(idName, "id", "android");
    return activity.findViewById(id);
  }

  public final ToolbarLayout createCustomView(ActionBar bar, Context ctx) {
    // Inflates with the application context, not the passed ctx, so the layout holds no reference
    // to the activity.
    ToolbarLayout customLayout = new ToolbarLayout(HwFansApplication.getInstance());

    LayoutParams params = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    bar.W(customLayout.rootView, params);
    return customLayout;
  }

  public void applyHonorStyle(Activity activity) {
    ImageView upButton = findViewByName(activity, "up");
    // Falls back to the "home" id when no "up" view is found; either may be null, so both are
    // checked.
    if (upButton == null) {
      upButton = findViewByName(activity, "home");
    }
    if (upButton != null) {
      // Clearing the tint shows the up icon in its own colors.
      upButton.setImageTintList(null);
    }
    TextView title = findViewByName(activity, "action_bar_title");
    if (title != null) {
      title.setTextColor(
          activity.getResources().getColor(R.color.textcolor_black));
    }
  }

  public void setNavigationClickListener(View.OnClickListener listener) {
    if (customLayout != null) {
      ViewClickBinder.bind(customLayout.breakButton, listener);
      ViewClickBinder.bind(customLayout.backLayout, listener);
    }
  }

  @Override
  public void U(int i) {
    if (customLayout != null) {
      // Unlike V and W, this adds to existing custom views without removing them first, and
      // inflates with no parent, so root layout params from the XML are dropped.
      View layout = LayoutInflater.from(ContextUtils.wrap(HwFansApplication.getInstance())).inflate(i, null);
      customLayout.customContainer.addView(layout);
    } else {
      delegate.U(i);
    }
  }

  @Override
  public void V(View view) {
    if (customLayout != null) {
      customLayout.customContainer.removeAllViews();
      customLayout.customContainer.addView(view);
    } else {
      delegate.V(view);
    }
  }

  @Override
  public void W(View view, LayoutParams layoutParams) {
    if (customLayout != null) {
      customLayout.customContainer.removeAllViews();
      customLayout.customContainer.addView(view, layoutParams);
    } else {
      delegate.W(view, layoutParams);
    }
  }

  @Override
  public void Y(boolean b) {
    if (customLayout != null) {
      // The up flag toggles the custom back button instead of the delegate's arrow.
      customLayout.breakButton.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.Y(b);
    }
  }

  @Override
  public void a0(int toggle, int mask) {
    if (customLayout != null) {
      // Only bits set in toggle are changed; for each one, the matching bit in mask decides shown
      // or hidden. Example: toggle = DISPLAY_SHOW_TITLE, mask = 0 hides only the title.
      if ((toggle & DISPLAY_SHOW_CUSTOM) > 0) {
        boolean c = (mask & DISPLAY_SHOW_CUSTOM) > 0;
        b0(c);
      }
      if ((toggle & DISPLAY_HOME_AS_UP) > 0) {
        boolean c = (mask & DISPLAY_HOME_AS_UP) > 0;
        Y(c);
      }
      if ((toggle & DISPLAY_SHOW_TITLE) > 0) {
        boolean c = (mask & DISPLAY_SHOW_TITLE) > 0;
        d0(c);
      }
    } else {
      delegate.a0(toggle, mask);
    }
  }

  @Override
  public void b0(boolean b) {
    if (customLayout != null) {
      customLayout.customContainer.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.b0(b);
    }
  }

  @Override
  public void d0(boolean b) {
    if (customLayout != null) {
      customLayout.titleView.setVisibility(b ? View.VISIBLE : View.GONE);
    } else {
      delegate.d0(b);
    }
  }

  @Override
  public View o() {
    if (customLayout != null) {
      // Returns the first child as the custom view, or null when the container is empty.
      if (customLayout.customContainer.getChildCount() > 0) {
        return customLayout.customContainer.getChildAt(0);
      }
      return null;
    } else {
      return delegate.o();
    }
  }

  @Override
  public void z0(int i) {
    if (customLayout != null) {
      customLayout.titleView.setText(i);
    } else {
      delegate.z0(i);
    }
  }

  @Override
  public Context A() {
    return delegate.A();
  }

  @Override
  public CharSequence B() {
    return delegate.B();
  }

  @Override
  public void C() {
    delegate.C();
  }

  @Override
  public void C0() {
    delegate.C0();
  }

  @Override
  public boolean E() {
    return delegate.E();
  }

  @Override
  public boolean F() {
    return delegate.F();
  }

  @Deprecated
  @Override
  public e H() {
    return delegate.H();
  }

  @Deprecated
  @Override
  public void N() {
    delegate.N();
  }

  @Override
  public void O(c listener) {
    delegate.O(listener);
  }

  @Deprecated
  @Override
  public void P(e item) {
    delegate.P(item);
  }

  @Deprecated
  @Override
  public void Q(int i) {
    delegate.Q(i);
  }

  @Deprecated
  @Override
  public void S(e item) {
    delegate.S(item);
  }

  @Override
  public void T(@Nullable Drawable drawable) {
    delegate.T(drawable);
  }

  @Override
  public void Z(int i) {
    delegate.Z(i);
  }

  @Override
  public void c0(boolean b)
  {
    delegate.c0(b);
  }

  @Override
  public void e0(boolean b) {
    delegate.e0(b);
  }

  @Override
  public void f0(float v) {
    delegate.f0(v);
  }

  @Override
  public void g(c listener) {
    delegate.g(listener);

  }

  @Override
  public void g0(int colorRes) {
    delegate.g0(colorRes);
  }

  @Deprecated
  @Override
  public void h(e item) {
    delegate.h(item);

  }

  @Override
  public void h0(boolean b) {
    delegate.h0(b);
  }

  @Deprecated
  @Override
  public void i(e item, int i) {
    delegate.i(item, i);

  }

  @Override
  public void i0(int colorRes) {
    delegate.i0(colorRes);
  }

  @Deprecated
  @Override
  public void j(e item, int i, boolean b) {
    delegate.j(item, i, b);
  }

  @Override
  public void j0(CharSequence s) {
    delegate.j0(s);
  }

  @Deprecated
  @Override
  public void k(e item, boolean b) {
    delegate.k(item, b);

  }

  @Override
  public void k0(int resId) {
    delegate.k0(resId);
  }

  @Override
  public void l0(Drawable drawable) {
    delegate.l0(drawable);

  }

  @Override
  public void m0(boolean b) {
    delegate.m0(b);
  }

  @Override
  public void n0(int resId) {
    delegate.n0(resId);
  }

  @Override
  public void o0(Drawable drawable) {
    delegate.o0(drawable);
  }

  @Override
  public int p() {
    return delegate.p();
  }

  @Deprecated
  @Override
  public void p0(SpinnerAdapter spinnerAdapter, d callback) {
    delegate.p0(spinnerAdapter, callback);
  }

  @Override
  public float q() {
    return delegate.q();
  }

  @Override
  public void q0(int resId) {
    delegate.q0(resId);
  }

  @Override
  public int r() {
    return delegate.r();
  }

  @Override
  public void r0(Drawable drawable) {
    delegate.r0(drawable);
  }

  @Override
  public int s() {
    return delegate.s();
  }

  @Deprecated
  @Override
  public void s0(int navigationMode) {
    delegate.s0(navigationMode);
  }

  @Deprecated
  @Override
  public int t() {
    return delegate.t();
  }

  @Deprecated
  @Override
  public void t0(int tabHeight) {
    delegate.t0(tabHeight);
  }

  @Deprecated
  @Override
  public int u() {
    return delegate.u();
  }

  @Deprecated
  @Override
  public int v() {
    return delegate.v();
  }

  @Override
  public void v0(Drawable logo) {
    delegate.v0(logo);
  }

  @Deprecated
  @Override
  public e w() {
    return delegate.w();
  }

  @Override
  public void w0(Drawable drawable) {
    delegate.w0(drawable);
  }

  @Override
  public CharSequence x() {
    return delegate.x();
  }

  @Override
  public void x0(int resId) {
    delegate.x0(resId);
  }

  @Deprecated
  @Override
  public e y(int index) {
    return delegate.y(index);
  }

  @Override
  public void y0(CharSequence s) {
    delegate.y0(s);
  }

  @Deprecated
  @Override
  public int z() {
    return delegate.z();
  }

  /**
   * Holds the views of the honor_fans_toolbar layout that the overrides above write to.
   */
  public class ToolbarLayout {

    public ViewUtils.Finder helper = new ViewUtils.Finder();

    public FrameLayout rootView;
    public TextView titleView;
    public ViewGroup customContainer;
    public ImageView breakButton;
    public ViewGroup backLayout;
    public RelativeLayout contentLayout;

    public ToolbarLayout(Context context) {
      rootView = (FrameLayout) LayoutInflater.from(ContextUtils.wrap(context))
          .inflate(R.layout.honor_fans_toolbar, null);
      backLayout = findView(rootView, R.id.back_layout);
      breakButton = findView(rootView, R.id.noedit_break);
      titleView = findView(rootView, R.id.noedit_title);
      contentLayout = findView(rootView, R.id.actionbar_content_noedit);
      customContainer = findView(rootView, R.id.actionbar_custom_layout);

      // Applied once at construction; later title text keeps this styling.
      ViewTextUtils.setBoldOutline(titleView);
    }

    public <T extends View> T findView(View parent, int id) {
      return helper.find(parent, id);
    }
  }
}
