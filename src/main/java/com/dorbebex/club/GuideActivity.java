/*
 * Shows a three-page swipeable introduction in a full-screen window, with a row of indicator dots
 * and a button that moves on. onCreate inflates three page layouts into one list; the pager
 * adapter and the dot setup both use that list, and the dots are matched to pages by index. Paging
 * callbacks keep currentPage and the enabled dot in step. The button, the adapter's finished
 * callback, a swipe past the last page and a drag that goes idle on the last page each lead to
 * enterHome. A loading dialog held in a field is dismissed on pause and on destroy.
 */
package com.dorbebex.club;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.adapter.GuideViewPagerAdapter;
import com.dorbebex.club.base.BaseStatisticsActivity;
import com.dorbebex.club.widget.FansViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.DateUtils;
import unnamed.DialogCallback;
import unnamed.GoHomeRunnable;
import unnamed.IntentUtils;
import unnamed.GuideLayoutChangeListener;
import unnamed.LoadingDialog;
import unnamed.ScreenUtils;

public class GuideActivity extends BaseStatisticsActivity implements FansViewPager.PageCallback, GuideViewPagerAdapter.GuideCallback, View.OnClickListener, ViewPager.OnPageChangeListener {
      public GuideViewPagerAdapter pagerAdapter;
      /**
       * Holds one image per page, taken in order from the dot layout's children; only the image at
       * the current index is enabled.
       */
      public ImageView[] dotViews;
      /**
       * Set false when a drag starts and true when the pager settles or goes idle, so an idle
       * state with false marks a drag that never settled.
       */
      public boolean flag;
      /**
       * Screen height from DateUtils, read once in onCreate and scaled to get the bottom margins
       * of the button and the dots.
       */
      public int height;
      public final LoadingDialog loadingDialog = new LoadingDialog();
      public FansViewPager viewPager;
      public List<View> views;
      public AlphaAnimation fadeAnimation;

      public int currentPage;//记录当前页数

      /**
       * Opens SplashActivity and finishes this activity; the agent extra is read from the intent
       * that started the guide.
       */
      private void startSplash(boolean auth) {
         Intent intent = new Intent();
         intent = new Intent(this, SplashActivity.class);
         intent.putExtra("export_intent_agent", IntentUtils.getAgentExtra(getIntent()));
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(intent);
         finish();
      }

      /**
       * Lets code that holds only a GuideActivity reference reach the private startSplash.
       */
      public static void startSplashFor(GuideActivity guideActivity, boolean auth) {
         guideActivity.startSplash(auth);
      }

      /**
       * Rebuilds the dot array and enables only the dot at position. Position must be below
       * views.size(), and the dot layout needs at least that many children, or the lookups fail.
       */
      private void updateDots(int position) {
         LinearLayout ll = (LinearLayout) findViewById(R.id.dot_layout);
         RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         rel.addRule(RelativeLayout.CENTER_HORIZONTAL);
         rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         DateUtils.getScreenRatio(getApplicationContext());
         // Worked example: a height of 2000 gives a bottom margin of 0.22 × 2000 = 440, truncated
         // to int.
         rel.setMargins(0, 0, 0, (int) (0.22d * ((double) height)));
         ll.setLayoutParams(rel);
         dotViews = new ImageView[views.size()];
         for (int i = 0; i < views.size(); i++) {
            dotViews[i] = (ImageView) ll.getChildAt(i);
            dotViews[i].setEnabled(false);
         }
         dotViews[position].setEnabled(true);
      }

      public static void saveFirstInFor(GuideActivity guideActivity) {
         guideActivity.saveFirstInFlag();
      }

      /**
       * Places the dots in the same way as updateDots, then resets currentPage to 0 and enables
       * the first dot. It must run after views is filled, because the array is sized from
       * views.size().
       */
      private void initDots() {
         LinearLayout ll = (LinearLayout) findViewById(R.id.dot_layout);
         RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         rel.addRule(RelativeLayout.CENTER_HORIZONTAL);
         rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         DateUtils.getScreenRatio(getApplicationContext());
         rel.setMargins(0, 0, 0, (int) (0.22d * ((double) height)));
         ll.setLayoutParams(rel);
         dotViews = new ImageView[views.size()];
         for (int i = 0; i < views.size(); i++) {
            dotViews[i] = (ImageView) ll.getChildAt(i);
            dotViews[i].setEnabled(false);
         }
         currentPage = 0;
         dotViews[currentPage].setEnabled(true);
      }

      /**
       * Stores IsFirstIn as false in the app's private preferences; commit writes synchronously,
       * so the value is saved before the method returns.
       */
      private void saveFirstInFlag() {
         SharedPreferences.Editor editor = getSharedPreferences(HwFansApplication.getPreferencesName(), Context.MODE_PRIVATE).edit();
         editor.putBoolean("IsFirstIn", false);
         editor.commit();
      }

      /**
       * Every way out of the guide ends here; the actual move is done by GoHomeRunnable, posted to
       * the UI thread.
       */
      private void enterHome() {
         runOnUiThread(new GoHomeRunnable(this));
      }

