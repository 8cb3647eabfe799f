/*
 * Bottom-anchored dialog that lets the user pick a new plate and, where one applies, a subject,
 * and type a reason, then reports the choice through mCallback. create() configures it, and show()
 * registers it on the event bus while dismiss() unregisters it, so replies from the selector
 * activities arrive only while it is shown and only when tagged with this dialog's eventTag.
 * Clicking the plate row starts the plate selector with the cached plate list. The chosen plate
 * and subject come back as an event, become the new selection, refresh the rows and enable OK. OK
 * passes the manage mode's first menu item and the reason to onManage, and Cancel calls onCancle.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.eventData.ForumEventUtils;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.module.forum.listeners.SingleClickAgent;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogManageMovePlateDialog extends BaseDialog {

    private TextView tvTitle;
    /**
     * First entry of the manage mode's item menu, or null when that menu is empty; it is passed as
     * is to onManage when OK is clicked.
     */
    private ModeItemMenu modeItemMenu;
    private View itemPlate;
    private TextView tvPlate;
    private View itemSubject;
    private TextView tvSubject;
    private EditText edtContent;
    private View btnCancel;
    private View btnOK;

    private View progress;
    /**
     * Post's current plate and subject as given to create(); it is stored and exposed by a getter
     * but plays no part in the row texts or the OK state.
     */
    private PublishPlateAndSubjectInfo mOldPlateAndSubject;

    /**
     * updateBtns runs after the setters and disables OK, because no new plate is chosen yet. The
     * destroy listener calls realse on the click agent and dismisses the dialog so it does not
     * outlive its activity.
     */
    public static BlogManageMovePlateDialog create(BaseActivity activity, int titleId, BlogManageTypeListDialog.ManageMode manageMode, PublishPlateAndSubjectInfo plateAndSubjectInfo, String eventTag) {
        final BlogManageMovePlateDialog dialog = new BlogManageMovePlateDialog(activity, eventTag);
        dialog.setTitle(titleId);
        dialog.setOldPlateAndSubject(plateAndSubjectInfo);
        dialog.setManageMode(manageMode);
        dialog.updateBtns();

        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                dialog.mClick.realse();
                DialogHelper.dismissDialog(dialog);
            }
        });
        return dialog;
    }

    private void setManageMode(BlogManageTypeListDialog.ManageMode manageMode) {
        if(CollectionUtils.isEmpty(manageMode.itemMenu)){
            this.modeItemMenu = null;
        } else {
            this.modeItemMenu = manageMode.itemMenu.get(0);
        }
    }

    /**
     * Field initializers run before the constructor body, so this agent already exists when the
     * constructor attaches it. One listener serves all four views and tells them apart by
     * identity.
     */
    private SingleClickAgent mClick = new SingleClickAgent(new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v == itemPlate) {
                // The selector gets mPlateList, which may be null if neither setPlateList nor a
                // plate-list event has filled it, and the eventTag so its reply passes the tag
                // check in receiveEvent.
                Intent intent = SelectorOfPlateToPublishActivity.createMoveIntent(activity, mPlateList, eventTag);
                activity.startActivity(intent);

            } else if (v == itemSubject) {
                // Choosing a subject needs a plate chosen first; without one the click does
                // nothing.
                PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = getUserPlate();
                if (null == publishPlateAndSubjectInfo) {
                    return;
                }
                // With no subject list on the chosen plate, the selector is started from the plate
                // alone; otherwise it is handed the existing subjects.
                if (CollectionUtils.isEmpty(publishPlateAndSubjectInfo.getThreadclass())) {
                    SelectorOfSubjectToPublishActivity.startForPlate(activity, publishPlateAndSubjectInfo.getPlate(), false, eventTag);
                } else {
                    SelectorOfSubjectToPublishActivity.startForSubjects(activity, publishPlateAndSubjectInfo, false, eventTag);
                }
            } else if (v == btnCancel) {
                if (mCallback != null) {
                    mCallback.onCancle(BlogManageMovePlateDialog.this);
                }
            } else if (v == btnOK) {
                if (mCallback != null) {
                    // mReasion stays null if the reason field was never edited.
                    mCallback.onManage(BlogManageMovePlateDialog.this, modeItemMenu, mReasion);
                }
            }
        }
    });

    /**
     * Keeps mReasion equal to the reason field's text after every edit.
     */
    private SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            mReasion = StringUtil.getString(s);
        }
    };
    private PublishPlateAndSubjectInfo mNewPlateAndSubject;
    /**
     * Plates offered to the plate selector; replaced by setPlateList or by a successful plate-list
     * event.
     */
    private List<PlateItemInfo> mPlateList;
    private String mReasion;
    private int titleId;
    private final String eventTag;
    private BaseActivity activity;
    private CheckBox cb_notify_author;

    public BlogManageMovePlateDialog(@NonNull BaseActivity activity, String eventTag) {
        super(activity);

        this.activity =activity;
        this.eventTag = eventTag;
        // FEATURE_NO_TITLE has to be requested before setContentView, or the window rejects the
        // request.
        setTheme();

        initWindow();
        setContentView(R.layout.dialog_blog_manager_move_plate);
        tvTitle = findViewById(R.id.dialog_title);
        itemPlate = findViewById(R.id.item_plate);
        tvPlate = findViewById(R.id.tv_plate);
        itemSubject = findViewById(R.id.item_subject);
        tvSubject = findViewById(R.id.tv_subject);
        edtContent = findViewById(R.id.edt_content);
        cb_notify_author = findViewById(R.id.cb_notify_author);
        btnCancel = findViewById(R.id.btn_cancel);
        progress = findViewById(R.id.progressbar);
        progress.setVisibility(View.GONE);
        btnOK = findViewById(R.id.btn_ok);

        edtContent.addTextChangedListener(mWatcher);
        itemPlate.setOnClickListener(mClick);
        itemSubject.setOnClickListener(mClick);
        // Subject row starts hidden; updateItems shows it only for a selected type with a nonzero
        // typeid.
        itemSubject.setVisibility(View.GONE);
        btnCancel.setOnClickListener(mClick);
        btnOK.setOnClickListener(mClick);


        CorelUtils.setFakeBoldText(tvTitle, true);
    }

    /**
     * Only events whose tag matches this dialog's eventTag are handled, so other pages listening
     * on the same bus do not react to each other's selections. Any other event code is ignored.
     */
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // plate list fetched
            case CommonEvent.EventCode.CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA: {
                if (ForumEventUtils.isCurrentPageForumEvent(event, eventTag)) {
                    // Payload for this code is a JSON string that updatePlateInfos parses.
                    String plateJson = (String) ForumEventUtils.getForumEventData(event).getData();
                    updatePlateInfos(plateJson);
                }
            }
            break;
            // plate and subject selected
            case CommonEvent.EventCode.CODE_DO_SELECT_SUBJECT_WITH_PLATE: {
                if (ForumEventUtils.isCurrentPageForumEvent(event, eventTag)) {
                    PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = (PublishPlateAndSubjectInfo) ForumEventUtils.getForumEventData(event).getData();
                    // Storing the selection repaints the rows, and updateBtns then enables OK if
                    // the payload was non-null.
                    setNewPlateAndSubject(publishPlateAndSubjectInfo);
                    updateBtns();
                }
            }
            break;
        }
    }

    /**
     * OK is enabled exactly when a new plate-and-subject object is set; the null check covers
     * calls before the buttons are bound.
     */
    private void updateBtns() {
        if (btnOK == null) {
            return;
        }
        PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = getUserPlate();
        btnOK.setEnabled(publishPlateAndSubjectInfo != null);
    }

    /**
     * Returns the new selection only; the old plate given to create() never counts as a choice.
     */
    private PublishPlateAndSubjectInfo getUserPlate() {
        return getNewPlateAndSubject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Delivered on the main thread because receiveEvent updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event event) {
        if (null != event) {
            receiveEvent(event);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void show() {
        super.show();

        // Registering after super.show() limits event delivery to while the dialog is shown;
        // updateItems then repaints any selection set before showing.
        BusFactory.getBus().register(this);
        updateItems();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        BusFactory.getBus().unregister(this);
    }


    /**
     * Reads the checkbox at call time; returns false if the layout has no such view.
     */
    public boolean isNotifyAuthor() {
        if (cb_notify_author != null) {
            return cb_notify_author.isChecked();
        }
        return false;
    }


    public void setOldPlateAndSubject(PublishPlateAndSubjectInfo plateAndSubjectInfo) {
        mOldPlateAndSubject = plateAndSubjectInfo;
    }

    public PublishPlateAndSubjectInfo getOldPlateAndSubject() {
        return mOldPlateAndSubject;
    }

    /**
     * Repaints the rows but leaves the OK button as it was; receiveEvent calls updateBtns
     * separately.
     */
    public void setNewPlateAndSubject(PublishPlateAndSubjectInfo plateAndSubjectInfo) {
        mNewPlateAndSubject = plateAndSubjectInfo;
        updateItems();
    }

    public PublishPlateAndSubjectInfo getNewPlateAndSubject() {
        return mNewPlateAndSubject;
    }

    public void setPlateList(List<PlateItemInfo> plateList) {
        mPlateList = plateList;
    }

    /**
     * Leaves the rows unchanged unless both a plate and a selected type exist and the text views
     * are bound. A typeid of 0 hides the subject row, while any other typeid, e.g. 5, shows it
     * with that type's name.
     */
    private void updateItems() {
        PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = getUserPlate();
        if (null == publishPlateAndSubjectInfo) {
            return;
        }
        if (null == publishPlateAndSubjectInfo.getPlate()
                || null == publishPlateAndSubjectInfo.getSelectedType()) {
            return;
        }

        if(tvPlate == null){
            return;
        }

        if(tvSubject == null){
            return;
        }

        tvPlate.setText(publishPlateAndSubjectInfo.getPlate().getName());
        tvSubject.setText(publishPlateAndSubjectInfo.getSelectedType().getName());
        itemSubject.setVisibility(publishPlateAndSubjectInfo.getSelectedType().getTypeid() == 0? View.GONE : View.VISIBLE);
    }

    protected void setTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);

        // The null check covers calls made before the constructor binds tvTitle.
        this.titleId = titleId;
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }


    /**
     * Only a result code of 0 replaces mPlateList. Any other code, or malformed JSON, keeps the
     * previous list, and parse errors are only printed.
     */
    protected void updatePlateInfos(String plateJson) {
        try {
            JSONObject object = new JSONObject(plateJson);
            int result = CheckManagerBean.getResult(object);
            if (result == 0) {
                List<PlateItemInfo> plateItemInfos = PlateItemInfo.parserPlateItems(object);
                this.mPlateList = plateItemInfos;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog spans the app window's width minus 16dp on each side and sits 16dp above the
     * bottom edge. For example, a 1080px window at 3x density gives a width of 1080 − 2·48 = 984px
     * and y = 48px.
     */
    private void initWindow() {
        getWindow().setBackgroundDrawable(HwFansApplication.getContext().getDrawable(R.drawable.shape_cornor_rect_dn_ff_26_16dp));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y= FansCommon.dip2px(getContext(),16);

        int allW = DensityUtil.getAppWindowWidth();
        int width = allW - DensityUtil.dp2px(16) * 2;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
        getWindow().setAttributes(params);


    }

    /**
     * The progress bar starts hidden in the constructor and changes only through these two
     * methods.
     */
    public void showProgressBar() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressbar() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }


}
