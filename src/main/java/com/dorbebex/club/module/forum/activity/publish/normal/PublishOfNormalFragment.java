/*
 * Runs the editor for a normal forum post. It looks up the title, talk, enclosure, unit and
 * plate/topic containers and hands them to a ControllerOfNormal, which owns the holders;
 * initHolders relies on the containers that initView finds. The body is a chain of
 * PublishNormalUnit entries. Inserting pictures cuts the text after the cursor, adds one new unit
 * per picture after the current one and queues each picture with the upload controller.
 * checkSendState decides whether sending is allowed from the plate, type, title, content and
 * upload state, and updateRecoder copies the live editor state into the recorder's save-state
 * record.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import android.content.Context;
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
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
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
import java.util.List;
import java.util.Map;

import unnamed.AtUserSpan;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.ListUtils;
import unnamed.NonNull;

import unnamed.PublishNormalUnit;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * The type arguments bind the shared publish base to the normal-mode unit, holder and controller
 * types.
 */
public class PublishOfNormalFragment extends BasePublishFragment<PublishNormalUnit, PublishOfNormalUnitHolder, ControllerOfNormal> {
    /**
     * The focused EditText is looked up under this view when hiding the keyboard; it stays null
     * until initView runs, and hideSoftInput does nothing until then.
     */
    public ViewGroup editRoot;
    public LinearLayout titleContainer;
    public LinearLayout talkContainer;
    public LinearLayout enclosureContainer;
    public LinearLayout unitContainer;
    public LinearLayout plateAndTopicContainer;
    public Toolbar toolbar;
    /**
     * Bottom input area, given to the input controller as its container; touches inside it also
     * keep the emoji pager open.
     */
    public ViewGroup flBottomLayout;

    /**
     * Sets the recorder before the fragment is shown, because initData and initHolders read their
     * source data from it.
     */
    public static PublishOfNormalFragment newInstance(PublishRecoder recoder) {
        PublishOfNormalFragment fragment = new PublishOfNormalFragment();
        fragment.setRecorder(recoder);

        return fragment;
    }

    /**
     * Each failed check returns false at once, so later checks run only once the earlier ones
     * pass; a send already in progress or a missing controller or publish info also gives false.
     */
    @Override
    public boolean checkSendState() {
        if (isSending()) {
            return false;
        }

        ControllerOfNormal controller = getPublishController();

        if (controller == null) {
            return false;
        }

        boolean plateIsValid = false;
        boolean typeIsValid = false;
        boolean titleIsValid = false;
        boolean contentIsValid = false;
        boolean picIsValid = false;

        boolean allValid = false;

        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();

        if (publishInfo == null) {
            return false;
        }

        // This null check runs before the edit-mode shortcut, so even in edit mode a missing
        // selected type blocks sending.
        if (publishInfo.getSelectedTypePrepareDefault() == null) {
            return false;
        }

        if (isEditMode()) {
            plateIsValid = true;
            typeIsValid = true;
        }else{
            plateIsValid = publishInfo.getPlate() != null;
            // A type is needed only when the plate requires a class. Then a selected type with
            // typeid 0 counts as not chosen: required with typeid 0 is invalid, while not required
            // is always valid.
            typeIsValid = !publishInfo.isRequiredclass() || (publishInfo.getSelectedTypePrepareDefault() != null && publishInfo.getSelectedTypePrepareDefault().getTypeid() != 0);
            if (!plateIsValid || !typeIsValid) {
                return false;
            }
        }

        String title = controller.getTitleHolder().getTitle();

        // Both length bounds are inclusive, and a title of only whitespace fails even when its
        // length fits. If the minimum were 2, a 1-character title would fail.
        titleIsValid = (StringUtils.getLength(title) >= getTitleMinLenght() && StringUtils.getLength(title) <= getTitleMaxLenght() && !StringUtils.isBlank(title));

        if (!titleIsValid) {
            return false;
        }

        // Unlike the checks above, an unfinished upload does not return early; it only makes the
        // final AND false.
        picIsValid = controller.allImageUploaded();

        String content = controller.getContent();

        int length = StringUtils.getContentLength(content);

        // The content limits come from the config info, not from the title bounds.
        int contentMaxLength = ConfigUtils.getMaxpostsize(getConfigInfo());

        int contentMinLength = ConfigUtils.getMinpostsize(getConfigInfo());

        // The content must be non-empty, not blank, and have a getContentLength result within the
        // inclusive min..max range.
        contentIsValid = (!StringUtils.isEmpty(content) && !StringUtils.isBlank(content) && length >= contentMinLength && length <= contentMaxLength);

        // Plate and type are always true by this point, because their false cases returned
        // earlier. The result depends on title, content and pictures.
        allValid = plateIsValid && typeIsValid && titleIsValid && contentIsValid && picIsValid;

        return allValid;
    }

