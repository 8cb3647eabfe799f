/*
 * View binding for R.layout.certificate_share_dialog. bind requires four child views, one TextView
 * and three LinearLayouts, and throws an exception that names the first one missing.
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

public final class CertificateShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout shareSaveLayout;

  @NonNull
  public final LinearLayout wxCircleLayout;

  @NonNull
  public final LinearLayout wxFriendLayout;

  public CertificateShareDialogBinding(@NonNull LinearLayout root,
      @NonNull TextView cancelButton, @NonNull LinearLayout shareSaveLayout,
      @NonNull LinearLayout wxCircleLayout, @NonNull LinearLayout wxFriendLayout) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.shareSaveLayout = shareSaveLayout;
    this.wxCircleLayout = wxCircleLayout;
    this.wxFriendLayout = wxFriendLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CertificateShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to the parent only on request; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.certificate_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break reports exactly the view that was missing.
    missingId: {
      id = R.id.cencel_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.share_save;
      LinearLayout shareSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareSaveLayout == null) {
        break missingId;
      }

      id = R.id.wx_crile;
      LinearLayout wxCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxCircleLayout == null) {
        break missingId;
      }

      id = R.id.wx_friend;
      LinearLayout wxFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxFriendLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CertificateShareDialogBinding((LinearLayout) rootView, cancelButton,
          shareSaveLayout, wxCircleLayout, wxFriendLayout);
    }
    // The resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
