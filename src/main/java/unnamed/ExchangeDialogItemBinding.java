/*
 * Holds the three views of one exchange-dialog item layout. bind looks up the required children by
 * id and fails with the name of the first one that is absent. inflate builds the layout and then
 * binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class ExchangeDialogItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView radioBtn;

    @NonNull
    public final TextView radioText;

    public ExchangeDialogItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView radioBtn, @NonNull TextView radioText) {
        this.rootView = rootView;
        this.radioBtn = radioBtn;
        this.radioText = radioText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExchangeDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id that was looked up, so breaking out of this block tells the
        // error below which view was missing.
        missingId: {
            id = R.id.radio_btn;
            ImageView radioBtn = ViewBindings.findChildViewById(rootView, id);
            if (radioBtn == null) {
                break missingId;
            }

            id = R.id.radio_text;
            TextView radioText = ViewBindings.findChildViewById(rootView, id);
            if (radioText == null) {
                break missingId;
            }

            // The root view must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new ExchangeDialogItemBinding((RelativeLayout) rootView, radioBtn, radioText
            );
        }
        // Turns the numeric id into its resource name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExchangeDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExchangeDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false. When attachment is requested
        // the root is added afterwards by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fans_mine_item_exchangedialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
