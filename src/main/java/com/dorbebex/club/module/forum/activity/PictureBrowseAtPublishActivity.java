/*
 * Shows a full-screen, swipeable gallery of pictures handed over as JSON in the launch intent.
 * createIntent serializes the list and the selected picture, and parseIntent reads both back,
 * closing the screen when the list is empty. initData2 shows a spinning placeholder. The first
 * window-focus gain then calls loadPictures, which hides the placeholder, builds the pager
 * adapter, jumps to the selected picture's position and fills the "n/total" indicator. A single
 * tap on any picture closes the screen, and onDestroy detaches the adapter, listener and animator.
 */
package com.dorbebex.club.module.forum.activity;

import android.animation.ObjectAnimator;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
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

import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.DensityUtils;
import unnamed.ViewImageTarget;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ImmersiveUtils;
import unnamed.WindowUtils;

/**
 * The screen is its own pager listener, so onPageSelected keeps the page indicator in step with
 * swipes once loadPictures registers it.
 */
@NBSInstrumented
public class PictureBrowseAtPublishActivity
    extends BaseActivity
    implements ViewPager.OnPageChangeListener
{

    public static final String BLOG_PICTURE_BROWSER_TAG = "forum.blog.picture.browser";
    public static final String EXTRA_PIC_LIST = "pic_list";
    public static final String EXTRA_PIC_POSITION = "pic_position";
    public BlogPicBrowserViewPagerAdapter pagerAdapter;
    public List<BrowserPicWithLocalAndNet> picList;
    /**
     * The picture chosen by the caller; only its position is used, to pick the starting page.
     */
    public BrowserPicWithLocalAndNet picPosition;
    public BasePicBrowserViewPagerAdapter.PicHolder currentHolder;
    public SafeViewPager viewPager;
    public TextView indicatorIndex;
    public TextView indicatorWhole;
    public LinearLayout picIndexLayout;
    /**
     * Set at the end of loadPictures so that later focus changes do not rebuild the adapter.
     */
    public boolean picturesLoaded = false;
    public ImageView defaultImage;
    public NBSTraceUnit traceUnit;
    /**
     * Spins the placeholder image until pictures are shown; it is cancelled in loadPictures and
     * again in onDestroy.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * Shared by every page's ZoomImageView through the adapter; it is released first in onDestroy.
     */
    public ZoomImageView.SingleClickCallback pictureClickCallback = new ZoomImageView.SingleClickCallback(
        new ZoomImageView.ClickHandler()
        {
            @Override
            public void onDoubleClick(View rootView)
            {

            }

            @Override
            public void onLongClick(View rootView)
            {

            }

            @Override
            public void onSingleClick(View rootView)
            {
                // Any single tap on a picture closes the browser. Double and long presses are
                // ignored.
                PictureBrowseAtPublishActivity.this.finish();
            }
        }
    );

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The instrumentation hooks wrap the lifecycle calls, so the start and end markers must
        // stay around the super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The extra window setup runs only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            WindowUtils.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy()
    {
        // The callback is released before the adapter so that no page can call back into a
        // finishing activity.
        pictureClickCallback.release();

        if (loadingAnimator != null)
        {
            loadingAnimator.cancel();
        }
        if (pagerAdapter != null)
        {
            // The listener is cleared before releaseAll, and the adapter and pager references are
            // then dropped so that no page views stay reachable after destruction.
            pagerAdapter.setListener(null);
            pagerAdapter.releaseAll();
            pagerAdapter = null;
        }
        if (viewPager != null)
        {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (picList != null)
        {
            // This list was deserialized for this screen alone, so clearing it affects no caller.
            picList.clear();
        }
        super.onDestroy();
    }

    // 解析跳转需要的参数
    @Override
    public void parseIntent(Intent intent)
    {
        super.parseIntent(intent);
        // 参数是list<BrowserPic> 的gson字符串
        String picListStr = getIntent().getStringExtra(EXTRA_PIC_LIST);

        // BrowserPic 的gson字符串
        String picStr = getIntent().getStringExtra(EXTRA_PIC_POSITION);

        // The TypeToken keeps the generic element type, so Gson builds BrowserPicWithLocalAndNet
        // objects rather than maps.
        picList = JsonUtils.fromJsonByType(picListStr,
            new TypeToken<List<BrowserPicWithLocalAndNet>>()
            {

            }.getType()
        );
        picPosition = JsonUtils.fromJson(picStr, BrowserPicWithLocalAndNet.class);
        // A missing or empty list ends the screen at once; loadPictures also returns early in that
        // case, so nothing is shown.
        if (ListUtils.isEmpty(picList))
        {
            finish();
        }
    }

    @Override
    public void initWindow()
    {
        ImmersiveUtils.setup(this);
        Window window = getWindow();
        // The window goes full screen and content is laid out behind the status and navigation
        // bars. Both bars are made transparent so the picture fills the display.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initActionBar()
    {
        super.initActionBar();
        ActionBar bar = actionBar;
        if (bar != null)
        {
            // The action bar is hidden so that only the pager and the indicator are visible.
            bar.hide();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_picture_browse_at_publish;
    }

    @Override
    public void initViews()
    {
    }

    @Override
    public void initData2()
    {
        viewPager = (SafeViewPager) findViewCached(R.id.vp_blog_pic_browser);
        defaultImage = (ImageView) findViewCached(R.id.iv_default);
        indicatorIndex = (TextView) findViewCached(R.id.indicator_index);
        indicatorWhole = (TextView) findViewCached(R.id.indicator_whole);
        picIndexLayout = (LinearLayout) findViewCached(R.id.ll_pic_index);
        // The placeholder is shown and starts spinning now; the pager itself is filled later, from
        // onWindowFocusChanged.
        defaultImage.setVisibility(View.VISIBLE);
        // The cast requires the placeholder's drawable in the layout to be a RotateDrawable.
        loadingAnimator = createRotateAnimator((RotateDrawable) defaultImage.getDrawable());
        loadingAnimator.start();
    }

    @Override
    public void setPortrait()
    {
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!DensityUtils.isTablet())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // pagerAdapter must already exist, which is why loadPictures registers this listener only
        // after setting the adapter.
        currentHolder = pagerAdapter.getHolder(position);
        // Pager positions start at 0, but the indicator counts from 1: position 0 in a list of 5
        // shows "1" and "/5".
        int positionIndex = position + 1;

        indicatorIndex.setText(positionIndex + "");
        indicatorWhole.setText("/" + picList.size());
        // The combined text is set as the content description so that screen readers announce the
        // index and the total as one phrase.
        picIndexLayout.setContentDescription("第" + positionIndex + "张;共" + picList.size() + "张");
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Pictures are loaded when the window first gains focus, after the layout is shown. Focus
        // can return many times, so loadPictures guards itself with picturesLoaded.
        if (hasFocus)
        {
            loadPictures();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void widgetClick(View v)
    {

    }

    public final ObjectAnimator createRotateAnimator(RotateDrawable rotateDrawable)
    {
        // The animator steps an int from 0 to 10000 on the drawable through RotateProperty. This
        // is the same 0–10000 range as a Drawable level, which a RotateDrawable maps across its
        // rotation angle.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofInt(rotateDrawable, new ViewImageTarget.RotateProperty(Integer.class,
            "RotateDrawableProperty"), 0, 10000);
        // One 600 ms eased turn per cycle, repeated forever, until cancelled.
        rotateAnimator.setDuration(600);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return rotateAnimator;
    }

    public final void loadPictures()
    {
        // A list is present only when parseIntent succeeded; otherwise the screen is already
        // finishing.
        if (ListUtils.isEmpty(picList))
        {
            return;
        }
        // 只初始化一次
        if (picturesLoaded)
        {
            return;
        }
        if (loadingAnimator != null)
        {
            loadingAnimator.cancel();
        }
        // The placeholder is hidden only after its animator has stopped, so no invisible animation
        // keeps running.
        defaultImage.setVisibility(View.GONE);
        if (ListUtils.isEmpty(picList))
        {
            return;
        }
        // The starting page is the selected picture's stored position, limited to the list size.
        // For example, 5 pictures and a stored position of 2 give item 2, and the indicator shows
        // "3/5".
        int currentItem = Math.min(picList.size(), picPosition.getPosition());
        pagerAdapter = new BlogPicBrowserViewPagerAdapter(picList, pictureClickCallback);
        // The base adapter gets its context through getTagUICallback rather than holding the
        // activity directly.
        pagerAdapter.setContextProvider(getTagUICallback());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentItem, true);
        // Calling onPageSelected directly fills the indicator for the first page even if
        // setCurrentItem fires no page change.
        onPageSelected(currentItem);
        currentHolder = pagerAdapter.getHolder(currentItem);
        picturesLoaded = true;
    }

    /**
     * Adapts the picture list to ZoomImageView pages, loading local files directly and network
     * pictures through their thumbnail URL.
     */
    public static class BlogPicBrowserViewPagerAdapter
        extends BasePicBrowserViewPagerAdapter<ZoomImageView, BrowserPicWithLocalAndNet>
    {

        public ZoomImageView.SingleClickCallback clickCallback;

        public BlogPicBrowserViewPagerAdapter(List<BrowserPicWithLocalAndNet> list, ZoomImageView.SingleClickCallback clickCallback)
        {
            super(list);
            this.clickCallback = clickCallback;
        }

        @Override
        public View createItemView(PicHolder<ZoomImageView, BrowserPicWithLocalAndNet> holder, ViewGroup pager)
        {
            // Each page is a bare ZoomImageView, and createImage relies on this when it casts the
            // item view.
            ZoomImageView zoomImageView = new ZoomImageView(pager.getContext());
            zoomImageView.setOnSingleClickCallback(clickCallback);
            zoomImageView.setJumpClick(true);
            return zoomImageView;
        }

        @Override
        public void refreshHolder(PicHolder<ZoomImageView, BrowserPicWithLocalAndNet> holder, boolean isCurrentHolder)
        {
            BrowserPicWithLocalAndNet picData = holder.getPicData();
            // Local pictures keep their file path in path; network pictures have path null and
            // their URL stored as the thumbnail, so the two branches must stay matched to the
            // constructor below.
            if (picData.localOrNet)
            {
                // 本地图片
                loadFile(holder, picData.path);
            }
            else
            {
                loadThumb(holder);
            }
        }

        @Override
        public ViewImageTarget<ZoomImageView> createTargetFor(PicHolder<ZoomImageView, BrowserPicWithLocalAndNet> holder)
        {
            return null;
        }

        @Override
        public ViewImageTarget<ZoomImageView> createThumbTarget(ZoomImageView imageView)
        {
            return new ViewImageTarget<ZoomImageView>(imageView)
            {
                @Override
                public void setResource(Drawable resource)
                {
                    ZoomImageView view = getView();
                    // The thumbnail is drawn at alpha 150 of 255, so it appears dimmed, and it is
                    // set as the view background rather than its image.
                    resource.setAlpha(150);
                    view.setBackground(resource);
                }

                @Override
                public void setDefaultState(Drawable defaultImage)
                {
                    ZoomImageView imageView = getView();
                    // With no thumbnail, the background is made transparent instead of showing the
                    // default drawable.
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                }
            };
        }

        @Override
        public ViewImageTarget<ZoomImageView> createOriginalTarget(ZoomImageView ziv)
        {
            // Full-size pictures are delivered through ImageLoadListener bound to the same
            // ZoomImageView.
            return new ImageLoadListener(ziv);
        }

        @Override
        public ZoomImageView createImage(PicHolder<ZoomImageView, BrowserPicWithLocalAndNet> holder,
            View itemView)
        {
            // createItemView returns the ZoomImageView itself, so the item view is the image view.
            return (ZoomImageView) itemView;
        }
    }

    public static @NonNull final Intent createIntent(Activity activity,
                                                     List<BrowserPicWithLocalAndNet> picList, BrowserPicWithLocalAndNet picPosition)
    {
        Intent launchIntent = new Intent(activity, PictureBrowseAtPublishActivity.class);
        // With an empty or null list, the intent carries no extras, and parseIntent will then
        // close the screen.
        if (!ListUtils.isEmpty(picList))
        {
            BrowserPicWithLocalAndNet selected;
            // When no picture is selected, the first one is used, so its position decides the
            // starting page.
            if (picPosition == null)
            {
                selected = picList.get(0);
            }
            else
            {
                selected = picPosition;
            }
            // Both extras are Gson JSON strings, matching how parseIntent reads them back.
            launchIntent.putExtra(EXTRA_PIC_LIST, JsonUtils.toJson(picList));
            launchIntent.putExtra(EXTRA_PIC_POSITION, JsonUtils.toJson(selected));
        }
        return launchIntent;
    }

    /**
     * A browser picture that is either a local file or a network image, chosen by localOrNet.
     */
    public static class BrowserPicWithLocalAndNet
        extends BasePicBrowserViewPagerAdapter.BrowserPic
    {

        /**
         * True means path is a local file; false means the given string was stored as the
         * thumbnail URL and path is null.
         */
        public final boolean localOrNet;
        public final String path;

        public BrowserPicWithLocalAndNet(String path, boolean localOrNet)
        {
            this.localOrNet = localOrNet;
            if (!localOrNet)
            {
                this.path = null;
                setThumbUrl(path);
            }
            else
            {
                this.path = path;
            }
        }

        /**
         * Also sets the position, which loadPictures uses as the starting page when this picture
         * is the selected one.
         */
        public static BrowserPicWithLocalAndNet create(String path, boolean localOrNet, int position)
        {
            BrowserPicWithLocalAndNet pic = new BrowserPicWithLocalAndNet(path, localOrNet);
            pic.setPosition(position);
            return pic;
        }
    }
}
