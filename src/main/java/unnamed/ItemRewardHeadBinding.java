/*
 * Binds the views of the reward header layout to final fields so callers can reach them without
 * repeated lookups. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up the four column layouts and the seven text views by ID, and fails fast on the first one
 * that is absent. The root view is stored twice: once as the value getRoot returns and once as
 * rootLayout, so both fields hold the same LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ItemRewardHeadBinding implements ViewBinding {
    /**
     * This is the same object as rootLayout, because bind passes the cast root view for both
     * arguments.
     */
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout columnZeroLayout;
    @NonNull
    public final LinearLayout columnOneLayout;
    @NonNull
    public final LinearLayout columnTwoLayout;
    @NonNull
    public final LinearLayout columnUsersLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView columnName0;
    @NonNull
    public final TextView columnName1;
    @NonNull
    public final TextView columnName2;
    @NonNull
    public final TextView countText0;
    @NonNull
    public final TextView countText1;
    @NonNull
    public final TextView countText2;
    @NonNull
    public final TextView joinCountText;

    public ItemRewardHeadBinding(
            @NonNull LinearLayout containerLayout,
            @NonNull LinearLayout columnZeroLayout,
            @NonNull LinearLayout columnOneLayout,
            @NonNull LinearLayout columnTwoLayout,
            @NonNull LinearLayout columnUsersLayout,
            @NonNull LinearLayout rootLayout,
            @NonNull TextView columnName0,
            @NonNull TextView columnName1,
            @NonNull TextView columnName2,
            @NonNull TextView countText0,
            @NonNull TextView countText1,
            @NonNull TextView countText2,
            @NonNull TextView joinCountText) {
        this.containerLayout = containerLayout;
        this.columnZeroLayout = columnZeroLayout;
        this.columnOneLayout = columnOneLayout;
        this.columnTwoLayout = columnTwoLayout;
        this.columnUsersLayout = columnUsersLayout;
        this.rootLayout = rootLayout;
        this.columnName0 = columnName0;
        this.columnName1 = columnName1;
        this.columnName2 = columnName2;
        this.countText0 = countText0;
        this.countText1 = countText1;
        this.countText2 = countText2;
        this.joinCountText = joinCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return containerLayout;
    }

    @NonNull
    public static ItemRewardHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload leaves the result unattached, since it passes a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRewardHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false so the inflater returns the layout's own root rather than
        // the parent. When attaching is asked for, the view is added here instead. With
        // attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_reward_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRewardHeadBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried. If a lookup breaks out of the block, the error
        // message names exactly that missing view.
        int id;
        // Any break jumps past the return to the error path below. Only a run in which every
        // lookup succeeds reaches the constructor.
        missingId: {
            id = R.id.column_0;
            LinearLayout columnZeroLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnZeroLayout == null) {
                break missingId;
            }

            id = R.id.column_1;
            LinearLayout columnOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnOneLayout == null) {
                break missingId;
            }

            id = R.id.column_2;
            LinearLayout columnTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnTwoLayout == null) {
                break missingId;
            }

            id = R.id.column_users;
            LinearLayout columnUsersLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnUsersLayout == null) {
                break missingId;
            }

            // The root is cast only after the four column lookups succeed. A root that is not a
            // LinearLayout throws ClassCastException here rather than the missing-view error.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tv_column_name_0;
            TextView columnName0 = ViewBindings.findChildViewById(rootView, id);
            if (columnName0 == null) {
                break missingId;
            }

            id = R.id.tv_column_name_1;
            TextView columnName1 = ViewBindings.findChildViewById(rootView, id);
            if (columnName1 == null) {
                break missingId;
            }

            id = R.id.tv_column_name_2;
            TextView columnName2 = ViewBindings.findChildViewById(rootView, id);
            if (columnName2 == null) {
                break missingId;
            }

            id = R.id.tv_count_0;
            TextView countText0 = ViewBindings.findChildViewById(rootView, id);
            if (countText0 == null) {
                break missingId;
            }

            id = R.id.tv_count_1;
            TextView countText1 = ViewBindings.findChildViewById(rootView, id);
            if (countText1 == null) {
                break missingId;
            }

            id = R.id.tv_count_2;
            TextView countText2 = ViewBindings.findChildViewById(rootView, id);
            if (countText2 == null) {
                break missingId;
            }

            id = R.id.tv_join_count;
            TextView joinCountText = ViewBindings.findChildViewById(rootView, id);
            if (joinCountText == null) {
                break missingId;
            }

            // The first argument is the same cast root as rootLayout, which is what getRoot later
            // returns.
            return new ItemRewardHeadBinding((LinearLayout) rootView, columnZeroLayout, columnOneLayout,
                    columnTwoLayout, columnUsersLayout, rootLayout, columnName0, columnName1, columnName2,
                    countText0, countText1, countText2, joinCountText);
        }
        // getResourceName gives the full resource name of the ID that was not found, so the
        // message points at the exact view. An example of the form is package:id/tv_count_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
