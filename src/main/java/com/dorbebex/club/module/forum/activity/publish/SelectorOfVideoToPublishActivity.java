/*
 * Lets the user pick one local video for a forum post and returns it to the caller as JSON.
 * Loading starts in initViews through checkPermission, whose granted callback calls loadVideos.
 * Each loadVideos run reads up to 30 MediaStore rows on a background thread from the shared cursor
 * field, and onPostExecute appends them to the shared videos list and starts the next run until a
 * batch reports loadFailed, which also marks the end of the rows. Tapping a tile records the
 * selection and enables the upload button. Uploading, after a confirm dialog on mobile data, or a
 * matching bus event finishes the page with RESULT_OK.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GridLayoutItemDecoration;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.widget.CheckableLinearLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLifecycleAdapter;
import unnamed.BaseDialog;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DialogFactory;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ImageLoadUtils;
import unnamed.JsonUtils;
import unnamed.Keep;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NetUtil;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PermissionUtils;
import unnamed.ResourceUtils;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.DialogUtils;

/**
 * 发帖时视频选择页面
 */
@NBSInstrumented
public class SelectorOfVideoToPublishActivity extends BaseSingleSelectorActivity<VideoMode> {
    /**
     * Intent extra holding the preselected video as JSON; start writes it and parseIntent reads it
     * back.
     */
    public static final String SELECTED_ITEM_KEY = "selected_item";

    /**
     * 选择结果, 选中的视频
     */
    public static final String LOCAL_RESULT_KEY = "VideoMode_Local ";
    /**
     * 视频列表，每行4个
     */
    public int spanCount = 4;
    /**
     * The action-bar views are only assigned inside initActionBar, and only when a support action
     * bar exists; clickListener and other code use uploadButton without a null check.
     */
    public ImageView backButton2;
    public TextView titleView2;
    public TextView uploadButton;
    public TextView tipView;
    public View emptyTipView;
    /**
     * Shared by successive load tasks. While non-null and open, the next task keeps reading from
     * the cursor's current row. It is set to null after a failed or finished read, or on cancel,
     * so a later loadVideos call queries MediaStore again from the first row.
     */
    public Cursor cursor;
    /**
     * Grows with every batch and is never replaced, so the adapter always receives the same
     * instance; VideoAdapter.setData2 depends on that identity to append instead of rebuild.
     */
    public List<VideoMode> videos = new ArrayList<>();
    public NBSTraceUnit traceUnit;

