/*
 * Drives a recycler list where the user enters scores: one header row, one editable row per score
 * entry, and a footer row showing a tip. setScoreState copies the values of the state's score map
 * into scoreList and calls updateData, and onDataUpdata appends a header item, one item per score
 * and, whenever scoreList is set, a footer item to mDatas. Each item holder writes typed input
 * back into its shared ScoreInfo object and calls the ScoreEditListener. refreshTips redraws the
 * footer through the last bound footer holder, so its range warning can follow the edits.
 */
package com.dorbebex.club.module.forum.adapter;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.module.forum.adapter.holder.SimpleTextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ClickUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ViewTextUtils;

/***
 * 评分
 */
public class ScoreAdapter extends BaseRecyclerAdapter<ScoreStateInfo.ScoreInfo> {

    /**
     * View-type codes used both as ListItem types in onDataUpdata and as the switch keys in
     * onCreateViewHolder and onBindViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public ScoreEditListener listener;
    public List<ScoreStateInfo.ScoreInfo> scoreList;
    public ScoreStateInfo scoreState;

    /**
     * Stored on each footer bind so refreshTips can redraw the tip without rebinding the list; it
     * stays null until a footer has been bound.
     */
    public SimpleTextHolder footerHolder;

    /**
     * Passed as the first format argument of both reward tip strings in bindRewardTip.
     */
    public int tipType = 3;

    public void setScoreState(ScoreStateInfo scoreState) {
        this.scoreState = scoreState;
        // A null state or an empty score map still yields an empty, non-null list, so onDataUpdata
        // adds a footer even when there are no score rows. Row order follows the map's entry
        // iteration order.
        List<ScoreStateInfo.ScoreInfo> list = new ArrayList<>();
        if (scoreState != null) {
            if (scoreState.getScores() != null && scoreState.getScores().size() > 0) {
                for (Map.Entry<String, ScoreStateInfo.ScoreInfo> stringScoreInfoEntry : scoreState.getScores().entrySet()) {
                    list.add(stringScoreInfoEntry.getValue());
                }
            }
        }
        this.scoreList = list;
        // scoreState and scoreList are both assigned before updateData, so anything it triggers
        // reads the new values.
        updateData();
    }

    public ScoreAdapter(ScoreEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataUpdata() {
        // The header row is added unconditionally, so before setScoreState the rows consist of the
        // header alone.
        mDatas.add(new ListItem(TYPE_HEADER));

        if (scoreList != null) {
            int size = scoreList != null ? scoreList.size() : 0;
            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem(TYPE_ITEM).setData(scoreList.get(i)));
            }
            // The footer is added only when scoreList is non-null, and it always comes after the
            // last score row.
            mDatas.add(new ListItem(TYPE_FOOTER));
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder viewHolder, int position) {
        viewHolder.setTagUICallback(getTagUICallback());

        ListItem<ScoreStateInfo.ScoreInfo> item = getItemData(position);

        switch (getItemViewType(position)) {
            case TYPE_FOOTER:
                // Stored for refreshTips. The header case falls through the switch because its
                // holder has no data to bind.
                footerHolder = (SimpleTextHolder) viewHolder;
                bindScoreTip(footerHolder);
                break;
            case TYPE_ITEM:
                ((ScoreItemHolder) viewHolder).bindItem(item.getData(), position == getItemCount() - 1);
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new ScoreHeadHolder(parent);
            case TYPE_ITEM:
                return new ScoreItemHolder(parent, listener);
            case TYPE_FOOTER:
                return new SimpleTextHolder(parent);
        }
        // An unknown view type produces no holder.
        return null;
    }

    /**
     * Builds the reward variant of the footer text in the same way as bindScoreTip, but with
     * tipType as an extra leading format argument and showReward as the output.
     */
    public final void bindRewardTip(SimpleTextHolder holder) {
        if (null == holder) {
            return;
        }
        int size;
        // strPoints collects "name+min" only for entries whose min is above zero, while
        // strPointsMax collects "name+max" for every non-null entry, both joined with "、". For
        // example, A (min 1, max 5) and B (min 0, max 3) give "A1" and "A5、B3".
        StringBuffer strPoints = new StringBuffer();
        StringBuffer strPointsMax = new StringBuffer();
        //遍历评分数据
        size = ListUtils.getSize(scoreList);
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo score = scoreList.get(i);
            if (null == score) {
                continue;
            }

            String ratename = score.getRatename();

            int min = score.getMin();
            if (min > 0) {
                if (!StringUtils.isEmpty(strPoints)) {
                    strPoints.append("、");
                }
                strPoints.append(ratename);
                strPoints.append(min);
            }

            if (!StringUtils.isEmpty(strPointsMax)) {
                strPointsMax.append("、");
            }
            int max = score.getMax();
            strPointsMax.append(ratename);
            strPointsMax.append(max);
        }


