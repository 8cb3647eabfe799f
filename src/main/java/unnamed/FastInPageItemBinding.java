package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dorbebex.club.R;

public final class FastInPageItemBinding implements ViewBinding {
    @wr2
    public final LinearLayout rootView;

    @wr2
    public final LinearLayout container;

    public FastInPageItemBinding(@wr2 LinearLayout rootView, @wr2 LinearLayout container) {
         this.rootView = rootView;
        this.container = container;
    }

    @Override
    @wr2
    public LinearLayout getRoot() {
        return rootView;
    }

    @wr2
    public static FastInPageItemBinding bind(@wr2 View view) {
        // Binding without a lookup, so only a null root is rejected here.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as container; a non-LinearLayout root throws ClassCastException.
        LinearLayout container = (LinearLayout) view;
        return new FastInPageItemBinding(container, container);
    }

    @wr2
    public static FastInPageItemBinding inflate(@wr2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @wr2
    public static FastInPageItemBinding inflate(
            @wr2 LayoutInflater inflater,
            @lv2 ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_fast_in_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
