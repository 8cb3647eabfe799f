/*
 * Drives the editor screen for a snapshot-mode forum post: a title, a talk item, an enclosure
 * area, a plate and topic picker, and a column of units that each hold either text or one picture.
 * initData chooses where the publish info comes from, and initHolders builds the holders and
 * restores units from a notify, save-instance or draft record, or from the floor being edited.
 * Picture insertion, deletion and moving all keep three orders aligned: the child views of
 * mUnitContainer, the controller's unit list and its holder list. Adding pictures queues uploads
 * on the upload controller, and checkSendState decides whether sending is allowed after each
 * structural change.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot_imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.FileMode;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.activity.PicturePreviewActivity;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigInfoUtils;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.AtUserSpan;
import unnamed.PublishOfSnapshotImpController;
import unnamed.EditPublishInfoCallback;
import unnamed.PublishInfoCallback;
import unnamed.PublishOfSnapshotImpUnit;
import unnamed.SnapshotImpCallbacks;
import unnamed.NonNullReturn;
import unnamed.ActivityTracker;
import unnamed.CollectionUtils;

public class PublishOfSnapshotImpFragment extends
        BasePublishFragment<PublishOfSnapshotImpUnit, PublishOfSnapshotImpHolder, PublishOfSnapshotImpController>
        implements SnapshotImpCallbacks.Four {

    /**
     * Request codes that onActivityResult checks while the picture selector was opened
     * automatically.
     */
    private static final int REQUEST_PIC_NORMAL = 11000;
    private static final int REQUEST_PIC_TOKEN = 11001;
    public Toolbar mToolbar;
    /**
     * Root view that hideSoftInput searches for the currently focused EditText.
     */
    public ViewGroup mEdtRoot;
    /**
     * Given to the input controller as its container, and used as a touch region when deciding
     * whether to close the emoji panel.
     */
    public ViewGroup mBottomLayout;

    public LinearLayout mTitleContainer;
    public LinearLayout mEnclosureContainer;
    /**
     * Holds the unit views; child index i is expected to match unit i and holder i in the
     * controller.
     */
    public LinearLayout mUnitContainer;
    public LinearLayout mPlateAndTopicContainer;
    public LinearLayout mTalkContainer;
    /**
     * Set by autoAddAnnex before the selector opens; onActivityResult finishes the host activity
     * if the selection is abandoned while it is true.
     */
    public boolean autoAddingAnnex = false;
    /**
     * Becomes true only in the final branch of initHolders, where there is no notify,
     * save-instance, draft, edit or share source; reported through needAutoToAddAnnexAfterInited.
     */
    public boolean needAutoAddAnnex = false;

    /**
     * The recorder is attached before the fragment is shown, so initData and initHolders can read
     * its source flags.
     */
    public static PublishOfSnapshotImpFragment newInstance(PublishRecoder recorder) {
        PublishOfSnapshotImpFragment fragment = new PublishOfSnapshotImpFragment();
        fragment.setRecorder(recorder);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_snapshot_imp_mode;
    }

    @Override
    public Toolbar initToolbar() {
        mToolbar = (Toolbar) $(R.id.toolbar);
        return mToolbar;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_snapshot;
    }

    @Override
    public void initView() {

        mEdtRoot = (ViewGroup) $(R.id.edit_root);
        mBottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);

        mTitleContainer = (LinearLayout) $(R.id.title_container);
        mTalkContainer = (LinearLayout) $(R.id.talk_container);
        mEnclosureContainer = (LinearLayout) $(R.id.enclosure_container);
        mUnitContainer = (LinearLayout) $(R.id.unit_container);
        mPlateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);

        // The bottom layout becomes the input controller's container, so the input panel is placed
        // there.
        getInputController().setContainer(mBottomLayout);
    }

    @Override
    public void initData() {
        super.initData();

        // Edit mode always fetches publish info from the network, using the fid of the plate being
        // edited.
        if (isEditMode()) {
            loadEditPublishInfo();//如果是编辑进行进入对应页面

        } else if (getRecorder().isFromNotify()
                || getRecorder().isFromDraft()
                || getRecorder().isFromSaveInstance()
        ) {
            // Restored records reuse their stored plate and subject info without a request; an
            // edit-mode record is applied as edit info, any other as normal publish info.
            PublishPlateAndSubjectInfo info = getRecorder().getSourceRecord()
                    .getPlateAndSubjectInfo();
            if (info != null) {
                if (getRecorder().getSourceRecord().isEditMode()) {
                    setEditPublishInfo(info);
                } else {
                    setPublishInfo(info);
                }
            } else loadPublishRecord(getRecorder());
        } else loadPublishRecord(getRecorder());
    }

    @Override
    public void initHolders(PublishOfSnapshotImpController controller, PublishRecoder recorder) {
        // Order matters: title, talk and enclosure holders are created first, then one unit is
        // added and made current so later appends are placed after it, and the plate and topic
        // holder comes last.
        controller.initTitleHolder(mTitleContainer, null);
        controller.initTalkHolder(mTalkContainer);
        controller.initEnclosureHolder(mEnclosureContainer);

        // A null anchor makes this the first unit in the container.
        PublishOfSnapshotImpUnit unit = controller.addOrInsertByUnit(mUnitContainer, null);
        controller.resetEditMinHeight();
        unit.getHolder().getEditText().setHint(getEditUnitHint());
        controller.initPlateAndTopicHolder(mPlateAndTopicContainer);
        setCurrentUnit(unit);

        // Each record unit gets its paragraphs parsed into edit elements before the units are
        // handed to the controller, and the content hint is applied again to the holder at index 0
        // because the restored units bring their own holders.
        if (recorder.isFromNotify()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int len = CollectionUtils.size(record.getUnits());
                for (int i = 0; i < len; i++) {
                    BasePublishUnit u = (BasePublishUnit) record.getUnits().get(i);
                    u.setTextElements(ForumParserUtils.parserToEditElements((u.getParagraphs())));
                }

                controller.getTitleHolder().setTitle(record.getTitle());

                controller.setUnits(mUnitContainer, record.getUnits());

                ((PublishOfSnapshotImpHolder) controller.getUnitHolders().get(0)).getEditText().setHint(getEditUnitHint());
            }

            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.showSoftInput(//请求焦点，并弹出软键盘
                    controller.getTitleHolder().getEdtTitle());
        } else if (recorder.isFromSaveInstance()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int len = CollectionUtils.size(record.getUnits());
                for (int i = 0; i < len; i++) {
                    BasePublishUnit u = (BasePublishUnit) record.getUnits().get(i);
                    u.setTextElements(ForumParserUtils.parserToEditElements((u.getParagraphs())));
                }

                controller.getTitleHolder().setTitle(record.getTitle());

                controller.setUnits(mUnitContainer, record.getUnits());

                ((PublishOfSnapshotImpHolder) controller.getUnitHolders().get(0)).getEditText().setHint(getEditUnitHint());
            }

            // The save-instance and draft branches call dealUnUploadPics before refreshing; the
            // notify branch does not.
            dealUnUploadPics(controller);

            controller.notifyDataSetChanged();
            refreshSendState(true);

        } else if (recorder.isFromDraft()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int len = CollectionUtils.size(record.getUnits());
                for (int i = 0; i < len; i++) {
                    BasePublishUnit u = (BasePublishUnit) record.getUnits().get(i);
                    u.setTextElements(ForumParserUtils.parserToEditElements((u.getParagraphs())));
                }

                controller.getTitleHolder().setTitle(record.getTitle());

                controller.setUnits(mUnitContainer, record.getUnits());

                ((PublishOfSnapshotImpHolder) controller.getUnitHolders().get(0)).getEditText().setHint(getEditUnitHint());
            }

            dealUnUploadPics(controller);

            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewUtils.showSoftInput(//请求焦点，并弹出软键盘
                    controller.getTitleHolder().getEdtTitle());
        } else if (isEditMode()) {
            // Edit mode rebuilds units from the floor's edit elements through createUnits and uses
            // the floor subject as the title.
            BlogFloorInfo floorInfo = recorder.getSourceRecord().getBlogFloorInfo();

            List<ForumBaseElement> elements = floorInfo.getEditElements();
            controller.getTitleHolder().setTitle(floorInfo.getSubject());//重新赋值标题
            controller.setUnits(mUnitContainer, PublishOfSnapshotImpUnit.createUnits(elements));//重新增加单元及数据
            ((PublishOfSnapshotImpHolder) controller.getUnitHolders().get(0)).getEditText().setHint(getEditUnitHint());

            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewUtils.showSoftInput(//请求焦点，并弹出软键盘
                    controller.getTitleHolder().getEdtTitle());
        } else if (recorder.getShareInfo() != null) {
            // Share info fills the editor; the title field then gets focus and the soft keyboard.
            initShareInfo(recorder.getShareInfo());

            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.showSoftInput(//请求焦点，并弹出软键盘
                    controller.getTitleHolder().getEdtTitle());
        } else {
            controller.notifyDataSetChanged();
            refreshSendState(true);

            // Only a fresh post reaches this branch, so only it asks for the picture selector to
            // open automatically.
            needAutoAddAnnex = true;
        }

    }

    private void loadPublishRecord(PublishRecoder recorder) {
        // A new post requests publish info with fid 0, while loadEditPublishInfo passes the edited
        // plate's fid.
        ActivityTracker.requestPublishInfo(this, getPublishType(), 0L, new PublishInfoCallback(this, recorder));
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAddAnnex;
    }

    @Override
    public void autoAddAnnex() {
        // The flag is set before the selector opens so that onActivityResult can tell an automatic
        // open from one the user started.
        autoAddingAnnex = true;
        doOpenPictureSelector();
    }

    private void loadEditPublishInfo() {
        // Without a network the request is skipped and no publish info is loaded.
        if (!ViewUtils.checkNetwork(false)) return;

        PublishPlateAndSubjectInfo plateAndSubjectInfo = getEditPublishInfo();
        // The edit info and its plate are dereferenced directly, so both must already be set when
        // edit mode starts.
        PlateItemInfo plateItemInfo = plateAndSubjectInfo.getPlate();
        long fid = plateItemInfo.getFid();

        EditPublishInfoCallback callback = new EditPublishInfoCallback(this, plateAndSubjectInfo);
        ActivityTracker.requestPublishInfo(this, getPublishType(), fid, callback);
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // Both the normal and the snapshot callbacks of the agent are routed to this fragment.
        return new PublishCallback.Agent()
                .setRealOfNormal(this)
                .setRealOfSnapshotImp(this);
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_SNAPSHOT;
    }

    @Override
    @NonNullReturn
    public PublishOfSnapshotImpController initPublishController(PublishCallback agent) {
        // The agent is registered as listener before the controller is returned, so the
        // controller's events reach this fragment.
        PublishOfSnapshotImpController publishController = new PublishOfSnapshotImpController();

        publishController.setPublishListener(agent);

        return publishController;
    }

    @Override
    public List<Long> getFollowUserUids() {
        // Gathers the uid of every AtUserSpan in each unit's text, in unit order and then span
        // order; duplicates are kept, so two units that both mention uid 5 give [5, 5], and
        // picture units with empty text add nothing.
        List<Long> result = new ArrayList<>();

        PublishOfSnapshotImpController mPublishController = (PublishOfSnapshotImpController) getPublishController();

        List<PublishOfSnapshotImpHolder> mUnitHolders = mPublishController.getUnitHolders();
        int len = CollectionUtils.size(mUnitHolders);
        for (int i = 0; i < len; i++) {
            PublishOfSnapshotImpHolder item = mUnitHolders.get(i);
            EditText edtContent = item.getEditText();
            Editable el = edtContent.getText();

            if (!StringUtils.isEmpty(el)) {
                AtUserSpan ats[] = el.getSpans(0, el.length(), AtUserSpan.class);
                if (ats != null) {
                    for (AtUserSpan me : ats) {
                        result.add(me.getUid());
                    }
                }

            }

        }

        return result;
    }

    @Override
    public String getEditUnitHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_content_hint);
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        // Supplies 2 and 30 as the format arguments of the title reminder string.
        return HwFansApplication.getContext().getString(
                R.string.msg_publish_title_remind,
                Integer.valueOf(2),
                Integer.valueOf(30));
    }

    @Override
    public boolean checkSendState() {
        // Returns false while sending or with no controller, then checks in turn the publish info
        // and selected type, the plate in non-edit mode, the title length range and non-blank
        // text, and finally the units.
        if (isSending()) return false;

        PublishOfSnapshotImpController controller = getPublishController();
        if (controller == null) return false;

        PublishPlateAndSubjectInfo info = getPublishInfo();
        // A selected topic type is required in every mode, even though the comments below exempt
        // edit mode from the plate check.
        if (info == null
                || info.getSelectedTypePrepareDefault(false) == null // 主题分类是否选择
        ) {
            return false;
        }

        // 非编辑模式下，需要判断发表当前选择了那个版块和主题分类
        // 如果实在编辑模式下，不用判断版块和分类的选择
        if (!isEditMode() && (info.getPlate() == null// 版块是否选择
                || (info.isRequiredclass() && info.getSelectedTypePrepareDefault(false) == null))// 主题分类是否选择
        ) {
            return false;
        }

        boolean titleState; // 标题条件满足
        String strTitle = controller.getTitleHolder().getTitle();
        // A title passes only when its length is within getTitleMinLenght..getTitleMaxLenght and
        // it is not blank; a title of only spaces fails even when its length is in range.
        titleState = StringUtils.length(strTitle) >= getTitleMinLenght()
                && StringUtils.length(strTitle) <= getTitleMaxLenght()
                && !StringUtils.isBlankText(strTitle);

        if (!titleState) return false;

        boolean unitState; // 文本单元条件满足（必须有图片上传完成）
        boolean contentState; // 内容条件满足
        boolean tokenPictureState; // 图片条件满足

        // At least one image must exist and every image must have finished uploading; with one
        // image still uploading allImageUploaded is false, so sending stays off.
        tokenPictureState = controller.hasImage();
        unitState = controller.allImageUploaded();

        String content = controller.getContent();
        int contentLen = StringUtils.getContentLength(content);
        int max = ConfigInfoUtils.getContentMaxLength(getConfigInfo());
        ConfigInfoUtils.getContentMinLength(getConfigInfo());
        contentState = contentLen <= max;
        // unitState stays true only when uploads are done, content length is within max and an
        // image exists, so the result is true only when all four conditions hold.
        if (unitState) unitState = contentState && tokenPictureState;

        return titleState && tokenPictureState && contentState && unitState;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ViewUtils.isSoftInputShown(getBaseActivity())) {
                // The keyboard is hidden when the touch lands inside at least one of the seven
                // input buttons, because each term is negated.
                if (!ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), ev)
                ) {

                    hideSoftInput();
                }
            } else {
                // With the keyboard hidden, a visible emoji panel is closed only when the touch is
                // outside both the panel and the bottom layout.
                RelativeLayout mPagerEmojiPanel = getInputController().getEmojiPager();
                //判断此时表情面板是否显示
                if (mPagerEmojiPanel.getVisibility() == View.VISIBLE
                        && ViewUtils.isTouchOutside(context, mPagerEmojiPanel, ev)
                        && ViewUtils.isTouchOutside(context, mBottomLayout, ev)) {
                    //关闭表情面板
                    mPagerEmojiPanel.setVisibility(View.GONE);
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void hideSoftInput() {
        // Does nothing until initView has bound the root view.
        if (mEdtRoot == null) return;

        View view = mEdtRoot.findFocus();
        // Only a focused EditText has its keyboard hidden; focus on any other view is ignored.
        if (view != null && view instanceof EditText) {
            ViewUtils.hideSoftInput((EditText) view);
        }
    }

    @Override
    public Map<String, String> getSpecialParams() {
        // Always puts handphoto=1; color is added only when the first picture is local or from the
        // network, and a missing controller yields an empty list so only handphoto is sent.
        PublishOfSnapshotImpController mPublishController = getPublishController();

        List<PicItem> mTokenList = mPublishController == null
                ? new ArrayList<PicItem>()
                : mPublishController.getPics();

        Map<String, String> specialParams = new HashMap<>();
        specialParams.put("handphoto", "1");
        int len = CollectionUtils.size(mTokenList);
        for (int i = 0; i < len; i++) {
            PicItem item = mTokenList.get(i);
            if (i == 0) {
                if (item.isFromLocalOrNet()) {
                    specialParams.put("color", StringUtils.toColorString(0xFFFFFFFF));
                }
            }
        }
        return specialParams;
    }

    @Override
    public void onPhotoToken(File file) {
        // The text after the cursor is cut from the current unit, then two units are appended:
        // appendUnit inserts after the current unit and makes the new one current, so the order is
        // current, picture unit, text unit. For "abc|def" the current unit keeps "abc", the photo
        // follows, and a new unit gets "def".
        CharSequence el = getCurrentUnit(false).getHolder().cutTextAfterCursor();

        PublishOfSnapshotImpUnit unit = appendUnit();

        PublishOfSnapshotImpUnit newUnit = appendUnit();

        PicItem pb = PicItem.create(file.getPath());

        List<PicItem> list = new ArrayList<>();
        list.add(pb);

        // 追加至上传序列
        getUploadController().addNewTask(pb, unit);

        unit.addPictures(list);

        newUnit.getHolder().getEditText().setText(el);
        // Focus moves to the unit holding the cut text so typing continues after the picture.
        newUnit.getHolder().getEditText().requestFocus();

        getUploadController().startLoading();// 开始上传

        refreshSendState(true);

        ViewUtils.showSoftInput(
                newUnit.getHolder().getEditText()// 请求焦点，并弹出软键盘
        );
    }

    @Override
    public void updateRecoder() {
        // Builds the save-state record from a copy of the source record overlaid with the current
        // editor state, leaving the source record itself untouched.
        boolean edit = isEditMode();

        PublishRecoder recoder = getRecorder();

        PublishRecoder.Record record = PublishRecoder.Record.copyRecord(recoder.getSourceRecord());

        // In edit mode the save id becomes the tid of the floor being edited; otherwise the copied
        // save id stays.
        record.setSaveId(edit ? recoder.getSourceRecord().getBlogFloorInfo().getTid()
                : record.getSaveId());

        PublishOfSnapshotImpController controller = getPublishController();
        record.setAddIds(controller.getAddIds());
        record.setDelIds(controller.getDelIds());
        record.setPlateAndSubjectInfo(getPublishInfo());
        record.setTitle(controller.getTitleHolder().getTitle());
        record.setUnits(controller.getUnits());
        record.setTalkItem(getLinkItem());
        record.setLockItem(getCurrentLockItem());

        recoder.setSaveStateRecord(record);
    }

    /**
     * Inserts after getCurrentUnit(true) and makes the new unit current, so consecutive calls
     * chain in order; returns null when there is no controller.
     */
    private PublishOfSnapshotImpUnit appendUnit() {
        PublishOfSnapshotImpUnit newUnit = null;

        PublishOfSnapshotImpController controller = getPublishController();
        if (controller != null) {
            newUnit = controller.addOrInsertByUnit(mUnitContainer, getCurrentUnit(true));
            setCurrentUnit(newUnit);
        }

        return newUnit;
    }

    /**
     * Same as appendUnit but anchored on the given unit rather than the current one.
     */
    private PublishOfSnapshotImpUnit insertUnitAfter(PublishOfSnapshotImpUnit current) {
        PublishOfSnapshotImpUnit newUnit = null;

        PublishOfSnapshotImpController controller = getPublishController();
        if (controller != null) {
            newUnit = controller.addOrInsertByUnit(mUnitContainer, current);
            setCurrentUnit(newUnit);
        }

        return newUnit;
    }

    @Override
    public void toDelPreUnitData(PublishOfSnapshotImpUnit current) {
        PublishOfSnapshotImpHolder xh = current.getHolder();
        if (xh == null) return;

        PublishOfSnapshotImpController controller = getPublishController();
        List<PublishOfSnapshotImpUnit> units = controller.getUnits();
        controller.getUnitHolders().size();
        int index = units.indexOf(current);
        // Index 0 has no previous unit, so a text unit there leaves this method without changes.
        PublishOfSnapshotImpUnit preUnit = index >= 1 ? units.get(index - 1) : null;

        if (xh.isTextMode()) {// 非图片模式
            if (preUnit == null) return;

            PublishOfSnapshotImpHolder preHolder = preUnit.getHolder();

            if (preHolder.isTextMode()) {
                Editable oldE = preHolder.getEditText().getText();
                // An empty previous text unit is simply removed.
                if (StringUtils.isEmpty(oldE)) {
                    controller.removeUnitHolder(mUnitContainer, preUnit);
                } else {
                    EditText edt = xh.getEditText();
                    boolean empty = StringUtils.isEmpty(edt.getText());
                    // The previous text is moved into the current unit and the cursor is placed at
                    // the join: with previous "ab" and current "cd" the result is "abcd" with the
                    // cursor at 2, or "ab" with the cursor at 2 when current was empty.
                    if (empty) {
                        controller.removeUnitHolder(mUnitContainer, preUnit);
                        int start = StringUtils.length(oldE);
                        edt.setText(oldE);
                        ViewUtils.setSelection(edt, start);
                    } else {
                        controller.removeUnitHolder(mUnitContainer, preUnit);
                        int start = StringUtils.length(oldE);
                        edt.getText().insert(0, oldE);
                        ViewUtils.setSelection(edt, start);
                    }
                }

                refreshSendState(true);
            } else {
                List<PicItem> temp = preUnit.getPictures();
                PicItem listItem = CollectionUtils.isEmpty(temp) ? null : temp.get(0);
                // 删除图片
                if (listItem != null) toDelPic(preUnit, listItem);
            }
        } else {// 图片模式
            List<PicItem> temp = current.getPictures();
            PicItem listItem = CollectionUtils.isEmpty(temp) ? null : temp.get(0);
            // 删除图片
            if (listItem != null) toDelPic(current, listItem);
        }
    }

    @Override
    public void toDelPic(final PublishOfSnapshotImpUnit current, PicItem item) {
        if (item == null) return;
        if (current == null) return;

        item.setDeleted(true);
        ActivityTracker.onPicItemDeleted(item);
        getUploadController().remove(item);

        long aid = 0;
        if (item != null && item.getTag() != null
                && item.getTag().getAttachInfo() != null) {
            aid = item.getTag().getAttachInfo().getAid();
        }
        if (aid > 0) {
            PublishOfSnapshotImpController controller = getPublishController();
            controller.removeId(aid);
        }

        PublishOfSnapshotImpHolder xh = current.getHolder();
        if (xh == null) return;

        if (!xh.isPictureMode())// 非图片模式不处理
            return;

        PublishOfSnapshotImpController controller = getPublishController();

        List<PublishOfSnapshotImpUnit> units = controller.getUnits();
        int len = controller.getUnitHolders().size();
        int index = units.indexOf(current);
        // The unit at index+1 is named next, and the one at index-1 is named nextNext; len is
        // taken from the holder list and assumed equal to the unit count.
        PublishOfSnapshotImpUnit nextUnit = index < len - 1 ? units.get(index + 1) : null;
        PublishOfSnapshotImpHolder nextHolder = nextUnit != null ? nextUnit.getHolder() : null;
        PublishOfSnapshotImpUnit nextNextUnit = index >= 1 ? units.get(index - 1) : null;
        PublishOfSnapshotImpHolder nextNextHolder = nextNextUnit != null
                ? nextNextUnit.getHolder() : null;

        // The current unit is last here; a fresh unit is inserted after it before removal when the
        // unit before it is a picture, so the column still ends with a unit after that picture.
        if (nextHolder == null) { // 自己是最后一个
            if (nextNextHolder == null) {// 自己是一切就删除自己
                controller.removeUnitHolder(mUnitContainer, current);
            } else if (nextNextHolder.isTextMode()) {// 前一个是文本
                controller.removeUnitHolder(mUnitContainer, current);
            } else {// 前一个是图片
                controller.addOrInsertByUnit(mUnitContainer, current);
                controller.removeUnitHolder(mUnitContainer, current);
            }
        } else { // 不是最后一个
            if (nextNextHolder == null) { // 自己是第一个
                controller.removeUnitHolder(mUnitContainer, current);
            } else if (nextHolder.isPictureMode()) { // 后一个是图片
                if (nextNextHolder == null) {
                    controller.removeUnitHolder(mUnitContainer, current);
                } else if (nextNextHolder.isTextMode()) { // 前一个是文本
                    controller.removeUnitHolder(mUnitContainer, current);
                } else { // 前一个是图片
                    controller.addOrInsertByUnit(mUnitContainer, current);
                    controller.removeUnitHolder(mUnitContainer, current);
                }
            } else { // 后一个是文本
                if (nextNextHolder == null) {
                    controller.removeUnitHolder(mUnitContainer, current);
                } else if (nextNextHolder.isTextMode()) { // 前一个是文本
                    EditText edt = nextNextHolder.getEditText();
                    EditText next = nextHolder.getEditText();
                    Editable oldE = edt.getText();

                    // Both neighbours are text and get merged: an empty previous unit is dropped
                    // with the cursor at 0 of the next; an empty next unit is dropped with the
                    // cursor at the end of the previous; otherwise "ab", picture, "cd" becomes
                    // "abcd" with the cursor at 2.
                    if (StringUtils.isEmpty(oldE)) {
                        controller.removeUnitHolder(mUnitContainer, nextNextUnit);
                        controller.removeUnitHolder(mUnitContainer, current);
                        ViewUtils.setSelection(next, 0);
                    } else {
                        if (StringUtils.isEmpty(next.getText())) {
                            controller.removeUnitHolder(mUnitContainer, current);
                            controller.removeUnitHolder(mUnitContainer, nextUnit);
                            ViewUtils.moveCursorToEnd(edt);
                        } else {
                            controller.removeUnitHolder(mUnitContainer, nextNextUnit);
                            controller.removeUnitHolder(mUnitContainer, current);
                            int start = StringUtils.length(oldE);
                            next.getText().insert(0, oldE);
                            ViewUtils.setSelection(next, start);
                        }
                    }
                } else { // 前一个是图片
                    // A picture before and text after need no merge, so only the current unit is
                    // removed.
                    controller.removeUnitHolder(mUnitContainer, current);
                }

            }
        }

        refreshSendState(true);
    }

    @Override
    public void moveUp(PublishOfSnapshotImpUnit current, PicItem item) {
        PublishOfSnapshotImpController controller = (PublishOfSnapshotImpController) getPublishController();
        List<PublishOfSnapshotImpUnit> units = controller.getUnits();
        List<PublishOfSnapshotImpHolder> hs = controller.getUnitHolders();
        hs.size();
        PublishOfSnapshotImpHolder h = current.getHolder();
        int index = units.indexOf(current);
        PublishOfSnapshotImpUnit preUnit = index > 0 ? units.get(index - 1) : null;
        PublishOfSnapshotImpHolder preHolder = preUnit != null ? preUnit.getHolder() : null;

        if (h.isPictureMode()) {// 图片模式
            if (preHolder != null) {// 前一个存在
                swapUnitWithPrevious(units, current, hs, h, index);

                if (units.indexOf(current) == 0) insertUnitAtStart();

                refreshSendState(true);
            } else if (preHolder == null) {// 前一个不存在
                PublishOfSnapshotImpUnit unit = insertUnitAtStart();
                PublishOfSnapshotImpHolder xh = unit.getHolder();
                EditText edt = xh.getEditText();
                ViewUtils.setSelection(edt, 0);
            }
        }
    }

    /**
     * Moves the view, the unit and the holder to index-1 in all three lists so their positions
     * stay aligned; the caller must ensure index is at least 1.
     */
    private void swapUnitWithPrevious(List<PublishOfSnapshotImpUnit> units, PublishOfSnapshotImpUnit current,
                                      List<PublishOfSnapshotImpHolder> hs,
                                      PublishOfSnapshotImpHolder h, int index) {
        int previousIndex = index - 1;
        mUnitContainer.removeView(h.itemView);
        mUnitContainer.addView(h.itemView, previousIndex);
        units.remove(current);
        units.add(previousIndex, current);
        hs.remove(h);
        hs.add(previousIndex, h);
    }

    @Override
    public void moveDown(PublishOfSnapshotImpUnit current, PicItem item) {
        PublishOfSnapshotImpController controller = (PublishOfSnapshotImpController) getPublishController();
        List<PublishOfSnapshotImpUnit> units = controller.getUnits();
        List<PublishOfSnapshotImpHolder> hs = controller.getUnitHolders();
        int len = hs.size();
        PublishOfSnapshotImpHolder h = current.getHolder();
        int index = units.indexOf(current);
        PublishOfSnapshotImpUnit nextUnit = index + 1 < len ? units.get(index + 1) : null;
        PublishOfSnapshotImpHolder nextHolder = nextUnit != null ? nextUnit.getHolder() : null;

        if (h.isPictureMode()) {// 图片模式
            if (nextHolder != null) {// 后一个存在
                swapUnitWithNext(units, current, hs, h, index);
                if (units.indexOf(current) == len - 1) appendUnit();
                refreshSendState(true);
            } else if (nextHolder == null) {// 后一个不存在
                appendUnit();
            }
        }
    }

    /**
     * Moves the view, the unit and the holder to index+1 in all three lists; the caller must
     * ensure a next unit exists.
     */
    private void swapUnitWithNext(List<PublishOfSnapshotImpUnit> units, PublishOfSnapshotImpUnit current,
                                  List<PublishOfSnapshotImpHolder> hs,
                                  PublishOfSnapshotImpHolder h, int index) {
        int nextIndex = index + 1;
        mUnitContainer.removeView(h.itemView);
        mUnitContainer.addView(h.itemView, nextIndex);
        units.remove(current);
        units.add(nextIndex, current);
        hs.remove(h);
        hs.add(nextIndex, h);
    }

    /**
     * Adds a unit at the very top and makes it current, then calls resetEditMinHeight as
     * initHolders does after adding the first unit.
     */
    private PublishOfSnapshotImpUnit insertUnitAtStart() {
        PublishOfSnapshotImpUnit firstUnit = null;

        PublishOfSnapshotImpController controller = getPublishController();
        if (controller != null) {
            firstUnit = controller.insertFirstUnit(mUnitContainer);
            setCurrentUnit(firstUnit);
        }
        controller.resetEditMinHeight();

        return firstUnit;
    }

    @Override
    public void preview(PicItem item) {
        if (getActivity() == null) {
            return;
        }

        if (item.isFromLocalOrNet()) {
            List<FileMode> mArrLocal = new ArrayList<>();
            PictureMode bean = new PictureMode();
            bean.setPath(item.getFilePath());
            mArrLocal.add(bean);
            startActivity(PicturePreviewActivity.createIntent(getActivity(), mArrLocal, getEventTag()));
        } else {
            List<String> urlList = new ArrayList<>();
            urlList.add(item.getImageUrl());
            startActivity(PictureBrowseActivity.createIntent(getActivity(), urlList, 0));
        }
    }

    @Override
    public void onUnitFocusChanged(PublishOfSnapshotImpUnit unit, boolean focused) {
        super.onUnitFocusChanged(unit, focused);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_PIC_NORMAL
                && requestCode != REQUEST_PIC_TOKEN
                ) {
        }
        else if (autoAddingAnnex) {
            if (requestCode == REQUEST_PIC_NORMAL
                    && resultCode != Activity.RESULT_OK) {
                if (getActivity() == null) return;

                getActivity().finish();
                return;
            }

            if (requestCode == REQUEST_PIC_TOKEN
                    && resultCode != 10) {
                if (getActivity() == null) return;

                getActivity().finish();
                return;
            }

            autoAddingAnnex = false;
        } else return;
    }

    @Override
    public void onPicsAdded(List<PictureMode> picPaths) {
        PublishOfSnapshotImpUnit unUploadUnit = getCurrentUnit(false);

        PublishOfSnapshotImpUnit newUnit = null;

        int len = CollectionUtils.size(picPaths);
        for (int i = 0; i < len; i++) {
            PublishOfSnapshotImpUnit unit = appendUnit();
            newUnit = appendUnit();
            PictureMode tl = picPaths.get(i);
            PicItem pb = PicItem.create(tl.getPath());
            pb.setUserOrignal(tl.isUseOrignal());
            List<PicItem> list = new ArrayList<>();
            list.add(pb);
            // 追加至上传序列
            getUploadController().addNewTask(
                    pb, unit
            );
            unit.addPictures(list);
        }


        // An empty picture list leaves newUnit null, so no text is moved, but loading and the
        // send-state refresh below still run.
        if (newUnit != null) {
            CharSequence el = unUploadUnit.getHolder().cutTextAfterCursor();
            PublishOfSnapshotImpHolder nextHolder = newUnit.getHolder();

            nextHolder.getEditText().setText(el);
            ViewUtils.setSelection(nextHolder.getEditText(), 0);
            ViewUtils.showSoftInput(//请求焦点，并弹出软键盘
                    nextHolder.getEditText()
            );
        }

        getUploadController().startLoading();// 开始上传

        refreshSendState(true);
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

}
