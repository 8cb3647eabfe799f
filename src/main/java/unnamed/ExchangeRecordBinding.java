/*
 * Binds the fans_petalshop_exchange_record layout: a RecyclerView with id goods_list and a
 * SmartRefreshLayout, under a RelativeLayout root. bind looks up goods_list before
 * smartrefresh_layout and returns a binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id. inflate creates the view detached and adds it
 * to parent only on request.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

public final class ExchangeRecordBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView goodsList;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    public ExchangeRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView goodsList,
            @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.goodsList = goodsList;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's root. bind
        // needs this, because it casts that view to RelativeLayout.
        View root = inflater.inflate(R.layout.fans_petalshop_exchange_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExchangeRecordBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // If either lookup fails, the label skips the constructor and reaches the error path with
        // id still set to the view that was not found.
        missingId: {
            id = R.id.goods_list;
            RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
            if (goodsList == null) {
                break missingId;
            }

            id = R.id.smartrefresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            return new ExchangeRecordBinding((RelativeLayout) rootView, goodsList,
                    smartRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
