/*
 * Lets the user pick images from the device's MediaStore, grouped by bucket name, and returns them
 * as JSON to the screen that launched it. onCreate asks for read permission. Once it is granted,
 * loadPictures runs a background task that reads the cursor in batches of 50, merges each batch
 * into groupMap and starts the next batch while rows remain. Taps and checkbox changes arrive
 * through the PictureSelectCallback methods and keep selectedModes, the shared selection list, in
 * step. A preview screen reports edits back as bus events tagged with this screen's session id.
 * Taking a photo chains camera permission, write permission, file creation and the camera activity
 * before the shot is returned.
 */
package com.dorbebex.club.module.forum.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GridLayoutItemDecoration;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.PictureGroupAdapter;
import com.dorbebex.club.module.forum.adapter.PictureSelectorAdapter;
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

import unnamed.ActivityLifecycleAdapter;
import unnamed.CameraFileHelper;
import unnamed.ClickUtils;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.ImageUploader;
import unnamed.ImmersiveUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PermissionUtils;
import unnamed.PictureSelectCallback;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * 选择发帖图片的界面
 *
 */
@NBSInstrumented
public class PictureSelectorActivity extends BaseActivity implements PictureSelectCallback
{

    /**
     * Group keys are lowercase. Bucket names equal to camera in any letter case are folded into
     * this key while loading, so all such buckets share one list.
     */
    public static final String CAMERA_GROUP = "Camera".toLowerCase();

    /**
     * Put into groupMap after each batch, as an empty list when no screenshot bucket has been
     * read, so the key always exists in the map handed to the group adapter.
     */
    public static final String SCREENSHOTS_GROUP = "Screenshots".toLowerCase();

    /**
     * Key used for rows whose bucket name is empty.
     */
    public static final String OTHERS_GROUP = "Others".toLowerCase();

    /**
     * Request code for the camera activity. handleActivityResult matches it to scan and return the
     * new photo file.
     */
    public static final int REQUEST_CODE_CAMERA = 11000;

    /**
     * Paths the caller already holds. Rows with these paths load as selected but not selectable,
     * and they are added to selectedModes.
     */
    public static final String EXTRA_PICS = "pics";

    /**
     * Count of pictures the caller already holds. parseIntent subtracts it from maxSelectable to
     * get remainingSelectable.
     */
    public static final String EXTRA_ALREADY_PICS_COUNT = "already_pics_count";

    /**
     * 是否是快照模式
     */
    public static final String EXTRA_IS_SNAP = "is_snap";

    /**
     * 是否是单个图片模式
     */
    public static final String EXTRA_IS_SINGLE_IMAGE = "is_single_image";

    /**
     * 是否只能使用原图
     */
    public static final String EXTRA_IS_ONLY_ORIGINAL = "is_only_original";

    /**
     * Result extra key whose value is the JSON array of chosen PictureMode objects written by
     * returnSelectedPictures.
     */
    public static final String EXTRA_PICTURE_MODES = "PictureMode_Local ";
    /**
     * Custom result code sent with that extra instead of RESULT_OK.
     */
    public static final int RESULT_SELECTED = 10;

    /**
     * Time of the last accepted createLaunchIntent call. It is static, so it is shared by all
     * callers, and it is used to drop repeat launches.
     */
    public static long lastLaunchTime;
    /**
     * 网格的列数量
     */
    public final int gridSpanCount = 4;

    /**
     * 最大图片选取数量
     */
    public int maxSelectable = 50;
    /**
     * 系统限定的最大图片选取数量
     */
    public int maxSelectableLimit = 500;

    /**
     * 最大可以被使用者选择的图片数量
     */
    public int remainingSelectable = maxSelectable - this.alreadyPicsCount;

    /**
     * 已经存在的图片数量，该属性在{@link #remainingSelectable}是计算中已被参与计算
     */
    public int alreadyPicsCount;
    /**
     * File the camera writes into. The write-permission callback sets it, and handleActivityResult
     * reads it back once the camera returns RESULT_OK.
     */
    public File cameraFile;
    public ProgressLayout progressLayout;
    public RecyclerView selectorRecycler;
    public RecyclerView groupRecycler;

    public PictureGroupAdapter groupAdapter;

    public PictureSelectorAdapter selectorAdapter;

    /**
     * MediaStore cursor kept open between batches, so each loadPictures call continues where the
     * previous one stopped. It is set to null once it is exhausted, empty or failed, which makes
     * the next load query again.
     */
    public Cursor cursor;
    public TextView groupsText;

    public View groupsButton;

    public View bottomView;

    /**
     * True while the group list replaces the picture grid. The groups button and the action-bar
     * back handler flip it.
     */
    public boolean groupListShown;

    /**
     * Group shown in the grid. Only the first finished batch sets it, so later batches keep
     * showing the same group.
     */
    public String currentGroup;

    /**
     * All groups read so far, mapping bucket key to pictures. Each batch's lists are appended to
     * the existing ones.
     */
    public HashMap<String, List<PictureMode>> groupMap;

    /**
     * Path-to-mode lookup, replaced with a new map at the start of each batch.
     */
    public HashMap<String, PictureMode> pathModeMap;

    public CheckedTextView originalCheckBox;

    public View useOriginalView;

    public View previewLayout;

    public TextView previewText;

    /**
     * Shared selection list. It holds the modes for the caller's existing paths (selected, not
     * selectable) plus the user's picks. It is handed to the preview screen and filtered when the
     * result is built.
     */
    public final List<PictureMode> selectedModes = new ArrayList<PictureMode>();

