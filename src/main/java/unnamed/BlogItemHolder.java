/*
 * Abstract base holder for blog list items. Its helper fills a BlogItemHeadBottomView from a
 * BlogItemInfo: it loads the avatar and medal images through ImageLoadUtils, tagged with
 * getUIContextTag(), and sets the author and group texts along with their content descriptions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemHeadBottomView;

public abstract class BlogItemHolder<D extends BlogItemData> extends BaseBlogItemInListHolder<D> {
    /**
     * 绑定头像、VIP 标识、作者名、勋章和用户组。
     * @see BlogItemHeadBottomView
     */
    public void bindHeadBottomView(BlogItemHeadBottomView headBottomView, final BlogItemInfo si) {
        // If either argument is null, the header views are left showing whatever they showed
        // before.
        if (si == null) {
            return;
        }
        if (headBottomView == null) {
            return;
        }

        final ImageView host_head_image = headBottomView.getHostHeadImage();
        {
            ImageLoadUtils.loadAvatar(getUIContextTag(), StringUtils.toSafeString(si.getHeadimg()), host_head_image);
        }

        final View activeTV = headBottomView.getIsVip();
        {
            // GONE rather than INVISIBLE, so the badge takes no space for non-VIP authors.
            activeTV.setVisibility(si.isIsvip() ? View.VISIBLE : View.GONE);
        }

        final TextView tv = headBottomView.getAuthorTV();
        {
            ViewTextUtils.setBoldOutline(tv);
            Logger2.logError("si.getAuthor() = " + si.getAuthor());
            String author = StringUtils.toSafeString(si.getAuthor());
            tv.setText(author);
            // The "作者：" ("Author:") prefix labels the name for screen readers; toSafeString has
            // already been applied to it.
            tv.setContentDescription("作者：" + author);
        }

        final ImageView subject_xunzhang = headBottomView.getSubject_xunzhang();
        {
            final String medalURL = si.getWearmedal();
            // The medal is loaded and shown only for a non-empty URL; otherwise the medal view is
            // hidden and nothing is loaded.
            if (!StringUtils.isEmpty(medalURL)) {
                ImageLoadUtils.loadAdaptive(getUIContextTag(), medalURL, subject_xunzhang);
                subject_xunzhang.setVisibility(View.VISIBLE);
            } else {
                subject_xunzhang.setVisibility(View.GONE);
            }
        }

        final TextView group = headBottomView.getGroup();
        {
            // The shown text comes from buildGroupPrefix, while the description uses
            // getGroupname() directly after the "用户组：" ("User group:") label.
            group.setText(buildGroupPrefix(si));
            group.setContentDescription("用户组：" + si.getGroupname());
        }

    }

    public BlogItemHolder(@NonNull ViewGroup parent, int viewType) {
        super(parent, viewType);
    }
}