      /**
       * Shows the shared loading dialog with a DialogCallback bound to this activity; onPause and
       * onDestroy dismiss it.
       */
      public void showDialog(Context context) {
         loadingDialog.show(this, new DialogCallback(this));
      }

      /**
       * Pager callback that records the new page and moves the enabled dot to it.
       */
      public void onDotPageChanged(int position) {
         this.currentPage = position;
         updateDots(currentPage);
      }

      @Override
      public void onGuideFinished() {
         enterHome();
      }

      @Override
      public void onClick(View v) {
         if (v.getId() == R.id.goHome) {
            enterHome();
         }
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // With no intent there is nothing to read extras from later, so the guide closes at once.
         if (getIntent() == null) {
            finish();
            return;
         }
         // When an existing task is only being brought forward, the guide closes instead of
         // showing again on top of it.
         if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
         }
         if (ScreenUtils.isFullScreen(this)) {
            // The content is laid out under a hidden status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams Attributes = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               // The short-edges mode lets the guide draw into the cutout area. The field only
               // exists from API 28.
               Attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(Attributes);
         } else {
            ActivityUtils.prepareFullScreen(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.setupWindow(getWindow());
         }
         setContentView(R.layout.fans_guide);
         LayoutInflater inflater = LayoutInflater.from(this);
         views = new ArrayList();
         // Height is read before initDots and the button margin, because both derive their bottom
         // margins from it.
         height = DateUtils.getScreenHeight(this);
         RelativeLayout guidView = (RelativeLayout) findViewById(R.id.guid_view);
         Button go = (Button) findViewById(R.id.goHome);
         go.setOnClickListener(this);
         RelativeLayout.LayoutParams garams = (RelativeLayout.LayoutParams) go.getLayoutParams();
         // With a height of 2000, the button sits 0.12 × 2000 = 240 above the bottom.
         garams.setMargins(0, 0, 0, (int) (0.12d * ((double) height)));
         go.setLayoutParams(garams);
         RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         View firstPage = inflater.inflate(R.layout.fans_guide_1, null);
         View secondPage = inflater.inflate(R.layout.fans_guide_2, null);
         View thirdPage = inflater.inflate(R.layout.fans_guide_3, null);
         guidView.addOnLayoutChangeListener(new GuideLayoutChangeListener(this));
         views.add(firstPage);
         views.add(secondPage);
         views.add(thirdPage);
         // Runs only after all three pages are in views and height is set, since the dot array
         // size and the margin depend on both.
         initDots();
         pagerAdapter = new GuideViewPagerAdapter(views, this);
         pagerAdapter.setGuideCallback(this);
         viewPager = (FansViewPager) findViewById(R.id.viewpager);
         viewPager.setAdapter(pagerAdapter);
         viewPager.setChangeViewCallback(this);
         // The pager fades in from 30% to full opacity over 2000 ms.
         fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
         fadeAnimation.setDuration(2000);
         viewPager.setSlideable(true);
         viewPager.startAnimation(fadeAnimation);
         viewPager.addPageCallback(this);
      }

      @Override
      public void onDestroy() {
         synchronized (this) {
            loadingDialog.dismiss();
         }
         // fadeAnimation stays null when onCreate returned early, so the check avoids calling
         // cancel on null.
         if (fadeAnimation != null) {
            fadeAnimation.cancel();
         }
         super.onDestroy();
      }

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Only the first press of back closes the guide; auto-repeats of a held key go to the
         // default handling.
         if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
         }
         finish();
         return true;
      }

      @Override
      public void onLastPageSwipe(boolean isFlipFromLeft, boolean connected) {
         // Worked example: with three pages the adapter count is 3, so only a flip from the left
         // while currentPage is 2 enters home.
         if (currentPage == viewPager.getAdapter().getCount() - 1 && isFlipFromLeft) {
            enterHome();
         }
      }

      @Override
      public void onPageIndexSelected(int index) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
         // A drag that goes idle without settling leaves flag false. On the last page that means
         // the user pulled past the end, so home is entered. A settle sets flag true, so a normal
         // scroll that lands on the last page does not leave.
         switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
               // Worked example: with three pages, going idle on item 2 after a drag that never
               // settled counts as pulling past the end.
               if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !flag) {
                  enterHome();
               }
               // Idle also sets flag true, so a later idle with no new drag does not enter home a
               // second time.
               flag = true;
               break;
            case ViewPager.SCROLL_STATE_DRAGGING:
               flag = false;
               break;
            case ViewPager.SCROLL_STATE_SETTLING:
               flag = true;
               break;
         }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPause() {
         super.onPause();
         // When the activity is finishing, the dialog is left for onDestroy to dismiss.
         if (!isFinishing()) {
            loadingDialog.dismiss();
         }
      }

      @Override
      public void onResume() {
         super.onResume();
      }

      @Override
      public void onStop() {
         super.onStop();
      }

      public String getCleanString(int resId) {
         String str = getResources().getString(resId);
         if (str.contains("\"")) {
            str.replaceAll(str, "");
         }
         return str;
      }
   }
