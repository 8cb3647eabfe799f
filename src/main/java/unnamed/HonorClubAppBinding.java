/*
 * Holds typed references to the views of the widget_honor_club_app layout. The inflate methods
 * build the layout and pass its root to bind, which looks up ten required children by id and hands
 * them to the constructor. Lookups run in a fixed order and stop at the first one that returns
 * null, and the resource name of that id goes into the thrown exception. The root itself must be a
 * LinearLayout, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class HonorClubAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actTv;

  @NonNull
  public final RelativeLayout honorActivity;

  @NonNull
  public final RelativeLayout honorPhoto;

  @NonNull
  public final TextView hpTv;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final RelativeLayout revLayout;

  @NonNull
  public final TextView revTv;

  @NonNull
  public final TextView suTv;

  @NonNull
  public final RelativeLayout systemUpdate;

  /**
   * Stores the given views without checks. Going through bind is what guarantees that none of them
   * is null.
   */
  public HonorClubAppBinding(@NonNull LinearLayout rootView, @NonNull TextView actTv,
      @NonNull RelativeLayout honorActivity, @NonNull RelativeLayout honorPhoto,
      @NonNull TextView hpTv, @NonNull LinearLayout llNormal, @NonNull ImageView logoIcon,
      @NonNull RelativeLayout revLayout, @NonNull TextView revTv, @NonNull TextView suTv,
      @NonNull RelativeLayout systemUpdate) {
    this.rootView = rootView;
    this.actTv = actTv;
    this.honorActivity = honorActivity;
    this.honorPhoto = honorPhoto;
    this.hpTv = hpTv;
    this.llNormal = llNormal;
    this.logoIcon = logoIcon;
    this.revLayout = revLayout;
    this.revTv = revTv;
    this.suTv = suTv;
    this.systemUpdate = systemUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HonorClubAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HonorClubAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: passing parent only supplies layout parameters, and
    // addView below does the attaching. parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.widget_honor_club_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HonorClubAppBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this block leaves id naming the missing
    // view. For example, if act_tv is found but honor_activity is absent, the message names
    // honor_activity.
    missingId: {
      id = R.id.act_tv;
      TextView actTv = ViewBindings.findChildViewById(rootView, id);
      if (actTv == null) {
        break missingId;
      }

      id = R.id.honor_activity;
      RelativeLayout honorActivity = ViewBindings.findChildViewById(rootView, id);
      if (honorActivity == null) {
        break missingId;
      }

      id = R.id.honor_photo;
      RelativeLayout honorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (honorPhoto == null) {
        break missingId;
      }

      id = R.id.hp_tv;
      TextView hpTv = ViewBindings.findChildViewById(rootView, id);
      if (hpTv == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.rev_layout;
      RelativeLayout revLayout = ViewBindings.findChildViewById(rootView, id);
      if (revLayout == null) {
        break missingId;
      }

      id = R.id.rev_tv;
      TextView revTv = ViewBindings.findChildViewById(rootView, id);
      if (revTv == null) {
        break missingId;
      }

      id = R.id.su_tv;
      TextView suTv = ViewBindings.findChildViewById(rootView, id);
      if (suTv == null) {
        break missingId;
      }

      id = R.id.system_update;
      RelativeLayout systemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (systemUpdate == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new HonorClubAppBinding((LinearLayout) rootView, actTv, honorActivity, honorPhoto,
          hpTv, llNormal, logoIcon, revLayout, revTv, suTv, systemUpdate);
    }
    // getResourceName returns the full package:type/name string for the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
