/*
 * Shows a four-column grid of device images for a private-message picker, read from MediaStore in
 * batches of 50 on a background AsyncTask and grouped by album bucket into groupMap. Each batch's
 * onPostExecute merges its buckets into groupMap, refreshes the group list and grid, and starts
 * the next batch until the cursor is exhausted. Tapping a picture keeps at most one user-chosen
 * picture in selectedList; paths passed in at launch show as selected but can't be toggled.
 * Storage and camera access go through chained permission builders. Confirming returns the choice
 * as JSON in the result intent, and preview screens sync their edits back through bus events.
 */
package com.dorbebex.club.module.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.GridLayoutItemDecoration;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.PictureGroupAdapter;
import com.dorbebex.club.module.mine.adapter.PrivateMessagePictureGroupAdapter;
import com.dorbebex.club.module.mine.adapter.PrivateMessagePictureSelectorAdapter;
import com.dorbebex.club.view.ProgressLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.ResourceUtils;
import unnamed.ImageUploader;
import unnamed.PictureSelectorCallback;
import unnamed.ToastUtils;
import unnamed.DensityUtils;
import unnamed.PermissionUtils;
import unnamed.CameraFileHelper;
import unnamed.DateUtil;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.StoragePermissionChecker;
import unnamed.ActivityLifecycleAdapter;
import unnamed.Nullable;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.NonNull;
import unnamed.DeviceInfo2;
import unnamed.ClickUtils;

/**
 * Implements PictureSelectorCallback, so both adapters report taps, selection checks and group
 * picks back through the methods below. selectedList, groupMap and the flags on each PictureMode
 * are the state they share.
 */
@NBSInstrumented
public class PrivateMessagePictureSelectorActivity extends BaseActivity implements PictureSelectorCallback {
    public static final String EXTRA_PICS = "pics";
    /**
     * Upper bound on new picks in one session. parseIntent lowers it to the uploader's remaining
     * count when that is smaller, so it ends up 1 or less.
     */
    public int selectLimit = 1;
    public int alreadyCount;
    /**
     * Runs at construction, when selectLimit is 1 and alreadyCount is 0, so it starts as 1.
     * parseIntent recomputes it from the intent.
     */
    public int remainingCount = selectLimit - alreadyCount;
    //默认最大上传次数
    public int maxSelectable = 500;
    public final int spanCount = 4;
    /**
     * The key includes its trailing space, so a caller reading the result must use this constant
     * rather than retyping the text.
     */
    public static final String PICKED_RESULT_KEY = "PictureMode_Local ";

    /**
     * Result code set by finishWithResult. The camera request code tags the capture intent so
     * handleActivityResult can route its result.
     */
    public static final int RESULT_CODE_PICKED = 10;
    public static final int REQUEST_CODE_CAMERA = 11000;

    /**
     * Stored lowercase. The camera and screenshots keys are always present in groupMap after each
     * batch, and the camera key is the default for the remembered group.
     */
    public static final String BUCKET_CAMERA = "Camera".toLowerCase();
    public static final String BUCKET_SCREENSHOTS = "Screenshots".toLowerCase();
    public static final String BUCKET_OTHERS = "Others".toLowerCase();

    /**
     * Holds the user's current pick, plus any launch-time pictures found during scanning. Those
     * launch-time entries are non-selectable and are skipped when the result is built.
     */
    public final List<PictureMode> selectedList = new ArrayList<>();
    /**
     * Paths from the EXTRA_PICS extra. Scanning marks a matching picture selected but not
     * selectable.
     */
    public final List<String> initialPaths = new ArrayList<>();
    public static final String EXTRA_ALREADY_PICS_COUNT = "already_pics_count";

    //预览按钮父布局
    public View previewLayout, originalLayout, bottomLayout;
    /**
     * Whether the "original image" option is on. It is toggled here or by a preview event and
     * copied onto each returned PictureMode.
     */
    public boolean useOriginal;
    public ImageView breakButton;
    public TextView previewText, originalText, sendButton, groupsLabel, titleView;

    public PrivateMessagePictureSelectorAdapter pictureAdapter;
    public PrivateMessagePictureGroupAdapter groupAdapter;

    public RecyclerView pictureRecycler, groupRecycler;

