/*
 * Renders one snapshot tile in a two-column blog feed: an image sized to keep its aspect ratio, a
 * multi-image count or a video mark, the author's avatar and name, a subject, and a praise button
 * with its count. bindItem stores the data holder, presenter and paging callback that the click
 * handler later reads, then fills the views from the holder's snapItem. Taps on the tile go to the
 * paging callback and taps on the avatar go to the presenter. A tap on praise sends a request
 * whose success updates the item and, if the holder still shows it, rebinds it.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.bean.forum.PraiseResultInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.widget.CircleImageView;

import unnamed.AnimationUtil;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ForumRequests;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadRecord;
import unnamed.ImageLoadUtils;
import unnamed.PagingListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;

public class BlogSnapHolder extends AbstractBaseViewHolder {

    /**
     * Total horizontal space subtracted from the window width before it is split into two columns.
     */
    public static final int IMAGE_PADDING = DensityUtils.dp2px(18.0F);

    private BlogFloorData presenter;
    /**
     * Holder last passed to bindItem; the click handler and the praise callback read its snapItem,
     * so they follow whatever item is bound at the moment they run.
     */
    private BaseBlogDetailsAdapter.BlogDetailsData itemHolder;
    private PagingListener adapterCallback;

    public final View rootView;
    public final ImageView itemImage;
    public final View imageNumGroup;
    public final TextView imageNum;
    public final TextView pictureAuthor;

    public final View praiseView;
    public final ImageView praiseIcon;
    public final ImageView praiseShadow;
    public final TextView praiseCount;

    public final TextView subjectText;

    public final ImageView videoIcon;
    public final CircleImageView avatarImage;

    public final ImageView vipBadge;
    public final ViewGroup picturePraiseLayout;
    public final ImageView picturePraise;


    public BlogSnapHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_snap);
        rootView = itemView;

        itemImage = rootView.findViewById(R.id.image_item);
        imageNumGroup = rootView.findViewById(R.id.image_item_num_group);
        imageNum = rootView.findViewById(R.id.image_item_num);
        praiseView = rootView.findViewById(R.id.praise);
        pictureAuthor = rootView.findViewById(R.id.picture_author);
        subjectText = rootView.findViewById(R.id.subject);
        praiseIcon = rootView.findViewById(R.id.iv_praise);
        videoIcon = rootView.findViewById(R.id.video_icon);
        praiseShadow = rootView.findViewById(R.id.iv_praise_shadow);

        praiseCount = rootView.findViewById(R.id.num_praise);
        avatarImage = rootView.findViewById(R.id.personal_image);
        picturePraise = rootView.findViewById(R.id.picture_praise);
        picturePraiseLayout = rootView.findViewById(R.id.fl_picture_praise_layout);
        vipBadge = rootView.findViewById(R.id.is_vip);

        praiseView.setOnClickListener(clickHandler);

        ViewTextUtils.setBold(subjectText, true);
    }

    /**
     * Stores all three arguments before any null check, so a later click sees the newest values
     * even if binding stops early. A null holder, presenter or snapItem leaves the views as they
     * were.
     */
    public void bindItem(BaseBlogDetailsAdapter.BlogDetailsData holder, BlogFloorData presenter, PagingListener callback) {
        itemHolder = holder;
        this.presenter = presenter;
        this.adapterCallback = callback;

        if (holder == null) {
            return;
        }

        if (presenter == null) {
            return;
        }

        final BlogSnapItem snapItem = holder.snapItem;
        if (snapItem == null) {
            return;
        }

        // The count badge shows only for non-video items with two or more images; a video item
        // shows the video icon instead.
        imageNumGroup.setVisibility((!snapItem.isIsvideoshow() && snapItem.getMultigraph() >= 2) ? View.VISIBLE : View.GONE);
        imageNum.setText(StringUtils.formatCount(snapItem.getMultigraph()));

        videoIcon.setVisibility(snapItem.isIsvideoshow() ? View.VISIBLE : View.GONE);

        praiseView.setSelected(snapItem.isPraised());
        // A negative praise count is shown as 0, for example after an unpraise takes a stored
        // count of 0 down to -1.
        praiseCount.setText(StringUtils.formatCount(Math.max(snapItem.getPerfect(), 0)));
        pictureAuthor.setText(snapItem.getUsername());

        vipBadge.setVisibility(snapItem.isVGroup() ? View.VISIBLE : View.GONE);

        subjectText.setText(snapItem.getSubject());

        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        // Falls back to new wrap-content params when the view has none, since the width and height
        // are overwritten just below.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // two columns; the height keeps the image's aspect ratio
        int windowWidth = getWindowWidth();
        int imgW = (windowWidth - IMAGE_PADDING) / 2;
        // An item without a positive width gets a square tile; with a 1080px window, 54px padding
        // and a 400x300 image, imgW is 513 and imgH is 384.
        int imgH = snapItem.getWidth() > 0 ? (int) (imgW * (snapItem.getHeight() * 1f / snapItem.getWidth())) : imgW;
        layoutParams.width = imgW;
        layoutParams.height = imgH;

        itemImage.setLayoutParams(layoutParams);

        if (this.presenter.getFragment() != null) {
            this.presenter.getFragment().getActivity();
        }

        final String imgUrl = snapItem.getImgurl();
        // Passes through the base listener's return value, and also reports the drawable's
        // intrinsic size with the captured URL to whichever presenter is bound when the load
        // finishes.
        GlideRequestListener<Drawable> loadListener = new GlideRequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                boolean result = super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                if (BlogSnapHolder.this.presenter == null) {
                    return result;
                }

                ImageLoadRecord.ImageSizeInfo sizeInfo = new ImageLoadRecord.ImageSizeInfo(imgUrl, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                BlogSnapHolder.this.presenter.onImageLoaded(sizeInfo);

                return result;
            }
        };

        // A recorded size counts as known only when both of its sides are positive. The inverse of
        // that flag is passed to the loader together with the target size taken from the layout
        // params.
        ImageLoadRecord.ImageSizeInfo sizeInfo = presenter.getImageLoaded(imgUrl);
        boolean hasSize = sizeInfo != null && sizeInfo.height > 0 && sizeInfo.width > 0;

        ImageLoadUtils.loadWithBackground(getUIContextTag(), imgUrl, itemImage, RoundTransform.RoundType.TOP, loadListener, !hasSize, new int[]{layoutParams.width, layoutParams.height});
        ImageLoadUtils.loadAvatar(getUIContextTag(), snapItem.getAvatar(), avatarImage, true);

        // The tile and avatar listeners are set on each bind, while praiseView's listener is set
        // once in the constructor.
        rootView.setOnClickListener(clickHandler);
        avatarImage.setOnClickListener(clickHandler);
    }

    /**
     * Every tap goes through a SingleClickListener2 that wraps a SingleClickListener. Each branch
     * returns early when the stored callback, presenter or item it needs is missing, and the
     * praise branch also requires ViewTextUtils.checkLogin(null) to return true.
     */
    public ClickUtils.SingleClickListener2 clickHandler = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == rootView) {
                if (adapterCallback == null) {
                    return;
                }

                if (itemHolder == null || itemHolder.snapItem == null) {
                    return;
                }

                adapterCallback.handleSnapItem(itemHolder.snapItem);
            } else if (view == praiseView) {
                if (!ViewTextUtils.checkLogin(null)) {
                    return;
                }

                doPraise();
            } else if (view == avatarImage) {
                if (presenter == null) {
                    return;
                }

                if (itemHolder == null || itemHolder.snapItem == null) {
                    return;
                }

                presenter.onUserClick(itemHolder.snapItem.getUid());
            }
        }

        // Sends the praise request only while the presenter's fragment is attached to an activity
        // that is not finishing. The item is captured here, so the response updates that item even
        // if the holder is rebound in the meantime.
        private void doPraise() {
            if (itemHolder == null || presenter == null) {
                return;
            }

            BlogSnapItem snapItem = itemHolder.snapItem;
            if (snapItem == null) {
                return;
            }

            long tid = snapItem.getTid();

            final Fragment fragment = presenter.getFragment();

            Activity activity = null;
            if (fragment != null) {
                activity = fragment.getActivity();
            }

            if (activity == null || activity.isFinishing()) {
                return;
            }

            final Activity hostActivity = activity;
            ForumRequests.addPraise(activity, tid, null, new ForumRequests.TimedRequestCallback<PraiseResultInfo>() {
                @Override
                public void onError(HttpResponse<PraiseResultInfo> response) {
                    // After the base callback's handling, any failed request shows the generic
                    // praise-failure toast.
                    super.onError(response);

                    ToastUtils.showToast(R.string.msg_praise_fail);
                }

                @Override
                public void onSuccess(HttpResponse<PraiseResultInfo> response) {
                    // The activity is checked again because the response can arrive after the
                    // activity has started finishing.
                    if (hostActivity.isFinishing()) {
                        return;
                    }

                    PraiseResultInfo resultInfo = response.body();

                    int result = resultInfo.getResult();
                    String msg = resultInfo.getResultmsg();

                    // A non-zero result leaves the item unchanged and shows the returned message,
                    // or the generic failure text when that message is empty.
                    if (result != 0) {
                        if (StringUtils.isEmpty(msg)) {
                            ToastUtils.showToast(R.string.msg_praise_fail);
                        } else {
                            ToastUtils.showMessage(msg);
                        }
                        return;
                    }

                    // Status 1 means the post is now praised, so the count goes up by one. Any
                    // other status counts as an unpraise and lowers the count by one, so for
                    // example 12 becomes 11.
                    boolean isPraised = resultInfo.getStatus() == 1;

                    snapItem.setPraised(isPraised);

                    int addCount = isPraised ? 1 : -1;
                    snapItem.setPerfect(snapItem.getPerfect() + addCount);

                    if (StringUtils.isEmpty(msg)) {
                        ToastUtils.showToast(isPraised ? R.string.msg_praise_host_success : R.string.msg_praise_success_cancle);
                    } else {
                        ToastUtils.showMessage(msg);
                    }

                    // the holder may have been rebound to another item meanwhile
                    if (itemHolder == null || itemHolder.snapItem != snapItem) {
                        return;
                    }

                    // Rebinding refreshes the selected state and the formatted count from the
                    // updated item; the shake and the shadow fade play only when a praise was
                    // added.
                    bindItem(itemHolder, presenter, adapterCallback);

                    if (isPraised) {
                        AnimationUtil.startShakeAnimation(praiseIcon);
                        AnimationUtil.playFadeOutAndHide(praiseShadow);
                    }
                }
            });
        }
    });
}
