/*
 * Renders a private-message conversation, with item type 0 drawn from the other party's layout and
 * type 1 from the user's own layout. convert picks the views for the type and loads the matching
 * avatar. It then shows either a sized picture through loadImageSized, or text in which
 * buildEmojiText turns emoji codes into image or text spans and the bean's URL ranges are made
 * clickable. Only type 0 items get long-press handlers; these open showReportDialog, which posts a
 * report and decodes the reply with parseResultCode and parseResultMsg. A send time is shown only
 * when an item's minute differs from the previous item's.
 */
package com.dorbebex.club.module.mine.adapter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.bean.MineMessageDetailsBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseDialog;
import com.dorbebex.club.module.forum.spans.TextReplacementSpan;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.ReportDialog;
import unnamed.StringUtils;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;

public class MineMessageDetailsAdapter extends BaseMultiItemQuickAdapter<MineMessageDetailsBean, BaseViewHolder> {

    public static final long ONE_MINUTE_MILLIS = 60 * 1000L;
    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;

    /**
     * Avatar of the other party, used for type 0 items; it can be replaced later through
     * setAvatarUrl.
     */
    public String avatarUrl;
    /**
     * The user's own avatar, read once from TabStateStore in the constructor and used for type 1
     * items.
     */
    public String mAvatarUrl = "";
    public MineMessageDetailsActivity activity;
    /**
     * Shared list handed to the picture browser, which opens at the item's image index.
     */
    public List<String> imageUrls;
    /**
     * Stays -1 unless the five-argument constructor is used; it is the profile opened from a type
     * 0 avatar and the target sent with a report.
     */
    public int targetId = -1;
    /**
     * Filled lazily from ConfigUtils the first time an emoji description is needed, and
     * fetched again whenever it is empty.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiPairMap = null;

    /**
     * Registers item type 0 to the "his" layout and type 1 to the "my" layout, leaving targetId at
     * -1.
     */
    public MineMessageDetailsAdapter(List<MineMessageDetailsBean> data, String avatarUrl, MineMessageDetailsActivity activity, List<String> imageUrls) {
        super(data);
        this.avatarUrl = avatarUrl;
        mAvatarUrl = TabStateStore.getHeaderAvatarUrl();
        this.activity = activity;
        this.imageUrls = imageUrls;
        addItemType(0, R.layout.fans_mine_item_message_details_his);
        addItemType(1, R.layout.fans_mine_item_message_details_my);
    }

