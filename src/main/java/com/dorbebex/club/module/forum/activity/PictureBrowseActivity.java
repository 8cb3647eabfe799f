/*
 * Shows a full-screen pager of post images that starts at a chosen picture and offers loading the
 * original, saving the image and showing its EXIF info. The launching intent carries the picture
 * list and the start picture as JSON strings, which parseIntent decodes, finishing the activity
 * when the list is empty. The pager is built the first time the window gains focus and replaces a
 * spinning placeholder. The adapter reports per-page load state through loadStateListener, and
 * updateButtonsForState then sets the load-original, progress/cancel and loaded buttons, but only
 * for the holder in currentPage. Saving first checks the storage permission and then hands the
 * current holder's picture and state to PictureSaver.
 */
package com.dorbebex.club.module.forum.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.widget.ZoomImageView;
import com.dorbebex.club.view.SafeViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.DialogUtils;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.module.forum.dialog.ImageExifInfoDialog;
import unnamed.FileUtils;
import unnamed.ImageLoadListener;
import unnamed.ImmersiveUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PermissionUtils;
import unnamed.PictureSaver;
import unnamed.ResourceUtils;
import unnamed.StoragePermissionChecker;
import unnamed.UserSession;
import unnamed.ViewImageTarget;

/**
 * 帖子图片浏览界面
 *
 */
