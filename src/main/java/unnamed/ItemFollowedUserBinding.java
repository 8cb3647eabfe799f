/*
 * Holds typed references to the four child views of the item_followed_user layout together with
 * its RelativeLayout root. inflate builds the view unattached, optionally adds it to a parent and
 * hands it to bind. bind requires every child ID to be present and otherwise throws, naming the
 * first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ItemFollowedUserBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView vipIcon;

    public ItemFollowedUserBinding(@NonNull RelativeLayout relativeLayout, @NonNull CheckBox checkBox2, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootLayout = relativeLayout;
        this.checkBox = checkBox2;
        this.headImage = imageView;
        this.nickName = textView;
        this.vipIcon = imageView2;
    }

    @NonNull
    public static ItemFollowedUserBinding bind(@NonNull View view) {
        // i tracks the ID under lookup so the exception names the first missing view. The checks
        // run in a fixed order: checkbox, head image, nick name, then vip.
        int i = R.id.cb_checkbox;
        CheckBox checkBox2 = ViewBindings.findChildViewById(view, R.id.cb_checkbox);
        if (checkBox2 != null) {
            i = R.id.iv_head_image;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_head_image);
            if (imageView != null) {
                i = R.id.tv_nick_name;
                TextView textView = ViewBindings.findChildViewById(view, R.id.tv_nick_name);
                if (textView != null) {
                    i = R.id.vip;
                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.vip);
                    if (imageView2 != null) {
                        // The root is cast to RelativeLayout, so a layout with a different root
                        // type fails here.
                        return new ItemFollowedUserBinding((RelativeLayout) view, checkBox2, imageView, textView, imageView2);
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemFollowedUserBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemFollowedUserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, inflate returns the new view, not the parent. Attaching is a
        // separate step taken only when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_followed_user, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