    /**
     * A null activity launches nothing. The selected video is serialised only when non-null, and
     * the chosen video comes back to the caller's onActivityResult under reqCode, keyed by
     * LOCAL_RESULT_KEY.
     */
    public static final void start(Activity activity, VideoMode selectedItem, String tagEvent, int reqCode) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, SelectorOfVideoToPublishActivity.class);
        intent.putExtra("event_tag", tagEvent);
        if (selectedItem != null) {
            intent.putExtra(SELECTED_ITEM_KEY, JsonUtils.toJson(selectedItem));
        }
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The preselection becomes a freshly deserialised object, so it is never the same instance
        // as any loaded video; onBindViewHolder therefore matches it by path.
        setSelectedItem(JsonUtils.fromJson(intent.getStringExtra(SELECTED_ITEM_KEY), VideoMode.class));
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setTitle(R.string.title_video_selector);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // Inflated with the application context and no parent; its size comes from the
            // MATCH_PARENT layout params passed to setCustomView.
            View actionbarLayout = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(actionbarLayout, layoutParams);
            //返回按钮
            backButton2 = actionbarLayout.findViewById(R.id.noedit_break);
            //标题
            titleView2 = actionbarLayout.findViewById(R.id.noedit_title);
            titleView2.setText(R.string.title_video_selector);
            //返回
            backButton2.setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    finish();
                }
            });
            //完成按钮功能
            uploadButton = actionbarLayout.findViewById(R.id.ab_sure);
            uploadButton.setText(R.string.ac_btn_upload);
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setOnClickListener(this);
            // When the adapter does not exist yet, or nothing is preselected, uploading starts
            // disabled until a tile is tapped.
            uploadButton.setEnabled(getAdapter() != null && getAdapter().getSelectedItem() != null);
        }
    }

    @Override
    public void initViews() {
        // Loading of videos is deferred to the permission flow; true is passed for mayRemind only
        // on this first check.
        checkPermission(true);
    }

    @Override
    public void initData2() {
        super.initData2();
        tipView = findViewCached(R.id.tv_tip);
        emptyTipView = findViewCached(R.id.layout_empty_tip);
        emptyTipView.setVisibility(View.GONE);
        // The 800 in the tip matches the size limit applied per tile in
        // VideoSelectorHolder.bindView (800 * 1024 * 1024 bytes).
        tipView.setText(ResourceUtils.getStringFormat(R.string.msg_tip_upload_limit, 800));
        if (getRefreshLayout() != null) {
            // A drag rate of 0 keeps pulls on the list from dragging the refresh layout, since
            // videos arrive through the chained batch loads.
            getRefreshLayout().setDragRate(0.0f);
        }
        if (getRecyclerView() != null) {
            // Spacing of 2dp between tiles across the same spanCount columns used by
            // createLayoutManager.
            getRecyclerView().addItemDecoration(new GridLayoutItemDecoration(spanCount, DensityUtils.dp2px(2.0f)));
        }
    }

    @Override
    public void onBusEvent(Event event) {
        super.onBusEvent(event);
        // Only events tagged with this page's session id are handled, the same id handed to
        // PreviewOfVideoActivity. The event's payload is cast to VideoMode, shown as the
        // selection, and then returned at once through onItemSelected, so the page finishes.
        if (ForumEventUtils.isCurrentPageForumEvent(event, getSessionId())) {
            VideoMode data = (VideoMode) ForumEventUtils.getForumEventData(event).getData();
            getAdapter().setSelectedItem(data);
            getAdapter().notifyDataSetChanged();
            onItemSelected(data);
        }
    }

    @Override
    public void onItemSelected(VideoMode video) {
        // Shared exit for both upload and bus events: the video is serialised under
        // LOCAL_RESULT_KEY and the page closes with RESULT_OK.
        final Intent intent = new Intent();
        intent.putExtra(LOCAL_RESULT_KEY, JsonUtils.toJson(video));
        finishWithResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8002 is the request code returned by permissionHelper. The check is repeated with
        // mayRemind false, and if access is now granted, loading begins.
        if (requestCode == 8002) {
            checkPermission(false);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // The same request code arriving as an activity result also triggers a fresh permission
        // check.
        if (requestCode == 8002) {
            checkPermission(false);
        }
    }

    /**
     * Starts one background batch. Batches run one after another, because each new call is made
     * from the previous task's onPostExecute.
     */
    public final void loadVideos() {
        final AsyncTask<Void, Void, LoadResult> task = new AsyncTask<Void, Void, LoadResult>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public LoadResult doInBackground(Void... voids) {
                LoadResult result;
                try {
                    // A null cursor means this is the first batch or a restart after failure. Rows
                    // are queried newest first by DATE_TAKEN, and the cursor must be moved to its
                    // first row.
                    if (cursor == null) {
                        final String[] mediaColumns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
                        cursor = getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        mediaColumns,
                                        null,
                                        null,
                                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                        result = readCursor(cursor, true);
                    } else {
                        result = readCursor(cursor, false);
                    }
                } catch (Exception e) {
                    // Any exception yields an empty, failed result; the cursor is closed here and
                    // nulled below, so the chain stops and nothing reads a broken cursor.
                    result = newResult();
                    result.loadFailed = true;
                    //读取出现异常，关闭cursor
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // 非预期：数据加载异常，清空上次游标，等待进入下次加载时重新刷新游标
                if (result.loadFailed) {
                    // Runs for every loadFailed result, including the normal end of rows, so a
                    // stale or closed cursor is never reused.
                    cursor = null;
                }
                return result;
            }

            @SuppressLint("Range")
            public final LoadResult readCursor(Cursor cursor, boolean needPositionFromFront) {
                final LoadResult result = newResult();
                List<VideoMode> videos = result.videos;
                if (cursor == null) {
                    result.loadFailed = true;
                    return result;
                }
                //如果数据为0,或暂未准备完成
                if (cursor.getCount() == 0) {
                    // Zero rows closes the cursor and ends loading; onPostExecute then shows the
                    // empty tip because the accumulated list stays empty.
                    cursor.close();
                    result.loadFailed = true;
                    return result;
                }
                /*
                 * 确认不是增量刷新，就游标定位到首位，开始读取数据
                 * 是增量刷新，为避免重复读取数据，不移动游标位置
                 */
                boolean data = needPositionFromFront ? cursor.moveToFirst() : true;
                // data tracks whether the cursor sits on a readable row. On an incremental call it
                // is assumed true, because the previous batch stopped right after a successful
                // moveToNext.
                if (data) {
                    int count = 0;
                    while (true) {
                        final int pathColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        final int typeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                        final int nameColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        final int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        final String path = cursor.getString(pathColumnIndex);
                        final String type = cursor.getString(typeColumnIndex);
                        final String name = cursor.getString(nameColumnIndex);
                        final long sizeByte = cursor.getLong(sizeColumnIndex);
                        /*
                         * 将path对应的文件解析成媒体资源文件
                         */
                        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        // From Android N a FileProvider content Uri is used, with authority
                        // package name + ".provider". getUriForFile needs the provider's
                        // configured paths to cover the file.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Application application = ResourceUtils.getApplication();
                                Uri uri = FileProvider.getUriForFile(application, ResourceUtils.getAppPackageName() + ".provider", new File(path));
                                mediaMetadataRetriever.setDataSource(application, uri);
                            } else {
                                mediaMetadataRetriever.setDataSource(path, new HashMap<>());
                            }
                        } catch (Exception e) {
                            // A row whose file can't be opened is skipped without incrementing
                            // count, so skipped rows do not reduce the 30-item batch; reaching the
                            // last row here ends the loop with data false.
                            data = cursor.moveToNext();
                            if (!data) {
                                break;
                            }
                            continue;
                        }
                        final String widthValueString = mediaMetadataRetriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        final String heightValueString = mediaMetadataRetriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        final String rotateValueString = mediaMetadataRetriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        try {
                            // A failing release is only printed, so the metadata already extracted
                            // is still used and the video is still added.
                            mediaMetadataRetriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 角度为90,270视频为竖屏，原始宽高和应有的宽高反过来
                        final boolean videoShouldRotated = (StringUtils.parseInt(rotateValueString) % 180) == 90;

                        // 预先根据视频角度区分出图片宽高
                        int width = StringUtils
                                .parseInt(videoShouldRotated ? heightValueString : widthValueString);
                        // Example: a 1920x1080 recording with rotation 90 is stored with width
                        // 1080 and height 1920.
                        int height = StringUtils
                                .parseInt(videoShouldRotated ? widthValueString : heightValueString);

                        VideoMode video = new VideoMode();
                        video.setFileType(type);
                        video.setFileSize(sizeByte);
                        video.setFileName(name);
                        video.setPath(path);
                        video.setVideoWidth(width);
                        video.setVideoHeight(height);
                        videos.add(video);

                        // Example with 75 rows: batches hold 30, 30 and 15. The third ends when
                        // moveToNext returns false. With exactly 60 rows, the second batch reaches
                        // count 30 and the end together, and it is still marked as the last batch.
                        count++;
                        data = cursor.moveToNext();
                        // 每次最多读取30条
                        if (!data || count == 30) {
                            break;
                        }
                    }
                }
                // Reached with data false only when the rows are used up (or moveToFirst failed).
                // Closing here and flagging loadFailed is what stops onPostExecute from chaining
                // another batch.
                if (data == false) {
                    cursor.close();
                    result.loadFailed = true;
                }
                return result;
            }

            public final LoadResult newResult() {
                // Every result starts with a non-null, empty list, so onPostExecute can call
                // addAll without a null check even for failed batches.
                final LoadResult result = new LoadResult();
                result.videos = new ArrayList<VideoMode>();
                return result;
            }

            @Override
            public void onPostExecute(LoadResult loadResult) {
                super.onPostExecute(loadResult);
                final List<VideoMode> videos = loadResult.videos;
                // Batches are appended to the activity-wide list, and the same list instance is
                // passed to the adapter each time. This lets VideoAdapter.setData2 take the append
                // path instead of rebuilding.
                SelectorOfVideoToPublishActivity.this.videos.addAll(videos);
                if (getProgressBar() != null) {
                    getProgressBar().setVisibility(View.GONE);
                }
                // Evaluated after each batch, so the empty tip stays hidden once any video has
                // been loaded, even if a later batch fails.
                emptyTipView.setVisibility(ListUtils.isEmpty(SelectorOfVideoToPublishActivity.this.videos) ? View.VISIBLE : View.GONE);
                getAdapter().setData2(SelectorOfVideoToPublishActivity.this.videos);
                // The current batch is still delivered to the adapter first. Then a failed or last
                // batch, or a destroyed activity, ends the chain; otherwise the next incremental
                // load starts.
                if (loadResult.loadFailed || isDestroyed()) {
                    return;
                }
                // 成功加载后，启动下次增量加载
                loadVideos();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // When a task is cancelled, onPostExecute does not run, so this is where the open
                // cursor is closed and cleared.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        };
        // The task runs on the shared thread pool. Batches still never overlap, because the next
        // one is started only from onPostExecute.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        //保护这个任务
        registerLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // Every loadVideos call registers its own callback for its own task. cancel(true)
                // may interrupt the worker thread and routes completion to onCancelled instead of
                // onPostExecute.
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
    }

    /**
     * 点击上传按钮响应事件
     */
    public final void onUploadClick() {
        // Cases: no network, or Wi-Fi connected, returns the selection directly. Only a connection
        // that is up but not Wi-Fi, such as mobile data, shows the confirm dialog first.
        boolean isNetAvailable = NetUtil.isNetworkAvailable(HwFansApplication.getInstance());
        boolean isWifiConnected = NetUtil.isWifiConnected();
        //如果当前为WiFi下,有网,视频就直接上传
        if (!isNetAvailable || isWifiConnected) {
            onItemSelected((VideoMode) getAdapter().getSelectedItem());
            return;
        }
        //提示用户使用手机流量或者流量就无法上传
        DialogUtils.show(DialogFactory.createConfirmDialog(getActivity(),
                R.string.msg_remind_of_net_to_upload,
                0,
                0, new BaseDialog.ConfirmListener.DialogClickCallback() {
                    @Override
                    public void onSure(Dialog dialog) {
                        super.onSure(dialog);
                        // Confirming takes the same exit as the direct path; dismissing leaves the
                        // page open with the selection kept.
                        onItemSelected((VideoMode) getAdapter().getSelectedItem());
                    }
                }));
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // uploadButton uses the activity as its click listener in initActionBar, so its clicks
        // arrive here.
        if (uploadButton == v) {
            onUploadClick();
        }
    }

    /**
     * 单次加载的结果
     */
    public class LoadResult {
        /**
         * Filled by newResult with a fresh list, so it is non-null in every result the task
         * produces.
         */
        public List<VideoMode> videos;

        /**
         * 是否加载失败，加载失败会重置游标
         */
        public boolean loadFailed;
    }

    /**
     * Its data is the activity's shared videos list. A different list instance takes the base
     * class's full setData2 path, and the same instance takes the append path.
     */
    public class VideoAdapter extends BaseSingleSelectorActivity<VideoMode>.BaseSelectorAdapter<List<VideoMode>> {
        /**
         * Every row uses this single view type, so onCreateViewHolder always builds a
         * VideoSelectorHolder.
         */
        public int itemType = 1;

        @Override
        public void onDataUpdata() {
            if (data == null) {
                return;
            }
            // Wraps each video of data in a ListItem of itemType, in list order, appending to
            // mDatas.
            for (int i = 0, count = ListUtils.size(data); i < count; i++) {
                mDatas.add(new ListItem(itemType).setData(data.get(i)));
            }
        }

        @Override
        public void setData2(List<VideoMode> datas) {
            // The first call sees a data field that is not yet the shared list and goes to the
            // base class. Later calls pass the same instance, so only the new tail is added.
            if (data != datas) {
                super.setData2(datas);
            } else {
                appendNewItems();
            }
        }

        public final void appendNewItems() {
            // Assumes mDatas holds one item for each earlier entry of data. Example: mDatas has 30
            // items and data has 60, so entries 30 to 59 are wrapped, each with its own
            // notifyItemInserted.
            int index = mDatas.size();
            int count = data == null ? 0 : data.size();
            while (index < count) {
                VideoMode video = data.get(index++);
                final ListItem listItem = new ListItem(itemType).setData(video);
                mDatas.add(listItem);
                notifyItemInserted(mDatas.size() - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NotNull AbstractBaseViewHolder holder, final int position) {
            VideoMode currentVideo = getItemData(position).getData();
            // Matching is by path rather than by reference, because a preselection restored from
            // JSON is a separate object with the same path.
            boolean isChecked = getSelectedItem() != null
                    && StringUtils.isEqual(getSelectedItem().getPath(), currentVideo.getPath());
            VideoSelectorHolder videoHolder = (VideoSelectorHolder) holder;
            videoHolder.setTagUICallback(getTagUICallback());
            videoHolder.bindView(currentVideo, position, isChecked, clickListener);
        }

        @NotNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            VideoSelectorHolder holder = new VideoSelectorHolder(parent);
            holder.setTagUICallback(getTagUICallback());
            return holder;
        }

        /**
         * One listener is shared by all holders; each view finds its holder through the tag set in
         * the VideoSelectorHolder constructor. A play-button tap selects the video and opens the
         * preview, and any other tap only selects it. notifyDataSetChanged rebinds every tile so
         * exactly one checkbox shows checked.
         */
        public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_player) {
                    if (v.getTag() instanceof VideoSelectorHolder) {
                        VideoMode video = ((VideoSelectorHolder) v.getTag()).video;
                        setSelectedItem(video);
                        uploadButton.setEnabled(video != null);
                        notifyDataSetChanged();
                        // The preview receives this page's session id; onBusEvent accepts only
                        // events carrying that id.
                        PreviewOfVideoActivity.startPreview(SelectorOfVideoToPublishActivity.this, video, getSessionId());
                    }
                } else {
                    if (v.getTag() instanceof VideoSelectorHolder) {
                        VideoMode video = ((VideoSelectorHolder) v.getTag()).video;
                        setSelectedItem(video);
                        uploadButton.setEnabled(video != null);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public class VideoSelectorHolder extends AbstractBaseViewHolder {
        /**
         * The item layout's root view must be a CheckableLinearLayout, or this cast fails.
         */
        public final CheckableLinearLayout itemLayout;
        public final ImageView thumbnail;
        public final ImageView playButton;
        public final CheckedTextView checkBox;
        public VideoMode video;

        public VideoSelectorHolder(@NotNull ViewGroup parent) {
            super(parent, R.layout.item_video_selector);
            itemLayout = (CheckableLinearLayout) itemView;
            thumbnail = itemLayout.findViewById(R.id.iv_video);
            playButton = itemLayout.findViewById(R.id.iv_player);
            checkBox = itemLayout.findViewById(R.id.cb_checkbox);

            // These tags let the shared clickListener go from a clicked view back to this holder
            // and its current video.
            playButton.setTag(this);
            itemLayout.setTag(this);
        }

        public void bindView(VideoMode video, int position, boolean checked, View.OnClickListener listener) {
            this.video = video;
            final boolean isSelectable = video.isSelectable();
            // Format passes if the MIME type is exactly video/mp4, or if a non-empty file name
            // ends with .mp4 or .mov ignoring case. Example: a clip with no MIME type named
            // "A.MOV" passes.
            final boolean isFormatOK = StringUtils.isEqual("video/mp4", video.getFileType())
                    || (!StringUtils.isEmpty(video.getFileName())
                    && (video.getFileName().toLowerCase().endsWith(".mp4")
                    || video.getFileName().toLowerCase().endsWith(".mov")));
            // 800 * 1024 * 1024 = 838,860,800 bytes; a file of 900 MiB fails, so its tile is
            // dimmed to 0.3 and disabled. The product fits in an int before it is compared with
            // the long size.
            final boolean isSizeOK = video.getFileSize() <= 800 * 1024 * 1024;
            final boolean mayEnable = isFormatOK && isSizeOK;

            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checked);
            // isSelectable only changes whether the checkbox is enabled; whether the tile can be
            // tapped follows mayEnable.
            checkBox.setEnabled(isSelectable);

            // Listeners are attached to every tile, but a disabled view does not call onClick, so
            // tiles with a bad format or size can't be selected or previewed.
            itemLayout.setOnClickListener(listener);
            playButton.setOnClickListener(listener);

            //如果视频格式不对或超过大小，将整个条目Disable
            itemView.setAlpha(mayEnable ? 1 : 0.3f);
            //按钮可用性和可点状态跟随视频格式和大小是否符合要求
            playButton.setEnabled(mayEnable);
            itemLayout.setEnabled(mayEnable);

            ImageLoadUtils.loadCenterCropFile(VideoSelectorHolder.this.getUIContextTag(), video.getPath(), thumbnail);
            if (mayEnable) {
                // Accessibility labels are numbered from 1, so position 0 is announced as the
                // first video.
                AssistUtils.setAssist(itemLayout, "视频" + (position + 1));
                AssistUtils.setAssist(playButton, R.string.ass_option_to_play);
            } else {
                AssistUtils.setViewAssistUnable(itemLayout);
                AssistUtils.setViewAssistUnable(playButton);
            }
        }
    }

    public final void logPathError(final String message, final IllegalArgumentException e) {
        // Posting with a delay of 0 moves the toast onto the main thread, so this can be called
        // from a background thread. An empty message falls back to the exception's message.
        runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                } else {
                    ToastUtils.show("路径为空:" + e.getMessage());
                }
            }
        }, 0);
    }

    /**
     * 权限获取类
     */
    public final PermissionUtils.PermissionCallbackBuilder permissionHelper =
            new PermissionUtils.PermissionCallbackBuilder<>()
                    .setDelegate(new PermissionUtils.PermissionCallback() {

                        /**获取读取本地文件权限的返回码*/
                        @Override
                        public int getPermissionRequestCode() {
                            // The same 8002 is checked in onRequestPermissionsResult and
                            // handleActivityResult to start a fresh permission check.
                            return 8002;
                        }

                        /**已获取到权限*/
                        @Override
                        public void onPermissionGetted() {
                            // Granted access is the only shown path that starts the first video
                            // load.
                            loadVideos();
                        }

                        /**请求权限*/
                        @Override
                        public void toGetPermission(String... permissions) {
                            super.toGetPermission(permissions);
                            PermissionUtils.requestRuntimePermissions(SelectorOfVideoToPublishActivity.this, getPermissionRequestCode(), permissions);
                        }

                        /**
                         * 提示用户开启权限
                         */
                        @Override
                        public int getRemindMsgResid() {
                            return R.string.msg_of_storage_permission_for_read_video;
                        }

                        @Override
                        public void onPermissionRefused() {
                            super.onPermissionRefused();
                            // Refusing permission closes the page without returning a result.
                            finish();
                        }
                    });

    /**
     * 校验权限，获取本地视频
     * 先校验是否获取了权限， 通过之后加载视频
     */
    public void checkPermission(final boolean mayRemind) {
        // An already-granted permission loads at once. Otherwise the request covers the storage
        // permission set that PermissionUtils builds around READ_MEDIA_VIDEO, and its outcome
        // comes back through permissionHelper and request code 8002.
        if (StoragePermissionChecker.isGranted()) {
            permissionHelper.onPermissionGetted();
            return;
        }
        PermissionUtils.requestPermissions(this,
                mayRemind,
                permissionHelper,
                PermissionUtils.getStoragePermission(Manifest.permission.READ_MEDIA_VIDEO));
    }


    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_with_tag;
    }

    /**
     * 返回Activity默认背景颜色
     *
     * @return 默认颜色
     */
    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.title_video_selector);
    }

    @Override
    public boolean shouldRegisterBus() {
        // Registering on the bus is required for onBusEvent to receive the selection events sent
        // from the preview page.
        return true;
    }

    @Keep
    @Override
    public LinearLayoutManager createLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so a grid can be returned for the base
        // type; it uses the same spanCount as the item decoration.
        return new GridLayoutManager(getApplicationContext(), spanCount);
    }

    @Override
    public BaseSingleSelectorActivity.BaseSelectorAdapter createAdapter() {
        VideoAdapter adapter = new VideoAdapter();
        // The adapter gets the activity's tag callback, and each holder gets it too, so image
        // loads are tied to this page's UI tag.
        adapter.setTagUICallback(getTagUICallback());
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 监控用。监控自动埋point点需要
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class, so key handling, including back, is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // 监控用。监控自动埋point点需要
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // 监控用。监控自动埋point点需要
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // 监控用。监控自动埋point点需要
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
