/*
 * Shows an image's EXIF key/value pairs as table rows in a card floating just above the bottom
 * edge, and dismisses on any tap on its container. init, run from every constructor, sizes and
 * styles the window, finds the views and fills the table; create sets the pairs afterwards, and
 * show refills the table so they appear. Row views are kept in mItemHolders and reused across
 * refills, so the table grows to the largest list shown and surplus rows are hidden rather than
 * removed.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.KeyValuePair;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageExifInfoDialog extends BaseDialog {

    /**
     * Pairs to display; read only when the table is refilled, so a change after show appears only
     * on the next show.
     */
    private List<KeyValuePair<String>> mExifs;

    private TableLayout mExifTable;
    private TextView dialogTitle;
    private View mContianer;

    /**
     * One holder per table row, in row order; entries are added but never removed.
     */
    private final List<InfoHolder> mItemHolders = new ArrayList<>();

    public ImageExifInfoDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ImageExifInfoDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    protected ImageExifInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_exif);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // With BOTTOM gravity, y is the offset from the bottom edge, lifting the card 16dp off it.
        layoutParams.y = FansCommon.dip2px(getContext(), 16);
        mExifTable = findViewById(R.id.exif_table);
        dialogTitle = findViewById(R.id.dialog_title);
        mContianer = findViewById(R.id.dialog_container);

        getWindow().setAttributes(layoutParams);
        // The width leaves a 16dp margin on each side; if dip2px gives 48px for 16dp, a
        // 1080px-wide screen yields a 984px-wide card.
        getWindow().setLayout(FansCommon.getScreenWidth(getContext()) - FansCommon.dip2px(getContext(), 16) * 2, LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);

        getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        mContianer.setOnClickListener(mClick);
        CorelUtils.setFakeBoldText(dialogTitle, true);
        // mExifs is not yet set during construction, so this call normally finds no data and adds
        // no rows.
        updateItemViews();
    }

    public static ImageExifInfoDialog create(Activity context, List<KeyValuePair<String>> exifs) {
        final ImageExifInfoDialog dialog = new ImageExifInfoDialog(context);
        dialog.setCancelable(true);
        dialog.setExifs(exifs);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    DialogHelper.dismissDialog(dialog);
                }
            });
        }

        return dialog;
    }

    public void setExifs(List<KeyValuePair<String>> exifs) {
        mExifs = exifs;
    }

    @Override
    public void show() {
        super.show();
        updateItemViews();
    }

    private void updateItemViews() {
        List<KeyValuePair<String>> datas = new ArrayList<>();

        if (!CollectionUtils.isEmpty(mExifs)) {
            datas.addAll(mExifs);
        }

        // An empty or unset list leaves the table untouched, so rows from an earlier fill stay as
        // they were.
        if (!CollectionUtils.isEmpty(datas)) {
            int dataSize = CollectionUtils.getSize(datas);
            int holderSize = CollectionUtils.getSize(mItemHolders);
            // Iterates over the larger of the two sizes: with 2 holders and 5 pairs, rows 0 and 1
            // are reused and three rows are added; with 5 holders and 2 pairs, rows 2 to 4 are
            // hidden.
            int itemCount = Math.max(dataSize, holderSize);
            InfoHolder holder = null;
            for (int i = 0; i < itemCount; ++i) {
                if (i < holderSize) {
                    holder = mItemHolders.get(i);
                } else {
                    holder = new InfoHolder(mExifTable);
                    mExifTable.addView(holder.itemView);
                    mItemHolders.add(holder);
                }

                if (i < dataSize) {
                    KeyValuePair<String> data = datas.get(i);
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.rawKey.setText(data.getKey());
                    holder.rawValue.setText(data.getValue());
                } else {
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Dismisses on a tap anywhere on the dialog container.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogHelper.dismissDialog(ImageExifInfoDialog.this);
        }
    };

    /**
     * Holds the key and value text views of one row inflated from item_exif_info.
     */
    private static class InfoHolder extends AbstractBaseViewHolder {
        private TextView rawKey;
        private TextView rawValue;

        public InfoHolder(ViewGroup parent) {
            super(parent, R.layout.item_exif_info);
            rawKey = itemView.findViewById(R.id.row_key);
            rawValue = itemView.findViewById(R.id.row_value);
        }
    }
}