    /**
     * Bucket key to pictures, built up across batches; groupAdapter and the grid both read these
     * lists. The second map goes from path to PictureMode and is rebuilt on every scanCursor call.
     */
    public HashMap<String, List<PictureMode>> groupMap;
    public HashMap<String, PictureMode> pathModeMap;
    public ProgressLayout progressLayout;
    /**
     * Static, so the one-second launch guard in createIntent applies across every caller in the
     * process.
     */
    public static long lastLaunchTime;

    /**
     * Group shown in the grid. It is set once by the first batch that finds a group to show, and
     * later batches keep it.
     */
    public String currentGroup;
    /**
     * Output file for the current capture. Set before the camera intent starts and read when its
     * result arrives.
     */
    public File cameraFile;
    /**
     * Shared between batches. Null means the next loadPictures call runs a fresh query from the
     * first row; non-null means it continues from the current position.
     */
    public Cursor cursor;
    public NBSTraceUnit traceUnit;

    @Override
    public void openCamera() {
        // On API 24 and later the camera is refused while the activity is in multi-window mode,
        // with a toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean limit = isInMultiWindowMode();
            if (limit) {
                ToastUtils.show(R.string.msg_unsurport_cammer_mult_screen);
                return;
            }
        }
        // clearSelection returns true on every path, so any earlier pick is always dropped before
        // the camera flow starts. A capture is then returned on its own.
        boolean hasSelected = clearSelection(true);
        if (!hasSelected)
            return;


        // Starts the chain camera permission → write-storage permission → camera file → camera
        // intent.
        requestCameraPermission(true, cameraRequest);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // 8002 is the read-storage permission code, so this re-runs the read-storage request
            // when a result comes back with that code.
            case 8002:
                requestStoragePermission(false, false);
                break;

