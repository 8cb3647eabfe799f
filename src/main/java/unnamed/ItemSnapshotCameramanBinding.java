/*
 * Binds the item_snapshot_cameraman layout to typed fields. inflate creates the view tree and
 * hands it to bind, which looks up fourteen child views by id. bind passes them to the constructor
 * together with the root cast to LinearLayout. A missing child view makes bind throw instead of
 * returning a partial binding, so every field is non-null once an instance exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.CircleImageView;

public final class ItemSnapshotCameramanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView focusOn;

  @NonNull
  public final TextView focusOnFalse;

  @NonNull
  public final LinearLayout focusOnGroup;

  @NonNull
  public final LinearLayout focusOnGroupYes;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView imagePostImg1;

  @NonNull
  public final ImageView imagePostImg2;

  @NonNull
  public final ImageView imagePostImg3;

  @NonNull
  public final ImageView isVip;

  @NonNull
  public final LinearLayout normalImageLayout;

  @NonNull
  public final CircleImageView personalImage;

  @NonNull
  public final TextView pictureAuthor;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView userMedalImage;

  /**
   * Only stores the given views; the lookups and null checks happen in bind.
   */
  public ItemSnapshotCameramanBinding(@NonNull LinearLayout rootView, @NonNull TextView focusOn,
      @NonNull TextView focusOnFalse, @NonNull LinearLayout focusOnGroup,
      @NonNull LinearLayout focusOnGroupYes, @NonNull TextView groupName,
      @NonNull ImageView imagePostImg1, @NonNull ImageView imagePostImg2,
      @NonNull ImageView imagePostImg3, @NonNull ImageView isVip,
      @NonNull LinearLayout normalImageLayout, @NonNull CircleImageView personalImage,
      @NonNull TextView pictureAuthor, @NonNull TextView titleText,
      @NonNull ImageView userMedalImage) {
    this.rootView = rootView;
    this.focusOn = focusOn;
    this.focusOnFalse = focusOnFalse;
    this.focusOnGroup = focusOnGroup;
    this.focusOnGroupYes = focusOnGroupYes;
    this.groupName = groupName;
    this.imagePostImg1 = imagePostImg1;
    this.imagePostImg2 = imagePostImg2;
    this.imagePostImg3 = imagePostImg3;
    this.isVip = isVip;
    this.normalImageLayout = normalImageLayout;
    this.personalImage = personalImage;
    this.pictureAuthor = pictureAuthor;
    this.titleText = titleText;
    this.userMedalImage = userMedalImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnapshotCameramanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnapshotCameramanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added afterwards
    // with addView, which needs a non-null parent or a NullPointerException follows.
    View root = inflater.inflate(R.layout.item_snapshot_cameraman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared by both inflate paths and by callers that already hold an inflated view.
    return bind(root);
  }

  @NonNull
  public static ItemSnapshotCameramanBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first missing view.
    int id;
    // Each lookup breaks out of this labeled block on null, so only the path where all fourteen
    // views were found reaches the return.
    missingId: {
      id = R.id.focus_on;
      // findChildViewById searches below rootView by id; the cast throws ClassCastException if the
      // found view has another type.
      TextView focusOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (focusOn == null) {
        break missingId;
      }

      id = R.id.focus_on_false;
      TextView focusOnFalse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (focusOnFalse == null) {
        break missingId;
      }

      id = R.id.focus_on_group;
      LinearLayout focusOnGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (focusOnGroup == null) {
        break missingId;
      }

      id = R.id.focus_on_group_yes;
      LinearLayout focusOnGroupYes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (focusOnGroupYes == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.image_post_img1;
      ImageView imagePostImg1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePostImg1 == null) {
        break missingId;
      }

      id = R.id.image_post_img2;
      ImageView imagePostImg2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePostImg2 == null) {
        break missingId;
      }

      id = R.id.image_post_img3;
      ImageView imagePostImg3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePostImg3 == null) {
        break missingId;
      }

      id = R.id.is_vip;
      ImageView isVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (isVip == null) {
        break missingId;
      }

      id = R.id.normal_image_Layout;
      LinearLayout normalImageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalImageLayout == null) {
        break missingId;
      }

      id = R.id.personal_image;
      CircleImageView personalImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (personalImage == null) {
        break missingId;
      }

      id = R.id.picture_author;
      TextView pictureAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pictureAuthor == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.user_medal_img;
      // The field is named userMedalImage, but the layout id is user_medal_img; this local follows
      // the id.
      ImageView userMedalImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userMedalImg == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout root has
      // another type.
      return new ItemSnapshotCameramanBinding((LinearLayout) rootView, focusOn, focusOnFalse,
          focusOnGroup, focusOnGroupYes, groupName, imagePostImg1, imagePostImg2, imagePostImg3,
          isVip, normalImageLayout, personalImage, pictureAuthor, titleText, userMedalImg);
    }
    // Example: if title_text is absent, id still holds R.id.title_text, and getResourceName turns
    // it into the full resource name, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