    /**
     * Acts only on ACTION_UP and always returns false, so the event is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ViewTextUtils.isKeyboardShowing(getBaseActivity())) {
                // While the keyboard is showing, a tap that lands inside any one of the seven
                // input toolbar buttons hides the soft keyboard.
                if (!ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputEmoji(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputPicture(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputCamera(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputUser(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputGoods(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputTopic(), event)
                        || !ViewTextUtils.isTouchOutsideView(context, getInputController().getBtnInputLock(), event)
                ) {
                    hideSoftInput();
                }
            } else {
                // With the keyboard hidden, a visible emoji pager is closed only when the tap
                // falls outside both the pager and the bottom layout.
                View face = getInputController().getEmojiPager();
                if (face.getVisibility() == View.VISIBLE
                        && ViewTextUtils.isTouchOutsideView(context, face, event)
                        && ViewTextUtils.isTouchOutsideView(context, flBottomLayout, event)
                ) {
                    face.setVisibility(View.GONE);
                }
            }
        }

        return false;
    }

    /**
     * Gathers the uid of every AtUserSpan in every unit's text, in holder order. A user mentioned
     * twice appears twice, since no duplicates are removed.
     */
    @Override
    public List<Long> getFollowUserUids() {
        List<Long> ids = new ArrayList<>();
        List<PublishOfNormalUnitHolder> unitHolders = getPublishController().getUnitHolders();
        int count = ListUtils.size(unitHolders);
        for (int i = 0; i < count; i++) {
            PublishOfNormalUnitHolder holder = unitHolders.get(i);
            EditText editText = holder.getEditText();
            Editable editable = editText.getText();
            // Units with empty text have no spans to read and are skipped.
            if (StringUtils.isEmpty(editable)) {
                continue;
            }

            AtUserSpan[] spans = editable.getSpans(0, editable.length(), AtUserSpan.class);

            if (spans != null) {
                for (AtUserSpan span : spans) {
                    ids.add(span.getUid());
                }
            }
        }

        return ids;
    }

    @Override
    public void hideSoftInput() {
        if (editRoot == null) {
            return;
        }

        View focusView = editRoot.findFocus();

        // Only a focused EditText under editRoot gets its keyboard hidden; any other focus is left
        // alone.
        if (focusView != null && (focusView instanceof EditText)) {
            EditText et = (EditText) focusView;
            ViewTextUtils.hideKeyboard(et);
        }
    }

