/*
 * Builds a cover picker for a local video. The VideoMode passed by startSelectCover is read back
 * in parseIntent. initViews runs two frame extractions: the first sets the large preview and the
 * starting cover, and the second fills the horizontal strip. The extraction callbacks switch to
 * the UI thread and touch frameImage and frameAdapter, so initData2 must have created those before
 * any callback runs. Tapping a tile makes it the cover and moves the highlight to it. Completed
 * goes through checkPermissionAndLoad, and permissionHelper's granted callback does the posting
 * and closes the page.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.VideoFrameAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

import unnamed.FrameCallbacks;
import unnamed.FrameExtractor;
import unnamed.ResourceUtils;
import unnamed.PermissionUtils;
import unnamed.JsonUtils;
import unnamed.EventBusHelper;
import unnamed.StoragePermissionChecker;
import unnamed.IntentExtras;
import unnamed.ClickUtils;

/**
 * Lets the user pick a cover frame from a local video. When Completed is pressed and storage
 * permission is held, the chosen bitmap is posted on the event bus under code
 * CODE_SELECT_VIDEO_COVER, and RESULT_OK is returned with an empty Intent.
 */
@NBSInstrumented
public class SelectVideoCoverActivity extends BaseActivity {

    public static final String VIDEO_MODE_LOCAL_KEY = "VideoMode_Local ";
    /**
     * Holds the VideoMode as JSON; startSelectCover writes it and parseIntent reads it through
     * IntentExtras.
     */
    public static final String EXTRA_SELECTED_ITEM = "selected_item";
    public static final String FRAME_BITMAP_KEY = "frame_bitmap";
    public NBSTraceUnit traceUnit;
    public TextView completeView;

    public VideoMode videoMode;

    public RecyclerView frameList;
    public VideoFrameAdapter frameAdapter;
    public ImageView backButton;
    public TextView titleView;
    /**
     * Starts as a fresh CoverFrame in initViews whose bitmap is the first extracted frame; a tap
     * on a tile replaces it with that adapter item.
     */
    public CoverFrame selectedFrame;
    public ImageView frameImage;
    /**
     * The bitmap posted when Completed succeeds; it stays null until the first frame arrives or a
     * tile is tapped.
     */
    public Bitmap coverBitmap;

