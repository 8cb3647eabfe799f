/*
 * Gives typed access to the views of the fans_activity_head_item layout: a RelativeLayout root and
 * one ImageView. Both inflate overloads create the root and pass it to bind. bind looks up the
 * child by ID and either builds the binding or throws naming the missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class ActivityHeadItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView voteImage;

  public ActivityHeadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView voteImage) {
    this.rootView = rootView;
    this.voteImage = voteImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root gets layout params from it; attaching happens
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fans_activity_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vote_image;
      ImageView voteImage = ViewBindings.findChildViewById(rootView, id);
      if (voteImage == null) {
        break missingId;
      }

      return new ActivityHeadItemBinding((RelativeLayout) rootView, voteImage);
    }
    // This runs only after a break from the labeled block, and id still holds the ID whose lookup
    // failed, so the message names R.id.vote_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
