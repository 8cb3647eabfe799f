/*
 * Binds the fans_mine_my_medal layout, whose root is a LinearLayout. It holds the medal_num and
 * mymedal_text TextViews, four ImageViews numbered 0 to 3, and a layout field. inflate builds the
 * tree and calls bind, which looks each child up by id in a fixed order and throws, naming the
 * first id not found. Unlike the others, the layout field is not looked up: it is the root view
 * itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class MyMedalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView medalNum;
    @NonNull
    public final ImageView mymedalIv0;
    @NonNull
    public final ImageView mymedalIv1;
    @NonNull
    public final ImageView mymedalIv2;
    @NonNull
    public final ImageView mymedalIv3;
    /**
     * Always the same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView mymedalText;

    public MyMedalBinding(@NonNull LinearLayout rootView, @NonNull TextView medalNum, @NonNull ImageView mymedalIv0, @NonNull ImageView mymedalIv1, @NonNull ImageView mymedalIv2, @NonNull ImageView mymedalIv3, @NonNull LinearLayout layout, @NonNull TextView mymedalText) {
        this.rootView = rootView;
        this.medalNum = medalNum;
        this.mymedalIv0 = mymedalIv0;
        this.mymedalIv1 = mymedalIv1;
        this.mymedalIv2 = mymedalIv2;
        this.mymedalIv3 = mymedalIv3;
        this.layout = layout;
        this.mymedalText = mymedalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyMedalBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams and
        // the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent only shapes the root's LayoutParams, and the attach
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.fans_mine_my_medal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyMedalBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the error path can report it.
        int id;
        missingId:
        {
            id = R.id.medal_num;
            TextView medalNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (medalNum == null) {
                break missingId;
            }

            // The four image views are required in index order, so if mymedal_iv_1 and
            // mymedal_iv_3 are both absent, only mymedal_iv_1 is reported.
            id = R.id.mymedal_iv_0;
            ImageView mymedalIv0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mymedalIv0 == null) {
                break missingId;
            }

            id = R.id.mymedal_iv_1;
            ImageView mymedalIv1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mymedalIv1 == null) {
                break missingId;
            }

            id = R.id.mymedal_iv_2;
            ImageView mymedalIv2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mymedalIv2 == null) {
                break missingId;
            }

            id = R.id.mymedal_iv_3;
            ImageView mymedalIv3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mymedalIv3 == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so a root that is not a LinearLayout
            // fails with ClassCastException at this point, before mymedal_text is checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.mymedal_text;
            TextView mymedalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mymedalText == null) {
                break missingId;
            }

            return new MyMedalBinding((LinearLayout) rootView, medalNum, mymedalIv0, mymedalIv1,
                    mymedalIv2, mymedalIv3, layout, mymedalText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
