/*
 * Binds the fans_petalshop_address_confirm_dialog layout: a LinearLayout root with five text views
 * and one image view. inflate produces the root and delegates to bind. bind resolves the six
 * children in a fixed order and builds the binding only once every one is found. The first missing
 * child stops binding with an exception naming its resource, so a caller gets either a fully
 * populated binding or none.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.club.R;

public final class AddressConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clickCancel;

  @NonNull
  public final TextView clickNext;

  @NonNull
  public final TextView editUsernameText;

  @NonNull
  public final TextView exchangeSuccessfulTv;

  @NonNull
  public final ImageView exchangeSuccessfulView;

  @NonNull
  public final TextView noteText;

  public AddressConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickCancel, @NonNull TextView clickNext,
      @NonNull TextView editUsernameText, @NonNull TextView exchangeSuccessfulTv,
      @NonNull ImageView exchangeSuccessfulView, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.clickCancel = clickCancel;
    this.clickNext = clickNext;
    this.editUsernameText = editUsernameText;
    this.exchangeSuccessfulTv = exchangeSuccessfulTv;
    this.exchangeSuccessfulView = exchangeSuccessfulView;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached afterwards, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fans_petalshop_address_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id just before its search, so on the first null result the labeled break
    // leaves id naming exactly that view. For example, if click_next is absent, click_cancel was
    // already found, id equals R.id.click_next, and the four later lookups never run.
    missingId: {
      id = R.id.click_cancel;
      TextView clickCancel = ViewBindings.findChildViewById(rootView, id);
      if (clickCancel == null) {
        break missingId;
      }

      id = R.id.click_next;
      TextView clickNext = ViewBindings.findChildViewById(rootView, id);
      if (clickNext == null) {
        break missingId;
      }

      id = R.id.edit_username_text;
      TextView editUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (editUsernameText == null) {
        break missingId;
      }

      id = R.id.exchange_successful_tv;
      TextView exchangeSuccessfulTv = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSuccessfulTv == null) {
        break missingId;
      }

      id = R.id.exchange_successful_view;
      ImageView exchangeSuccessfulView = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSuccessfulView == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new AddressConfirmDialogBinding((LinearLayout) rootView, clickCancel, clickNext,
          editUsernameText, exchangeSuccessfulTv, exchangeSuccessfulView, noteText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
