/*
 * Binds the mine fragment layout, whose root is a VerticalScrollView and the only exposed view;
 * inflate and inflateInto load the layout and pass the result to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.widget.VerticalScrollView;

/**
 * ViewBinding for the {@code fans_mine_fragment_my.xml} layout file.
 *
 * @see FansMineFragmentBinding#inflate(LayoutInflater)
 */
public final class FansMineFragmentBinding implements ViewBinding {
    @NonNull
    public final VerticalScrollView rootView;

    public FansMineFragmentBinding(@NonNull VerticalScrollView verticalScrollView) {
        this.rootView = verticalScrollView;
    }

    @NonNull
    public static FansMineFragmentBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a VerticalScrollView, and any other view type throws ClassCastException
        // here.
        return new FansMineFragmentBinding((VerticalScrollView) view);
    }

    @NonNull
    public static FansMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FansMineFragmentBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        // The group is used only for layout params here; when attachToParent is true the view is
        // added afterwards, which needs a non-null group.
        View view = inflater.inflate(R.layout.fans_mine_fragment_my, group, false);

        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public VerticalScrollView getRoot() {
        return this.rootView;
    }
}
