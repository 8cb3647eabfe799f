package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorbebex.club.R;

/**
 * View binding over focus_listitem_recommend_layout whose root is a LinearLayout; every field is
 * resolved once in bind and never reassigned.
 */
public final class FocusListItemRecommendBinding implements ViewBinding {
    /**
     * The root view of this layout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * container.
     */
    @NonNull
    public final LinearLayout rootContainer;

    /**
     * 用户布局.
     */
    @NonNull
    public final LinearLayout userLayout;

    /**
     * 用户显示列表.
     */
    @NonNull
    public final RecyclerView userRecycleView;

    /**
     * Bindings to inflate a focus_listitem_recommend_layout.xml view.
     *
     * @param rootViewParam     root view of this layout
     * @param rootContainerParam container
     * @param userLayoutParam   用户布局
     * @param userRecycleViewParam 用户显示列表
     */
    public FocusListItemRecommendBinding(@NonNull LinearLayout rootViewParam,
        @NonNull LinearLayout rootContainerParam, @NonNull LinearLayout userLayoutParam,
        @NonNull RecyclerView userRecycleViewParam) {
        this.rootView = rootViewParam;
        this.rootContainer = rootContainerParam;
        this.userLayout = userLayoutParam;
        this.userRecycleView = userRecycleViewParam;
    }

    /**
     * Method for bind into view.<br>
     *
     * @param rootView root view of this layout
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static FocusListItemRecommendBinding bind(@NonNull View rootView) {
        String resourceName;
        // The root is cast before any lookup, so a root of another view type fails with
        // ClassCastException before the missing-view checks run.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // id is kept in a variable so the failure branch can name the resource that was not found.
        int id = R.id.user_layout;
        LinearLayout userLayout = ViewLookup.findChildViewById(rootView, R.id.user_layout);
        if (userLayout == null) {
            // The resource name goes into the message so a layout mismatch points at the exact
            // missing ID.
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = R.id.user_recycleview;
        RecyclerView userRecycleView = ViewLookup.findChildViewById(rootView, R.id.user_recycleview);
        if (userRecycleView != null) {
            // The same root LinearLayout is passed twice, so rootView and rootContainer always
            // refer to one view.
            return new FocusListItemRecommendBinding((LinearLayout) rootView, linearLayout, userLayout,
                userRecycleView);
        } else {
            resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Method for inflate with parent.<br>
     *
     * @param inflater layoutInflater to create inflate view.
     * @param param   view root.
     * @param rootId if rootId is true, add inflate view into root view otherwise not add.<br>
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static FocusListItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup param, boolean rootId) {
        // Inflating with attachToRoot false keeps the parent's layout params while leaving
        // attachment to the caller.
        View view = inflater.inflate(R.layout.focus_listitem_recommend_layout, param, false);
        // When rootId is true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (rootId) {
            param.addView(view);
        }
        return bind(view);
    }

    /**
     * Method for inflate.<br>
     *
     * @param inflater layoutInflater to create inflate view.
     * @return A new instance of the generated binding class
     */
    @NonNull
    public static FocusListItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
