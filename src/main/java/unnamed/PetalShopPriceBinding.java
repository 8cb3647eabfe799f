/*
 * Binds the price layout to typed view fields: inflate builds the layout from its resource, bind
 * looks up each required child by id, and the constructor stores the results. Lookups run in a
 * fixed order, and the first that finds nothing stops the search and throws a NullPointerException
 * naming that id, so a binding is never built with a null field. The root must be a LinearLayout,
 * because bind casts it before constructing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class PetalShopPriceBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout, and the one getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView addPriceText;

    @NonNull
    public final TextView allPriceText;

    @NonNull
    public final TextView copeWithPriceText;

    /**
     * Each order LinearLayout has a matching Num TextView; both are looked up separately under the
     * same root, so either one missing fails the bind.
     */
    @NonNull
    public final LinearLayout orderCopeWith;

    @NonNull
    public final TextView orderCopeWithNum;

    @NonNull
    public final LinearLayout orderCurrentPrice;

    @NonNull
    public final TextView orderCurrentPriceNum;

    @NonNull
    public final LinearLayout orderExPrice;

    @NonNull
    public final TextView orderExPriceNum;

    @NonNull
    public final LinearLayout orderPremium;

    @NonNull
    public final TextView orderPremiumNum;

    @NonNull
    public final LinearLayout orderStartingPrice;

    @NonNull
    public final TextView orderStartingPriceNum;

    @NonNull
    public final LinearLayout orderTotalPrice;

    @NonNull
    public final TextView orderTotalPriceNum;

    @NonNull
    public final TextView startPriceText;

    /**
     * Only stores references; all null checks happen in bind, so calling this directly skips them.
     */
    public PetalShopPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView addPriceText,
            @NonNull TextView allPriceText, @NonNull TextView copeWithPriceText,
            @NonNull LinearLayout orderCopeWith, @NonNull TextView orderCopeWithNum,
            @NonNull LinearLayout orderCurrentPrice, @NonNull TextView orderCurrentPriceNum,
            @NonNull LinearLayout orderExPrice, @NonNull TextView orderExPriceNum,
            @NonNull LinearLayout orderPremium, @NonNull TextView orderPremiumNum,
            @NonNull LinearLayout orderStartingPrice, @NonNull TextView orderStartingPriceNum,
            @NonNull LinearLayout orderTotalPrice, @NonNull TextView orderTotalPriceNum,
            @NonNull TextView startPriceText) {
        this.rootView = rootView;
        this.addPriceText = addPriceText;
        this.allPriceText = allPriceText;
        this.copeWithPriceText = copeWithPriceText;
        this.orderCopeWith = orderCopeWith;
        this.orderCopeWithNum = orderCopeWithNum;
        this.orderCurrentPrice = orderCurrentPrice;
        this.orderCurrentPriceNum = orderCurrentPriceNum;
        this.orderExPrice = orderExPrice;
        this.orderExPriceNum = orderExPriceNum;
        this.orderPremium = orderPremium;
        this.orderPremiumNum = orderPremiumNum;
        this.orderStartingPrice = orderStartingPrice;
        this.orderStartingPriceNum = orderStartingPriceNum;
        this.orderTotalPrice = orderTotalPrice;
        this.orderTotalPriceNum = orderTotalPriceNum;
        this.startPriceText = startPriceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PetalShopPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PetalShopPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so the layout
        // root itself is bound rather than the parent; when attachToParent is true the parent must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fans_petalshop_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks every required child, so a layout missing one throws before any binding is
        // returned.
        return bind(root);
    }

    @NonNull
    public static PetalShopPriceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw with
        // id still set to the failed lookup. For example, if order_premium is absent, the nine
        // earlier lookups succeed, id becomes R.id.order_premium, the break fires, and the
        // remaining six ids are never tried.
        missingId: {
            id = R.id.add_price_text;
            TextView addPriceText = ViewBindings.findChildViewById(rootView, id);
            if (addPriceText == null) {
                break missingId;
            }

            id = R.id.all_price_text;
            TextView allPriceText = ViewBindings.findChildViewById(rootView, id);
            if (allPriceText == null) {
                break missingId;
            }

            id = R.id.cope_with_price_text;
            TextView copeWithPriceText = ViewBindings.findChildViewById(rootView, id);
            if (copeWithPriceText == null) {
                break missingId;
            }

            id = R.id.order_cope_with;
            LinearLayout orderCopeWith = ViewBindings.findChildViewById(rootView, id);
            if (orderCopeWith == null) {
                break missingId;
            }

            id = R.id.order_cope_with_num;
            TextView orderCopeWithNum = ViewBindings.findChildViewById(rootView, id);
            if (orderCopeWithNum == null) {
                break missingId;
            }

            id = R.id.order_current_price;
            LinearLayout orderCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (orderCurrentPrice == null) {
                break missingId;
            }

            id = R.id.order_current_price_num;
            TextView orderCurrentPriceNum = ViewBindings.findChildViewById(rootView, id);
            if (orderCurrentPriceNum == null) {
                break missingId;
            }

            id = R.id.order_ex_price;
            LinearLayout orderExPrice = ViewBindings.findChildViewById(rootView, id);
            if (orderExPrice == null) {
                break missingId;
            }

            id = R.id.order_ex_price_num;
            TextView orderExPriceNum = ViewBindings.findChildViewById(rootView, id);
            if (orderExPriceNum == null) {
                break missingId;
            }

            id = R.id.order_premium;
            LinearLayout orderPremium = ViewBindings.findChildViewById(rootView, id);
            if (orderPremium == null) {
                break missingId;
            }

            id = R.id.order_premium_num;
            TextView orderPremiumNum = ViewBindings.findChildViewById(rootView, id);
            if (orderPremiumNum == null) {
                break missingId;
            }

            id = R.id.order_starting_price;
            LinearLayout orderStartingPrice = ViewBindings.findChildViewById(rootView, id);
            if (orderStartingPrice == null) {
                break missingId;
            }

            id = R.id.order_starting_price_num;
            TextView orderStartingPriceNum = ViewBindings.findChildViewById(rootView, id);
            if (orderStartingPriceNum == null) {
                break missingId;
            }

            id = R.id.order_total_price;
            LinearLayout orderTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (orderTotalPrice == null) {
                break missingId;
            }

            id = R.id.order_total_price_num;
            TextView orderTotalPriceNum = ViewBindings.findChildViewById(rootView, id);
            if (orderTotalPriceNum == null) {
                break missingId;
            }

            id = R.id.start_price_text;
            TextView startPriceText = ViewBindings.findChildViewById(rootView, id);
            if (startPriceText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new PetalShopPriceBinding((LinearLayout) rootView, addPriceText, allPriceText,
                    copeWithPriceText, orderCopeWith, orderCopeWithNum, orderCurrentPrice,
                    orderCurrentPriceNum, orderExPrice, orderExPriceNum, orderPremium,
                    orderPremiumNum, orderStartingPrice, orderStartingPriceNum, orderTotalPrice,
                    orderTotalPriceNum, startPriceText);
        }
        // getResourceName turns the numeric id into its package:type/entry form, ending for
        // example in id/order_premium, so the message names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
