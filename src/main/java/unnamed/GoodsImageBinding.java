/*
 * Holds the single image view of the goods-detail image layout. bind finds the view by id and
 * fails with the view's resource name when it is absent, and inflate builds the layout before
 * binding it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.club.R;

public final class GoodsImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView goodsImg;

    public GoodsImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView goodsImg) {
        this.rootView = rootView;
        this.goodsImg = goodsImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoodsImageBinding bind(@NonNull View rootView) {
        // id keeps the id that was just looked up, so a missing view can be named in the
        // exception.
        int id;
        missingId: {
            id = R.id.goods_img;
            ImageView goodsImg = ViewBindings.findChildViewById(rootView, id);
            if (goodsImg == null) {
                break missingId;
            }

            // The caller's root must be a LinearLayout, or this cast throws ClassCastException.
            return new GoodsImageBinding((LinearLayout) rootView, goodsImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GoodsImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false. Attaching happens through addView, which needs a
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fans_petalshop_goods_details_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
