/*
 * Renders a goods detail body made of text and image entries. Type 0 binds text, with clickable
 * spans when the entry carries links, and type 1 loads an image. A tapped link is routed by what
 * it contains: a local URL with a tid opens the forum post, one with a forum id opens the board,
 * and any other URL opens the web page. Image loads tag the view with their entry, so a late
 * result is dropped if the view has been rebound to another entry.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.dorbebex.club.module.petalshop.bean.PetalShopGoodsContentBean;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ColorConstants;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadConfig;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.UrlUtils;

/**
 * 兑换中心 - 礼品详情适配器
 * 
 * PetalShopGoodsContentBean在内部区分了文本项目及图像项目，
 * 需要按条目类型作不同处理。
 * 文本项目又可能是包含超链接的文本或者普通纯文本，
 * 需要按文本类型设置内容视图。
 */
public class PetalShopGoodsDetailsAdapter extends BaseMultiItemQuickAdapter<PetalShopGoodsContentBean, BaseViewHolder> {

    public PetalShopGoodsDetailsActivity activity;
    public Rect visibleRect = null;

    public PetalShopGoodsDetailsAdapter(List<PetalShopGoodsContentBean> data, PetalShopGoodsDetailsActivity activity) {
        super(data);

        this.activity = activity;
        visibleRect = new Rect();

        // The item type values 0 and 1 must match what PetalShopGoodsContentBean.getItemType
        // returns, because convert switches on those same numbers.
        addItemType(0, R.layout.fans_petalshop_goods_details_text);
        addItemType(1, R.layout.fans_petalshop_goods_details_img);

    }

   
    @Override
    public void convert(final BaseViewHolder helper, final PetalShopGoodsContentBean item) {

        // Item types other than 0 and 1 have no layout registered and no binding branch.
        switch (item.getItemType()) {
            case 0: // 文本
                TextView textView = helper.getView(R.id.goods_text);
                bindContentText(textView, item);
                break;
            case 1: // 图片
                ImageView imageView = helper.getView(R.id.goods_img);
                loadContentImage(imageView, item);
                break;
        }
    }

    /**
     * Returns the digits after the first "tid=", only for URLs that UrlUtils accepts as local:
     * "…?tid=123&page=2" gives "123"; a non-local URL or one without tid gives null.
     */
    public final String extractTopicId(String topicId) {
        if (!UrlUtils.isLocalUrl(topicId)) {
            return null;
        }
        
        Pattern pattern = Pattern.compile("tid=(\\d+)");
        Matcher matcher = pattern.matcher(topicId);
        
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Works only on local URLs and prefers the query form over the path form. "…?fid=45" gives
     * "45", "…/forum-45-1.html" gives "45", and a URL holding both returns the fid value.
     */
    public final String extractForumId(String forumId) {
        if (!UrlUtils.isLocalUrl(forumId)) {
            return null;
        }

        Pattern fidPattern = Pattern.compile("fid=(\\d+)");
        Pattern forumPathPattern = Pattern.compile("forum-(\\d+)-");
        Matcher fidMatcher = fidPattern.matcher(forumId);
        Matcher forumPathMatcher = forumPathPattern.matcher(forumId);
        
        if (fidMatcher.find()) {
            return fidMatcher.group(1);
        } else if (forumPathMatcher.find()) {
            return forumPathMatcher.group(1);
        } else {
            return null;
        }
    }

 
    /**
     * 加载内容图像
     * 
     * @param imageView ImageView控件
     * @param item 条目项
     */
    public final void loadContentImage(final ImageView imageView, final PetalShopGoodsContentBean item) {
        // The placeholder background and loading drawable are set first, so a recycled view never
        // shows the previous entry's image while this one loads.
        imageView.setBackgroundColor(ColorConstants.PLACEHOLDER_COLOR);
        imageView.setImageDrawable(HwFansApplication.getInstance().getResources().getDrawable(R.mipmap.ic_huafans_diable_loading));
        // The tag records which entry this view is currently bound to; the callback compares
        // against it by reference.
        imageView.setTag(R.id.goods_img, item);
        ImageLoadUtils.BitmapLoader.loadBitmapCenter(getUIContextTag(), item.getImgUrl(), new GlideRequestListener<Bitmap>() {
           
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // If the view was rebound to another entry before the bitmap arrived, the result
                // is ignored so the wrong image is never shown.
                if (imageView.getTag(R.id.goods_img) != item) {
                    return true;
                }
                imageView.setImageBitmap(resource);
                // The placeholder background is replaced with white once the real bitmap is shown.
                imageView.setBackgroundColor(Color.WHITE);
                return true;
            }
        }, null, new ImageLoadConfig());
    }

    /**
     * 绑定内容文本
     * 
     * @param textView TextView控件
     * @param item 条目项
     */
    public final void bindContentText(final TextView textView, final PetalShopGoodsContentBean item) {

        Logger2.debug("PetalShopGoodsDetailsAdapter contentText = " + item.getContentText() + "\n isurl = " + item.isUrl());

        // Plain text is set first; for link entries it is replaced below by a spannable copy of
        // the same text.
        textView.setText(item.getContentText());

        if (item.isUrl()) {
            // urls, starts and ends are parallel arrays: link i covers the text from starts[i] to
            // ends[i]. Both offset arrays need at least urls.length entries, and each range must
            // lie inside the text, or setSpan throws.
            String[] urls = item.getUrls();
            int[] starts = item.getStarts();
            int[] ends = item.getEnds();
            String msgText = item.getContentText();

            SpannableString ss = new SpannableString(msgText);// 定义需要spannable的textView
            Logger2.info("PetalShopGoodsDetailsAdapter:msgText = \nstarts = " + Arrays.toString(starts) +
                    "\nends = " + Arrays.toString(ends) + "\nurl = " + Arrays.toString(urls) + "\nmContent = " + msgText);
            
            for (int i = 0; i < urls.length; i++) {
                int t_start = starts[i];
                int t_end = ends[i];

                final String url = urls[i];

                // A null URL leaves its range as plain text.
                if (url != null) {

                    ClickableSpan clickableSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            // The tid is tried before the fid, so a link that has both opens the
                            // post rather than the board.
                            String tidstr = extractTopicId(url);
                            String fidstr = extractForumId(url);
                            Logger2.debug("tidstr = " + tidstr);
                            if (null != tidstr) {
                                int tid2 = Integer.parseInt(tidstr);
                                BlogDetailsActivity.openBlog(activity, tid2);
                            } else if (null != fidstr) {
                                int fid = Integer.parseInt(fidstr);
                                activity.startActivity(ForumPlateDetailsActivity.createIntentWithContext(activity, fid, null));
                            } else {
                                // 跳转到WebActivity加载URL
                                WebActivity.start(activity, url, "示例社区");
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Links use the highlight color without underline; this overrides the
                            // default link style of ClickableSpan.
                            int color = activity.getResources().getColor(R.color.emui_guide_highlight);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    };
                    ss.setSpan(clickableSpan, t_start, t_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links
            // are drawn but do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);
        }
    }

}