    /**
     * Paths copied from EXTRA_PICS in parseIntent and matched against each row while loading.
     */
    public final List<String> initialPaths = new ArrayList<String>();

    public ImageView breakImage;

    public View backLayout;

    public TextView titleText;

    public TextView sureText;

    public NBSTraceUnit traceUnit;

    /**
     * 是否使用原图
     */
    public boolean useOriginal;

    /**
     * 是否是单个图片模式
     */
    public boolean singleImage;

    /**
     * {@link #singleImage}有用时，此字段决定是否强制只能使用原图发布
     */
    public boolean onlyOriginal;

    /**
     * Builds the launch intent, or returns null when the previous accepted call was less than
     * DateUtil.secondMillis() ago, which stops rapid double launches. Single-image mode also sets
     * the only-original flag, which parseIntent turns into a remainingSelectable of 1. The pics
     * list is added only when it is non-empty.
     */
    @NonNull
    public static final Intent createLaunchIntent(Activity activity, String eventTag,
            ArrayList<String> pics, int alreadState, boolean singleImage)
    {

        // Math.abs makes the check reject a time on either side of the stored one, so a clock set
        // slightly backwards is also caught.
        long now = System.currentTimeMillis();

        // 防止短时间内重复打开
        if (Math.abs(now - lastLaunchTime) < DateUtil.secondMillis())
        {
            return null;
        }

        // The time is recorded only on success, so a rejected call does not extend the window.
        lastLaunchTime = now;

        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // Snap mode is always off for launches built here.
        intent.putExtra(EXTRA_IS_SNAP, false);
        intent.putExtra(EXTRA_IS_SINGLE_IMAGE, singleImage);
        if (singleImage)
        {
            intent.putExtra(EXTRA_IS_ONLY_ORIGINAL, true);
        }

        intent.putExtra(EXTRA_ALREADY_PICS_COUNT, alreadState);

        intent.putExtra("event_tag", eventTag);

        if (!ListUtils.isEmpty(pics))
        {
            intent.putStringArrayListExtra(EXTRA_PICS, pics);
        }

        return intent;
    }

    /**
     * Position of path in pics by equals, or -1 for a null or empty list or a null path.
     * buildResult uses it to tell caller-supplied paths from new ones.
     */
    public static int indexOfPath(List<String> pics, String path)
    {
        if ((pics == null) || (pics.size() <= 0) || (path == null))
        {
            return -1;
        }
        else
        {
            return pics.indexOf(path);
        }
    }

    /**
     * False when ListUtils reports the list empty, otherwise List.contains.
     */
    public static boolean containsPath(List<String> pics, String path)
    {
        if (ListUtils.isEmpty(pics))
        {
            return false;
        }

        return pics.contains(path);

    }

