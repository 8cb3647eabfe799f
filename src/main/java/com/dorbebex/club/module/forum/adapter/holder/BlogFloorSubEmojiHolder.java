/*
 * Shows one line of up to four emoji or small images under a forum floor (a post or a reply)
 * inside a recycled list, plus an optional badge marking a reply the host accepted. One of the two
 * bind methods stores the floor, its elements and the callback, sets the container margins, then
 * hands the elements to showEmojis, which fills each fixed image slot. The stored floorInfo and
 * listener are read later by the click and long-click handlers, so a bind call must come before
 * any tap on the row.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.parser.EmojiMap;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.ImageLoadUtils;
import unnamed.ImageViewTarget;
import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.ViewTextUtils;

public class BlogFloorSubEmojiHolder extends AbstractBaseViewHolder {
    public final Context context;
    public final View rootView;
    /**
     * Fixed set of four slots in layout order; showEmojis indexes the element list by slot
     * position, so elements past the fourth are never shown.
     */
    public final ImageView[] emojiViews;
    public final ViewGroup emojiContainer;
    public ImageView hostAgreeView;
    public List<ForumBaseElement> elements;
    public BlogFloorInfo floorInfo;
    public BlogFloorData listener;

    public BlogFloorSubEmojiHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_sub_emojis_line);

        rootView = itemView;
        context = itemView.getContext();

        emojiViews = new ImageView[]{
                (ImageView) rootView.findViewById(R.id.iv_emoji_0),
                (ImageView) rootView.findViewById(R.id.iv_emoji_1),
                (ImageView) rootView.findViewById(R.id.iv_emoji_2),
                (ImageView) rootView.findViewById(R.id.iv_emoji_3),
        };
        emojiContainer = rootView.findViewById(R.id.fl_emoji);

        hostAgreeView = rootView.findViewById(R.id.iv_host_agree);

        // singleClickListener is a field initializer, and those run before this constructor body,
        // so it is already non-null here.
        rootView.setOnClickListener(singleClickListener);
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the floor and callback from the most recent bind; returning true consumes
                // the gesture so no single click fires after a long press.
                listener.onReplyTo(floorInfo, null, true, true);
                return true;
            }
        });

    }

    public void bindHostPost(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isHostAgree, BlogFloorData listener) {
        this.listener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;

        // The existing layout params object is edited in place rather than replaced, so these
        // margins take effect on the container's next layout pass.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();

        // Host posts get equal left and right margins, other floors get separate left and right
        // values; in both cases the vertical margins depend on whether the host-agree badge can
        // appear.
        if (floorInfo.isHostPost()) {
            params.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
            params.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());

            params.topMargin = DensityUtils.dpToPx(LayoutConstants.getHostTopMargin(isHostAgree));
            params.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getHostBottomMargin(isHostAgree));

        } else {
            params.rightMargin = DensityUtils.dpToPx(LayoutConstants.getSubSideMarginRight());
            params.leftMargin = DensityUtils.dpToPx(LayoutConstants.getSubSideMarginLeft());

            params.topMargin = DensityUtils.dpToPx(LayoutConstants.getSubTopMargin(isHostAgree));
            params.bottomMargin = DensityUtils.dpToPx(LayoutConstants.getSubBottomMargin(isHostAgree));
        }

        showEmojis(this.elements);


        // 是否显示 主ID推荐
        boolean isHide = floorInfo.isHostPost() || !ViewTextUtils.isNonZero(floorInfo.getIsaccept());
        // The badge shows only when isHostAgree is true, the floor is not the host post, and its
        // accept value is nonzero; for example, a reply with a nonzero accept value under
        // isHostAgree true shows it, while the host post never does.
        hostAgreeView.setVisibility(isHostAgree && !isHide ? View.VISIBLE : View.GONE);

    }

    public void bindPreview(BlogFloorInfo floorInfo, List<ForumBaseElement> elements, boolean isHostAgree, BlogFloorData listener) {
        this.listener = listener;
        this.floorInfo = floorInfo;
        this.elements = elements;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();

        // Only the side margins are set here, so the top and bottom margins keep whatever the
        // params already held, from inflation or from an earlier bind of this recycled holder.
        params.rightMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());
        params.leftMargin = DensityUtils.dpToPx(LayoutConstants.getHostSideMargin());

        showEmojis(this.elements);

        // 是否显示 主ID推荐
        boolean isHide = floorInfo.isHostPost() || !ViewTextUtils.isNonZero(floorInfo.getIsaccept());
        hostAgreeView.setVisibility(isHostAgree && !isHide ? View.VISIBLE : View.GONE);
    }


    public final void showEmojis(List<ForumBaseElement> elements) {


        // An empty or null element list hides the whole row rather than leaving blank space.
        if (ListUtils.isEmpty(elements)) {
            rootView.setVisibility(View.GONE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        emojiContainer.setVisibility(View.VISIBLE);

        int len = emojiViews.length;
        int elementSize = elements.size();
        for (int i = 0; i < len; i++) {
            if (i >= elementSize) {
                // INVISIBLE rather than GONE keeps unused slots taking up space; with two
                // elements, slots 0 and 1 show images and slots 2 and 3 stay blank, so the row
                // layout does not change.
                emojiViews[i].setVisibility(View.INVISIBLE);
                continue;
            }
            emojiViews[i].setVisibility(View.VISIBLE);

            ForumBaseElement element = elements.get(i);

            // The emoji lookup takes priority; only when it returns null does the element's type
            // decide between a remote image and the fallback icon.
            EmojiMap.EMOJI emoji = EmojiMap.getEmoji(elements.get(i).content);

            AssistUtils.setEmojiImageAssist(emojiViews[i],emoji);


            if (emoji != null) {
                if (emoji.isGif) {
                    // The slot index is copied into a final local so the asynchronous load
                    // callback can reach the same view after the loop has moved on.
                    final int index = i;
                    ImageLoadUtils.GifLoader.loadGif(emoji.emojiResId, null, new ImageViewTarget<ImageView, GifDrawable>(emojiViews[i]) {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            // The loaded GIF drawable is kept on the emoji entry, then shown and
                            // started, because a GifDrawable does not animate until start is
                            // called.
                            emoji.setDrawable(resource);
                            emojiViews[index].setScaleType(ImageView.ScaleType.FIT_CENTER);
                            emojiViews[index].setImageDrawable(resource);
                            resource.start();
                        }
                    });


                } else {
                    emojiViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                    emojiViews[i].setImageResource(emoji.emojiResId);
                }

            } else if (element instanceof ForumBaseElementTagGroup) {
                ForumBaseElementTagGroup imgGroup = (ForumBaseElementTagGroup) element;
                // Elements that are tag groups load their image URL with center-crop, tied to this
                // holder's UI context tag.
                ImageLoadUtils.loadCenterCrop(getUIContextTag(), imgGroup.getImageUrl(), emojiViews[i]);


            } else {
                emojiViews[i].setImageResource(R.mipmap.ic_diable);

            }
        }

    }

    public ClickUtils.SingleClickListener singleClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Taps on the host post are ignored; only other floors forward a reply-to-floor
            // request to the bound listener.
            if (floorInfo != null && !floorInfo.isHostPost()) {
                listener.onReplyToFloor(floorInfo, null);
            }
        }
    };

}
