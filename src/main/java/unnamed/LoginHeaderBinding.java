/*
 * Binds the fans_mine_login_header layout, whose FrameLayout root holds a header image and a login
 * text view. inflate delegates to bind. bind checks for the two children by ID and throws naming
 * the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class LoginHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView defaultHeaderImg;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final FrameLayout mineLoginHearder;

  public LoginHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView defaultHeaderImg, @NonNull TextView loginButton,
      @NonNull FrameLayout mineLoginHearder) {
    this.rootView = rootView;
    this.defaultHeaderImg = defaultHeaderImg;
    this.loginButton = loginButton;
    this.mineLoginHearder = mineLoginHearder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fans_mine_login_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_header_img;
      ImageView defaultHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderImg == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // mineLoginHearder is the root itself, not a looked-up child, so it and rootView refer to
      // the same FrameLayout and it gets no ID check.
      FrameLayout mineLoginHearder = (FrameLayout) rootView;

      return new LoginHeaderBinding((FrameLayout) rootView, defaultHeaderImg, loginButton,
          mineLoginHearder);
    }
    // id holds the ID whose lookup failed, either default_header_img or login_button, because each
    // one is assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