    /**
     * Does nothing when activity is null. When videoMode is null the extra is left out, and the
     * result comes back to the caller's onActivityResult under requestCode.
     */
    public static final void startSelectCover(Activity activity, VideoMode videoMode, String eventTag, int requestCode) {
        if (activity == null) return;

        Intent intent = new Intent(activity, SelectVideoCoverActivity.class);
        intent.putExtra("event_tag", eventTag);

        if (videoMode != null) {
            intent.putExtra(EXTRA_SELECTED_ITEM, JsonUtils.toJson(videoMode));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A granted permission calls the granted callback directly, so the already-granted path and
     * the after-grant path run the same posting code; otherwise the request goes through
     * PermissionUtils, with needRemind passed along.
     */
    public final void checkPermissionAndLoad(boolean needRemind) {
        if (StoragePermissionChecker.isGranted()) {
            permissionHelper.onPermissionGetted();
        } else {
            PermissionUtils.requestPermissions(this, needRemind,
                permissionHelper, PermissionUtils.permissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.handlePermissionResult(requestCode, permissions, grantResults);

        // Code 8002 is the one used in toGetPermission; once the system dialog returns, the check
        // runs again with needRemind false.
        if (requestCode == 8002) {
            checkPermissionAndLoad(false);
        }
    }

    /**
     * Shared by checkPermissionAndLoad and PermissionUtils for the whole life of the page, and
     * released in onDestroy.
     */
    public final PermissionUtils.PermissionCallbackBuilder permissionHelper = new PermissionUtils.PermissionCallbackBuilder<>()
        .setCallback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGetted() {
                super.onPermissionGetted();

                Intent data = new Intent();
                // Hand the chosen cover bitmap to the publish page
                EventBusHelper.getInstance().post(new Event(CommonEvent.EventCode.CODE_SELECT_VIDEO_COVER, coverBitmap));

                // The result Intent carries no extras, so the caller gets the bitmap only from the
                // bus event posted just before it.
                SelectVideoCoverActivity.this.deliverResult(RESULT_OK, data);
            }

            @Override
            public void onPermissionRefused() {
                super.onPermissionRefused();
            }

            @Override
            public void toGetPermission(String... permissions) {
                super.toGetPermission(permissions);

                // Requests with code 8002 so that handlePermissionResult can recognise the reply.
                PermissionUtils.requestPermission(SelectVideoCoverActivity.this, 8002, permissions);
            }

            @Override
            public int getRemindMsgResid() {
                return R.string.msg_of_storage_permission_for_read_photo;
            }
        });

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoMode = JsonUtils.fromJson(IntentExtras.getStringExtra(intent, EXTRA_SELECTED_ITEM), VideoMode.class);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // The title shown on screen is titleView inside the custom view; the bar's own title
        // display is turned off above.
        actionBar.setTitle(R.string.title_setting_video_cover);
        // MATCH_PARENT in both directions lets the custom view span the whole bar, with back at
        // one end and Completed at the other.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.view_actionbar_custom, null);
        actionBar.setCustomView(view, layoutParams);

        backButton = view.findViewById(R.id.noedit_break);
        titleView = view.findViewById(R.id.noedit_title);
        titleView.setText(R.string.title_setting_video_cover);
        backButton.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // Completed is the only view here that uses this activity as its click listener, and
        // widgetClick matches it by instance.
        completeView = view.findViewById(R.id.ab_sure);
        completeView.setText(R.string.ac_btn_completed);
        completeView.setVisibility(View.VISIBLE);
        completeView.setOnClickListener(this);
    }


    @Override
    public void initViews() {
        // With no videoMode nothing is extracted, so the preview and the strip stay empty.
        if (videoMode == null) {
            return;
        }

        selectedFrame = new CoverFrame();

        FrameExtractor frameExtractor = new FrameExtractor();
        frameExtractor.setAccurate(true);
        frameExtractor.setDataSource(videoMode.getPath());

        // Asks the extractor for frames starting at time 0 with a count of 1, as set above. The
        // result becomes the cover, the bitmap of selectedFrame and the preview image, and it is
        // applied through runOnUiThread because it updates views.
        frameExtractor.extractFrame(0L, 1, new FrameCallbacks.FrameListener() {
            @Override
            public void onFrameExtracted(int rank, Bitmap frame) {
                SelectVideoCoverActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverBitmap = frame;
                        selectedFrame.bitmap = frame;
                        frameImage.setImageBitmap(frame);
                    }
                });
            }
        });

        // Each frame becomes a tile whose rank is the extractor's zero-based rank plus one. Only
        // rank 0 gets a border, which matches the starting cover. For example, ranks 0, 1 and 2
        // are stored as 1, 2 and 3, and only the first tile is highlighted.
        frameExtractor.extractFrames(0L, 1, new FrameCallbacks.FrameListener() {
            @Override
            public void onFrameExtracted(int rank, Bitmap frame) {
                SelectVideoCoverActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CoverFrame coverFrame = new CoverFrame();
                        coverFrame.bitmap = frame;
                        coverFrame.rank = rank + 1;
                        if (rank == 0) {
                            coverFrame.border = true;
                        } else {
                            coverFrame.border = false;
                        }
                        frameAdapter.addData(coverFrame);
                    }
                });
            }
        });
    }

    @Override
    public void initData2() {
        frameImage = (ImageView) findViewById(R.id.iv_frame);

        frameList = (RecyclerView) findViewById(R.id.rv_frame);
        // The adapter starts with no data; tiles arrive one at a time through addData from the
        // extraction callback.
        frameAdapter = new VideoFrameAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(linearLayoutManager);
        frameList.setAdapter(frameAdapter);
        frameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item becomes the cover and the preview. Every border is then cleared
                // and only the tapped one is set, so exactly one tile stays highlighted. For
                // example, tapping position 2 clears tiles 0 to n and sets tile 2.
                // notifyDataSetChanged redraws the whole strip because any tile's border may have
                // changed.
                selectedFrame = (CoverFrame) adapter.getItem(position);
                coverBitmap = selectedFrame.bitmap;
                frameImage.setImageBitmap(coverBitmap);

                List<CoverFrame> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    CoverFrame videoFrameMode = list.get(i);
                    videoFrameMode.border = false;
                }

                CoverFrame videoFrameMode = list.get(position);
                videoFrameMode.border = true;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the permission callback holder after the base teardown, so no permission reply
        // reaches this finished page.
        permissionHelper.release();
    }

    @Override
    public void widgetClick(View view) {
        if (view == completeView) {
            checkPermissionAndLoad(true);
        }
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.title_setting_video_cover);
    }

    @Override
    public Toolbar createToolbar() {
        // Supplies the layout's toolbar to the base class, which initActionBar's
        // getSupportActionBar then relies on.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_cover;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts tracing before super.onCreate and marks the end afterwards; the other lifecycle
        // overrides likewise bracket their super calls with instrumentation marks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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

    /**
     * One strip tile: rank is its one-based position, bitmap is the frame, and border marks the
     * selected tile, which the click handler keeps unique.
     */
    public class CoverFrame implements Serializable {
        public int  rank;
        public Bitmap bitmap;
        public boolean border;
    }
}