        StringBuffer strBuff = new StringBuffer();
        // With no entries the max list is empty and the tip text stays empty. Otherwise the
        // min-and-max format is used when at least one minimum was listed, and the max-only format
        // when none was.
        if (!StringUtils.isEmpty(strPointsMax)) {
            String groupName;
            if (scoreState != null) {
                groupName = scoreState.getGroupname();
            } else {
                groupName = "";
            }

            if (!StringUtils.isEmpty(strPoints)) {
                strBuff.append(HwFansApplication.getInstance().getString(R.string.msg_reward_tip_extern_min_and_max, tipType, groupName, strPoints, strPointsMax));
            } else {
                strBuff.append(HwFansApplication.getInstance().getString(R.string.msg_reward_tip_extern, tipType, groupName, strPointsMax));
            }
        }

        String ert = strBuff.toString();
        boolean enable = true;
        size = ListUtils.getSize(scoreList);
        // Only entries that hold an entered value are checked, and the first value outside [min,
        // max] clears enable. showReward receives the inverted flag, so true means an out-of-range
        // value exists; for example, min 1, max 5 and an entered 6 pass true.
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo score = scoreList.get(i);
            int value;
            if (score.isSc_hasValue()) {
                value = score.getSc_currentValue();
                if (value > score.getMax() || value < score.getMin()) {
                    enable = false;
                    break;
                }
            }
        }

        holder.showReward(ert, !enable);
    }

    /**
     * Footer tip for scoring: it lists the group's per-entry minimums and maximums and flags
     * whether any entered value lies outside its entry's range. It runs on every footer bind and
     * through refreshTips.
     */
    public final void bindScoreTip(SimpleTextHolder holder) {
        if (null == holder) {
            return;
        }
        int size;
        StringBuffer strPoints = new StringBuffer();
        StringBuffer strPointsMax = new StringBuffer();
        //遍历评分数据
        size = ListUtils.getSize(scoreList);
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo score = scoreList.get(i);
            if (null == score) {
                continue;
            }

            String ratename = score.getRatename();

            int min = score.getMin();
            if (min > 0) {
                if (!StringUtils.isEmpty(strPoints)) {
                    strPoints.append("、");
                }
                strPoints.append(ratename);
                strPoints.append(min);
            }

            if (!StringUtils.isEmpty(strPointsMax)) {
                strPointsMax.append("、");
            }
            int max = score.getMax();
            strPointsMax.append(ratename);
            strPointsMax.append(max);
        }

        // The score formats take the group name, the minimum list and the maximum list, with no
        // tipType.
        StringBuffer strBuff = new StringBuffer();
        if (!StringUtils.isEmpty(strPointsMax)) {
            String groupName;
            if (scoreState != null) {
                groupName = scoreState.getGroupname();
            } else {
                groupName = "";
            }

            if (!StringUtils.isEmpty(strPoints)) {
                strBuff.append(HwFansApplication.getInstance().getString(R.string.msg_score_tip_extern_min_and_max, groupName, strPoints, strPointsMax));
            } else {
                strBuff.append(HwFansApplication.getInstance().getString(R.string.msg_score_tip_extern, groupName, strPointsMax));
            }
        }

        String ert = strBuff.toString();
        boolean enable = true;
        size = ListUtils.getSize(scoreList);
        // Unlike the row indicator, which caps the upper bound at min(max, residue), this check
        // compares only against max. A value above residue but within max therefore lights the row
        // indicator while leaving the footer flag off.
        for (int i = 0; i < size; i++) {
            ScoreStateInfo.ScoreInfo score = scoreList.get(i);

            int value;
            if (score != null && score.isSc_hasValue()) {
                value = score.getSc_currentValue();
                if (value > score.getMax() || value < score.getMin()) {
                    enable = false;
                    break;
                }
            }
        }

        // showContent receives true when at least one entered value is out of range.
        holder.showContent(ert, !enable);
    }

    public void refreshTips() {
        // Redraws only the stored footer holder, and does nothing until a footer has been bound.
        bindScoreTip(footerHolder);
    }

    /**
     * One editable score row bound to a ScoreInfo. Focusing its EditText does not open the system
     * keyboard, so taps are instead routed to the listener through onEditFocused.
     */
    public static class ScoreItemHolder extends AbstractBaseViewHolder {
        public final View rowView;
        public final TextView nameView;
        public final TextView totalView;
        public final EditText valueInput;
        public final TextView infoView;
        public final View editContainer;
        public final View dividerView;
        public final ImageView indicatorView;
        public ScoreEditListener listener;
        public ScoreStateInfo.ScoreInfo scoreInfo;

        public ScoreItemHolder(@NonNull ViewGroup parent, ScoreEditListener listener) {
            super(parent, R.layout.item_score_sub_item);
            this.listener = listener;
            rowView = itemView;
            nameView = rowView.findViewById(R.id.tv_name);
            totalView = rowView.findViewById(R.id.tv_total);
            valueInput = rowView.findViewById(R.id.edt_value);
            infoView = rowView.findViewById(R.id.tv_info);
            editContainer = rowView.findViewById(R.id.fl_edit);
            dividerView = rowView.findViewById(R.id.divider);
            //软键盘始终弹出,我们自己做控制
            valueInput.setOnTouchListener(touchListener);
            valueInput.setOnClickListener(clickListener);

            editContainer.setOnTouchListener(touchListener);
            editContainer.setOnClickListener(clickListener);
            // With this off, focusing valueInput does not show the soft keyboard. The listener
            // receives the EditText in onEditFocused instead.
            valueInput.setShowSoftInputOnFocus(false);
            indicatorView = rowView.findViewById(R.id.img_bg);
            // The watcher is registered once per holder and reads the scoreInfo field, so it
            // writes into whichever item was bound most recently.
            addValueWatcher();
        }

        /**
         * Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener, and
         * on ACTION_UP it notifies the listener and then requests focus. With no listener,
         * ACTION_UP falls out of the switch and returns false, as every other action does.
         */
        public View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onEditFocused(valueInput);
                            valueInput.requestFocus();
                            return true;
                        }
                }
                return false;
            }
        };

        /**
         * Click events take the same notify-then-focus path as a touch ACTION_UP.
         */
        public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onEditFocused(valueInput);
                    valueInput.requestFocus();
                }
            }
        });

        public void bindItem(ScoreStateInfo.ScoreInfo data, boolean isLast) {
            if (null == data) {
                return;
            }
            // scoreInfo is set before setText because setText fires the watcher, which writes back
            // into scoreInfo. A stored 7 is written back as hasValue true with value 7, and a
            // missing value becomes empty text, which resets it to hasValue false with value 0.
            this.scoreInfo = data;
            nameView.setText(data.getRatename());
            totalView.setText(String.valueOf(data.getResidue()));
            valueInput.setText(data.isSc_hasValue() ? String.valueOf(data.getSc_currentValue()) : null);
            // Selected when an entered value lies outside [min, min(max, residue)]. For example,
            // max 10, residue 4 and value 5 give selected, since 5 > 4.
            indicatorView.setSelected(data.isSc_hasValue() && (data.getSc_currentValue() > Math.min(data.getMax(), data.getResidue()) || data.getSc_currentValue() < data.getMin()));

            // The reminder naming the entry shows whenever ViewTextUtils.isNonZero reports
            // getIsself as not non-zero, and is removed from layout otherwise.
            if (!ViewTextUtils.isNonZero(data.getIsself())) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(HwFansApplication.getInstance().getString(R.string.msg_score_remind, data.getRatename()));
            } else {
                infoView.setVisibility(View.GONE);
            }
            dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        public void addValueWatcher() {
            valueInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (null == scoreInfo) {
                        return;
                    }

                    // Any non-empty text counts as a value. A lone "." is cut to an empty string,
                    // and if parseInt throws the value stays 0, so hasValue becomes true with
                    // value 0.
                    if (!StringUtils.isEmpty(valueInput.getText())) {
                        //只输入了点时去掉点
                        String valueStr = valueInput.getText().toString();
                        if (valueStr.equals(".")) {
                            valueStr = valueStr.substring(0, valueStr.indexOf("."));
                        }

                        int value = 0;
                        try {
                            value = StringUtils.parseInt(valueStr);
                        } catch (Exception e) {
                        }

                        scoreInfo.setSc_hasValue(true);
                        scoreInfo.setSc_currentValue(value);
                    } else {
                        scoreInfo.setSc_hasValue(false);
                        scoreInfo.setSc_currentValue(0);
                    }

                    // Same out-of-range rule as in bindItem, recomputed after each change.
                    indicatorView.setSelected(scoreInfo.isSc_hasValue() && (scoreInfo.getSc_currentValue() > Math.min(scoreInfo.getMax(), scoreInfo.getResidue()) || scoreInfo.getSc_currentValue() < scoreInfo.getMin()));
                    if (null != listener) {
                        // Fires on every text change, including the ones caused by setText in
                        // bindItem.
                        listener.onValueChanged();
                    }
                }
            });
        }
    }

    public static class ScoreHeadHolder extends AbstractBaseViewHolder {
        public ScoreHeadHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_score_commit_head);
        }
    }

    /**
     * Callback from the score rows: onEditFocused receives the row's input when it is tapped, and
     * onValueChanged runs after each change has been stored.
     */
    public interface ScoreEditListener {
        void onEditFocused(EditText editText);

        void onValueChanged();
    }
}
