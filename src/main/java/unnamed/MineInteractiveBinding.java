/*
 * Binds a layout that pairs a TextView with a RecyclerView under a LinearLayout root. inflate
 * creates the layout without attaching it and adds it to a parent if asked. bind then looks up
 * both children by id, and fails with the missing child's resource name if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class MineInteractiveBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView mineForumTv;

    @NonNull
    public final RecyclerView norecyclerViewTop;

    public MineInteractiveBinding(@NonNull LinearLayout rootView, @NonNull TextView mineForumTv,
            @NonNull RecyclerView norecyclerViewTop) {
         this.rootView = rootView;
        this.mineForumTv = mineForumTv;
        this.norecyclerViewTop = norecyclerViewTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineInteractiveBinding bind(@NonNull View view) {
        int id;
        // A failed lookup breaks out with id naming the absent child; the text view is checked
        // first, so it is the one reported when both are missing.
        missingId: {
            id = R.id.mine_forum_tv;
            TextView mineForumTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (mineForumTv == null) {
                break missingId;
            }

            id = R.id.norecycler_view_top;
            RecyclerView norecyclerViewTop = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (norecyclerViewTop == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a layout whose root is not a LinearLayout
            // throws ClassCastException here.
            return new MineInteractiveBinding((LinearLayout) view, mineForumTv, norecyclerViewTop);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MineInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineInteractiveBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects,
        // while passing parent still gives that root layout params suited to it.
        View root = inflater.inflate(R.layout.fans_mine_my_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
