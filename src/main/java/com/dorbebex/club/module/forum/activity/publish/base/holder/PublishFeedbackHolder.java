/*
 * Fills the extra feedback section of the publish screen: device model, problem type and frequency
 * selectors, a digits-only phone field and an app info field, each text field with a clear button.
 * bind stores one callback as both the publish view and the feedback source, then
 * updateFeedbackInfo fills the widgets. In edit mode every input is disabled and values come from
 * the saved name/content pairs of the existing post; otherwise they come from the current publish
 * info and the callback's device and app data. Text changes, clear buttons and focus changes
 * report back through refreshSendState or onUnitFocused so the host can update its send state and
 * focus handling.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.feedback.FeedbackInfoCallback;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;

import java.util.List;

import unnamed.ClickUtils;
import com.dorbebex.club.utils.FilterUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;

public class PublishFeedbackHolder extends AbstractBaseViewHolder {

    private final View mConvertView;
    private final View btnMachineType;
    private final View btnProblemLevel;
    private final View btnProblemType;
    private final View btnAppInfos;
    private final TextView tvMachine;
    private final TextView tvProblemLevel;
    private final TextView tvProblemType;
    private final TextView tvAppInfos;
    /**
     * Public, so code outside the holder can read or change these two fields directly.
     */
    public final EditText mTelEdit;
    public final EditText mAppInfosEdit;
    private final View btnAppInfosDel;
    private final View btnTelDel;
    private PublishView mListener;
    private FeedbackInfoCallback mFeedbackListener;
    /**
     * One-shot flags: outside edit mode the phone and app fields are prefilled from the callback
     * only on the first update, so later refreshes keep what the user typed.
     */
    private boolean needSetTel = true;
    private boolean needSetAppInfo = true;
    /**
     * 电话号码监听回调类
     */
    private final TextWatcher mTelWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows only outside edit mode and while text is present; with no
            // listener bound it stays hidden.
            boolean canEdited = mListener != null && !mListener.isEditMode();
            btnTelDel.setVisibility(canEdited && !StringUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            String text = StringUtils.toText(s);
            boolean noInput = StringUtils.isEmpty(text) || StringUtils.isInvalid(text);
            // The field is marked selected only when its text is neither empty nor invalid by
            // StringUtils and it does not have focus.
            mTelEdit.setSelected(!noInput && mTelEdit.hasFocus() == false);
            if (mListener != null) {
                mListener.refreshSendState(true);
            }
        }
    };
    /**
     * APP信息监听回调类
     */
    private final TextWatcher mAppInfosWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean canEdited = mListener != null && !mListener.isEditMode();
            btnAppInfosDel.setVisibility(canEdited && !StringUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            // The app info field is always left unselected.
            mAppInfosEdit.setSelected(false);
            if (mListener != null) {
                mListener.refreshSendState(true);
            }
        }
    };

    /**
     * 点击响应类
     */
    private ClickUtils.SingleClickListener mClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The app info row is hidden in the constructor, so this branch acts only if that row
            // is made visible later.
            if (v == btnAppInfos) {
                if (mFeedbackListener != null) {
                    mFeedbackListener.toOpenAppSelector();
                }
            }if (v == btnTelDel) {
                // Setting empty text also fires the phone watcher, which hides this clear button.
                mTelEdit.setText("");
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            } else if (v == btnAppInfosDel) {
                mAppInfosEdit.setText("");
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            } else if (v == btnProblemType) {
                if (mFeedbackListener != null) {
                    mFeedbackListener.toOpenTypeSelector();
                }
            } else if (v == btnProblemLevel) {
                if (mFeedbackListener != null) {
                    mFeedbackListener.toOpenLeverSelector();
                }
            }
        }
    };

    /**
     * 限制只能输入数字
     */
    private NumberKeyListener onKeyListener =new NumberKeyListener() {
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }

        @Override
        public char[] getAcceptedChars() {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        }
    };

    /**
     * 输入框焦点改变响应类
     */
    private View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Applies the watcher's selected rule using the incoming focus value, so a filled,
            // valid phone field becomes selected when it loses focus.
            if (v == mTelEdit) {
                final String text = StringUtils.toText(mTelEdit.getText());
                boolean noInput = StringUtils.isEmpty(text) || StringUtils.isInvalid(text);
                mTelEdit.setSelected(!noInput && hasFocus == false);
                // Either field gaining focus reports onUnitFocused(false) to the publish view.
                if (hasFocus && mListener != null) {
                    mListener.onUnitFocused(false);
                }
            } else if (v == mAppInfosEdit) {
                StringUtils.toText(mAppInfosEdit.getText());
                mAppInfosEdit.setSelected(false);
                if (hasFocus && mListener != null) {
                    mListener.onUnitFocused(false);
                }
            }
        }
    };

    public PublishFeedbackHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_feedback);
        mConvertView = itemView;
        btnMachineType = $(R.id.ll_machine_type);
        btnProblemLevel = $(R.id.ll_problem);
        btnProblemType = $(R.id.ll_problem_type);
        btnAppInfos = $(R.id.ll_appinfos);
        btnTelDel = $(R.id.iv_tel_del);
        tvMachine = $(R.id.tv_machine_type);
        tvProblemLevel = $(R.id.tv_problem);
        tvProblemType = $(R.id.tv_problem_type);
        tvAppInfos = $(R.id.tv_appinfos);
        mTelEdit = $(R.id.ev_tel);
        // Both text fields get their input filters before the key listener and watchers are
        // attached.
        FilterUtils.setInputFilter(mTelEdit, FilterUtils.createPhoneLenghtFilter(), FilterUtils.createSpecialClearFilter(false));
        mAppInfosEdit = $(R.id.edt_appinfos);
        btnAppInfosDel = $(R.id.iv_appinfos_del);
        FilterUtils.setInputFilter(mAppInfosEdit, FilterUtils.createSpannedClearFilter(), FilterUtils.createSpecialClearFilter(false));
        btnAppInfos.setVisibility(View.GONE);
        mTelEdit.setKeyListener(onKeyListener);
        btnProblemLevel.setOnClickListener(mClickListener);
        btnProblemType.setOnClickListener(mClickListener);
        btnAppInfos.setOnClickListener(mClickListener);
        btnTelDel.setOnClickListener(mClickListener);
        btnAppInfosDel.setOnClickListener(mClickListener);
        mTelEdit.setOnFocusChangeListener(onFocusListener);
        mTelEdit.addTextChangedListener(mTelWatcher);
        mAppInfosEdit.setOnFocusChangeListener(onFocusListener);
        mAppInfosEdit.addTextChangedListener(mAppInfosWatcher);
    }

    /**
     * UI界面绑定
     *
     * @param mListener 回调
     */
    public void bind(PublishCallback mListener) {
        // The same callback object is stored as both the publish view and the feedback source, so
        // it must fill both roles.
        this.mListener = mListener;
        this.mFeedbackListener = mListener;
        updateFeedbackInfo();
    }

    /**
     * 更新电话、品牌等信息
     */
    public void updateFeedbackInfo() {
        // Does nothing until bind has supplied a callback.
        if (mFeedbackListener == null || mListener == null) {
            return;
        }
        // Edit mode disables every input and hides both clear buttons whatever their content.
        boolean isEdited = mListener.isEditMode();
        mTelEdit.setEnabled(!isEdited);
        btnAppInfos.setEnabled(!isEdited);
        btnMachineType.setEnabled(!isEdited);
        btnProblemLevel.setEnabled(!isEdited);
        btnProblemType.setEnabled(!isEdited);
        boolean noInput1 = isEdited || StringUtils.isEmpty(mTelEdit.getText());
        btnTelDel.setVisibility(noInput1 ? View.GONE : View.VISIBLE);
        mAppInfosEdit.setEnabled(!isEdited);
        boolean noInput2 = isEdited || StringUtils.isEmpty(mAppInfosEdit.getText());
        btnAppInfosDel.setVisibility(noInput2 ? View.GONE : View.VISIBLE);
        // In edit mode each saved pair is matched by key and its content written to the matching
        // widget; each selector's content description reads its label and the value, or 请选择 when
        // the value is empty.
        if (mListener.isEditMode()) {
            String machineType = null;
            String problemLevel = null;
            String problemType = null;
            String tel = null;
            String appinfo = null;
            List<BlogDetailInfo.NameContent> feedbackInfos = mFeedbackListener.getFeedbackInfos();
            if (!ListUtils.isEmpty(feedbackInfos)) {
                for (BlogDetailInfo.NameContent item : feedbackInfos) {
                    if ("feedback_phonename".equals(item.getKey())) {
                        machineType = item.getEditcontent();
                        tvMachine.setText(machineType);
                        btnMachineType.requestLayout();
                    } else if ("feedback_type".equals(item.getKey())) {
                        problemType = item.getEditcontent();
                        tvProblemType.setText(problemType);
                        String desc = "问题类型;" + (StringUtils.isEmpty(problemType) ? "请选择" : problemType);
                        btnProblemType.setContentDescription(desc);
                    } else if ("feedback_contact_information".equals(item.getKey())) {
                        tel = item.getEditcontent();
                        // setText fires the phone watcher, which in edit mode keeps the clear
                        // button hidden and calls refreshSendState.
                        mTelEdit.setText(tel);
                    } else if ("feedback_frequency".equals(item.getKey())) {
                        problemLevel = item.getEditcontent();
                        tvProblemLevel.setText(problemLevel);
                        String desc = "问题发生频率;" + (StringUtils.isEmpty(problemLevel) ? "请选择" : problemLevel);
                        btnProblemLevel.setContentDescription(desc);
                    } else if ("feedback_app".equals(item.getKey())) {
                        appinfo = item.getEditcontent();
                        tvAppInfos.setText(appinfo);
                        mAppInfosEdit.setText(appinfo);
                    }
                    // Stops the scan early once phone, model, frequency and app info have each
                    // been found.
                    if (tel != null && machineType != null && problemLevel != null && appinfo != null) {
                        break;
                    }
                }
            }
        } else {
            PublishPlateAndSubjectInfo publishInfo = mListener.getPublishInfo();
            BaseStateInfo.NameValue problemLevel = publishInfo == null ? null : publishInfo.getFrequency();
            BaseStateInfo.NameValue problemType = publishInfo == null ? null : publishInfo.getFeedbackType();
            String model = publishInfo == null ? null : publishInfo.getPhonename();
            // Falls back to the callback's device machine id when publish info is missing or has
            // no phone name; a null publish info also leaves both selector labels empty and their
            // descriptions ending in 请选择.
            tvMachine.setText(StringUtils.isEmpty(model) ? mFeedbackListener.getDeviceMachineID() : model);
            tvProblemLevel.setText(problemLevel == null ? null : problemLevel.getName());
            tvProblemType.setText(problemType == null ? null : problemType.getName());
            String typeDesc = "问题类型;" + (problemType == null ? "请选择" : problemType.getName());
            String levelDesc = "问题发生频率;" + (problemLevel == null ? "请选择" : problemLevel.getName());
            btnProblemLevel.setContentDescription(levelDesc);
            btnProblemType.setContentDescription(typeDesc);
            // The label shows the feedback app's name, or nothing when no app info is set.
            tvAppInfos.setText(mFeedbackListener.getFeedbackAppInfo() == null ? null : mFeedbackListener.getFeedbackAppInfo().getAppName());
            // Prefill happens once; the flag is cleared so later calls leave the field alone.
            if (needSetTel) {
                mTelEdit.setText(mFeedbackListener.getTelNumber());
                needSetTel = false;
            }
            if (needSetAppInfo) {
                mAppInfosEdit.setText(mFeedbackListener.getFeedbackAppInfo() == null ? null : mFeedbackListener.getFeedbackAppInfo().getAppName());
                needSetAppInfo = false;
            }
        }
    }
}
