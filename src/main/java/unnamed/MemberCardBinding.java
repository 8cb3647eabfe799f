/*
 * View binding for the member-card layout. inflate builds the view tree from
 * R.layout.mine_user_card and hands it to bind. bind looks up the SafeViewPager by ID and wraps
 * the root LinearLayout, which also serves as cardContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.dorbebex.club.view.SafeViewPager;

public final class MemberCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SafeViewPager memberCardPager;

  @NonNull
  public final LinearLayout cardContainer;

  public MemberCardBinding(@NonNull LinearLayout rootView, @NonNull SafeViewPager memberCardPager,
      @NonNull LinearLayout cardContainer) {
    this.rootView = rootView;
    this.memberCardPager = memberCardPager;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mine_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing pager breaks out of this labeled block to the exception below, which names the
    // missing resource ID.
    missingId: {
      id = R.id.member_card_viewpager;
      SafeViewPager memberCardPager = ViewBindings.findChildViewById(rootView, id);
      if (memberCardPager == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout cardContainer = (LinearLayout) rootView;

      return new MemberCardBinding((LinearLayout) rootView, memberCardPager, cardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