    /**
     * Does nothing when createLaunchIntent rejects the launch as too soon.
     */
    public static final void startForResult(Activity activity, String eventTag,
            ArrayList<String> pics, int initialCount, boolean singleImage, int reqCode)
    {
        Intent intent = createLaunchIntent(activity, eventTag, pics, initialCount, singleImage);
        if (null == intent)
        {
            return;
        }

        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Starts the camera chain: camera permission first, then write permission in its callback,
     * then the camera activity. It stops early in split-screen on Android N and later with a
     * toast, and also when the limit is reached, in which case checkSelectable(true) shows the
     * limit toast.
     */
    @Override
    public void onTakePhoto()
    {
        /**
         * 分屏模式下不支持拍照，给出提示
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode())
        {
            ToastUtils.showToast(R.string.msg_unsurport_cammer_mult_screen);
            return;
        }
        if (!checkSelectable(true))
        {
            return;
        }

        this.requestCameraPermission(true, this.cameraPermissionCallback);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 8002 is the read-storage callback's code, so returning from that request
        // re-checks read permission with fromUser false.
        super.handleActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case 8002:
                this.checkStoragePermission(false, false);
                break;

            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK)
                {
                    if (null != this.cameraFile)
                    {

                        // The media scanner broadcast adds the new file to MediaStore. The photo
                        // is then returned at once alongside the current picks, without the user
                        // confirming.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(this.cameraFile));
                        this.sendBroadcast(mediaScanIntent);

                        this.returnSelectedPictures(this.cameraFile);

                    }
                }
                break;

            default:
                // Any other request that returns RESULT_OK reloads pictures. If the cursor was
                // cleared after the last batch, this starts a fresh query.
                if (resultCode == Activity.RESULT_OK)
                {
                    loadPictures();
                }
                break;
        }
    }

    /**
     * 判断图片（按已选择的算）是否还未达到最大
     */
    @Override
    public boolean canSelectMore()
    {
        // Same count as checkSelectable, but it never shows the toast.
        return checkSelectable(false);
    }

    /**
     * 
     * @param inhibitPop
     *            true: 不可再选时弹出可选图片量提示；false:不弹出
     *            
     * @return 是否还可以继续选择图片
     */
    @Override
    public boolean checkSelectable(boolean inhibitPop)
    {

        // Counts only modes that are both selected and selectable. The caller's existing paths are
        // therefore left out here, because they are already subtracted in remainingSelectable.
        List<String> list_path = new ArrayList<String>();

        int size = ListUtils.size(selectedModes);
        for (int i = 0; i < size; i++)
        {
            PictureMode mode = selectedModes.get(i);
            if (mode.isSelected() && mode.isSelectable())
            {
                list_path.add(mode.getPath());
            }
        }

        // The test is strict less-than. Example: maxSelectable 50 and alreadyPicsCount 3 give 47,
        // and with 47 counted no more can be picked.
        boolean reult = (ListUtils.size(list_path) < remainingSelectable);

        if ((!reult) && inhibitPop)
        {
            ToastUtils.showToastMessage(getString(R.string.msg_pic_count_selectable, remainingSelectable));
        }

        return reult;

    }

    @Override
    public boolean shouldRegisterBus()
    {
        return true;
    }

    /**
     * Handles events from the preview screen, which was started with getSessionId() as its tag.
     * Events meant for other pages are ignored.
     */
    @Override
    public void onBusEvent(Event event)
    {
        switch (event.getCode())
        {
            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW:
            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED:
            {
                // The session is checked both through ViewTextUtils and against the event's source
                // tag. Either mismatch drops the event.
                if (!ViewTextUtils.isCurrentPageEvent(event, getSessionId()))
                {
                    return;
                }

                ForumEvent<List<PictureMode>> forumEvent = (ForumEvent<List<PictureMode>>) event.getData();

                if (!StringUtils.isEqual(this.getSessionId(), forumEvent.getSourceTag()))
                {
                    return;
                }

                List<PictureMode> existedModes = forumEvent.getData();

                // Modes the preview marked unselected are gathered here and removed after the
                // loop, so selectedModes is not changed while it is being scanned.
                List<PictureMode> waitDeletes = new ArrayList<PictureMode>();

                int size = ListUtils.size(existedModes);
                int sizeSelectData = ListUtils.size(selectedModes);
                // For each selectable mode from the preview, the first mode in selectedModes with
                // the same path takes its selected and original flags. Example: the preview
                // reports a.jpg unselected, so the matching local mode becomes unselected, loses
                // its original flag and is removed.
                for (int i = 0; i < size; i++)
                {
                    PictureMode exitNodel = existedModes.get(i);
                    if (exitNodel.isSelectable())
                    {
                        for (int j = 0; j < sizeSelectData; j++)
                        {
                            PictureMode mode = selectedModes.get(j);
                            if (StringUtils.isEqual(mode.getPath(), exitNodel.getPath()))
                            {
                                // Locked caller paths are never changed, even when the paths
                                // match.
                                if (mode.isSelectable())
                                {
                                    mode.setSelected(exitNodel.isSelected());
                                    mode.setUseOrignal(exitNodel.isUseOrignal());
                                    
                                    if (!exitNodel.isSelected())
                                    {
                                        waitDeletes.add(mode);
                                        mode.setUseOrignal(false);
                                    }
                                    
                                }
                                break;
                            }
                        }
                    }

                }
                this.selectedModes.removeAll(waitDeletes);
                // The grid and the confirm button are refreshed after the list shrinks.
                selectorAdapter.updateData();
                this.updateConfirmButton();

                // The DEALED variant also finishes the screen with the synced selection.
                if (CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_DEALED == event.getCode())
                {
                    this.returnSelectedPictures(null);
                }

                return;
            }

            case CommonEvent.EventCode.CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED:
            {
                if (!ViewTextUtils.isCurrentPageEvent(event, getSessionId()))
                {
                    return;
                }
                ForumEvent<Boolean> forumEvent = (ForumEvent<Boolean>) event.getData();
                // Only-original mode pins the flag to true, whatever the preview sent.
                this.useOriginal = this.onlyOriginal || forumEvent.getData();
                this.refreshOriginalState();
                return;
            }
            default:
                // Other codes go to the base handler.
                super.onBusEvent(event);
                return;
        }
    }

    /**
     * Reads one batch of up to 50 rows on the thread pool. In onPostExecute it merges that batch
     * and calls itself again until a batch reports failed, so the grid fills step by step. Each
     * call also registers a destroy listener that cancels its own task. Example: 120 images load
     * as 50, 50 and 20, and the third batch hits the end, closes the cursor and stops.
     */
    public final void loadPictures()
    {
        AsyncTask<Void, Void, LoadResult> task = new AsyncTask<Void, Void, LoadResult>()
        {

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                // Progress is shown for every batch, not just the first.
                progressLayout.setVisibility(View.VISIBLE);
            }

            // Result with an empty map, used when the query or read throws.
            private final LoadResult createEmptyResult()
            {
                LoadResult result = new LoadResult();
                result.groups = new HashMap<String, List<PictureMode>>();
                return result;
            }

            @Override
            protected LoadResult doInBackground(Void... params)
            {
                LoadResult loadResult = null;
                try
                {
                    // Only the first batch queries, reading bucket name and file path, newest
                    // added first. Later batches pass needMoveFirst false because the cursor
                    // already sits on the next unread row.
                    if (null == cursor)
                    {
                        String[] selectColumns = { MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.DATA };
                        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                selectColumns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

                        loadResult = buildResult(cursor, true);
                    }
                    else
                    {
                        loadResult = buildResult(cursor, false);
                    }
                }
                catch (Exception e)
                {
                    // A thrown query or read yields an empty, failed result and closes the cursor
                    // so it is not reused.
                    loadResult = createEmptyResult();
                    loadResult.failed = true;

                    if ((null != cursor) && !cursor.isClosed())
                    {
                        cursor.close();
                    }
                }

                // Any failed result, including the normal end of data, drops the cursor so the
                // next loadPictures starts over.
                if (loadResult.failed)
                {
                    cursor = null;
                }

                return loadResult;
            }

            // Fills one batch's groups from the cursor. It marks the result failed when the cursor
            // is null, has no rows or runs out, so failed means there is no next batch, not only
            // that an error occurred. It also adds locked caller paths to selectedModes.
            private final LoadResult buildResult(Cursor cursor, boolean needMoveFirst)
            {
                HashMap<String, List<PictureMode>> tempGroups = new HashMap<String, List<PictureMode>>();
                LoadResult result = new LoadResult();
                result.groups = tempGroups;

                // Replaced on every batch, so it holds only this batch's paths.
                pathModeMap = new HashMap<String, PictureMode>();

                if (null == cursor)
                {
                    result.failed = true;
                    return result;
                }

                // An empty gallery closes the cursor and ends loading.
                if (cursor.getCount() == 0)
                {
                    cursor.close();
                    result.failed = true;
                    return result;
                }

                // moveToFirst is called only for the first batch. Otherwise the current row is the
                // first unread one, left there by the previous batch's last moveToNext.
                boolean hasNext = !needMoveFirst || cursor.moveToFirst();
                if (hasNext)
                {
                    // 每批最多读取 50 张，其余的在下一批中继续读取
                    int count = 0;
                    do
                    {
                        // Blank bucket names go to OTHERS_GROUP. Other names are trimmed, and
                        // camera names in any letter case are folded to CAMERA_GROUP.
                        String group = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        if (StringUtils.isEmpty(group))
                        {
                            group = OTHERS_GROUP;
                        }
                        else
                        {
                            group = StringUtils.trimmed(group);
                            if (CAMERA_GROUP.equalsIgnoreCase(group))
                            {
                                group = CAMERA_GROUP;
                            }
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        // A path the caller already holds loads selected but not selectable. It is
                        // added to selectedModes, so it counts in the button and is passed to the
                        // preview.
                        int alreadyExistedIndex = indexOfPath(initialPaths, path);

                        PictureMode mode = new PictureMode();
                        mode.setPath(path);
                        mode.setSelected(alreadyExistedIndex >= 0);
                        // 已存在的图片不可再选
                        mode.setSelectable(alreadyExistedIndex < 0);
                        mode.setUseOrignal(false);

                        if (alreadyExistedIndex >= 0)
                        {
                            selectedModes.add(mode);
                        }

                        pathModeMap.put(path, mode);

                        // Rows are grouped per bucket in read order, so each group list keeps the
                        // newest-first order of the query.
                        if (tempGroups.containsKey(group))
                        {
                            tempGroups.get(group).add(mode);
                        }
                        else
                        {
                            ArrayList<PictureMode> tempList = new ArrayList<PictureMode>();
                            tempList.add(mode);
                            tempGroups.put(group, tempList);
                        }

                        count++;

                        // The loop stops either after 50 rows, with the cursor already moved onto
                        // the 51st, or when moveToNext returns false.
                        hasNext = cursor.moveToNext();
                    }
                    while (hasNext && count != 50);
                }

                // Only running off the end closes the cursor. Stopping at 50 leaves it open for
                // the next batch.
                if (!hasNext)
                {
                    cursor.close();
                    result.failed = true;
                }

                return result;
            }

            @Override
            protected void onPostExecute(LoadResult result)
            {
                super.onPostExecute(result);

                progressLayout.setVisibility(View.GONE);

                if (result == null)
                {
                    return;
                }

                // groupMap persists across batches and is created only when it is still null or
                // empty.
                if (ListUtils.isNullOrEmpty(groupMap))
                {
                    groupMap = new HashMap<String, List<PictureMode>>();
                }

                HashMap<String, List<PictureMode>> tempGroups = result.groups;
                if (null == tempGroups)
                {
                    return;
                }

                // Each non-empty batch list is appended to the existing group list, or stored as
                // the group's list when that group is absent or empty. Empty placeholder lists for
                // camera and screenshots are therefore replaced rather than appended to.
                for (Map.Entry<String, List<PictureMode>> item : tempGroups.entrySet())
                {
                    String key = item.getKey();
                    final List<PictureMode> itemMode = tempGroups.get(key);
                    if (ListUtils.isEmpty(itemMode))
                    {
                        continue;
                    }
                    final List<PictureMode> existedGroups = groupMap.get(key);
                    if (!ListUtils.isEmpty(existedGroups))
                    {
                        existedGroups.addAll(itemMode);
                    }
                    else
                    {
                        groupMap.put(key, itemMode);
                    }
                }

                // Camera and screenshots keys are added as empty lists when no such bucket has
                // been read yet.
                if (!groupMap.containsKey(CAMERA_GROUP))
                {
                    List<PictureMode> cameraGrounps = new ArrayList<>();
                    groupMap.put(CAMERA_GROUP, cameraGrounps);
                }

                if (!groupMap.containsKey(SCREENSHOTS_GROUP))
                {
                    List<PictureMode> shots = new ArrayList<>();
                    groupMap.put(SCREENSHOTS_GROUP, shots);
                }

                groupAdapter.loadGroups(groupMap);

                List<PictureMode> modes = null;
                String group = null;

                // After the first batch, currentGroup is set, so later batches keep the same
                // group. The first batch uses the stored last_pic_group preference, defaulting to
                // camera.
                if (!StringUtils.isEmpty(currentGroup))
                {
                    group = currentGroup;
                }
                else
                {
                    group = PrefsCache.getStringSafe(PrefsCache.getFansSettingsPrefs(), "last_pic_group",
                            CAMERA_GROUP);
                    if (CAMERA_GROUP.equalsIgnoreCase(group))
                    {
                        group = CAMERA_GROUP;
                    }
                }

                modes = groupMap.get(group);
                // Falls back to the first non-empty group in HashMap iteration order, which is not
                // sorted.
                if (ListUtils.isEmpty(modes))
                {
                    // 当前分组为空时，改用第一个非空的分组
                    for (Map.Entry<String, List<PictureMode>> item : groupMap.entrySet())
                    {
                        if (!ListUtils.isEmpty(item.getValue()))
                        {
                            group = item.getKey();
                            modes = item.getValue();
                            break;
                        }
                    }
                }

                if (StringUtils.isEmpty(currentGroup))
                {
                    currentGroup = group;
                }

                // modes may still be null here when every group is empty.
                groupsText.setText(PictureGroupAdapter.localizeGroupName(group));
                selectorAdapter.setPictures(modes);
                updateConfirmButton();

                // A non-failed result means the cursor holds more rows, so the next batch starts
                // unless the activity is destroyed.
                if ((!result.failed) && !isDestroyed())
                {
                    loadPictures();
                }

            }

            // Cancelling on destroy closes the shared cursor and clears it.
            @Override
            protected void onCancelled()
            {
                super.onCancelled();
                if ((null != cursor) && !cursor.isClosed())
                {
                    cursor.close();
                    cursor = null;
                }
            }

        };

        // Runs on the thread pool executor, not the default serial one.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // One listener is added per batch, and each cancels only the task created in this call.
        this.addActivityLifecycleCallback(new ActivityLifecycleAdapter()
        {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity)
            {
                super.onActivityDestroyed(activity);
                if (!task.isCancelled())
                {
                    task.cancel(true);
                }
            }
        });

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_picture_selector;
    }

    /**
     * Picks the read callback, which loads pictures, or the write callback, which starts the
     * camera. The callback runs at once when StoragePermissionChecker.isGranted() is true;
     * otherwise PermissionUtils is asked to request the matching permission.
     */
    public final void checkStoragePermission(boolean fromUser, boolean writePermission)
    {
        PermissionUtils.PermissionCallbackAgent permissionCallback;
        if (writePermission)
        {
            permissionCallback = this.writeStoragePermissionCallback;
        }
        else
        {
            permissionCallback = this.storagePermissionCallback;
        }

        if (StoragePermissionChecker.isGranted())
        {
            permissionCallback.onPermissionGetted();
        }
        else
        {
            // Read requests ask for the media-images permission by name on Android 13 and later,
            // and for external storage read before that. Write requests ask for external storage
            // write, which the camera file needs.
            PermissionUtils.requestPermissions(this, fromUser, permissionCallback,
                    writePermission ? Manifest.permission.WRITE_EXTERNAL_STORAGE
                            : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                                    : Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }
    
    /**
     * Camera permission goes through the same PermissionUtils flow, and cameraPermissionCallback
     * continues to the write check.
     */
    public final void requestCameraPermission(boolean fromUser, PermissionUtils.PermissionCallbackAgent permissionCallback)
    {
        PermissionUtils.requestPermission(this, fromUser, permissionCallback, Manifest.permission.CAMERA);
    }

    /**
     * Read-storage callback with request code 8002. A grant starts loadPictures, and a refusal
     * closes the screen.
     */
    public final PermissionUtils.PermissionCallbackBuilder storagePermissionCallback = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback()
            {

                @Override
                public void onPermissionRefused()
                {
                    super.onPermissionRefused();
                    finish();
                }

                @Override
                public void toGetPermission(String... permissions)
                {
                    super.toGetPermission(permissions);
                    // Forwards the requested permissions to the runtime request under this
                    // callback's code, which onRequestPermissionsResult and handleActivityResult
                    // route back.
                    PermissionUtils.requestRuntimePermissions(PictureSelectorActivity.this,
                            this.getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode()
                {
                    return 8002;
                }

                @Override
                public int getRemindMsgResid()
                {
                    return R.string.msg_of_storage_permission_for_read_photo;
                }

                @Override
                public void onPermissionGetted()
                {

                    PictureSelectorActivity.this.loadPictures();

                }

            });

    /**
     * Write-storage callback with request code 8003, reached through the camera callback once
     * camera permission is granted. A grant creates the output file and launches the camera.
     */
    public final PermissionUtils.PermissionCallbackBuilder writeStoragePermissionCallback = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback()
            {

                @Override
                public void onPermissionGetted()
                {
                    PictureSelectorActivity.this.cameraFile = CameraFileHelper.createCameraFile();
                    // Without a file, the camera is not launched and nothing is shown.
                    if (null == PictureSelectorActivity.this.cameraFile)
                    {
                        return;
                    }

                    try
                    {

                        // A null intent from DeviceInfo2 also skips the launch, and any exception
                        // is only logged.
                        Intent intent = DeviceInfo2.createCameraIntent(PictureSelectorActivity.this.getApplicationContext(),
                                PictureSelectorActivity.this.cameraFile);
                        if (intent != null)
                        {
                            PictureSelectorActivity.this.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        }

                    }
                    catch (Exception e)
                    {
                        Logger2.Logger.logError(e.toString());
                    }
                }

                @Override
                public void toGetPermission(String... permissions)
                {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(PictureSelectorActivity.this,
                            this.getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode()
                {
                    return 8003;
                }

                @Override
                public int getRemindMsgResid()
                {
                    return R.string.msg_of_storage_permission_for_read_photo;
                }

            });

    /**
     * Camera callback with request code 8004. A grant continues to the write-storage check with
     * fromUser false.
     */
    public final PermissionUtils.PermissionCallbackBuilder cameraPermissionCallback = new PermissionUtils.PermissionCallbackBuilder<>()
            .setDelegate(new PermissionUtils.PermissionCallback()
            {

                @Override
                public void toGetPermission(String... permissions)
                {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(PictureSelectorActivity.this,
                            this.getPermissionRequestCode(), permissions);
                }

                @Override
                public int getPermissionRequestCode()
                {
                    return 8004;
                }

                @Override
                public int getRemindMsgResid()
                {
                    return R.string.msg_of_cammera_permission_for_take_photo;
                }

                @Override
                public void onPermissionGetted()
                {
                    PictureSelectorActivity.this.checkStoragePermission(false, true);
                }

                @Override
                public void onPermissionRefused()
                {
                    super.onPermissionRefused();
                }

            });

    @Override
    public boolean isSelectionEnabled()
    {
        return true;
    }

    /**
     * Replaces the toolbar content with a custom view holding back, title and a confirm button.
     * The confirm click goes to widgetClick.
     */
    @Override
    public void initActionBar()
    {
        super.initActionBar();
        this.toolbar = (Toolbar) this.findViewCached(R.id.toolbar);
        if (null != this.toolbar)
        {
            this.setSupportActionBar(this.toolbar);
        }

        this.actionBar = getSupportActionBar();
        if (null != this.actionBar)
        {
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayHomeAsUpEnabled(false);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getStatusBarColor()));

            androidx.appcompat.app.ActionBar.LayoutParams params = new androidx.appcompat.app.ActionBar.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);

            this.actionBar.setCustomView(view, params);

            this.breakImage = (ImageView) view.findViewById(R.id.noedit_break);
            this.backLayout = view.findViewById(R.id.back_layout);
            this.titleText = (TextView) view.findViewById(R.id.noedit_title);
            ViewTextUtils.setBoldOutline(titleText);
            this.titleText.setText(R.string.title_pics_selector);

            // Back in the action bar first closes the group list if it is open; otherwise it
            // finishes the screen.
            ClickUtils.SingleClickListener listenr = new ClickUtils.SingleClickListener()
            {

                @Override
                public void onSingleClick(View v)
                {
                    if (groupListShown)
                    {
                        groupListShown = false;
                        selectorRecycler.setVisibility(groupListShown ? View.INVISIBLE : View.VISIBLE);
                        groupRecycler.setVisibility(groupListShown ? View.VISIBLE : View.GONE);
                    }
                    else
                    {
                        PictureSelectorActivity.this.finish();
                    }
                }
            };

            ViewClickBinder.bindClick(this.breakImage, listenr);
            ViewClickBinder.bindClick(this.backLayout, listenr);

            this.sureText = (TextView) view.findViewById(R.id.ab_sure);
            this.sureText.setVisibility(View.VISIBLE);
            this.sureText.setText(R.string.ac_btn_completed);
            ViewClickBinder.bindClick(this.sureText, this);
            // Sets the initial enabled state and count text now that sureText exists.
            this.updateConfirmButton();
        }
    }

    @Override
    public void initViews()
    {

    }

    /**
     * Finds the views, sets up a 4-column picture grid and a vertical group list, and binds
     * clicks. Preview, the bottom bar and the original toggle all route to widgetClick.
     */
    @Override
    public void initData2()
    {

        selectorRecycler = (RecyclerView) this.findViewCached(R.id.recycler_pic_selector);
        groupRecycler = (RecyclerView) this.findViewCached(R.id.recycler_pic_group);

        groupsText = (TextView) this.findViewCached(R.id.tv_groups);
        groupsButton = this.findViewCached(R.id.btn_groups);

        previewText = (TextView) this.findViewCached(R.id.tv_preview);
        originalCheckBox = (CheckedTextView) this.findViewCached(R.id.tv_original);

        previewLayout = this.findViewCached(R.id.ll_preview);

        bottomView = this.findViewCached(R.id.ll_bottom);

        useOriginalView = this.findViewCached(R.id.ll_use_original);
        // In only-original mode the toggle cannot be changed. onlyOriginal comes from parseIntent.
        useOriginalView.setEnabled(!this.onlyOriginal);
        // refreshOriginalState dereferences useOriginalView and originalCheckBox, so both must be
        // found before this call.
        this.refreshOriginalState();

        ViewTextUtils.setBoldOutline(groupsText);
        ViewTextUtils.setBoldOutline(previewText);
        ViewTextUtils.setBoldOutline(originalCheckBox);

        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), gridSpanCount);
        selectorRecycler.setLayoutManager(layoutManager);

        // 2dp spacing between grid cells.
        selectorRecycler
                .addItemDecoration(new GridLayoutItemDecoration(gridSpanCount, DensityUtils.dp2px(2.0F)));

        progressLayout = (ProgressLayout) this.findViewCached(R.id.progress_layout);
        selectorAdapter = new PictureSelectorAdapter().setSelectCallback(this);
        selectorAdapter.setTagUICallback(getTagUICallback());
        selectorRecycler.setAdapter(selectorAdapter);

        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new PictureGroupAdapter().setCallback(this);
        groupAdapter.setTagUICallback(getTagUICallback());
        groupRecycler.setAdapter(groupAdapter);

        // The groups button toggles between grid and group list. While the list is shown the grid
        // is INVISIBLE, and while it is hidden the list is GONE. Tracing calls wrap the click.
        View.OnClickListener grounpListenr = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (v.getId() == R.id.btn_groups)
                {
                    groupListShown = !groupListShown;

                    selectorRecycler.setVisibility(groupListShown ? View.INVISIBLE : View.VISIBLE);
                    groupRecycler.setVisibility(groupListShown ? View.VISIBLE : View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        ViewClickBinder.bindClick(this.groupsButton, grounpListenr);
        ViewClickBinder.bindClick(this.previewLayout, this);
        ViewClickBinder.bindClick(this.bottomView, this);
        ViewClickBinder.bindClick(this.useOriginalView, this);

        this.updateConfirmButton();
        this.refreshOriginalState();

    }

    /**
     * Shows the picked group's list, using key to index groupMap and local as its label, and
     * closes the group list. Picking a group does not change currentGroup.
     */
    @Override
    public void onGroupSelected(String key, String local, boolean activelyOrNot)
    {
        groupAdapter.notifyDataSetChanged();
        selectorAdapter.setPictures(groupMap.get(key));
        groupsText.setText(local);
        groupListShown = false;
        selectorRecycler.setVisibility(groupListShown ? View.INVISIBLE : View.VISIBLE);
        groupRecycler.setVisibility(groupListShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes sure the tapped mode is in selectedModes, adding it when no entry shares its path,
     * even if it is unselected. It then opens the preview at its index with the shared list, the
     * limit and this screen's session id, so preview edits come back through onBusEvent.
     */
    @Override
    public void onPictureClicked(PictureMode mode)
    {

        List<PictureMode> pictureModes = new ArrayList<PictureMode>();
        pictureModes.add(mode);

        int size = ListUtils.size(selectedModes);
        boolean  inserted = true;
        for (int i = 0; i < size; i++)
        {
            PictureMode sourceMode = selectedModes.get(i);
            if (StringUtils.isEqual(sourceMode.getPath(), mode.getPath()))
            {
                inserted = false;
            }
        }

        if (inserted)
        {
            selectedModes.add(mode);
        }

        Intent intent = PicturePreviewActivity.createIntent(this, this.selectedModes, this.selectedModes.indexOf(mode),
                this.remainingSelectable, true, this.useOriginal, this.onlyOriginal, getSessionId());
        this.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(PictureMode mode)
    {
        // Locked caller paths never change the list. For other modes, a checked mode is added once
        // and an unchecked one is removed. The button is refreshed in every case.
        if (mode.isSelectable())
        {
            if (mode.isSelected())
            {
                if (!this.selectedModes.contains(mode))
                {
                    this.selectedModes.add(mode);
                }

            }
            else
            {
                this.selectedModes.remove(mode);

            }
        }
        updateConfirmButton();
    }

    /**
     * 获取已选列表，通过事件传递给下一个页面
     */
    public final void postSelectedResult(File cameraImage)
    {

        // Posts the picks that are both selected and selectable, plus the camera file if given, as
        // a CODE_DO_ADD_PIC bus event under getEventTag(), then finishes with RESULT_OK. The
        // camera mode built here does not get the original flag.
        this.sureText.setEnabled(false);

        List<PictureMode> sureSelected = new ArrayList<PictureMode>();
        int size = ListUtils.size(this.selectedModes);
        for (int i = 0; i < size; i++)
        {
            PictureMode mode = this.selectedModes.get(i);
            if (mode.isSelectable() && mode.isSelected())
            {
                sureSelected.add(mode);
            }
        }

        if (!(null == cameraImage))
        {
            PictureMode mode = new PictureMode();
            mode.setPath(cameraImage.getPath());
            sureSelected.add(mode);
        }

        ForumEvent<List<PictureMode>> event = new ForumEvent<List<PictureMode>>(getEventTag()).setData(sureSelected);

        Event<ForumEvent<List<PictureMode>>> busEvent = new Event<ForumEvent<List<PictureMode>>>(CommonEvent.EventCode.CODE_DO_ADD_PIC);
        busEvent.setData(event);
        BusFactory.getBus().post(busEvent);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Builds the result from picks that are both selected and selectable, stamps each with the
     * current original flag, and appends the camera file when given. It returns them as JSON under
     * EXTRA_PICTURE_MODES with RESULT_SELECTED. The button is disabled first so it cannot fire
     * again while the screen finishes.
     */
    public final void returnSelectedPictures(File cameraImage)
    {

        this.sureText.setEnabled(false);

        List<PictureMode> sureSelected = new ArrayList<PictureMode>();
        int size = ListUtils.size(this.selectedModes);
        for (int i = 0; i < size; i++)
        {
            PictureMode mode = this.selectedModes.get(i);
            if (mode.isSelectable() && mode.isSelected())
            {
                mode.setUseOrignal(this.useOriginal);
                sureSelected.add(mode);
            }
        }

        if (!(null == cameraImage))
        {
            PictureMode mode = new PictureMode();
            mode.setPath(cameraImage.getPath());
            mode.setUseOrignal(this.useOriginal);
            sureSelected.add(mode);
        }
        
        // Caller paths are left out, so the caller receives only new pictures. Example: two locked
        // paths and three picks return three entries.
        String content = JsonUtils.toJson(sureSelected);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PICTURE_MODES, content);
        this.setResult(RESULT_SELECTED, intent);
        this.finish();
    }

    /**
     * The count is the full size of selectedModes, which includes locked caller paths, so one
     * locked path and two picks make the button read 3. Confirm is enabled when the count is above
     * zero. In only-original mode the text shows no count.
     */
    public final void updateConfirmButton()
    {
        int selected = ListUtils.size(selectedModes);

        if (null != this.previewLayout)
        {
            // Preview stays enabled because widgetClick itself ignores the click when
            // selectedModes is empty.
            this.previewLayout.setEnabled(true);
        }

        if (null != this.sureText)
        {
            this.sureText.setEnabled(selected > 0);
            if (this.onlyOriginal)
            {
                this.sureText.setText(R.string.ac_btn_completed);
            }
            else
            {
                Resources res = HwFansApplication.getInstance().getResources();
                this.sureText.setText(res.getString(R.string.ac_btn_completed_with_info, selected));
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Hardware back finishes the screen even when the group list is open, unlike the
        // action-bar back.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            this.finish();

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void widgetClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_use_original:
                // Toggles the original flag, which stays true in only-original mode.
                this.useOriginal = this.onlyOriginal || !this.useOriginal;
                refreshOriginalState();
                return;
            case R.id.ab_sure:
                // Confirm returns the current picks without a camera file.
                this.returnSelectedPictures(null);
                return;
            case R.id.ll_preview:
                if (ListUtils.isEmpty(selectedModes))
                {
                    return;
                }
                // Preview opens at the first entry of the whole selection list.
                Intent intent = PicturePreviewActivity.createIntent(this, this.selectedModes, 0,
                        this.remainingSelectable, true, this.useOriginal, this.onlyOriginal, getSessionId());
                this.startActivity(intent);

                return;
            default:
                // ll_bottom clicks land here and do nothing.
                return;
        }
    }

    /**
     * Mirrors useOriginal onto the toggle row and the checkbox, so callers must change the flag
     * first.
     */
    public void refreshOriginalState()
    {
        this.useOriginalView.setSelected(this.useOriginal);
        this.originalCheckBox.setChecked(this.useOriginal);
    }

    /**
     * Reads the mode flags and caller paths and derives the limits. maxSelectable becomes the
     * smaller of 50 and the uploader's remaining count, and remainingSelectable is that value
     * minus alreadyPicsCount, or 1 in only-original mode. Example: a remaining upload count of 20
     * with 5 already held gives 15.
     */
    @Override
    public void parseIntent(Intent newCreated)
    {
        super.parseIntent(newCreated);

        this.singleImage = newCreated.getBooleanExtra(EXTRA_IS_SINGLE_IMAGE, false);

        this.onlyOriginal = newCreated.getBooleanExtra(EXTRA_IS_ONLY_ORIGINAL, false);
        // useOriginal is forced on in only-original mode.
        this.useOriginal = this.onlyOriginal || this.useOriginal;

        ArrayList<String> pathes = newCreated.getStringArrayListExtra(EXTRA_PICS);

        if (!ListUtils.isEmpty(pathes))
        {
            this.initialPaths.addAll(pathes);
        }

        this.maxSelectableLimit = ImageUploader.getRemainingUploadCount();
        this.maxSelectable = Math.min(this.maxSelectable, this.maxSelectableLimit);
        this.alreadyPicsCount = newCreated.getIntExtra(EXTRA_ALREADY_PICS_COUNT, 0);
        // Recomputed here because the field initializer ran while alreadyPicsCount was still 0,
        // giving 50.
        this.remainingSelectable = this.onlyOriginal ? 1 : this.maxSelectable - this.alreadyPicsCount;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Starts the read-permission check after super.onCreate, so the first batch loads once
        // permission is granted. Tracing calls bracket creation.
        this.checkStoragePermission(true, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            ImmersiveUtils.setup(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy()
    {
        // The three permission callback builders are reset before the base teardown.
        this.storagePermissionCallback.reset();

        this.writeStoragePermissionCallback.reset();

        this.cameraPermissionCallback.reset();

        super.onDestroy();
    }

    @Override
    public int getWindowBackgroundColor()
    {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public View getCustomView()
    {
        return selectorRecycler;
    }

    @Override
    public int indexOfSelected(PictureMode mode)
    {
        // Position of the mode in the shared list by equals, or -1 when it is absent.
        return this.selectedModes.indexOf(mode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home item finishes the screen. The tracing exit call runs on both return paths.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean isHandled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return isHandled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code re-enters its own check with fromUser false. For 8002 and 8003, a
        // granted permission runs the read or write callback, which loads pictures or launches the
        // camera. 8004 goes back through requestCameraPermission.
        if (requestCode == 8002)
        {
            this.checkStoragePermission(false, false);
        }
        else if (requestCode == 8003)
        {
            this.checkStoragePermission(false, true);
        }
        else if (requestCode == 8004)
        {
            this.requestCameraPermission(false, this.cameraPermissionCallback);
        }
    }   
    
    /**
     * One batch's output. groups maps bucket key to that batch's modes, and failed is true when no
     * further batch should be read, whether from an error, an empty gallery or the end of the
     * cursor.
     */
    public class LoadResult
    {
        public HashMap<String, List<PictureMode>> groups;

        public boolean failed;
    }
    
    /**
     * The lifecycle overrides from here on only bracket the base calls with tracing hooks.
     */
    @Override
    public void onRestart() {
            NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
