/*
 * Binds message list rows in the personal center "my messages" list, each row showing an avatar,
 * sender, time, unread styling and a title that may contain emoji codes. For each row, convert
 * either fills a fixed group-chat placeholder or runs the title through buildEmojiSpans twice with
 * ellipsizeEmojiText in between. That pipeline turns codes such as {:1_2:} into image spans or
 * text replacements before the title is shown. emojiPairMap is filled lazily from ConfigUtils and
 * reused by all later rows.
 */
package com.dorbebex.club.module.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.bean.MineMessageBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.dorbebex.club.module.forum.spans.TextReplacementSpan;
import unnamed.ListUtils;
import unnamed.ImageLoadUtils;
import unnamed.TextFormatUtils;
import unnamed.Nullable;
import unnamed.StringUtils;
import unnamed.Logger2;
import unnamed.UserSession;

/**
 * 功能描述：个人中心 我的消息 adapter
 */

public class MineMessageAdapter extends MineBaseAdapter<MineMessageBean> {

    /**
     * Read by convert for each bound row; setShowCheckBox changes it, and rows take the new value
     * only when they are bound again.
     */
    public boolean showCheckBox = true;
    /**
     * Lazily filled cache of emoji descriptions keyed by the full code text; it is reloaded
     * whenever it is null or empty at the moment a code is looked up.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiPairMap = null;
    public String contextTag;

    /**
     * Rows inflate fans_mine_item_message; a null contextTag leaves the field at its default null
     * instead of overwriting it.
     */
    public MineMessageAdapter(@Nullable List<MineMessageBean> data,String contextTag) {
        super(R.layout.fans_mine_item_message, data);
        if (contextTag != null)
            this.contextTag = contextTag;
    }

    @Override
    public void convert(BaseViewHolder holder, MineMessageBean item) {
        CheckBox checkBox = holder.getView(R.id.message_check_box);
        checkBox.setVisibility(showCheckBox ? View.INVISIBLE : View.VISIBLE);
        checkBox.setChecked(item.isCheck());
        Logger2.log("MineMessageAdapter  fromWho = " + item.getFromWho() + "      title = " + item.getTitle());
        Logger2.log("MineMessageAdapter  1 = " + (item.getFromWho() == null) + "      2 = " + (item.getTitle()==null)+"   3 = "+TextUtils.isEmpty(item.getFromWho())+"   4 = "+TextUtils.isEmpty(item.getTitle()));
        // Because of the first test, only a null sender takes this group-chat branch; an
        // empty-string sender falls through to the normal branch.
        if (item.getFromWho() == null && TextUtils.isEmpty(item.getFromWho())) {
            // The avatar, the unread style and the time still come from the item here; the sender
            // and title are replaced by fixed text.
            ImageLoadUtils.loadAvatarImage(getUIContextTag(),item.getAvaterUrl(), (ImageView) holder.getView(R.id.message_face_iv));
            ((TextView) holder.getView(R.id.message_title_iv)).setTextAppearance(mContext, item.getStatus()==0?R.style.message_14_not_read:R.style.message_14_black_000);
            holder.setText(R.id.message_iv, "群聊消息");
            holder.setText(R.id.my_message_time, item.getTime());
            holder.getView(R.id.is_vip).setVisibility(View.GONE);
            holder.setText(R.id.message_title_iv, "收到一条群聊消息，请前往pc端查看");
            holder.getView(R.id.red_dot_updata).setVisibility(View.INVISIBLE);
            // Clears any click listener left on a recycled view by the other branch, so tapping a
            // group-chat avatar opens nothing.
            holder.getView(R.id.message_face_iv).setOnClickListener(null);
            TextView message_iv = (TextView) holder.getView(R.id.message_iv);
            TextView message_title_iv = (TextView) holder.getView(R.id.message_title_iv);
            message_title_iv.setContentDescription(null);
            holder.getView(R.id.message_face_iv).setContentDescription("收到一条群聊消息，请前往pc端查看");
        } else {
            ImageLoadUtils.loadAvatarImage(getUIContextTag(), item.getAvaterUrl(), (ImageView) holder.getView(R.id.message_face_iv));
            ((TextView) holder.getView(R.id.message_title_iv)).setTextAppearance(mContext, item.getStatus()==0?R.style.message_14_not_read:R.style.message_14_black_000);
            // Status 0 marks the message as unread: it shows the red dot and, above, picks the
            // not-read title style.
            holder.getView(R.id.red_dot_updata).setVisibility(item.getStatus()==0 ? View.VISIBLE : View.INVISIBLE);
            holder.setText(R.id.message_iv, item.getFromWho());
            holder.setText(R.id.my_message_time, item.getTime());
            TextView titleTv = holder.getView(R.id.message_title_iv);
            // Plain formatted text is set first; the last call below replaces it only when the
            // title contains at least one emoji code.
            titleTv.setText(TextFormatUtils.formatText(item.getTitle()));
            titleTv.setContentDescription(null);
            // The first pass builds spans without touching the view, the ellipsized result is
            // flattened to a String, and the second pass rebuilds spans on that shorter string and
            // sets it on titleTv.
            buildEmojiSpans(ellipsizeEmojiText(buildEmojiSpans(TextFormatUtils.formatText(item.getTitle()), titleTv, false), titleTv), titleTv, true);
            holder.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.message_face_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HisCenterActivity.openMedalPage(mContext,item.getFromUid());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Overrides the group-chat description that a recycled view may still carry.
            holder.getView(R.id.message_face_iv).setContentDescription(item.getFromWho() + "的头像点击两次进入他的个人中心");
        }
    }

