/*
 * Wraps a list item whose layout is a single LinearLayout with no required children; inflate
 * produces it, bind casts it, and both rootView and container point at that same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.club.R;

public final class FastInPageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    public FastInPageItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
         this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FastInPageItemBinding bind(@NonNull View view) {
        // A null view would pass the cast silently and leave both fields null, so this throws at
        // once with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout container = (LinearLayout) view;
        return new FastInPageItemBinding(container, container);
    }

    @NonNull
    public static FastInPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FastInPageItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching hands bind the item root itself rather than the parent.
        View root = inflater.inflate(R.layout.view_fast_in_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