    public MineMessageDetailsAdapter(List<MineMessageDetailsBean> data, String avatarUrl, MineMessageDetailsActivity activity, int targetId, List<String> imageUrls) {
        super(data);
        this.avatarUrl = avatarUrl;
        mAvatarUrl = TabStateStore.getHeaderAvatarUrl();
        this.activity = activity;
        this.targetId = targetId;
        this.imageUrls = imageUrls;
        addItemType(0, R.layout.fans_mine_item_message_details_his);
        addItemType(1, R.layout.fans_mine_item_message_details_my);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void convert(BaseViewHolder helper, final MineMessageDetailsBean item) {
        TextView show_text = null;
        ImageView iv_userhead = null;
        TextView tv_sendtime = null;
        ImageView img_message = null;
        String mUrl;
        LinearLayout ll_content_container = null;

        switch (item.getItemType()) {
            case 0:
                show_text = helper.getView(R.id.show_text);
                iv_userhead = helper.getView(R.id.iv_userhead);
                tv_sendtime = helper.getView(R.id.tv_sendtime);
                img_message = helper.getView(R.id.img_message);
                ll_content_container = helper.getView(R.id.ll_content_container);

                // Returning false leaves the long press unconsumed, unlike the text listener
                // below, which returns true.
                img_message.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v, this);
                        showReportDialog(item, item.getImgUrl());
                        NBSActionInstrumentation.onLongClickEventExit();
                        return false;
                    }
                });
                show_text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        NBSActionInstrumentation.onLongClickEventEnter(view, this);
                        showReportDialog(item, item.getMsgText());
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                });
                mUrl = avatarUrl;
                break;
            case 1:
                show_text = helper.getView(R.id.show_text_send);
                iv_userhead = helper.getView(R.id.iv_userhead_send);
                tv_sendtime = helper.getView(R.id.tv_sendtime_send);
                img_message = helper.getView(R.id.img_message_send);
                ll_content_container = helper.getView(R.id.ll_content_container_send);
                mUrl = mAvatarUrl;
                break;
            default:
                mUrl = "";
                break;
        }
        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is attached for both types, but only the other party's avatar opens
                // a profile.
                if (item.getItemType() == 0) {
                    NavigationUtils.openHisCenter(v.getContext(), targetId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // With an empty URL no load is started, and the avatar view keeps its current drawable.
        if (mUrl != null && !TextUtils.isEmpty(mUrl))
            ImageLoadUtils.loadAvatarImage(getUIContextTag(), mUrl, iv_userhead);
        // Sets the raw text first; the link and emoji branches below may replace it.
        if (show_text != null)
            show_text.setText(item.getMsgText());
        if (item.isIsimg()) {
            ll_content_container.setVisibility(View.GONE);
            img_message.setVisibility(View.VISIBLE);
            img_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mContext.startActivity(PictureBrowseActivity.createIntent(activity, imageUrls, item.getImgindex()));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            loadImageSized(img_message, item.getImgUrl(), item.getWidth(), item.getHeight());

        } else {
            if (item.isUrl()) {
                ll_content_container.setVisibility(View.VISIBLE);
                img_message.setVisibility(View.GONE);
                String[] urls = item.getUrls();
                int[] starts = item.getStarts();
                int[] ends = item.getEnds();
                // buildEmojiText appends each emoji code with its original characters, so the
                // spanned text has the same characters as content, and the bean's start and end
                // offsets still line up.
                String content = item.getmContent();
                SpannableStringBuilder spannableStringBuilder = buildEmojiText(content, show_text);
                SpannableString temp = new SpannableString(spannableStringBuilder);
                // starts and ends must have at least as many entries as urls, since they are read
                // at the same index; a null URL just leaves its range unlinked.
                for (int i = 0; i < urls.length; i++) {
                    int start = starts[i];
                    int end = ends[i];
                    String url = urls[i];
                    if (url != null) {
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {//在此处写链接的跳转
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                UrlUtils.openUrl(view.getContext(), url, null);
                                NBSActionInstrumentation.onClickEventExit();
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Links are drawn in the tab highlight color on the other party's
                                // messages and in white on the user's own messages, without
                                // underline.
                                ds.setColor(item.getItemType() == 0 ? mContext.getResources().getColor(R.color.tab_select_text_color) : mContext.getResources().getColor(R.color.white));//设置颜色
                                ds.setUnderlineText(false);
                            }
                        };
                        temp.setSpan(clickableSpan, start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (show_text != null)
                    show_text.setText(temp);
            } else {
                ll_content_container.setVisibility(View.VISIBLE);
                img_message.setVisibility(View.GONE);
                // The return value is not used, because buildEmojiText writes into show_text
                // itself, but only when it found an emoji code; otherwise the text set above
                // stays.
                buildEmojiText(item.getMsgText(), show_text);
                show_text.setTextColor(item.getItemType() == 0 ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.white));
                ll_content_container.setOnClickListener(null);
            }
        }

        // Show the send time only when the minute differs from the previous message
        if (getMinuteOfItem(item, helper.getPosition()) != getMinuteOfPreviousItem(item, helper.getPosition())) {
            tv_sendtime.setVisibility(View.VISIBLE);
            tv_sendtime.setText(item.getMsgDateString());
        } else {
            tv_sendtime.setVisibility(View.GONE);
        }


    }

    /**
     * Buckets the item at pos by whole minutes since the epoch; for example, a msgDate of 125000
     * ms gives minute 2. The target argument is not read.
     */
    public final long getMinuteOfItem(MineMessageDetailsBean target, int pos) {
        MineMessageDetailsBean data = pos >= 0 ? getItem(pos) : null;
        return data != null ? (data.getMsgDate() / ONE_MINUTE_MILLIS) : 0;
    }

    /**
     * Returns 0 when pos is 0, so the first item's time shows unless its own minute is also 0
     * (msgDate below 60000 ms).
     */
    public final long getMinuteOfPreviousItem(MineMessageDetailsBean target, int pos) {
        MineMessageDetailsBean data = pos > 0 ? getItem(pos - 1) : null;
        return data != null ? (data.getMsgDate() / ONE_MINUTE_MILLIS) : 0;
    }

    /**
     * When width is at least height, the width is fixed at 45% of the screen width and the height
     * follows the ratio; otherwise the height is fixed and the width follows. For example, on a
     * 1080 px screen an 800x400 image gets 486x243, and a 400x800 image gets 243x486.
     */
    public final void loadImageSized(ImageView imageView, String url, int width, int height) {
        if (isPortrait(height, width)) {
            int imgWidth = Math.round(UserSession.getScreenWidth(mContext) * 0.45f);
            // A zero width or height gives a square box instead of a division by zero.
            int imgHeight = (width == 0 || height == 0) ? imgWidth : Math.round(imgWidth * ((float) height / (float) width));
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (null == layoutParams)
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            imageView.setLayoutParams(layoutParams);
            ImageLoadUtils.loadImageSized(getUIContextTag(), url, imageView,
                    imgWidth, imgHeight, 8);
        } else {
            int imgHeight = Math.round(UserSession.getScreenWidth(mContext) * 0.45f);
            // This branch runs only when height exceeds width, so height is positive here; a zero
            // width yields a zero-width box.
            int imgWidth = Math.round(imgHeight * ((float) width / (float) height));
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (null == layoutParams)
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            imageView.setLayoutParams(layoutParams);
            ImageLoadUtils.loadImageSized(getUIContextTag(), url, imageView,
                    imgWidth, imgHeight, 8);
        }

        // Only acts if the view already holds a GifDrawable at this moment; a drawable that
        // arrives later is not started here.
        if (null != imageView.getDrawable() && imageView.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
            gifDrawable.start();
        }
    }

    /**
     * True for square images too, so equal sides take the fixed-width branch in loadImageSized.
     */
    public final boolean isPortrait(float height, float width) {
        return !(width < height);
    }

    /**
     * Walks content match by match, building a spanned copy for display and a plain string for
     * content description. Known emoji codes become 19 dp image spans. Unknown codes become a
     * TextReplacementSpan when the emoji pair map has a description for them, and otherwise stay
     * as text. For example, "hi{:2_35:}!" yields "hi", one span over "{:2_35:}", then "!". The
     * TextView is touched only if some code matched, but the spanned copy is always returned.
     */
    public final SpannableStringBuilder buildEmojiText(String content, TextView tv) {
        // Matches codes of the form "{:digits_digits:}", such as "{:2_35:}".
        Pattern pattern = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
        Matcher matcher = pattern.matcher(content);
        int start = 0, end;
        boolean flag = false;
        SpannableStringBuilder result = new SpannableStringBuilder();
        StringBuilder stringBuilder = new StringBuilder();
        // find(start) resets the matcher and searches from start, which holds the end of the
        // previous match.
        while (matcher.find(start)) {
            // Copies the plain text between the previous match and this one, if there is any.
            if (start < matcher.start()) {
                result.append(content.subSequence(start, matcher.start()));
                stringBuilder.append(content.subSequence(start, matcher.start()));
            }
            flag = true;
            String target = matcher.group();
            start = matcher.start();
            end = matcher.end();
            SpannableString face = new SpannableString(target);
            EmojiMap.EMOJI emoji = EmojiMap.getEmoji(target, true);
            if (emoji != null) {
                Drawable drawable = HwFansApplication.getInstance().getResources().getDrawable(emoji.emojiResId);
                drawable.setBounds(0, 0, UserSession.dpToPx(HwFansApplication.getInstance(), 19.0F), UserSession.dpToPx(HwFansApplication.getInstance(), 19.0F));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                face.setSpan(span, 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(face);
                // For a known emoji, the description gets the emoji's text only when accessibility
                // is enabled, so with accessibility off the image is left out of the content
                // description.
                if (UserSession.isAccessibilityEnabled(mContext)) {
                    if (ListUtils.isEmpty(emojiPairMap)) {
                        emojiPairMap = com.dorbebex.club.utils.ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                    }
                    FansConfigInfo.EmojiPair pair = emojiPairMap != null ? emojiPairMap.get(target) : null;
                    if (pair != null && !StringUtils.isEmpty(pair.getDescribe())) {
                        stringBuilder.append(pair.getDescribe());
                    } else {
                        stringBuilder.append(target);
                    }
                }
            } else {
                Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek emoji = " + target);
                if (ListUtils.isEmpty(emojiPairMap)) {
                    emojiPairMap = com.dorbebex.club.utils.ConfigUtils.getExistEmojiPairMapAndTryToUpdateAfterAWeek();
                }
                FansConfigInfo.EmojiPair pair = emojiPairMap != null ? emojiPairMap.get(target) : null;
                Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + (emojiPairMap != null ? emojiPairMap.get(target) : null));
                if (pair != null && !StringUtils.isEmpty(pair.getDescribe())) {
                    Logger2.log("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + pair.getDescribe());
                    TextReplacementSpan span = new TextReplacementSpan(pair.getDescribe());
                    face.setSpan(span, 0, target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append(face);
                    stringBuilder.append(pair.getDescribe());
                } else {
                    // With no description, the code is kept as literal text in both outputs.
                    result.append(target);
                    stringBuilder.append(target);
                }
            }
            start = end;
        }
        // Appends any text after the last match; with no match at all, this copies the whole
        // content.
        if (start < content.length()) {
            result.append(content.subSequence(start, content.length()));
            stringBuilder.append(content.subSequence(start, content.length()));
        }
        // Leaves the TextView unchanged when nothing matched, so callers keep whatever text they
        // set before.
        if (flag) {
            tv.setText(result);
            tv.setContentDescription(stringBuilder);
        }
        return result;
    }

    public final void showReportDialog(MineMessageDetailsBean item, String content) {
        // Shows the sender name, a full-width colon and the reported text or image URL in the
        // dialog.
        ReportDialog dialog = ReportDialog.create(mContext, item.getMsgfrom() + "：" + content, new BaseDialog.ConfirmListener() {
            @Override
            public void onDismiss(Dialog dialog) {

            }

            @Override
            public void onCancle(Dialog dialog) {

            }

            @Override
            public void onSure(Dialog dialog) {
                // The report carries the conversation target and the message's pmid, both sent as
                // strings.
                ForumRequests.addPmReport(getUIContextTag(), targetId + "", item.getPmid() + "", new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> res) {
                        int result = parseResultCode(res.body());
                        // A result code of 0 shows the fixed success toast; any other code,
                        // including the -1 for an unparseable body, shows the server's message
                        // text.
                        if (result == 0) {
                            ToastUtils.show("举报成功");
                        } else {
                            ToastUtils.show(parseResultMsg(res.body()));
                        }
                    }
                });
            }

            @Override
            public void onManage(Dialog dialog, Object type, String reason) {

            }

            @Override
            public void onOtherOption(Dialog dialog, Object type, int visibility) {

            }

            @Override
            public void onCancleDialog(Dialog dialog) {

            }

            @Override
            public void onShow(Dialog dialog) {

            }

            @Override
            public int[] getWindowSize() {
                // An empty array; none of the other callbacks do anything.
                return new int[0];
            }

            @Override
            public void onSelectedChanged(Dialog dialog, Object type, int position) {

            }
        });
        DialogUtils.show(dialog);
    }

    /**
     * Returns the "result" field of the reply, or -1 when the key is missing or the body is not
     * valid JSON.
     */
    public static int parseResultCode(String response) {
        int result = -1;
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.optInt("result", -1);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * Returns "resultmsg", or an empty string when the key is missing or the body is not valid
     * JSON.
     */
    public static String parseResultMsg(String response) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.optString("resultmsg");
        } catch (JSONException ignored) {
        }
        return result;
    }
}
