/*
 * View binding for a layout whose root is a LinearLayout holding a required TextView and
 * RecyclerView. inflate builds the layout unattached, adds it to the parent when asked, and hands
 * the root to bind, which finds each child by id and throws a NullPointerException naming the
 * first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class MySettingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mineSettingTv;

  @NonNull
  public final RecyclerView settingList;

  public MySettingListBinding(@NonNull LinearLayout rootView, @NonNull TextView mineSettingTv,
      @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.mineSettingTv = mineSettingTv;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the new root rather than the parent;
    // attachToParent true needs a non-null parent, since addView is then called on it directly.
    View root = inflater.inflate(R.layout.fans_mine_my_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySettingListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block leaves id set to the lookup that failed, and the code
    // after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.mine_setting_tv;
      TextView mineSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (mineSettingTv == null) {
        break missingId;
      }

      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new MySettingListBinding((LinearLayout) rootView, mineSettingTv, settingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