    /**
     * Chooses where the plate and subject info comes from: the topic request for edit mode, a
     * restored record, a preset plate, or a full plate fetch from the server.
     */
    @Override
    public void initData() {
        super.initData();

        if (isEditMode()) {
            requestTopicInfosByEdit();
        } else{
            // Notify, draft and saved-instance records carry their own plate info. A record saved
            // in edit mode restores it through setEditPublishInfo.
            if (getRecorder().isFromNotify() || getRecorder().isFromDraft() || getRecorder().isFromSaveInstance()) {
                PublishPlateAndSubjectInfo info = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (info != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(info);
                    } else {
                        setPublishInfo(info);
                    }
                } else {
                    // A restored record without plate info falls back to loading every plate from
                    // the server.
                    getAllPlateFromServer(true);
                }
            } else{
                // A fresh post with a preset plate asks only for that plate's topics.
                if (getRecorder().getSourceRecord().getPlateInfo() != null) {
                    requestTopicInfos(getRecorder().getSourceRecord().getPlateInfo());
                } else {
                    getAllPlateFromServer(true);
                }
            }
        }
    }

    @Override
    public void initView() {
        editRoot = $(R.id.edit_root);
        flBottomLayout = $(R.id.fl_bottom_layout);
        titleContainer = $(R.id.title_container);
        talkContainer = $(R.id.talk_container);
        enclosureContainer = $(R.id.enclosure_container);
        unitContainer = $(R.id.unit_container);
        plateAndTopicContainer=$(R.id.plate_and_topic_container);
        // The input controller is attached to the bottom layout found just above, so this must
        // follow its lookup.
        getInputController().setContainer(flBottomLayout);
    }

    @Override
    public void onPicsAdded(List<PictureMode> list) {
        PublishNormalUnit unit = getCurrentUnit(false);

        // The text after the cursor is cut from the current unit, and only the last picture's unit
        // gets it back.
        CharSequence afterCursorChar = unit.getHolder().cutTextAfterCursor();

        int count = ListUtils.size(list);

        for (int i = 0; i < count; i++) {
            PicItem pic;
            // addNewUnit inserts after the current unit and makes the new one current, so the
            // pictures keep their order. With three pictures, the chain becomes current text, P1,
            // P2, P3, and P3 holds the cut text.
            PublishNormalUnit unitByPic = addNewUnit();

            // addNewUnit returns null only when there is no controller, which ends the loop.
            if (unitByPic == null) {
                break;
            }
            PictureMode pics = list.get(i);
            pic = PicItem.create(pics.getPath());
            pic.setUserOrignal(pics.isUseOrignal());

            List<PicItem> temp = new ArrayList<>();
            temp.add(pic);
            getUploadController().addNewTask(pic, unitByPic);
            unitByPic.addPictures(temp);

            // Only the last unit gets the cut text, with the cursor at position 0, so typing
            // continues right where the text was split.
            if (i == count - 1) {
                unitByPic.getHolder().getEditText().setText(afterCursorChar);
                ViewTextUtils.setCursorPosition(unitByPic.getHolder().getEditText(), 0);
                ViewTextUtils.showKeyboardDelayed(unitByPic.getHolder().getEditText());
            }
        }

        // Uploading starts once, after every picture has been queued.
        getUploadController().startLoading();

        refreshSendState(true);
    }

    /**
     * The holders are built in order: title, talk, enclosure, a default body unit, then
     * plate/topic. The default unit becomes current before any restored units are applied.
     */
    @Override
    public void initHolders(ControllerOfNormal controller, PublishRecoder recoder) {
        controller.initTitleHolder(titleContainer,null);

        controller.initTalkHolder(talkContainer);

        controller.getTalkHolder().setSizeCallback(getSizeCallback());

        controller.initEnclosureHolder(enclosureContainer);

        PublishNormalUnit defaultUnit = controller.addOrInsertByUnit(unitContainer, null);

        controller.resetEditMinHeight();

        defaultUnit.getHolder().getEditText().setHint(getEditUnitHint());

        controller.initPlateAndTopicHolder(plateAndTopicContainer);

        setCurrentUnit(defaultUnit);

        // Restored sources turn each unit's stored paragraphs into edit elements before setUnits
        // builds the holders from them.
        if (recoder.isFromNotify()) {
            PublishRecoder.Record record = recoder.getSourceRecord();
            int count = ListUtils.size(record.getUnits());
            for (int i = 0; i < count; i++) {
                BasePublishUnit unit = record.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            }
            controller.getTitleHolder().setTitle(record.getTitle());
            controller.setUnits(unitContainer, record.getUnits());

            // get(0) needs setUnits to leave at least one unit holder; the hint goes only on the
            // first.
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());

            controller.notifyDataSetChanged();

            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());

        } else if (recoder.isFromSaveInstance()) {
            PublishRecoder.Record record = recoder.getSourceRecord();
            int count = ListUtils.size(record.getUnits());

            for (int i = 0; i < count; i++) {
                BasePublishUnit unit = record.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            }

            controller.getTitleHolder().setTitle(record.getTitle());
            controller.setUnits(unitContainer, record.getUnits());

            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());

            // Saved-instance and draft restores queue pictures again through dealUnUploadPics,
            // which the notify branch does not call. This branch also opens no keyboard.
            dealUnUploadPics(controller);

            controller.notifyDataSetChanged();

            refreshSendState(true);
        } else if (recoder.isFromDraft()) {
            PublishRecoder.Record record = recoder.getSourceRecord();

            int count = ListUtils.size(record.getUnits());

            for (int i = 0; i < count; i++) {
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
        } else if (isEditMode()) {
            // Edit mode splits the existing post's edit elements into units and binds the talk
            // holder to the publish callback.
            BlogFloorInfo blog = recoder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> textElements = blog.getEditElements();

            controller.getTitleHolder().setTitle(blog.getSubject());
            controller.setUnits(unitContainer, PublishNormalUnit.splitUnits(textElements));
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            controller.getTalkHolder().bind(getPublishController().getPublishCallback());
            controller.notifyDataSetChanged();

            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());

        } else if (recoder.getShareInfo() != null) {
            initShareInfo(recoder.getShareInfo());

            controller.notifyDataSetChanged();

            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        } else {
            controller.notifyDataSetChanged();

            refreshSendState(true);
            ViewTextUtils.showKeyboardDelayed(controller.getTitleHolder().getEdtTitle());
        }
    }

    /**
     * Inserts a unit after the current one and makes it current. It returns null when there is no
     * controller, which callers such as onPicsAdded use to stop.
     */
    public final PublishNormalUnit addNewUnit() {
        ControllerOfNormal controller = getPublishController();

        PublishNormalUnit newUnit = null;

        if (controller != null) {
            newUnit = controller.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(newUnit);
        }

        return newUnit;
    }

    @Override
    public String getEditUnitHint() {
        // Once any picture or text exists the hint is null, which clears it.
        return (hasPicOrTextContent()) ? null : HwFansApplication.getContext().getString(R.string.msg_edit_content_hint);
    }

    @Override
    @NonNull
    public ControllerOfNormal initPublishController(PublishCallback callback) {
        ControllerOfNormal controller = new ControllerOfNormal();
        controller.setPublishListener(callback);
        return controller;
    }

    /**
     * Copies the source record and then overwrites it with the live editor state. The setters act
     * only on the copy, and the copy becomes the save-state record.
     */
    @Override
    public void updateRecoder() {
        boolean isEdit = isEditMode();

        PublishRecoder recoder = getRecorder();

        PublishRecoder.Record newR = PublishRecoder.Record.copyRecord(recoder.getSourceRecord());

        // In edit mode the save id becomes the post's tid; otherwise the copied save id is kept.
        newR.setSaveId(isEdit ? recoder.getSourceRecord().getBlogFloorInfo().getTid() : newR.getSaveId());
        ControllerOfNormal controller = getPublishController();

        newR.setAddIds(controller.getAddIds());

        newR.setDelIds(controller.getDelIds());

        newR.setPlateAndSubjectInfo(getPublishInfo());

        newR.setTitle(controller.getTitleHolder().getTitle());

        newR.setUnits(controller.getUnits());

        newR.setTalkItem(getLinkItem());

        newR.setLockItem(getCurrentLockItem());

        recoder.setSaveStateRecord(newR);
    }

    @Override
    public Map<String, String> getSpecialParams() {
        // Normal mode adds no extra request parameters.
        return null;
    }

    /**
     * Handles a single captured photo with the same cut-and-insert steps as onPicsAdded, but the
     * new unit also gets focus, and no original-image flag is set on the item.
     */
    @Override
    public void onPhotoToken(File file) {

        PublishNormalUnit unit = getCurrentUnit(false);

        CharSequence afterCursorChars = unit.getHolder().cutTextAfterCursor();

        PublishNormalUnit unitByPic = addNewUnit();

        PicItem pic = PicItem.create(file.getPath());

        List<PicItem> temp = new ArrayList<>();

        temp.add(pic);

        getUploadController().addNewTask(pic, unitByPic);
        unitByPic.addPictures(temp);
        unitByPic.getHolder().getEditText().setText(afterCursorChars);
        unitByPic.getHolder().getEditText().requestFocus();

        getUploadController().startLoading();

        refreshSendState(true);
        ViewTextUtils.showKeyboardDelayed(unitByPic.getHolder().getEditText());
    }

    /**
     * Removes one picture. The tracked attachment id is dropped, and if the unit is not the first,
     * its remaining text is merged into the previous unit before the unit is removed.
     */
    @Override
    public void toDelPic(PublishNormalUnit unit, PicItem item) {
        if (item == null) {
            return;
        }

        if (unit == null) {
            return;
        }

        // The item is marked deleted and requests tagged with it are cancelled before it leaves
        // the unit and the upload queue.
        item.setDeleted(true);

        ForumRequests.cancelByTag(item);

        unit.removePicture(item);

        unit.updatePics(true);

        getUploadController().remove(item);

        // The attachment id exists only once an upload has returned attach info. Otherwise it is
        // 0, and only positive ids are removed from the controller.
        long aId = (item.getTag() != null && item.getTag().getAttachInfo() != null) ? item.getTag().getAttachInfo().getAid() : 0L;

        if (aId > 0) {
            getPublishController().removeId(aId);
        }

        PublishOfNormalUnitHolder holder = unit.getHolder();

        if (holder != null) {
            ControllerOfNormal controller = getPublishController();

            List<PublishOfNormalUnitHolder> holders = controller.getUnitHolders();

            int index = holders.indexOf(holder);

            // The first unit (index 0) is never removed here; only its picture goes.
            if (index > 0) {

                PublishOfNormalUnitHolder previousHolder = holders.get(index - 1);

                Editable editable = holder.getEditText().getText();

                EditText previousEditText = previousHolder.getEditText();

                if (StringUtils.isEmpty(editable)) {
                    ViewTextUtils.moveCursorToEnd(previousEditText);
                } else {
                    if (previousEditText.getText() == null) {
                        previousEditText.setText(editable);
                        ViewTextUtils.setCursorPosition(previousEditText, 0);
                    } else {
                        int last = StringUtils.getLength(previousHolder.getEditText().getText());
                        previousEditText.append(editable);
                        ViewTextUtils.setCursorPosition(previousEditText, last);
                    }
                }

                // The holder is removed only after its text has moved, and the previous unit
                // becomes current and takes focus.
                controller.removeUnitHolder(unitContainer, unit);
                setCurrentUnit(previousHolder.getUnit());
                previousHolder.getEditText().requestFocus();
            }
        }

        refreshSendState(true);
    }

    @Override
    public void onUnitFocusChanged(PublishNormalUnit unit, boolean hasFocus) {
        // No extra handling; only the base behaviour runs.
        super.onUnitFocusChanged(unit, hasFocus);
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_NORMAL;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);

        return toolbar;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_normal;
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        // The reminder string is formatted with the literal arguments 2 and 30, which are not read
        // from getTitleMinLenght or getTitleMaxLenght.
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        // Normal mode gives no local picture path list.
        return null;
    }

    @Override
    public boolean interceptTouchEvent(MotionEvent event) {
        // Touches are never intercepted here; dispatchTouchEvent handles the keyboard and emoji
        // pager.
        return false;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The agent routes publish callbacks to this fragment as the normal-mode target.
        return new PublishCallback.Agent().setRealOfNormal(this);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_normal_mode;
    }
}
