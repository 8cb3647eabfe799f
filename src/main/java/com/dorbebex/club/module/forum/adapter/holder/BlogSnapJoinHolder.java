/*
 * Binds one photo post from a blog's detail list into a grid card: a cover image sized to half the
 * usable window width, an image-count or video badge, author, VIP mark, subject, avatar and praise
 * count. bind stores the item, host context and action listener in fields that the shared click
 * listener reads later, so every click works on whatever was bound last. Tapping the card or the
 * avatar is passed to the listener or the host. Tapping praise sends a praise request, updates the
 * photo's counters on success and rebinds the card to redraw it.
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
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.bean.forum.PraiseResultInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.widget.CircleImageView;

import unnamed.AnimationUtil;
import unnamed.BlogActionListener;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ForumRequests;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadRecord;
import unnamed.ImageLoadUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;

public class BlogSnapJoinHolder extends AbstractBaseViewHolder {
    public BlogFloorData photoHost;    //与帖子详情围绕的相关上下文

    public BlogActionListener actionListener;
    /**
     * Set by bind, even to null; each click path returns early when the field it needs is null.
     */
    public BaseBlogDetailsAdapter.BlogDetailsData blogItem;

    /**
     * One listener serves the card, the praise button and the avatar; onSingleClick tells them
     * apart by comparing the clicked view with the holder's fields.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        // Reads the photo and the host's activity at click time, and sends nothing if the activity
        // is missing or already finishing.
        public final void onPraiseClick() {
            if (blogItem == null || photoHost == null) return;
            final HandPhotoItemInfo photo = blogItem.handPhotoItem;
            if (photo == null) return;
            long tid = photo.getTid();
            Fragment fragment = photoHost.getFragment();
            final Activity activity = fragment == null ? null : fragment.getActivity();
            if (activity == null || activity.isFinishing()) return;
            // The photo reference is captured here, so the callbacks update the photo that was
            // clicked even if the holder is rebound before the response arrives.
            ForumRequests.addPraise(activity, tid, null, new ForumRequests.TimedRequestCallback<PraiseResultInfo>() {

                @Override
                public void onError(HttpResponse<PraiseResultInfo> response) {
                    super.onError(response);
                    ToastUtils.showToast(R.string.msg_praise_fail);
                }

                @Override
                public void onSuccess(HttpResponse<PraiseResultInfo> response) {
                    // The response may arrive after the screen started closing; nothing is updated
                    // or shown then.
                    if (activity.isFinishing()) return;
                    PraiseResultInfo info = response.getData();
                    int result = info.getResult();
                    String resultMsg = info.getResultmsg();
                    // A result of 0 is taken as accepted; status 1 is then treated as a new praise
                    // and any other status as a withdrawn one.
                    if (result == 0) {
                        boolean praised = info.getStatus() == 1;
                        // The stored flag becomes 0 when praised and 1 when not, and bind selects
                        // the praise button when the flag is zero, so a praise leaves the button
                        // selected. The count moves by one either way, e.g. 12 becomes 13 after
                        // praising and 11 after cancelling.
                        photo.setPraised(praised ? 0 : 1);
                        photo.setPerfect(photo.getPerfect() + (praised ? 1 : -1));
                        // A server message, when present, replaces the local success or cancel
                        // text.
                        if (StringUtils.isEmpty(resultMsg)) {
                            int res = praised ? R.string.msg_praise_host_success : R.string.msg_praise_success_cancle;
                            ToastUtils.showToast(res);
                        } else {
                            ToastUtils.showToast(resultMsg);
                        }

                        // Rebinds only if this holder still shows the same photo object; after
                        // recycling it may show another item, which must not be redrawn with this
                        // photo's state.
                        if (blogItem != null && blogItem.handPhotoItem == photo) {
                            bind(blogItem, photoHost, actionListener);
                            // The shake and the shadow fade play only for a new praise, not for a
                            // cancel.
                            if (praised) {
                                AnimationUtil.startShakeAnimation(praiseIcon);
                                AnimationUtil.playFadeOutAndHide(praiseShadow);
                            }
                        }
                    } else {
                        if (StringUtils.isEmpty(resultMsg)) {
                            ToastUtils.showToast(R.string.msg_praise_fail);
                        } else {
                            ToastUtils.showToast(resultMsg);
                        }
                    }
                }
            });
        }

        @Override
        public void onSingleClick(View v) {
            // A card tap needs both a listener and a bound photo; otherwise it does nothing.
            if (v == rootView) {
                if (actionListener == null) return;
                if (blogItem == null || blogItem.handPhotoItem == null) return;
                actionListener.onPhotoClick(blogItem.handPhotoItem);
            } else if (v == praiseButton) {
                // The praise request is sent only when checkLogin returns true.
                if (ViewTextUtils.checkLogin(null)) {
                    onPraiseClick();
                }
            } else if (v == avatarImage) {
                if (photoHost == null) return;
                if (blogItem == null || blogItem.handPhotoItem == null) return;
                photoHost.onUserClick(blogItem.handPhotoItem.getUid());
            }
        }
    });

    /**
     * Horizontal space in pixels taken from the window width before it is halved for the cover
     * image; computed once when the class loads.
     */
    public static final int imageMargin = DensityUtils.dpToPx(18.0F);    //图片左右的边距

    public final View rootView;

    public final ImageView imageItem;
    public final View imageNumGroup;
    public final TextView imageNumText;
    public final View praiseButton;
    public final TextView authorText;
    public final TextView subjectText;
    public final ImageView praiseIcon;
    public final ImageView videoIcon;
    public final ImageView praiseShadow;
    public final TextView praiseCountText;
    public final CircleImageView avatarImage;
    public final ImageView picturePraiseImage;
    public final ViewGroup picturePraiseLayout;
    public final ImageView vipIcon;

    public BlogSnapJoinHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_snap);
        rootView = itemView;
        imageItem = rootView.findViewById(R.id.image_item);
        imageNumGroup = rootView.findViewById(R.id.image_item_num_group);
        imageNumText = rootView.findViewById(R.id.image_item_num);
        praiseButton = rootView.findViewById(R.id.praise);
        authorText = rootView.findViewById(R.id.picture_author);
        subjectText = rootView.findViewById(R.id.subject);
        praiseIcon = rootView.findViewById(R.id.iv_praise);
        videoIcon = rootView.findViewById(R.id.video_icon);
        praiseShadow = rootView.findViewById(R.id.iv_praise_shadow);
        praiseCountText = rootView.findViewById(R.id.num_praise);
        avatarImage = rootView.findViewById(R.id.personal_image);
        picturePraiseImage = rootView.findViewById(R.id.picture_praise);
        picturePraiseLayout = rootView.findViewById(R.id.fl_picture_praise_layout);
        vipIcon = rootView.findViewById(R.id.is_vip);

        // Only the praise button is wired here; the card and the avatar get the same listener in
        // bind.
        praiseButton.setOnClickListener(clickListener);
        ViewTextUtils.setBold(subjectText, true);

    }

    /**
     * All three arguments are stored before they are checked, so a null item or host clears the
     * binding the click handlers see while the views keep their old content.
     */
    public void bind(BaseBlogDetailsAdapter.BlogDetailsData item, BlogFloorData photoHost, BlogActionListener actionListener) {
        this.blogItem = item;
        this.photoHost = photoHost;
        this.actionListener = actionListener;
        if (item == null) return;
        if (photoHost == null) return;
        HandPhotoItemInfo photoInfo = item.handPhotoItem;
        if (photoInfo == null) return;
        // The count badge shows only for non-video posts with at least two images; a video post
        // shows the video icon instead.
        imageNumGroup.setVisibility(!photoInfo.isIsvideoshow() && photoInfo.getMultigraph() >= 2 ? View.VISIBLE : View.GONE);
        imageNumText.setText(StringUtils.toDisplayNum(photoInfo.getMultigraph()));
        videoIcon.setVisibility(photoInfo.isIsvideoshow() ? View.VISIBLE : View.GONE);
        praiseButton.setSelected(!ViewTextUtils.isNonZero(photoInfo.getPraised()));
        // A negative count, which the local minus one after a cancel can produce from 0, is shown
        // as 0.
        praiseCountText.setText(StringUtils.toDisplayNum(Math.max(photoInfo.getPerfect(), 0)));
        authorText.setText(photoInfo.getUsername());
        vipIcon.setVisibility(ViewTextUtils.isNonZero(photoInfo.getIsVGroup()) ? View.VISIBLE : View.GONE);
        subjectText.setText(photoInfo.getSubject());

        //设置图片尺寸
        ViewGroup.LayoutParams params = imageItem.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a 1080 px window with a 54 px margin gives (1080 - 54) / 2 = 513 px wide, and a
        // photo 600 wide and 800 high becomes 800 / 600 * 513 = 684 px high, keeping its aspect
        // ratio.
        int sizeWidth = getWindowWidth() - imageMargin;
        sizeWidth /= 2; //图片宽度取可用宽度的一半

        int sizeHeight = (int) ((photoInfo.getHeight() * 1f / photoInfo.getWidth()) * sizeWidth);

        params.width = sizeWidth;
        params.height = sizeHeight;
        imageItem.setLayoutParams(params);
        if (photoHost.getFragment() != null) {
            photoHost.getFragment().getActivity();
        }

        final String imgUrl = photoInfo.getImgurl();
        // On each successful load, records the URL with the drawable's intrinsic size in the host,
        // read through the holder's field at callback time rather than from the bind argument.
        GlideRequestListener<Drawable> listener = new GlideRequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                boolean consumed = super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                if (BlogSnapJoinHolder.this.photoHost == null) return consumed;
                ImageLoadRecord.ImageSizeInfo imageSize = new ImageLoadRecord.ImageSizeInfo(
                        imgUrl,
                        resource.getIntrinsicWidth(),
                        resource.getIntrinsicHeight()
                );
                BlogSnapJoinHolder.this.photoHost.onImageLoaded(imageSize);
                return consumed;
            }
        };

        // The loader animates only when the host has no positive recorded size for this URL, so an
        // image that has already loaded once appears without animating again.
        ImageLoadRecord.ImageSizeInfo imageSize = photoHost.getImageLoaded(imgUrl);
        boolean loadAnim = imageSize == null || imageSize.height <= 0 || imageSize.width <= 0;
        // The computed card size is also passed to the loader as the target dimensions.
        ImageLoadUtils.loadWithBackground(getUIContextTag(), imgUrl, imageItem, RoundTransform.RoundType.TOP, listener, loadAnim, new int[]{params.width, params.height});
        ImageLoadUtils.loadAvatar(getUIContextTag(), photoInfo.getAvatar(),avatarImage,true);
        rootView.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);

    }
}
