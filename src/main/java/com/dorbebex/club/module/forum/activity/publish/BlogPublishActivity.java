/*
 * Hosts the post publish and edit flow. Every static builder fills a fresh or given
 * PublishRecoder.Record and hands it to createRecordIntent, which stores the type's int code and
 * the record as JSON; the builders then add their own extras. parseIntent rebuilds a recorder from
 * those extras. initViews adds exactly one fragment, chosen by the record's type, to
 * fl_fragment_container, and from then on the activity forwards results, touches and the back key
 * to that fragment.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishOfNormalFragment;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishOfNormalUnit;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotFragment;
import com.dorbebex.club.module.forum.activity.publish.video.PublishOfVideoFragment;
import com.dorbebex.club.module.forum.parser.PublishRecoder;
import com.dorbebex.club.utils.GsonUtil;

import unnamed.PublishInputListener;

/**
 * The publish and edit screen: it builds a {@link PublishRecoder} from its intent and shows the
 * publish fragment of the post's type.
 */
public class BlogPublishActivity extends BaseActivity {
    /**
     * parseIntent applies this code over the type stored in the JSON record; when the extra is
     * absent, PublishType.getType receives 0.
     */
    public static final String EXTRA_TYPE = "publish_type";
    /**
     * Written by PublishRecoder.getJsonString and read back with GsonUtil using GSON_JUMP_CLASSES.
     */
    public static final String EXTRA_RECORD = "publish_record";
    /**
     * A Parcelable Intent with the shared content; null unless a share builder set it.
     */
    public static final String EXTRA_SHARE = "publish_share";
    /**
     * Read with a default of false, as is EXTRA_DRAFT.
     */
    public static final String EXTRA_NOTIFY = "publish_from_notify";
    public static final String EXTRA_DRAFT = "publish_from_draft";
    public static final String EXTRA_EVENT_TAG = "event_tag";
    public static final String EXTRA_SOURCE = "publish_source";

    /**
     * Set in parseIntent and needed by initViews, which parses the intent itself if this is still
     * null.
     */
    private PublishRecoder recorder;

    public static Intent createTypeIntent(Context context, PublishType.Type type, PlateItemInfo plate, String source) {
        return createPublishIntent(context, type, plate, null, source);
    }

    /**
     * Each call starts from a fresh source record; topic may be null, as createTypeIntent passes
     * it.
     */
    public static Intent createPublishIntent(Context context, PublishType.Type type, PlateItemInfo plate, LinkItem topic, String source) {
        PublishRecoder.Record record = PublishRecoder.create().getSourceRecord();
        record.setPublishType(type);
        record.setPlateInfo(plate);
        record.setTalkItem(topic);
        return createRecordIntent(context, record).putExtra(EXTRA_SOURCE, source);
    }

    /**
     * Only the type is set on the record; the share intent travels as a separate extra rather than
     * inside the record.
     */
    public static Intent createShareIntent(Context context, PublishType.Type type, Intent share) {
        PublishRecoder.Record record = PublishRecoder.create().getSourceRecord();
        record.setPublishType(type);
        return createRecordIntent(context, record).putExtra(EXTRA_SHARE, share);
    }

    public static Intent createIntentToShare(Context context, PublishType.Type type, Intent share) {
        return createShareIntent(context, type, share);
    }