            // Needs both RESULT_OK and a file created earlier by writeStorageRequest. Otherwise
            // nothing is returned and the picker stays open.
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK && cameraFile != null) {
                    // Broadcasts a media scan for the new file so the photo gets indexed in
                    // MediaStore.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(cameraFile);
                    mediaScanIntent.setData(contentUri);
                    this.sendBroadcast(mediaScanIntent);

                    // Finishes at once, returning any still-selected selectable pictures (none
                    // after openCamera cleared them) plus the captured file.
                    finishWithResult(cameraFile);
                }

                break;

            default:
                // Any other successful result triggers a fresh loadPictures.
                if (resultCode == RESULT_OK)
                    loadPictures();
        }
    }


    /**
     * Read-storage request with code 8002. Granting starts the gallery scan. Refusing closes the
     * picker, since there is nothing to show without it.
     */
    public final PermissionUtils.PermissionCallbackBuilder readStorageRequest = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                    finish();
                }

                @Override
                public void toGetPermission(String... permissions) {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(PrivateMessagePictureSelectorActivity.this, getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode() {
                    return 8002;
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_read_photo;
                }

                @Override
                public void onPermissionGetted() {
                    loadPictures();
                }
            });

    /**
     * Write-storage request with code 8003, reached only after camera permission is granted.
     * Granting creates the capture file and launches the camera.
     */
    public final PermissionUtils.PermissionCallbackBuilder writeStorageRequest = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGetted() {
                    cameraFile = CameraFileHelper.createCameraFile();
                    // With no file there is no place for the camera to write, so the flow stops
                    // silently.
                    if (cameraFile == null)
                        return;

                    try {
                        // A null intent means nothing is launched. Exceptions thrown while
                        // building or starting the intent are only logged.
                        Intent cameraIntent = DeviceInfo2.createCameraIntent(getApplicationContext(), cameraFile);
                        if (cameraIntent != null)
                            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    } catch (Exception ex) {
                        Logger2.instance.error(ex.toString());
                    }
                }

                @Override
                public void toGetPermission(String... permissions) {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(PrivateMessagePictureSelectorActivity.this, getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode() {
                    return 8003;
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_storage_permission_for_read_photo;
                }
            });

    /**
     * Picks the builder and permission name for read or write. When StoragePermissionChecker
     * reports access, the builder's granted callback runs at once with no prompt. Otherwise
     * PermissionUtils asks, showing a reminder if showRemind is true.
     */
    public final void requestStoragePermission(boolean showRemind, boolean forWrite) {
        PermissionUtils.PermissionCallbackAgent agent = forWrite ? writeStorageRequest : readStorageRequest;
        String permission = PermissionUtils.getStoragePermission(forWrite ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES);
        if (StoragePermissionChecker.isGranted())
            agent.onPermissionGetted();
        else
            PermissionUtils.requestPermission(this, showRemind, agent, permission);
    }


    /**
     * Camera request with code 8004. Granting moves on to the write-storage step, and refusing
     * only runs the base handling.
     */
    public final PermissionUtils.PermissionCallbackBuilder cameraRequest = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback() {
                @Override
                public void toGetPermission(String... permissions) {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(PrivateMessagePictureSelectorActivity.this, getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode() {
                    return 8004;
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_cammera_permission_for_take_photo;
                }

                @Override
                public void onPermissionGetted() {
                    requestStoragePermission(false, true);
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();
                }
            });

    public final void requestCameraPermission(boolean showRemind, PermissionUtils.PermissionCallbackAgent agent) {
        PermissionUtils.requestPermission(this, showRemind, agent, Manifest.permission.CAMERA);
    }

    /**
     * Builds the launch intent, or returns null if the last launch was less than
     * DateUtil.secondMillis() ago. For example, with a 1000 ms window, calls at t=5000 and t=5400
     * give an intent and then null. Math.abs also blocks launches when the clock has moved
     * backwards. The alreadyPictures list is attached only when it is non-empty.
     */
    @NonNull
    public static final Intent createIntent(Activity activity, String eventTag, ArrayList<String> alreadyPictures, int alreadyCount, boolean isSnap) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastLaunchTime) < DateUtil.secondMillis()) {
            return null;
        }

        lastLaunchTime = now;
        Intent intent = new Intent(activity, PrivateMessagePictureSelectorActivity.class);
        intent.putExtra(EXTRA_IS_SNAP, isSnap);
        intent.putExtra(EXTRA_ALREADY_PICS_COUNT, alreadyCount);
        intent.putExtra("event_tag", eventTag);
        if (!ListUtils.isEmpty(alreadyPictures))
            intent.putStringArrayListExtra(EXTRA_PICS, alreadyPictures);

        return intent;
    }

    /**
     * Start this activity.
     *
     * @param activity       activity
     * @param eventTag       event tag
     * @param alreadyCount   the count of pictures which have been selected.
     * @param alreadyPicList 已经选过的图片路径集合
     * @param requestCode    request code
     */
    public static final void startPicker(Activity activity, String eventTag, ArrayList<String> alreadyPicList, int alreadyCount, boolean isSnap, int requestCode) {
        // A null intent means the debounce fired, so the call does nothing.
        Intent intent = createIntent(activity, eventTag, alreadyPicList, alreadyCount, isSnap);
        if (intent == null)
            return;

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns -1 for a null or empty list or a null path, so scanning treats a picture as not
     * preselected.
     */
    public static int indexOfPath(List<String> pathList, String path) {
        return pathList != null && pathList.size() > 0 && path != null ? pathList.indexOf(path) : -1;
    }

    /**
     * False for a null or empty list; otherwise plain contains, which matches null entries too.
     */
    public static boolean containsPath(List<String> pathList, String anotherPath) {
        return ListUtils.isEmpty(pathList) ? false : pathList.contains(anotherPath);
    }

    /**
     * Output of one batch: the batch's own buckets, and whether the cursor is exhausted (closed,
     * and no next batch needed).
     */
    public class ScanResult {
        public boolean finished;
        public HashMap<String, List<PictureMode>> groups;
    }

    // 分批读取图库中的图片，读完一批后继续读取下一批
    public final void loadPictures() {
        // The task captures the shared cursor field. Each successful onPostExecute calls
        // loadPictures again until finished, so one call scans the whole gallery in 50-row steps.
        AsyncTask<Void, Void, ScanResult> scanTask;
        scanTask = new AsyncTask<Void, Void, ScanResult>() {
            @Override
            public ScanResult doInBackground(Void... voids) {
                ScanResult result;

                // First batch: queries bucket name and file path for all external images, newest
                // DATE_TAKEN first.
                if (cursor == null) {
                    String columns[] = new String[]{
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATA,
                    };

                    // The query may return null; scanCursor then reports finished with empty
                    // groups.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    result = scanCursor(cursor, true);
                } else {
                    result = scanCursor(cursor, false);
                }
                // Clearing the field lets a later loadPictures start over with a new query instead
                // of reusing the closed cursor.
                if (result.finished)
                    cursor = null;

                return result;
            }

            // Reads up to 50 rows into fresh buckets. The fromBegin parameter is reused as the
            // "cursor is on a valid row" flag. On a first batch it becomes the result of
            // moveToFirst; on a later batch the cursor already sits on the next unread row, so it
            // is set to true.
            public final ScanResult scanCursor(Cursor cursor, boolean fromBegin) {
                HashMap<String, List<PictureMode>> buckets = new HashMap<>();
                ScanResult scanResult = new ScanResult();
                scanResult.groups = buckets;
                // Replaced on every batch, so after loading it only holds the last batch's paths.
                pathModeMap = new HashMap<>();

                if (cursor == null) {
                    scanResult.finished = true;
                    return scanResult;
                }


                // An empty result closes the cursor right away and ends the chain of batches.
                if (cursor.getCount() == 0) {
                    cursor.close();
                    scanResult.finished = true;
                    return scanResult;
                }

                int count = 0;

                if (fromBegin)
                    fromBegin = cursor.moveToFirst();
                else
                    fromBegin = true;

                // Each pass reads the row under the cursor and then advances. count is local, so
                // every batch reads up to 50 new rows.
                while (fromBegin) {
                    String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String key;
                    // Rows with a blank bucket name go to the "others" group. Other names pass
                    // through StringUtils.normalizeBucketName to form the key.
                    if (StringUtils.isBlank(bucket))
                        key = BUCKET_OTHERS;
                    else
                        key = StringUtils.normalizeBucketName(bucket);

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // A path passed in at launch is marked selected and unselectable, and is also
                    // added to selectedList. Taps then can't toggle it, and it is left out of the
                    // result.
                    int pathIndex = indexOfPath(initialPaths, path);
                    PictureMode mode = new PictureMode();

                    mode.setPath(path);
                    mode.setSelected(pathIndex >= 0);
                    mode.setSelectable(pathIndex < 0);
                    mode.setUseOrignal(false);

                    if (pathIndex >= 0)
                        selectedList.add(mode);

                    pathModeMap.put(path, mode);
                    if (buckets.containsKey(key))
                        buckets.get(key).add(mode);
                    else {
                        List<PictureMode> files = new ArrayList<>();
                        files.add(mode);
                        buckets.put(key, files);
                    }

                    count++;
                    // Stops after 50 rows only when another row remains. Example: 120 images give
                    // batches of 50, 50 and 20. With exactly 50 images, moveToNext fails on the
                    // 50th row, so the loop ends without the break and the single batch is
                    // finished.
                    fromBegin = cursor.moveToNext();

                    // 每批最多读取50张
                    if (fromBegin && count == 50)
                        break;
                }

                // Reached with a false flag only when the rows ran out, so the cursor is closed
                // here and the result is marked finished.
                if (!fromBegin) {
                    cursor.close();
                    scanResult.finished = true;
                }

                return scanResult;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The progress overlay shows for every batch, not just the first.
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute(ScanResult result) {
                super.onPostExecute(result);
                progressLayout.setVisibility(View.GONE);

                if (result == null)
                    return;

                // Replaces a missing or empty map with a new one. A non-empty map is kept, so
                // batches add onto it.
                if (ListUtils.isEmptyMap(groupMap))
                    groupMap = new HashMap<>();

                HashMap<String, List<PictureMode>> newGroups = result.groups;
                if (newGroups == null)
                    return;


                // Appends each batch bucket to the existing list with the same key, or adds the
                // new list when that key is absent or its list is empty.
                for (Map.Entry<String, List<PictureMode>> entry : newGroups.entrySet()) {
                    String key = entry.getKey();
                    List<PictureMode> files = newGroups.get(key);
                    if (ListUtils.isEmpty(files))
                        continue;

                    List<PictureMode> old = groupMap.get(key);
                    if (!ListUtils.isEmpty(old))
                        old.addAll(files);
                    else
                        groupMap.put(key, files);
                }

                // The camera and screenshots groups are added even when empty, so both always
                // appear in the group list.
                if (!groupMap.containsKey(BUCKET_CAMERA)) {
                    List<PictureMode> empty = new ArrayList<>();
                    groupMap.put(BUCKET_CAMERA, empty);
                }

                if (!groupMap.containsKey(BUCKET_SCREENSHOTS)) {
                    List<PictureMode> empty = new ArrayList<>();
                    groupMap.put(BUCKET_SCREENSHOTS, empty);
                }

                groupAdapter.loadPictureGroups(groupMap);

                String displayGroup;
                // Uses the group already on screen; otherwise the group saved under
                // "last_pic_group", defaulting to the camera bucket.
                if (!StringUtils.isBlank(currentGroup))
                    displayGroup = currentGroup;
                else
                    displayGroup = PrefsCache.getStringSafe(PrefsCache.getFansSettingsPrefs(), "last_pic_group", BUCKET_CAMERA);

                List<PictureMode> pictures = groupMap.get(displayGroup);
                // If that group is empty, falls back to the first non-empty group in HashMap
                // iteration order, which is not sorted. If every group is empty, pictures stays
                // empty.
                if (ListUtils.isEmpty(pictures)) {
                    out:
                    for (Map.Entry<String, List<PictureMode>> entry : groupMap.entrySet()) {
                        String k = entry.getKey();
                        List<PictureMode> value = entry.getValue();

                        if (ListUtils.isEmpty(value))
                            continue;

                        pictures = value;
                        displayGroup = k;

                        break out;
                    }
                }

                // Fixes the shown group after the first batch, so later batches don't switch the
                // grid to another group.
                if (StringUtils.isBlank(currentGroup))
                    currentGroup = displayGroup;


                groupsLabel.setText(PictureGroupAdapter.localizeGroupName(displayGroup));
                pictureAdapter.setPictures(pictures);

                refreshButtons();

                // Chains the next batch only if the cursor has rows left and the activity is still
                // alive.
                if (!result.finished && !isDestroyed())
                    loadPictures();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();

                // A cancelled task closes the shared cursor and clears the field, since no
                // onPostExecute will run for it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        };

        // Runs on the thread pool executor rather than the default serial one.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Each call registers its own destroy hook that cancels this batch's task. A scan of N
        // batches registers N hooks.
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);

                if (!scanTask.isCancelled())
                    scanTask.cancel(true);
            }
        });
    }

    /**
     * Binds the grid, the group list and the bottom bar, and hooks both adapters to this activity
     * as their callback. refreshButtons runs here and again in initActionBar; it null-checks its
     * views, so it works whichever has created them.
     */
    @Override
    public void initData2() {
        pictureRecycler = (RecyclerView) findViewCached(R.id.recycler_pic_selector);
        groupRecycler = (RecyclerView) findViewCached(R.id.recycler_pic_group);
        groupsLabel = (TextView) findViewCached(R.id.tv_groups);
        previewText = (TextView) findViewCached(R.id.tv_preview);
        originalText = (TextView) findViewCached(R.id.tv_original);
        previewLayout = findViewCached(R.id.ll_preview);
        originalLayout = findViewCached(R.id.ll_use_original);
        bottomLayout = findViewCached(R.id.ll_bottom);

        ViewTextUtils.setBoldOutline(groupsLabel);
        ViewTextUtils.setBoldOutline(previewText);
        ViewTextUtils.setBoldOutline(originalText);

        // Four columns with a 2 dp gap between cells, from spanCount.
        GridLayoutManager llm = new GridLayoutManager(getApplicationContext(), spanCount);

        pictureRecycler.setLayoutManager(llm);
        pictureRecycler.addItemDecoration(new GridLayoutItemDecoration(spanCount, DensityUtils.dp2px(2.0F)));

        progressLayout = (ProgressLayout) findViewCached(R.id.progress_layout);

        pictureAdapter = new PrivateMessagePictureSelectorAdapter().setCallback(this);

        pictureAdapter.setTagUICallback(getTagUICallback());
        pictureRecycler.setAdapter(pictureAdapter);

        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new PrivateMessagePictureGroupAdapter().setCallback(this);
        groupAdapter.setTagUICallback(getTagUICallback());
        groupRecycler.setAdapter(groupAdapter);

        // All four views send clicks to widgetClick, which dispatches on view id.
        groupsLabel.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        originalLayout.setOnClickListener(this);

        refreshButtons();
        refreshOriginalState();
    }


    /**
     * Replaces the title bar with a custom view holding a back button, a title and the send
     * button. sendButton exists only once this has run, so refreshButtons is called again at the
     * end.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT
            );

            View customView = LayoutInflater.from(this).inflate(
                    R.layout.view_actionbar_custom, null
            );

            actionBar.setCustomView(customView, lp);
            breakButton = customView.findViewById(R.id.noedit_break);
            titleView = customView.findViewById(R.id.noedit_title);
            titleView.setText(R.string.title_pics_selector);
            titleView.getPaint().setFakeBoldText(true);

            // Back closes the group list if it is showing; otherwise it closes the picker. onKeyUp
            // does the same for the hardware back key.
            breakButton.setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (groupRecycler.getVisibility() == View.VISIBLE) {
                        pictureRecycler.setVisibility(View.VISIBLE);
                        groupRecycler.setVisibility(View.INVISIBLE);
                    } else {
                        finish();
                    }
                }
            });

            // The send label is set as a literal Chinese word meaning "send", here and in
            // refreshButtons.
            sendButton = (TextView) customView.findViewById(R.id.ab_sure);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText("发送");
            sendButton.setOnClickListener(this);
            refreshButtons();
        }
    }

    /**
     * Sends each code back into its own request method with no reminder, so the builder re-checks
     * the permission and calls its granted or refused path. 8002 is read storage, 8003 write
     * storage, 8004 camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 8002:
                requestStoragePermission(false, false);
                break;
            case 8003:
                requestStoragePermission(false, true);
                break;
            case 8004:
                requestCameraPermission(false, cameraRequest);
                break;
        }
    }

    /**
     * Unticks selectable entries only. Launch-time pictures keep their selected flag but are still
     * removed from the list. The grid is refreshed only when asked and the adapter exists.
     */
    @Override
    public boolean clearSelection(boolean resetAdapterData) {
        for (PictureMode selectedItem : selectedList)
            if (selectedItem.isSelectable())
                selectedItem.setSelected(false);
        selectedList.clear();
        if (resetAdapterData && pictureAdapter != null)
            pictureAdapter.notifyDataSetChanged();
        refreshButtons();
        // Always true.
        return true;
    }

    @Override
    public int indexOfSelected(PictureMode item) {
        return selectedList.indexOf(item);
    }

    /**
     * Compares with remainingCount. For example, an uploader allowance of 500 and alreadyCount 0
     * give 1, so one pick is allowed; alreadyCount 2 gives −1, so none are.
     */
    @Override
    public boolean canSelectMore() {
        return selectedList.size() < remainingCount;
    }


    /**
     * Keeps single selection for taps. When a new selectable picture is ticked, every picture in
     * every group is unticked, all selectable entries are dropped from selectedList, and then the
     * tapped one is added. Launch-time entries stay in the list, although their flags are cleared
     * too.
     */
    @Override
    public void onPictureSelectChanged(PictureMode item) {
        if (item.isSelectable()) {
            if (item.isSelected()) {
                if (!selectedList.contains(item)) { //判断list中是否包含目标图片
                    // Goes through every group so the old pick is unticked wherever it appears,
                    // including groups not on screen.
                    for (String key : groupMap.keySet()) {
                        List<PictureMode> file = groupMap.get(key); //按桶(Camera, Screenshots, Others)归类的图片
                        //遍历按桶归类的图片
                        for (int i = 0; i < file.size(); i++) {
                            //将按桶归类图片的选中状态全部设为false
                            file.get(i).setSelected(false);
                        }
                    }
                    // Iterates backwards so removing by index doesn't skip the element that shifts
                    // into the freed slot.
                    for (int i = selectedList.size() - 1; i >= 0; i--)
                        if (selectedList.get(i).isSelectable())
                            selectedList.remove(i);
                    //分组适配器先刷新
                    groupAdapter.notifyDataSetChanged();

                    selectedList.add(item); //点击事件将Item添加到list集合中
                    item.setSelected(true); //修改为true
                }
            } else {//选中时候做了处理，取消图标选中的时候list集合中移除该图标的数据
                // Only selectable items reach this branch. The outer check ignores taps on
                // launch-time pictures, and refreshButtons still runs.
                selectedList.remove(item);
            }
        }

        refreshButtons();
    }

    public static final String EXTRA_IS_SNAP = "is_snap";
    public boolean isSnap;

    /**
     * Reads the intent extras and derives the limits. For example, an uploader allowance of 0
     * gives selectLimit 0 and remainingCount −alreadyCount, so no pick is possible.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);

        isSnap = intent.getBooleanExtra(EXTRA_IS_SNAP, false);
        ArrayList<String> alreadyPics = intent.getStringArrayListExtra(EXTRA_PICS);
        if (!ListUtils.isEmpty(alreadyPics))
            initialPaths.addAll(alreadyPics);

        // Must run before remainingCount is computed, because the result depends on both
        // selectLimit and alreadyCount.
        maxSelectable = ImageUploader.getRemainingUploadCount();
        selectLimit = Math.min(selectLimit, maxSelectable);
        alreadyCount = intent.getIntExtra(EXTRA_ALREADY_PICS_COUNT, 0);
        remainingCount = selectLimit - alreadyCount;
    }

    @Override
    public void initViews() {

    }

    @Override
    public View getCustomView() {
        return pictureRecycler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_selector;
    }

    /**
     * Starting the read-storage request here means loadPictures starts as soon as access is
     * granted, either at once or after the prompt.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestStoragePermission(true, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Resets the three permission builders before the base teardown.
     */
    @Override
    public void onDestroy() {
        readStorageRequest.reset();
        writeStorageRequest.reset();
        cameraRequest.reset();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == android.R.id.home) {
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back key is consumed in both cases, so the base class never sees it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (groupRecycler.getVisibility() == View.VISIBLE) {
                pictureRecycler.setVisibility(View.VISIBLE);
                groupRecycler.setVisibility(View.INVISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * ll_preview opens the preview with the full selectedList; ab_sure returns the current
     * selection; ll_use_original toggles the original flag; tv_groups swaps the grid for the group
     * list.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_preview:
                // With nothing selected the preview does not open.
                if (ListUtils.isEmpty(selectedList))
                    return;

                startActivity(PrivateMessagePicturePreviewActivity.createIntent(this, selectedList, 0,
                        remainingCount, true, useOriginal, getSessionId()));

                break;

            case R.id.ab_sure:
                finishWithResult(null);
                break;

            case R.id.ll_use_original:
                useOriginal = !useOriginal;
                refreshOriginalState();
                break;

            case R.id.tv_groups:
                pictureRecycler.setVisibility(View.INVISIBLE);
                groupRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Another way to deliver the pick: posts CODE_DO_ADD_PIC on the bus with the selection tagged
     * by the event tag, and finishes with RESULT_OK. Unlike finishWithResult, it does not copy
     * useOriginal onto the pictures.
     */
    public final void sendResultEvent(File cameraResult) {
        sendButton.setEnabled(false);

        List<PictureMode> selected = new ArrayList<>();
        int count = ListUtils.size(selectedList);//选中的图片集合(selectedList)

        for (int i = 0; i < count; i++) {
            PictureMode item = selectedList.get(i);
            if (item.isSelectable() && item.isSelected())
                selected.add(item);  //添加图片到List
        }

        if (cameraResult != null) {
            PictureMode picture = new PictureMode();
            picture.setPath(cameraResult.getPath());
            selected.add(picture);
        }

        ForumEvent eventData = new ForumEvent(getEventTag()).setData(selected);
        Event bus = new Event(CommonEvent.EventCode.CODE_DO_ADD_PIC);
        bus.setData(eventData);
        BusFactory.getBus().post(bus);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Disables send to block a second tap, then returns the selectable, selected pictures plus any
     * captured file as JSON under PICKED_RESULT_KEY with RESULT_CODE_PICKED. Each returned picture
     * carries the current useOriginal flag.
     */
    public final void finishWithResult(File cameraResult) {
        sendButton.setEnabled(false);

        List<PictureMode> selected = new ArrayList<>();
        int count = ListUtils.size(selectedList);//选中的图片集合(selectedList)

        for (int i = 0; i < count; i++) {
            PictureMode f = selectedList.get(i);
            // Needs both flags, so launch-time pictures and list entries that were added without
            // being ticked are left out.
            if (f.isSelectable() && f.isSelected()) {
                f.setUseOrignal(useOriginal);
                selected.add(f);  //添加图片到List
            }
        }

        if (cameraResult != null) {
            PictureMode picture = new PictureMode();
            picture.setPath(cameraResult.getPath());
            picture.setUseOrignal(useOriginal);
            selected.add(picture);
        }

        String ret = JsonUtils.toJson(selected);
        Intent it = new Intent();
        it.putExtra(PICKED_RESULT_KEY, ret);
        setResult(RESULT_CODE_PICKED, it);
        finish();
    }

    /**
     * Enables send when selectedList is non-empty and changes the preview text colour to match. It
     * counts every list entry, including launch-time ones.
     */
    public final void refreshButtons() {
        int selectedCount = ListUtils.size(selectedList);

        // Both views may not exist yet when this is called early, hence the null checks.
        if (previewLayout != null) {
            if (ListUtils.isEmpty(selectedList)) {
                previewText.setTextColor(ResourceUtils.getColor(R.color.pm_preview_text_color));
            } else {
                previewLayout.setEnabled(true);
                previewText.setTextColor(getResources().getColor(R.color.pm_preview_text_color_enabled));
            }
        }

        if (sendButton != null) {
            if (selectedCount == 0) {
                sendButton.setEnabled(false);
                sendButton.setText("发送");
            } else {
                sendButton.setEnabled(true);
                sendButton.setText("发送");
            }
        }
    }

    /**
     * Reflects the flag through the layout's selected state.
     */
    public void refreshOriginalState() {
        originalLayout.setSelected(useOriginal);
    }

    @Override
    public boolean supportsPreview() {
        return true;
    }

    /**
     * Called by the group adapter. It shows the chosen bucket's list in the grid and returns from
     * the group list to the grid.
     */
    @Override
    public void onGroupSelected(String selectedKey,
                  String currentGroupText, boolean canPreview) {
        groupAdapter.notifyDataSetChanged();
        // A key that is not in groupMap gives null, which is passed straight to the adapter.
        List<PictureMode> data = groupMap.get(selectedKey);

        pictureAdapter.setPictures(data);
        groupsLabel.setText(currentGroupText);
        groupRecycler.setVisibility(View.GONE);
        pictureRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a single-picture preview. While something is selected, only a selected picture can be
     * previewed; with an empty list any picture can be.
     */
    @Override
    public void onPicturePreview(PictureMode item) {

        if (selectedList.size() != 0)
            if (!item.isSelected())
                return;

        List<PictureMode> selected = new ArrayList<>();
        selected.add(item);
        int selectedCount = ListUtils.size(selectedList);//选中的图片集合(selectedList)
        boolean append = true;
        // Matches by path, not identity. The tapped picture is appended only when its path is not
        // already listed, and it is added without setting its selected flag.
        for (int i = 0; i < selectedCount; i++) {
            PictureMode f = selectedList.get(i);
            if (StringUtils.isEqual(f.getPath(), item.getPath())) {
                append = false;
            }
        }
        if (append) {
            selectedList.add(item);
        }
        startActivity(PrivateMessagePicturePreviewActivity.createIntent(this,
                selected, 0, remainingCount, true, useOriginal,
                getSessionId()));
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    /**
     * Applies edits made in the preview screen to the matching entries in selectedList. The DEALED
     * variant then returns the result straight away.
     */
    @Override
    public void onBusEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW:
            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED:
                // Ignores events meant for another page or session, then checks that the event's
                // source tag is this session.
                if (!ViewTextUtils.isCurrentPageEvent(event, getSessionId()))
                    return;

                ForumEvent data = (ForumEvent) event.getData();
                if (StringUtils.isEqual(getSessionId(), data.getSourceTag())) {
                    List<PictureMode> fs = (List<PictureMode>) data.getData();
                    List<PictureMode> needRemove = new ArrayList<>();

                    int count = ListUtils.size(fs);
                    for (int i = 0; i < count; i++) {
                        PictureMode f = fs.get(i);
                        if (!f.isSelectable())
                            continue;

                        // For each selectable returned picture, finds the first listed entry with
                        // the same path. It copies the selected and original flags, and queues
                        // unticked entries for removal with their original flag cleared.
                        out:
                        for (int k = 0, z = ListUtils.size(selectedList); k < z; k++) {
                            PictureMode c = selectedList.get(k);
                            if (StringUtils.isEqual(c.getPath(), f.getPath())) {
                                if (c.isSelectable()) {
                                    c.setSelected(f.isSelected());
                                    c.setUseOrignal(f.isUseOrignal());  //同步原图标记
                                    if (!f.isSelected()) {
                                        needRemove.add(c);
                                        c.setUseOrignal(false);  //将选中的原图图片重置为false。
                                    }
                                }

                                break out;
                            }
                        }
                    }

                    // Removal waits until after the scan so selectedList isn't changed while it is
                    // being indexed.
                    selectedList.removeAll(needRemove);
                    pictureAdapter.notifyDataSetChanged();
                    refreshButtons();

                    if (CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED == event.getCode()) {
                        finishWithResult(null);
                    }
                }

                break;

            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED:
                if (ViewTextUtils.isCurrentPageEvent(event, getSessionId())) {
                    ForumEvent eventData = (ForumEvent) event.getData();
                    // The preview screen owns this toggle here; its Boolean payload replaces the
                    // local flag.
                    useOriginal = (Boolean) eventData.getData();
                    refreshOriginalState();
                }

                break;

            default:
                super.onBusEvent(event);
        }
    }

    /**
     * Each lifecycle override only wraps the base call with the instrumentation agent's start,
     * stop, resume and restart markers.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
