/*
 * Binds each video-list entry to a row. It fills in author, view count, reply count and title with
 * spoken labels, sizes the cover image to the screen width, and opens the post's detail page on
 * tap. Two optional callbacks can replace the context used for loading and navigation and the
 * width used for sizing. When they are absent, the adapter falls back to the construction context
 * and the device width. noImageMode swaps image loading for a placeholder target.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.bean.HeyShow.HeyShowBean;

import java.util.List;

/**
 * 视界的适配器
 */
public class HeyShowAdapter extends GlobalAdapter<HeyShowBean.HeylistBean> {
    public Context context;
    /**
     * Read by convert on every bind, so a change shows only once rows are rebound, for example
     * through refresh.
     */
    public Boolean noImageMode = false;
    /**
     * When set, supplies the context for image loading and navigation instead of context.
     */
    public TagUiCallback tagForUICallback;
    /**
     * When set, supplies the width used to size cover images instead of the device screen width.
     */
    public ItemSizeHelper sizeCallback;

    public HeyShowAdapter(Activity mContext, List<HeyShowBean.HeylistBean> datas, int layoutId) {
        super(mContext, datas, layoutId);
        this.context = mContext;
    }



    public void setNoImageMode(Boolean noImage) {
        noImageMode = noImage;
    }

    public void setTagForUICallback(TagUiCallback tagForUICallback) {
        this.tagForUICallback = tagForUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    /**
     * The screen's context when it handed one on, else the one the adapter was made with.
     */
    public Context getActivity() {
        return tagForUICallback == null ? context : tagForUICallback.getUIContextTag();
    }

    public int getScreenWidth() {
        // Feeds the cover-size calculation in convert, so a callback width lets rows size to a
        // window narrower than the device.
        return sizeCallback == null ? DensityUtils.getScreenWidth() : sizeCallback.getWindowWidth();
    }

    public void onItemLoaded(View itemView) {

    }

    @Override
    public void convert(ViewHolder viewHolder, final HeyShowBean.HeylistBean item) {
        viewHolder.setTextView(R.id.username, item.getAuthor());
        viewHolder.setTextView(R.id.PlayNumber, item.getViews() + "");
        viewHolder.setTextView(R.id.replays, item.getReplies() + "");
        viewHolder.setTextView(R.id.ViewTitle, item.getTitle());
        LinearLayout headlineslayout = viewHolder.getWidget(R.id.heyshow_layout_item);
        // The spoken label counts from 1, so the row at position 0 is announced as item 1.
        headlineslayout.setContentDescription("当前推荐视频第" + (viewHolder.getPosition() + 1) + "个选项");
        headlineslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured for this bind, and resolves the context when tapped
                // rather than when bound.
                long tid = item.getmTid();
                NavigationUtils.openBlogDetailsById(getActivity(), tid);
            }
        });
        TextView userName = viewHolder.getWidget(R.id.username);
        TextView playnumber = viewHolder.getWidget(R.id.PlayNumber);
        TextView replies = viewHolder.getWidget(R.id.replays);
        TextView title = viewHolder.getWidget(R.id.ViewTitle);
        userName.setContentDescription("用户：" +item.getAuthor());
        playnumber.setContentDescription("播放数：" +item.getViews());
        replies.setContentDescription("回复数：" +item.getReplies());
        title.setContentDescription("标题：" +item.getTitle());


        ImageView img = viewHolder.getWidget(R.id.heyshow_image);
        ImageView headimg = viewHolder.getWidget(R.id.iv_hew_show_head_image);


        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        int span = 1;  //间隔
        // Screen width less a 16dp margin on each side, divided by span. On a 1080px screen at 3x
        // density: (1080 - 96) / 1 = 984.
        int width = (getScreenWidth() - DensityUtils.dp2px(16 * 2f)) / (span);
        // Height is a fixed fraction of the width, rounded. For a width of 984: 984 × 0.5579268… =
        // 549.0, giving 549.
        layoutParams.height = Math.round(width * 1f * 0.5579268292682926F);
        layoutParams.width = width;
        img.setLayoutParams(layoutParams);

        // In no-image mode only the cover view gets a placeholder target with a null source. This
        // code does not touch the avatar view then.
        if (!noImageMode) {
            ImageLoadUtils.loadCenterCrop(getActivity(), item.getImgurl(), img);
            ImageLoadUtils.loadAvatar(getActivity(), item.getAvatar(), headimg);
        } else {
            ImageLoadUtils.DrawableLoader.loadDrawableTargetDefault(getActivity(), null, 0, 0, null,
                    new DrawableImageTarget(img, ColorConstants.PLACEHOLDER_COLOR, ColorConstants.ERROR_COLOR));
        }
    }

    /**
     * Every row is rebound, whatever tab is passed.
     */
    public void refresh(int tab) {
        notifyDataSetChanged();
    }

}