@NBSInstrumented
public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  public static final String BLOG_PIC_BROWSER_TAG = "forum.blog.picture.browser";

  /**
   * Intent key for the picture list, stored as a JSON array of BrowserPic.
   */
  public static final String PIC_LIST_EXTRA = "pic_list";

  /**
   * Intent key for the start picture, stored as one JSON BrowserPic rather than an index; its
   * getPosition() picks the first page.
   */
  public static final String PIC_POSITION_EXTRA = "pic_position";
  public NBSTraceUnit traceUnit;

  public long pendingTimestamp = 0L;

  /**
   * Set at the end of initViewPager so later window-focus gains do not build the pager again.
   */
  public boolean adapterReady = false;

  public SafeViewPager viewPager;

  public ImageView defaultImage;

  /**
   * Spins the RotateDrawable of defaultImage until the pager is built; cancelled in initViewPager
   * and again in onDestroy.
   */
  private ObjectAnimator loadingAnimator;

  public TextView loadOriginalText;

  public TextView loadingOrCancelText;

  public View exifButton;

  /**
   * 上次保存的exif dialog
   */
  public ImageExifInfoDialog exifDialog;

  /**
   * originalButton offers the original in state 2, loadingOrCancelButton shows progress in state 4
   * and cancels on click, and loadedButton appears briefly after state 6.
   */
  public View originalButton, loadedButton, loadingOrCancelButton;

  public BlogPicBrowserViewPagerAdapter adapter;

  public LinearLayout pageIndexLayout;

  public TextView indicatorIndex, indicatorWhole;

  public View saveButton;

  public List<BasePicBrowserViewPagerAdapter.BrowserPic> picList;

  public BasePicBrowserViewPagerAdapter.BrowserPic startPic;

  /**
   * Holder of the page on screen, set in onPageSelected; state callbacks and delayed tasks compare
   * holders against it by reference and are ignored when they differ.
   */
  public BasePicBrowserViewPagerAdapter.PicHolder currentPage;

  /**
   * 跳转到图片列表指定图片浏览
   *
   * @param activity 当前activity
   * @param picList 图片列表
   * @param pos 开始的位置
   * @return intent传递包
   */
  @NonNull
  public static final Intent createIntent(Activity activity, List<String> picList, int pos) {
    // Wraps each URL in a BrowserPic that keeps its index. If pos matches no index, startPic stays
    // null and createIntentWithPics falls back to the first picture. For example, three URLs with
    // pos 5 open on the first image.
    List<BasePicBrowserViewPagerAdapter.BrowserPic> list = new ArrayList<>();
    BasePicBrowserViewPagerAdapter.BrowserPic startPic = null;
    if (!ListUtils.isEmpty(picList)) {
      int size = ListUtils.size(picList);
      for (int i = 0; i < size; i++) {
        String url = picList.get(i);
        BasePicBrowserViewPagerAdapter.BrowserPic browserPic =
            BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(url, i);
        list.add(browserPic);
        if (i == pos) {
          startPic = browserPic;
        }
      }
    }
    return createIntentWithPics(activity, list, startPic);
  }

  /**
   * 根据保存的静态数据进入
   *
   * @param activity 当前activity
   * @param startPic 开始的图片
   * @param picList 图片列表
   * @return intent传递包
   */
  @NonNull
  public static final Intent createIntentWithPics(Activity activity,
      List<BasePicBrowserViewPagerAdapter.BrowserPic> picList,
      BasePicBrowserViewPagerAdapter.BrowserPic startPic) {
    Intent intent = new Intent(activity, PictureBrowseActivity.class);
    // With an empty or absent list, the intent carries no extras at all.
    if (ListUtils.isEmpty(picList)) {
      return intent;
    }
    if (startPic == null) {
      startPic = picList.get(0);
    }

    // Both values are sent as JSON strings and decoded in parseIntent with the same BrowserPic
    // type.
    intent.putExtra(PictureBrowseActivity.PIC_LIST_EXTRA, JsonUtils.toJson(picList));
    intent.putExtra(PictureBrowseActivity.PIC_POSITION_EXTRA, JsonUtils.toJson(startPic));
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_picture_browse;
  }

  @Override
  public void initWindow() {
    // Makes the window full screen and lays content out behind transparent status and navigation
    // bars, so the images use the whole screen.
    ImmersiveUtils.setup(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    getWindow().setNavigationBarColor(Color.TRANSPARENT);
  }

  /**
   * Binds the views and hides the original, loading and exif buttons until a page state is known.
   * The spinner cast requires the drawable of iv_default to be a RotateDrawable.
   */
  public void initWidgets() {
    viewPager = (SafeViewPager) findViewCached(R.id.vp_blog_pic_browser);
    defaultImage = (ImageView) findViewCached(R.id.iv_default);
    exifButton = findViewCached(R.id.iv_exif);
    pageIndexLayout = (LinearLayout) findViewCached(R.id.ll_pic_index);
    indicatorIndex = (TextView) findViewCached(R.id.indicator_index);
    indicatorWhole = (TextView) findViewCached(R.id.indicator_whole);
    saveButton = findViewCached(R.id.btn_save);
    originalButton = findViewCached(R.id.btn_original);
    loadedButton = findViewCached(R.id.btn_loaded);
    loadingOrCancelButton = findViewCached(R.id.btn_loading_or_cancle);
    loadOriginalText = (TextView) findViewCached(R.id.tv_to_load);
    loadingOrCancelText = (TextView) findViewCached(R.id.tv_loading_or_cancle);
    originalButton.setVisibility(View.INVISIBLE);
    loadingOrCancelButton.setVisibility(View.INVISIBLE);
    originalButton.setOnClickListener(this);
    exifButton.setOnClickListener(this);
    loadingOrCancelButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);
    defaultImage.setVisibility(View.VISIBLE);
    exifButton.setVisibility(View.GONE);
    loadingAnimator = createRotateAnimator((RotateDrawable) defaultImage.getDrawable());
    loadingAnimator.start();
    AssistUtils.setAssist(exifButton, R.string.ass_option_open_exif_info);
  }

  @Override
  public void initViews() {
    // BaseActivity sets the views up through initViews.
    initWidgets();
  }

  @Override
  public void onCreate(Bundle bundle) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      UserSession.setupWindow(this.getWindow());
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * 解析传递的图片参数
   *
   * @param intent intent数据包
   */
  @Override
  public void parseIntent(Intent intent) {
    super.parseIntent(intent);
    // Reads from getIntent() rather than the intent parameter.
    String picListStr = getIntent().getStringExtra(PIC_LIST_EXTRA);
    String beginPicStr = getIntent().getStringExtra(PIC_POSITION_EXTRA);
    picList = (List) JsonUtils.fromJsonByType(picListStr,
        new TypeToken<List<BasePicBrowserViewPagerAdapter.BrowserPic>>() {
        }.getType());
    startPic = JsonUtils.fromJson(
        beginPicStr, BasePicBrowserViewPagerAdapter.BrowserPic.class);
    // finish() only schedules closing; initViewPager also returns early on an empty list, so no
    // pager is built.
    if (ListUtils.isEmpty(picList)) {
      finish();
    }
  }

  /**
   * 加载详细界面
   */
  public final void initViewPager() {
    // Called from onWindowFocusChanged on every focus gain; the adapterReady check turns every
    // call after the first into a no-op.
    if (ListUtils.isEmpty(picList)) {
      return;
    }
    if (adapterReady) {
      return;
    }
    // Cancels the spinner started in initWidgets and hides defaultImage to end the loading
    // animation.
    if (loadingAnimator != null) {
      loadingAnimator.cancel();
    }
    defaultImage.setVisibility(View.GONE);
    if (ListUtils.isEmpty(picList)) {
      return;
    }
    // Clamps the start page to the list size. For example, with 5 pictures and a start position of
    // 2, the pager opens on the third page and shows 3/5.
    int pos = Math.min(picList.size(), startPic.getPosition());
    // The adapter receives the shared zoomCallback for every page view and reports load state to
    // loadStateListener.
    adapter = new BlogPicBrowserViewPagerAdapter(picList, zoomCallback);
    adapter.setContextProvider(getTagUICallback());
    adapter.setListener(loadStateListener);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);
    viewPager.setCurrentItem(pos, true);
    // Called directly so the indicator, exif button and state buttons are filled in for the start
    // page without waiting for a page-change callback.
    onPageSelected(pos);
    currentPage = adapter.getHolder(pos);
    adapterReady = true;
  }

  @Override
  public void initActionBar() {
    super.initActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }

  /**
   * 显示exif信息
   */
  public final void showExifInfo() {
    // Returns early when the page has no EXIF data. One dialog is created and then reused: on
    // later calls it only receives the current page's EXIF list.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    BasePicBrowserViewPagerAdapter.BrowserPic data = currentPage == null ? null
        : currentPage.getPicData();
    if (data == null || ListUtils.isEmpty(data.getExif())) {
      return;
    }
    if (exifDialog == null) {
      exifDialog = ImageExifInfoDialog.create(this, data.getExif());
    } else {
      exifDialog.setExifs(data.getExif());
    }
    DialogUtils.show(exifDialog);
  }

  /**
   * 按键处理
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 加载动画
   */
  public final ObjectAnimator createRotateAnimator(RotateDrawable drawable) {
    // Animates the RotateDrawable level from 0 to 10000, its full range from start to end angle,
    // once every 600 ms and endlessly. The caller must cancel it.
    ObjectAnimator animator = ObjectAnimator.ofInt(drawable,
        new ViewImageTarget.RotateProperty(Integer.class, "RotateDrawableProperty"),
        new int[] { 0, 10000 });
    animator.setDuration(600);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    return animator;
  }

  /**
   * 请求保存图片
   *
   * @param remindWhenDenied 是否询问
   */
  public final void requestSavePicture(boolean remindWhenDenied) {
    // When storage is already granted, the save callback runs at once; otherwise PermissionUtils
    // requests it, showing a reminder when remindWhenDenied is true.
    if (StoragePermissionChecker.isGranted()) {
      this.permissionCallback.onPermissionGetted();
    } else {
      PermissionUtils.requestPermissions(this, remindWhenDenied, permissionCallback,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  }

  /**
   * 保存图片请求权限回调
   */
  public PermissionUtils.PermissionCallbackBuilder permissionCallback = new PermissionUtils.PermissionCallbackBuilder<>()
      .setDelegate(new PermissionUtils.PermissionCallback() {
        @Override
        public int getRemindMsgResid() {
          return R.string.msg_of_storage_permission_for_store_image;
        }

        @Override
        public void onPermissionGetted() {
          // Saves the picture of the adapter's current holder and passes that holder's load state
          // along with its data.
          if (adapter == null) {
            return;
          }
          BasePicBrowserViewPagerAdapter.PicHolder pageHolder = adapter.getCurrentHolder();
          BasePicBrowserViewPagerAdapter.BrowserPic data = pageHolder.getPicData();
          int state = pageHolder.getState();
          PictureSaver.save(ResourceUtils.getContext(), data, state);
        }

        @Override
        public void toGetPermission(String... permissions) {
          // Request code 8002 links this runtime request to the retry in handlePermissionResult.
          PermissionUtils.requestRuntimePermissions(PictureBrowseActivity.this, 8002,
              Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
      });

  @Override
  public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    super.handlePermissionResult(requestCode, permissions, grantResults);
    // Retries the save with remindWhenDenied set to false once the result for request 8002
    // arrives.
    if (requestCode == 8002) {
      requestSavePicture(false);
    }
  }

  @Override
  public void onDestroy() {
    // The listener is detached before releaseAll, so callbacks during release no longer reach
    // loadStateListener. The pager, list, dialog and spinner are then torn down before
    // super.onDestroy.
    zoomCallback.release();
    if (adapter != null) {
      adapter.setListener(null);
      adapter.releaseAll();
      adapter = null;
    }
    if (viewPager != null) {
      viewPager.setAdapter(null);
      viewPager = null;
    }
    if (picList != null) {
      picList.clear();
    }
    // Dismisses the EXIF dialog so it is not left showing after the activity is gone.
    DialogUtils.dismiss(exifDialog);
    if (loadingAnimator != null) {
      loadingAnimator.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onPageScrollStateChanged(int position) {
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    NBSActionInstrumentation.onPageSelectedEnter(position, this);
    // Requires adapter to be set, which holds once initViewPager has run, since only it registers
    // this listener.
    currentPage = adapter.getHolder(position);
    // Position 0 of 5 gives the index "1", the total "/5" and the content description 第1张，共5张.
    int pageNumber = position + 1;
    indicatorIndex.setText(pageNumber + "");
    indicatorWhole.setText("/" + picList.size());
    pageIndexLayout.setContentDescription("第" + String.valueOf(pageNumber).toString() + "张，共" + picList.size() + "张");
    // 立即设置隐藏，在后面的延时中，延时执行任务会判断当前页面是否是原图加载完成的页面，
    // 并更新ui与当前页面匹配
    loadedButton.setVisibility(View.GONE);
    List exifList = currentPage == null || currentPage.getPicData() == null ? null :
        currentPage.getPicData().getExif();
    // The exif button is kept INVISIBLE rather than GONE, so the layout does not shift between
    // pages.
    exifButton.setVisibility(ListUtils.isEmpty(exifList) ? View.INVISIBLE : View.VISIBLE);
    updateButtonsForState(currentPage);
    NBSActionInstrumentation.onPageSelectedExit();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The pager is built on focus gain, not in onCreate; adapterReady keeps repeated focus changes
    // from rebuilding it.
    if (hasFocus) {
      initViewPager();
    }
  }

  @Override
  public void setPortrait() {
    // 非平板时固定竖屏
    if (!DensityUtils.isTablet()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void widgetClick(View view) {
    // Save asks with a reminder, btn_original loads the current original, and the loading button
    // cancels it through releaseCurrent. A click on a ZoomImageView dismisses the dialog and
    // closes the screen.
    switch (view.getId()) {
      case R.id.btn_save:
        requestSavePicture(true);
        break;
      case R.id.btn_original:
        if (adapter != null) {
          adapter.loadCurrent();
        }
        break;
      case R.id.btn_loading_or_cancle:
        if (adapter != null) {
          adapter.releaseCurrent();
        }
        break;
      case R.id.iv_exif:
        showExifInfo();
        break;
      default:
        if (view instanceof ZoomImageView) {
          DialogUtils.dismiss(exifDialog);
          finish();
        }
        break;
    }
  }

  /**
   * 缩放监听
   */
  public ZoomImageView.SingleClickCallback zoomCallback = new ZoomImageView.SingleClickCallback(
      new ZoomImageView.SingleClickListener() {
        @Override
        public void onShowControls(View view) {
          // Exif is enabled only while the zoom view shows its controls.
          exifButton.setEnabled(true);
        }

        @Override
        public void onHideControls(View view) {
          exifButton.setEnabled(false);
        }

        @Override
        public void onSingleClick(View view) {
          // A single tap on an image closes the browser.
          finish();
        }
      });

  /**
   * 监听，丢回主线程更新ui
   */
  public BasePicBrowserViewPagerAdapter.PageStateListener loadStateListener
      = new BasePicBrowserViewPagerAdapter.PageStateListener() {
    @Override
    public void onStateChanged(final BasePicBrowserViewPagerAdapter.PicHolder holder) {
      // 由于原图加载前是缩略图，如果当前屏幕显示的页面和监听传递进来的不同，则直接返回，
      // 等待显示该页面之后由更新滑动标题时更新ui
      if (holder != currentPage) {
        return;
      }
      originalButton.post(new Runnable() {
        @Override
        public void run() {
          updateButtonsForState(holder);
        }
      });
    }
  };

  public void updateButtonsForState(final BasePicBrowserViewPagerAdapter.PicHolder holder) {
    // Checked again because posted and delayed calls can run after the user has swiped to another
    // page.
    if (holder != currentPage) {
      return;
    }
    if (holder == null) {
      originalButton.setVisibility(View.GONE);
      loadingOrCancelButton.setVisibility(View.GONE);
      return;
    }
    switch (holder.getState()) {
      // States 0, 1, 3 and 7 hide both load buttons. A page set to 3 after finishing falls in
      // here, so the loaded notice shows only once.
      case 0:
      case 1:
      case 3:
      case 7:
        originalButton.setVisibility(View.GONE);
        loadingOrCancelButton.setVisibility(View.GONE);
        break;
      case 2: {
        // 尚未加载原图，显示加载原图按钮及图片大小
        originalButton.setVisibility(View.VISIBLE);
        StringBuffer thumbSb = new StringBuffer();
        // A file size above zero becomes "(formatted size)" inside the btn_load_original text; a
        // size of zero leaves the placeholder empty.
        thumbSb.append("(").append(FileUtils.formatByteSize(holder.getPicData().getImageFileSize())).append(")");
        String originalText = holder.getPicData().getImageFileSize() > 0 ? thumbSb.toString() : "";
        loadOriginalText.setText(HwFansApplication.getInstance().getString(R.string.btn_load_original,
              originalText));
        originalButton.setEnabled(true);
        loadingOrCancelButton.setVisibility(View.GONE);
        loadingOrCancelButton.setEnabled(false);
      }
      break;
      case 4: {
        originalButton.setVisibility(View.GONE);
        originalButton.setEnabled(false);
        loadingOrCancelButton.setVisibility(View.VISIBLE);
        loadingOrCancelButton.setEnabled(true);
        StringBuffer stringBuffer = new StringBuffer();
        // A progress of 42, for example, shows as "42%".
        stringBuffer.append(holder.getProgress()).append("%");
        loadingOrCancelText.setText(stringBuffer.toString());
      }
      break;
      // In state 5 the cancel button is visible but disabled, so a click does nothing.
      case 5:
        loadedButton.setVisibility(View.GONE);
        originalButton.setVisibility(View.GONE);
        originalButton.setEnabled(false);
        loadingOrCancelButton.setVisibility(View.VISIBLE);
        loadingOrCancelButton.setEnabled(false);
        break;
      case 6:
        // 已经加载完成
        originalButton.setVisibility(View.GONE);
        loadingOrCancelButton.setVisibility(View.GONE);
        loadedButton.setVisibility(View.VISIBLE);
        // Moves the holder to state 3 so returning to this page later hides the buttons instead of
        // showing the notice again.
        holder.setState(3);
        // 一秒后隐藏该岛屿
        runOnMainDelayed(new Runnable() {
          @Override
          public void run() {
            // 如果当前显示的页面为状态发生更改的页面，则执行该页面状态改变时需要的动作
            if (currentPage == holder) {
              loadedButton.setVisibility(View.GONE);
            }
          }
        }, 1000L);
        break;
      default:
        break;
    }
  }

  /**
   * 帖子图片轮播图
   */
  public static class BlogPicBrowserViewPagerAdapter extends
      BasePicBrowserViewPagerAdapter<ZoomImageView, BasePicBrowserViewPagerAdapter.BrowserPic> {
    /**
     * Single-click callback given to each page's ZoomImageView in createItemView.
     */
    public ZoomImageView.SingleClickCallback zoomCallback;

    public BlogPicBrowserViewPagerAdapter(List<BasePicBrowserViewPagerAdapter.BrowserPic> data,
        ZoomImageView.SingleClickCallback listener) {
      super(data);
      this.zoomCallback = listener;
    }

    @Override
    public ZoomImageView createImage(PicHolder<ZoomImageView, BrowserPic> pageHolder, View view) {
      // The item view created in createItemView is itself the ZoomImageView.
      return (ZoomImageView) view;
    }

    @Override
    public void loadBlurBackground(PicHolder<ZoomImageView, BrowserPic> holder) {
    }

    @Override
    public View createItemView(PicHolder<ZoomImageView, BrowserPic> pageHolder, ViewGroup parent) {
      ZoomImageView image = new ZoomImageView(parent.getContext());
      image.setOnSingleClickCallback(zoomCallback);
      image.setJumpClick(true);
      return image;
    }

    @Override
    public ViewImageTarget<ZoomImageView> createThumbTarget(ZoomImageView viewHolder) {

      // Thumbnail target: the default state clears the background, and an error shows the error
      // drawable as the background at alpha 150 out of 255.
      return new ViewImageTarget<ZoomImageView>(viewHolder) {
        @Override
        public void setDefaultState(Drawable d) {
          View v = getView();
          v.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onError(Drawable errorDrawable) {
          View v = getView();
          errorDrawable.setAlpha(150);
          v.setBackground(errorDrawable);
        }
      };
    }

    @Override
    public ViewImageTarget<ZoomImageView> createOriginalTarget(ZoomImageView holder) {
      return new ImageLoadListener(holder);
    }

    @Override
    public ViewImageTarget<ZoomImageView> createTargetFor(PicHolder<ZoomImageView, BrowserPic> pageHolder) {
      // Each page gets its own LoadTarget, so load results update that page's holder.
      return new LoadTarget(pageHolder);
    }

    /**
     * Glide listener bound to one page holder; it reports the holder's state changes to the
     * adapter listener, which the activity sets to loadStateListener.
     */
    public class LoadTarget extends ImageLoadListener {

      public PicHolder<ZoomImageView, BrowserPic> pageHolder;

      /**
       * 指定视图容器
       */
      public LoadTarget(PicHolder<ZoomImageView, BrowserPic> holder) {
        super(holder.getImageView());
        pageHolder = holder;
        // Disables the load animation for this target.
        this.setAnimated(false);
      }

      public final void notifyLoadFinished() {
        PageStateListener listener = BlogPicBrowserViewPagerAdapter.this.getListener();
        if (listener != null) {
          listener.onStateChanged(pageHolder);
        }
      }

      public final void cancelLoad() {
        // Looks up the Target stored on the view tag under R.dimen.zimg_tag and clears its request
        // only while it is still running.
        Target tempTarget = (Target) this.getView().getTag(R.dimen.zimg_tag);
        if (tempTarget != null && tempTarget.getRequest() != null) {
          if (tempTarget.getRequest().isRunning()) {
            tempTarget.getRequest().clear();
          }
        }
      }

      @Override
      public void onResourceLoading(@Nullable Drawable placeholder) {
      }

      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model,
          Target<Drawable> target, boolean isFirstResource) {
        // A failed load resets progress to 0 and the state to 2, so the page offers the
        // load-original button again.
        if (pageHolder != null) {
          pageHolder.setProgress(0);
          pageHolder.setState(2);
          notifyLoadFinished();
        }
        // 返回true表示不交给target处理,不显示错误图片
        return true;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model,
          Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Stops any request still running on the tag, notifies the listener and then lets the
        // parent class display the resource.
        cancelLoad();
        if (pageHolder != null) {
          notifyLoadFinished();
        }
        return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
      }
    }
  }
}
