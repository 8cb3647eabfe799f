/*
 * Binds the two children of the fans_snapshot_project_classfication_item layout, an image and a
 * text, to final fields. inflate always creates the layout detached, adds it to parent when asked,
 * and then calls bind. bind finds ItemImage and then ItemText, and throws a NullPointerException
 * naming the first id it cannot find. The root view is cast to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ClassificationItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemText;

    public ClassificationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImage,
            @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClassificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClassificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the item's own root rather than the parent. A
        // true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fans_snapshot_project_classfication_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClassificationItemBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // If ItemImage is missing, id still holds R.id.ItemImage at the break, so the message
        // names that view and not ItemText.
        missingId: {
            id = R.id.ItemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.ItemText;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new ClassificationItemBinding((LinearLayout) rootView, itemImage, itemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