    public static Intent createNotifyIntent(Context context, PublishRecoder.Record record) {
        // NEW_TASK allows starting from a non-activity context, such as a notification.
        return createRecordIntent(context, record).putExtra(EXTRA_NOTIFY, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * detail and floor are used without null checks, so both must be non-null.
     */
    public static Intent createEditIntent(Activity activity, BlogDetailInfo detail, BlogFloorInfo floor, String eventTag) {
        PublishRecoder.Record record = PublishRecoder.create().getSourceRecord();
        PublishType.Type type = PublishType.Type.MODE_NORMAL;
        // Snapshot is tested first, so a post with both flags at 1 is edited as a snapshot. For
        // example, isSnapShot 0 and isfeedback 1 give MODE_FEEDBACK, and neither flag gives
        // MODE_NORMAL.
        if (detail.getIsSnapShot() == 1) {
            type = PublishType.Type.MODE_SNAPSHOT;
        } else if (detail.getIsfeedback() == 1) {
            type = PublishType.Type.MODE_FEEDBACK;
        }
        record.setPublishType(type);
        // The post's plate and type: with the floor they make the page an edit (setRecorder).
        record.setPlateInfo(PlateItemInfo.createPlateItem(detail.getFid(), detail.getFname()));
        record.setSubject(TopicTypeInfo.createItem(detail));
        record.setTitle(floor.getSubject());
        record.setBlogFloorInfo(floor);
        // Without edit elements the record keeps the units of a fresh record.
        if (floor.getEditElements() != null) {
            record.setUnits(PublishOfNormalUnit.toNormalEditUnits(floor.getEditElements()));
        }
        return createRecordIntent(activity, record).putExtra(EXTRA_EVENT_TAG, eventTag);
    }

    /**
     * Joining a snapshot activity: a photo or video post in the post's plate, marked as an entry of
     * the activity, with the activity's type as its subject.
     */
    public static Intent createHandPhotoIntent(Activity activity, BlogDetailInfo detail, HandPhotoActiveDetailInfo active, boolean video, String eventTag) {
        PublishRecoder.Record record = PublishRecoder.create().getSourceRecord();
        record.setPublishType(video ? PublishType.Type.MODE_VIDEO : PublishType.Type.MODE_SNAPSHOT);
        record.setSnapActive(true);
        // Unlike createEditIntent, a null detail or active leaves the plate or subject unset
        // instead of failing.
        if (detail != null) {
            record.setPlateInfo(PlateItemInfo.createPlateItem(detail.getFid(), detail.getFname()));
        }
        if (active != null) {
            record.setSubject(TopicTypeInfo.createSnapActive(active.getTypeid(), active.getTitle()));
        }
        return createRecordIntent(activity, record).putExtra(EXTRA_EVENT_TAG, eventTag);
    }

    private static Intent createRecordIntent(Context context, PublishRecoder.Record record) {
        Intent intent = new Intent(context, BlogPublishActivity.class);
        // record.getPublishType() must be non-null here. The builders set it, and createIntent
        // relies on the caller's record already having one.
        intent.putExtra(EXTRA_TYPE, record.getPublishType().type);
        intent.putExtra(EXTRA_RECORD, PublishRecoder.getJsonString(record));
        return intent;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        String json = intent.getStringExtra(EXTRA_RECORD);
        // Without the record extra, or when parsing gives null, a fresh recorder is used.
        PublishRecoder.Record record = json != null
                ? GsonUtil.fromJson(json, PublishRecoder.Record.class, PublishRecoder.GSON_JUMP_CLASSES) : null;
        recorder = record != null ? PublishRecoder.create(record) : PublishRecoder.create();
        // The type from the int extra overrides the one stored in the JSON.
        recorder.getSourceRecord().setPublishType(PublishType.getType(intent.getIntExtra(EXTRA_TYPE, 0)));
        recorder.setFromNotify(intent.getBooleanExtra(EXTRA_NOTIFY, false));
        recorder.setFromDraft(intent.getBooleanExtra(EXTRA_DRAFT, false));
        // Null when absent, which leaves the recorder without share info.
        recorder.setShareInfo((Intent) intent.getParcelableExtra(EXTRA_SHARE));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initViews() {
        // After a configuration change or state restore, the fragment manager already holds the
        // restored page; adding another would stack two pages, so setup stops here.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null) {
            return;
        }
        // Guards against parseIntent not having run yet.
        if (recorder == null) {
            parseIntent(getIntent());
        }
        // commitAllowingStateLoss commits even after state was saved; the added fragment is then
        // lost if the activity is restored from that saved state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment_container, createFragment(recorder))
                .commitAllowingStateLoss();
    }

    private static Fragment createFragment(PublishRecoder recorder) {
        // MODE_NORMAL and any type not listed get the normal page; a null type would throw at the
        // switch.
        switch (recorder.getSourceRecord().getPublishType()) {
            case MODE_SNAPSHOT:
                return PublishOfSnapshotFragment.newInstance(recorder);
            case MODE_FEEDBACK:
                return PublishOfFeedbackFragment.newInstance(recorder);
            case MODE_VIDEO:
                return PublishOfVideoFragment.newInstance(recorder);
            default:
                return PublishOfNormalFragment.newInstance(recorder);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    /** The page opens the picture and video pickers from this activity: their results go on to it. */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The page sees each touch first: it may take it, and a tap outside its input hides the
     * keyboard; otherwise the touch goes on to the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment instanceof PublishInputListener) {
            PublishInputListener page = (PublishInputListener) fragment;
            // Returning true consumes the event, so no view, including the fragment's own,
            // receives it.
            if (page.interceptTouchEvent(ev)) {
                return true;
            }
            page.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The back key goes to the page first: with a title or text it asks whether to keep a draft. */
    @Override
    public boolean handleBackExport() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // && binds tighter than ||, so the base handling runs only when the fragment is not a
        // BaseFragment or its dealCustomKeyBackUp returns false.
        return fragment instanceof BaseFragment && ((BaseFragment) fragment).dealCustomKeyBackUp()
                || super.handleBackExport();
    }

    /** A local publish record (a draft) opened again in the editor; eventTag names the page that asked. */
    public static Intent createIntent(Context context, PublishRecoder.Record record, String eventTag) {
        // The draft flag reaches the recorder through parseIntent. The record is used as given, so
        // it must already carry a publish type.
        return createRecordIntent(context, record).putExtra(EXTRA_EVENT_TAG, eventTag).putExtra(EXTRA_DRAFT, true);
    }
}