    /**
     * Cuts the text to the screen width minus 48dp, then drops a trailing code that the ellipsis
     * broke off.
     */
    public final String ellipsizeEmojiText(SpannableStringBuilder ssb, TextView textView) {
        SpannableStringBuilder ellipsize = (SpannableStringBuilder) TextUtils.ellipsize(ssb, textView.getPaint(), UserSession.getScreenWidth(mContext) - UserSession.dp2px(mContext, 48f), TextUtils.TruncateAt.END);
        String ellipStr = ellipsize.toString();
        int indexright = ellipStr.lastIndexOf("{");
        int indeleft = ellipStr.lastIndexOf("}");
        Logger2.log("SpannableStringBuildershowEmoji    indexright = " + indexright + "    indeleft = " + indeleft + "    ellipStr = " + ellipsize);
        // Example: "a{:1_2:}b{:3_" has its last "{" at 9 and its last "}" at 7, and 13 - 9 = 4 <
        // 10, so it returns "a{:1_2:}b...". With no "}" at all, the text is returned unchanged.
        if (indexright > indeleft && indexright != -1 && indeleft != -1 && (ellipStr.length() - indexright < 10)) {
            return ellipStr.substring(0, indexright) + "...";
        } else {
            return ellipStr;
        }
    }

    /**
     * Returns the rebuilt builder in every case, but writes to titleTv only when needSetText is
     * true and a code was found.
     */
    public final SpannableStringBuilder buildEmojiSpans(String src, TextView titleTv, boolean needSetText) {
        Logger2.log("SpannableStringBuildershowEmoji    TEXT = " + src);
        // Matches codes of the form {:digits_digits:}; group 1 holds the inner digits_digits part.
        Pattern p = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
        Matcher m = p.matcher(src);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int offset = 0;
        boolean find = false;
        int emojicount = 0;
        StringBuilder contentDescription = new StringBuilder();
        // offset walks forward from one match end to the next, so the text between codes is copied
        // exactly once.
        while (m.find(offset)) {
            String emojiStr = m.group();
            int start = m.start();
            int end = m.end();
            // Skips the append when two codes are adjacent, since there is no text between them.
            if (offset < start) {
                ssb.append(src.subSequence(offset, start));
                contentDescription.append(src.subSequence(offset, start));
            }
            SpannableString spannableString = new SpannableString(emojiStr);
            EmojiMap.EMOJI emoji = EmojiMap.getEmoji(emojiStr, true);
            if (emoji != null) {
                emojicount++;
                Drawable drawable = HwFansApplication.getInstance().getResources().getDrawable(emoji.emojiResId);
                // Every image emoji is drawn at a fixed 19dp square, regardless of the TextView
                // text size.
                drawable.setBounds(0, 0, UserSession.dp2px(HwFansApplication.getInstance(), (float) 19), UserSession.dp2px(HwFansApplication.getInstance(),(float) 19));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(span, 0, emojiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannableString);
                // Emoji descriptions are added to contentDescription only when accessibility is
                // on; otherwise image emojis add nothing to it.
                if (UserSession.isAccessibilityEnabled(this.mContext)) {
                    if (ListUtils.isEmpty(emojiPairMap)) {
                        emojiPairMap = com.dorbebex.club.utils.ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                    }
                    FansConfigInfo.EmojiPair pair = null == emojiPairMap ? null : emojiPairMap.get(emojiStr);
                    if (null != pair && !StringUtils.isEmpty(pair.getDescribe()))
                        contentDescription.append(pair.getDescribe());
                    else
                        contentDescription.append(emojiStr);
                }
            } else {
                Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek emoji = " + emojiStr);
                if (ListUtils.isEmpty(emojiPairMap)) {
                    emojiPairMap = com.dorbebex.club.utils.ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                }
                FansConfigInfo.EmojiPair pair = null == emojiPairMap ? null : emojiPairMap.get(emojiStr);
                Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + (null == emojiPairMap ? null : emojiPairMap.get(emojiStr)));
                if (null != pair && !StringUtils.isEmpty(pair.getDescribe())) {
                    Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + pair.getDescribe());
                    spannableString.setSpan(new TextReplacementSpan(pair.getDescribe()), 0, emojiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannableString);
                    contentDescription.append(pair.getDescribe());
                } else {
                    ssb.append(emojiStr);
                    contentDescription.append(emojiStr);
                }
            }
            offset = end;
            find = true;
        }
        if (offset < src.length()) {
            ssb.append(src.subSequence(offset, src.length()));
            contentDescription.append(src.subSequence(offset, src.length()));
        }
        // Only image emojis are counted; more than 10 adds "..." on the final pass, even if the
        // text was not cut.
        if (emojicount > 10) {
            if (emojicount > 10 && needSetText)
                ssb.append("...");
        }
        // With no codes found, the TextView keeps whatever text it already had (the plain text set
        // in convert).
        if (find && needSetText) {
            titleTv.setText(ssb);
            titleTv.setContentDescription(contentDescription);
        }
        return ssb;
    }

    /**
     * Takes effect when the adapter binds rows again.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
