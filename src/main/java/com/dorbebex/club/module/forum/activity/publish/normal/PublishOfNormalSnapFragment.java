/*
 * Drives a compose screen for snapshot-type forum posts, where the body is a vertical chain of
 * units, each holding text and pictures. After initView binds the containers, initData settles the
 * plate and topic info, either from the recorder's saved record or from the server. initHolders
 * builds the title, talk, enclosure, plate-and-topic and unit holders, then fills them according
 * to where the recorder's source record came from. Adding pictures or a camera shot splits the
 * current unit at the cursor and queues uploads, while deleting a picture merges its unit's text
 * into the unit above. checkSendState decides whether posting is allowed, and updateRecoder
 * snapshots the editor into the recorder.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.PictureMode;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.PublishStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishFragment;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AtUserSpan;
import unnamed.ContentLimitUtils;
import unnamed.ErrorHandler;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.NormalPublishController;
import unnamed.PublishNormalUnit;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;

@Deprecated
public class PublishOfNormalSnapFragment extends BasePublishFragment<PublishNormalUnit, PublishOfNormalUnitHolder, NormalPublishController> {

    /**
     * Containers found by id in initView; they stay null until then, which is why hideSoftInput
     * checks editRoot first.
     */
    public ViewGroup editRoot;
    public ViewGroup bottomLayout;
    public LinearLayout unitContainer;
    public LinearLayout plateAndTopicContainer;
    public LinearLayout titleContainer;
    public LinearLayout talkContainer;
    public LinearLayout enclosureContainer;
    /**
     * Assigned when initToolbar runs, not in initView.
     */
    public Toolbar toolbar;

    /**
     * Set by autoAddAnnex just before the picture selector opens, so onDealActivityResult knows
     * the selector was opened automatically.
     */
    public boolean annexPending;
    /**
     * Set only in the fresh-start branch of initHolders and reported through
     * needAutoToAddAnnexAfterInited; restored, edited or shared posts leave it false.
     */
    public boolean needAutoAnnex;

    /**
     * Both initData and initHolders read the recorder's source record and origin flags, so the
     * recorder must be set before they run.
     */
    public static PublishOfNormalSnapFragment newInstance(PublishRecoder recorder) {
        PublishOfNormalSnapFragment fragment = new PublishOfNormalSnapFragment();
        fragment.setRecorder(recorder);
        return fragment;
    }

    /**
     * Always false, so the fragment itself never claims a touch stream.
     */
    @Override
    public boolean interceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onUnitFocusChanged(PublishNormalUnit unit, boolean isFocus) {
        super.onUnitFocusChanged(unit, isFocus);
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_SNAPSHOT;
    }

    /**
     * Marks the selector as opened automatically before opening it; the flag is read back when the
     * result arrives.
     */
    @Override
    public void autoAddAnnex() {
        annexPending = true;
        doOpenPictureSelector();
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        super.onDealActivityResult(requestCode, resultCode, data);

        // For request code 11001 the screen closes only when the selector was opened automatically
        // and the result code is not 10; every other case clears annexPending and stays. For
        // example, pending with code 10 keeps the screen and resets the flag, pending with any
        // other code finishes the activity, and not pending never finishes it.
        if(requestCode == 11001){
            if(!(annexPending && resultCode != 10)){
                annexPending = false;
                return;
            }

            finishActivity();
        }
    }

    /**
     * Answers whether the send action may be enabled; it is false while a send is running or
     * before the controller and publish info exist.
     */
    @Override
    public boolean checkSendState() {
        if(isSending()){
            return false;
        }

        NormalPublishController publishController = getPublishController();
        if(publishController == null){
            return false;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if(info == null){
            return false;
        }

        // A new post needs a plate and, when the plate requires a class, a selected type whose
        // type id is not 0; edits skip both checks.
        if(!isEditMode()){
            if(info.getPlate() == null){
                return false;
            }

            if(info.isRequiredclass() && (info.getSelectedTypePrepareDefault() == null || info.getSelectedTypePrepareDefault().getTypeid() == 0L)){
                return false;
            }
        }

        final String title = publishController.getTitleHolder().getTitle();
        // The title must lie within the inclusive length range and contain non-blank text; for
        // example, a title of only spaces fails even when its length is in range.
        final boolean keysOK = StringUtils.getLength(title) >= getTitleMinLenght()
                && StringUtils.getLength(title) <= getTitleMaxLenght()
                && !StringUtils.isBlank(title);

        if(!keysOK){
            return false;
        }

        boolean hasPic = publishController.hasImage();

        boolean allImgUploaded = publishController.allImageUploaded();

        int contentLength = StringUtils.getContentLength(publishController.getContent());
        int maxContentLen = ContentLimitUtils.getMaxContentLength(getConfigInfo());
        ContentLimitUtils.validateConfig(getConfigInfo());

        // keysOK is already true here; the post also needs at least one picture, all uploads
        // finished and a body length not above the configured maximum, so text alone never enables
        // sending.
        boolean canSend = keysOK && hasPic && contentLength <= maxContentLen && allImgUploaded;
        return canSend;
    }

    /**
     * Reacts only to ACTION_UP and returns false on every path, so it never consumes the event; a
     * missing context skips all handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final Context ctx = getContext();
        if(ctx == null){
            return false;
        }

        int etc = ev.getAction();
        if(etc == MotionEvent.ACTION_UP){
            boolean isKeyboardShow = ViewTextUtils.isKeyboardShowing(getBaseActivity());
            if(isKeyboardShow){
                // With the keyboard up, a release over any of the seven input-bar buttons hides
                // the keyboard; a release elsewhere leaves it open.
                if(!ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputEmoji(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputPicture(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputCamera(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputUser(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputGoods(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputTopic(), ev)
                        || !ViewTextUtils.isTouchOutsideView(
                        ctx, getInputController().getBtnInputLock(), ev)){
                    hideSoftInput();
                }

                return false;
            }else{
                View emojiPager = getInputController().getEmojiPager();
                // With the keyboard down, a visible emoji pager is hidden only when the release
                // lands outside both the pager and the bottom bar, so taps on the bar itself keep
                // it open.
                if(emojiPager.getVisibility() == View.VISIBLE
                        && ViewTextUtils.isTouchOutsideView(ctx, emojiPager, ev)
                        && ViewTextUtils.isTouchOutsideView(ctx, bottomLayout, ev)){
                    emojiPager.setVisibility(View.GONE);
                }

                return false;
            }
        }
        return false;
    }

    /**
     * Builds a record from copyRecord of the source record, then overwrites its save id,
     * attachment id lists, plate info, title, units, talk item and lock item with the editor's
     * current state, and stores it as the save-state record.
     */
    @Override
    public void updateRecoder() {
        boolean isEditMode = isEditMode();
        PublishRecoder recoder = getRecorder();
        PublishRecoder.Record recod = PublishRecoder.Record.copyRecord(recoder.getSourceRecord());
        // In edit mode the save id becomes the thread id of the blog floor being edited; otherwise
        // the id carried over from the source record stays.
        recod.setSaveId(isEditMode ? recoder.getSourceRecord().getBlogFloorInfo().getTid() : recod.getSaveId());
        NormalPublishController publishController = getPublishController();
        recod.setAddIds(publishController.getAddIds());
        recod.setDelIds(publishController.getDelIds());
        recod.setPlateAndSubjectInfo(getPublishInfo());
        recod.setTitle(publishController.getTitleHolder().getTitle());
        recod.setUnits(publishController.getUnits());
        recod.setTalkItem(getLinkItem());
        recod.setLockItem(getCurrentLockItem());
        recoder.setSaveStateRecord(recod);
    }

    /**
     * Holders are created first, with one empty unit inserted after no anchor, then the branches
     * below fill them by the recorder's origin; the first match wins, in the order notification,
     * saved instance, draft, edit mode, share info and fresh start.
     */
    @Override
    public void initHolders(NormalPublishController controller, PublishRecoder recoder) {
        controller.initTitleHolder(titleContainer, null);
        controller.initTalkHolder(talkContainer);
        controller.getTalkHolder().setSizeCallback(getSizeCallback());
        controller.initEnclosureHolder(enclosureContainer);

        PublishNormalUnit lastUnit = controller.addOrInsertByUnit(unitContainer, null);
        controller.resetEditMinHeight();

        // getEditUnitHint returns null once any picture or text content exists, which clears the
        // hint.
        lastUnit.getHolder().getEditText().setHint(getEditUnitHint());

        controller.initPlateAndTopicHolder(plateAndTopicContainer);

        setCurrentUnit(lastUnit);

        // Saved units keep paragraphs, so each is parsed back into edit elements before setUnits
        // rebuilds the unit views; the hint is then set again on the first holder, and get(0)
        // needs setUnits to have produced at least one holder.
        if (recoder.isFromNotify()) {
            PublishRecoder.Record record = recoder.getSourceRecord();
            int size = ListUtils.size(record.getUnits());
            for(int i = 0; i < size; i++){
                BasePublishUnit unit = record.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            }
            controller.getTitleHolder().setTitle(record.getTitle());
            controller.setUnits(unitContainer, record.getUnits());
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
            return;
        }else if(recoder.isFromSaveInstance()){
            PublishRecoder.Record record = recoder.getSourceRecord();
            int size = ListUtils.size(record.getUnits());
            for(int i = 0; i < size; i++){
                BasePublishUnit unit = record.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            }
            controller.getTitleHolder().setTitle(record.getTitle());
            controller.setUnits(unitContainer, record.getUnits());
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            dealUnUploadPics(controller);
            controller.notifyDataSetChanged();
            refreshSendState(true);
            return;
        } else if(recoder.isFromDraft()){ // from draft
            PublishRecoder.Record record = recoder.getSourceRecord();
            int size = ListUtils.size(record.getUnits());
            for(int i = 0; i < size; i++){
                BasePublishUnit unit = record.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            }
            controller.getTitleHolder().setTitle(record.getTitle());
            controller.setUnits(unitContainer, record.getUnits());
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            dealUnUploadPics(controller);
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
            return;
        } else if(isEditMode()){ // 编辑
            BlogFloorInfo blog = recoder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> elements = blog.getEditElements();
            controller.getTitleHolder().setTitle(blog.getSubject());
            controller.setUnits(unitContainer, PublishNormalUnit.splitUnits(elements));
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            controller.getTalkHolder().bind(getPublishController().getPublishCallback());
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
            return;
        } else if(recoder.getShareInfo() != null){
            initShareInfo(recoder.getShareInfo());
            controller.notifyDataSetChanged();
            refreshSendState(true);

            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
            return;
        } else{
            controller.notifyDataSetChanged();
            refreshSendState(true);
            needAutoAnnex = true;
            return;
        }
    }

    /**
     * Inserts a unit after the current one and makes it current, so repeated calls build a chain
     * in order; returns null when no controller exists yet.
     */
    public final PublishNormalUnit addNewUnit(){
        PublishNormalUnit unit = null;
        AbPublishController controller = getPublishController();
        if(controller != null){
            unit = (PublishNormalUnit) controller.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(unit);
        }

        return unit;
    }

    @Override
    @NonNull
    public NormalPublishController initPublishController(PublishCallback publishCallback) {
        NormalPublishController publishController = new NormalPublishController();
        publishController.setPublishListener(publishCallback);
        return publishController;
    }

    /**
     * The bottom layout is handed to the input controller as its container, and the same view
     * bounds the emoji-pager tap test in dispatchTouchEvent.
     */
    @Override
    public void initView() {
        editRoot = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        titleContainer = (LinearLayout) $(R.id.title_container);
        talkContainer = (LinearLayout) $(R.id.talk_container);
        enclosureContainer = (LinearLayout) $(R.id.enclosure_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public void initData() {
        super.initData();
        if (isEditMode()) {
            loadEditPublishInfo();
        } else if (getRecorder().isFromNotify() || getRecorder().isFromDraft() || getRecorder().isFromSaveInstance()) {
            PublishPlateAndSubjectInfo info = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
            if (info != null) {
                if (getRecorder().getSourceRecord().isEditMode()) {
                    setEditPublishInfo(info);
                } else {
                    setPublishInfo(info);
                }
            } else {
                loadPublishInfo(getRecorder());
            }
        } else {
            loadPublishInfo(getRecorder());
        }
    }

    /**
     * Only a focused EditText under editRoot gets its keyboard hidden; focus elsewhere or no focus
     * does nothing.
     */
    @Override
    public void hideSoftInput() {
        if (editRoot == null) {
            return;
        }
        View view = editRoot.findFocus();
        if (view != null && view instanceof EditText) {
            ViewTextUtils.hideKeyboard((EditText) view);
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_normal_mode;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_snapshot;
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    /**
     * Used for the first unit each time holders are built or replaced in initHolders.
     */
    @Override
    public String getEditUnitHint() {
        return hasPicOrTextContent() ? null : HwFansApplication.getContext().getString(R.string.msg_publish_content_hint);
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        return new PublishCallback.Agent().setRealOfNormal(this);
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAnnex;
    }

    /**
     * Always sends handphoto as 1. Only the first picture is examined, and a color entry from
     * colorToString(-1) is added when it came from local storage or the network. For example,
     * three pictures with a local first one give two entries, while no controller or no pictures
     * give just handphoto.
     */
    @Override
    public Map<String, String> getSpecialParams() {
        BasePublishController publishController = getPublishController();
        List pics;
        if (publishController == null) {
            pics = new ArrayList<>();
        } else {
            pics = publishController.getPics();
        }
        Map<String, String> map = new HashMap<>();
        map.put("handphoto", "1");
        int size = ListUtils.size(pics);
        for (int i = 0; i < size; i++) {
            PicItem item = (PicItem) pics.get(i);
            if (i == 0 && item.isFromLocalOrNet()) {
                map.put("color", StringUtils.colorToString(-1));
            }
        }
        return map;
    }

    /**
     * Without network it returns without setting any publish info. The request uses the edited
     * plate's fid; a failure falls back to the original info with a toast, and a null payload
     * changes nothing.
     */
    public final void loadEditPublishInfo() {
        if (!ViewTextUtils.checkNetworkAvailable(false)) {
            return;
        }
        final PublishPlateAndSubjectInfo info = getEditPublishInfo();
        final PlateItemInfo plate = info.getPlate();
        ForumRequests.getSpecialTypes(this, getPublishType(), plate.getFid(), new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onError(HttpResponse<PublishStateInfo> response) {
                super.onError(response);
                setPublishInfo(info);
                ToastUtils.showToast(R.string.msg_load_more_fail);
            }

            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response) {
                PublishStateInfo states = response.getData();
                if(states == null){
                    return;
                }

                int result = states.getResult();
                String msg = states.getMsg();

                if(result == 0){
                    PublishPlateAndSubjectInfo tempInfo = states.getForumtypes();
                    // Only editable topics are kept, and the original selected type is looked up
                    // in that list by equality, so the instance from the fresh list replaces it.
                    List<TopicTypeInfo> topics = TopicTypeInfo.getEditableTopics(tempInfo.getThreadclass());
                    boolean requiredclass = tempInfo.isRequiredclass();
                    tempInfo.setThreadclass(topics);
                    int selectedIndex = topics.indexOf(info.getSelectedType());
                    if (selectedIndex >= 0) {
                        tempInfo.setSelectedType(topics.get(selectedIndex));
                    } else {
                        //非必选，并且原帖主题分类是“其他”，则话题设置为“其他”
                        if (!requiredclass && info.getSelectedType().getTypeid() == 0) {
                            tempInfo.setSelectedType(TopicTypeInfo.createOther());
                        } else {
                            //否则，话题设置为topics的第一个值
                            TopicTypeInfo selectedType = ListUtils.isEmpty(topics) ? null: topics.get(0);
                            tempInfo.setSelectedType(selectedType);
                        }
                    }
                    setPublishInfo(tempInfo);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                } else {
                    // A nonzero result keeps the original info, refreshes the plate and topic view
                    // and reports the error code and message.
                    setPublishInfo(info);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                    ErrorHandler.handleLoadError(result, msg);
                }
            }
        });
    }

    public final void loadPublishInfo(final PublishRecoder recorder) {
        // Requests the types with fid 0 rather than a chosen plate, since a new post has not
        // picked one yet.
        ForumRequests.getSpecialTypes(this, getPublishType(), 0L, new ForumRequests.TimedRequestCallback<PublishStateInfo>() {
            @Override
            public void onError(HttpResponse<PublishStateInfo> response) {
                super.onError(response);
                // Errors only toast, a dedicated message for code 403 and a generic failure
                // otherwise, and leave the screen open.
                if(response.getCode() == 403){
                    ToastUtils.showToast(R.string.data_return_403);
                }else{
                    ToastUtils.showToast(R.string.msg_load_more_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<PublishStateInfo> response) {
                PublishStateInfo states = response.getData();
                if(states == null){
                    return;
                }
                final PublishPlateAndSubjectInfo info = states.getForumtypes();
                // On result 0 the source record's subject type, when the record has one, is
                // preselected before the info is applied and the plate and topic view refreshed.
                if(states.getResult() == 0){
                    if (recorder != null
                            && recorder.getSourceRecord() != null
                            && recorder.getSourceRecord().getSubject() != null) {
                        info.setSelectedTypeById(recorder.getSourceRecord().getSubject().getTypeid());
                    }
                    setPublishInfo(info);
                    getPublishController().getPlateAndTopicHolder().justUpdate();
                }else{
                    // Any other result reports the error and finishes the hosting activity, so the
                    // screen closes without plate data.
                    ErrorHandler.checkError(states.getResult(), states.getMsg());
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                    return;
                }
            }
        });
    }

    /**
     * A null item or unit does nothing. Otherwise the picture is marked deleted, its tagged
     * requests are cancelled, and it is dropped from the unit and the upload controller; the
     * attachment id is removed from the controller only when positive, and aid falls back to 0
     * without tag or attach info.
     */
    @Override
    public void toDelPic(final PublishNormalUnit unit, PicItem item) {
        if(item == null){
            return;
        }

        if(unit == null){
            return;
        }

        item.setDeleted(true);
        ForumRequests.cancelByTag(item);
        unit.removePicture(item);
        unit.updatePics(true);
        getUploadController().remove(item);
        long id = item.getTag() != null && item.getTag().getAttachInfo() != null ? item.getTag().getAttachInfo().getAid() : 0;
        if(id > 0){
            getPublishController().removeId(id);
        }

        PublishOfNormalUnitHolder holder = unit.getHolder();
        if(holder == null){
            refreshSendState(true);
            return;
        }

        NormalPublishController controller = getPublishController();
        List<PublishOfNormalUnitHolder> holders = controller.getUnitHolders();
        int index = holders.indexOf(holder);
        // A unit without a holder, the first unit, or a holder not found (index -1) keeps its text
        // and stays in place; only later units are merged upward.
        if(index <= 0){
            refreshSendState(true);
            return;
        }

        PublishOfNormalUnitHolder preHolder = holders.get(index - 1);
        Editable currentEdtText = holder.getEditText().getText();
        EditText preEdtText = preHolder.getEditText();
        // The deleted unit's text is appended to the previous unit with the cursor at the join:
        // previous "abc" and current "de" give "abcde" with the cursor at 3. Empty text just moves
        // the cursor to the end of the previous unit.
        if(!StringUtils.isEmpty(currentEdtText)){
            if(preEdtText.getText() == null){
                preEdtText.setText(currentEdtText);
                ViewTextUtils.setCursorPosition(preEdtText, 0);
            }else{
                int cursor = StringUtils.getLength(preHolder.getEditText().getText());
                preEdtText.append(currentEdtText);
                ViewTextUtils.setCursorPosition(preEdtText, cursor);
            }
        }else{
            ViewTextUtils.moveCursorToEnd(preEdtText);
        }

        // After merging, the unit is removed and the previous unit becomes current and focused, so
        // later picture inserts land after it.
        controller.removeUnitHolder(unitContainer, unit);
        setCurrentUnit(preHolder.getUnit());
        preHolder.getEditText().requestFocus();

        refreshSendState(true);
    }

    /**
     * Text after the cursor is cut from the current unit, each picture gets its own new unit
     * chained after the previous one, and the last new unit receives the cut text with the cursor
     * at its start. For example, "hello|world" with two pictures leaves "hello", a unit with
     * picture one, and a unit with picture two followed by "world".
     */
    @Override
    public void onPicsAdded(List<PictureMode> list) {
        final PublishNormalUnit unit = getCurrentUnit(false);
        CharSequence remainingEdtText = unit.getHolder().cutTextAfterCursor();

        int size = ListUtils.size(list);
        for(int i = 0; i < size; i++){
            final PublishNormalUnit newUnit = addNewUnit();
            // addNewUnit returns null without a controller, which stops further pictures.
            if(newUnit == null){
                break;
            }
            PictureMode mode = list.get(i);
            PicItem item = PicItem.create(mode.getPath());
            item.setUserOrignal(mode.isUseOrignal());
            List<PicItem> tempList = new ArrayList<>();
            tempList.add(item);
            getUploadController().addNewTask(item, newUnit);
            newUnit.addPictures(tempList);
            if(i == size - 1){
                newUnit.getHolder().getEditText().setText(remainingEdtText);
                ViewTextUtils.setCursorPosition(newUnit.getHolder().getEditText(), 0);
                ViewTextUtils.showKeyboardDelayed(newUnit.getHolder().getEditText());
            }
        }

        // Uploads start once, after every task is queued.
        getUploadController().startLoading();

        refreshSendState(true);
    }

    /**
     * Same split as onPicsAdded for a single camera file; here the new unit takes focus directly
     * instead of having its cursor placed at 0.
     */
    @Override
    public void onPhotoToken(File file) {
        final PublishNormalUnit unit = getCurrentUnit(false);
        CharSequence remainingEdtText = unit.getHolder().cutTextAfterCursor();

        final PublishNormalUnit newUnit = addNewUnit();
        PicItem item = PicItem.create(file.getPath());
        List<PicItem> list = new ArrayList<>();
        list.add(item);
        getUploadController().addNewTask(item, newUnit);
        newUnit.addPictures(list);
        newUnit.getHolder().getEditText().setText(remainingEdtText);
        newUnit.getHolder().getEditText().requestFocus();

        getUploadController().startLoading();
        refreshSendState(true);
        ViewTextUtils.showKeyboardDelayed(newUnit.getHolder().getEditText());
    }

    /**
     * Gathers the uid of every at-user span across all unit texts in unit order; duplicates are
     * kept, and units without text are skipped.
     */
    @Override
    public List<Long> getFollowUserUids(){
        List<Long> list = new ArrayList<>();
        NormalPublishController controller = getPublishController();
        List<PublishOfNormalUnitHolder> unitHolders = controller.getUnitHolders();
        int size = ListUtils.size(unitHolders);
        for(int i = 0; i < size; i++){
            PublishOfNormalUnitHolder holder = unitHolders.get(i);
            Editable edtText = holder.getEditText().getText();
            if(!StringUtils.isEmpty(edtText)){
                AtUserSpan[] uSpans = edtText.getSpans(0, edtText.length(), AtUserSpan.class);
                if(uSpans != null){
                    for(AtUserSpan span : uSpans){
                        list.add(span.getUid());
                    }
                }
            }
        }

        return list;
    }
}
