/*
 * View binding for the protocol-update dialog layout: inflate builds the view tree from
 * R.layout.dialog_of_protocal_update, and bind looks up seven required child views by id and
 * stores them, with the root, in final fields. Callers reach the buttons, texts and containers
 * through those fields, and getRoot returns the root to hand to a dialog or parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * Every field is assigned once, in the constructor, from the views bind finds in one tree.
 */
public final class DialogOfProtocolUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout dialogContainer;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final TextView remindMsg;

  @NonNull
  public final TextView remindTitle;

  public DialogOfProtocolUpdateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RelativeLayout dialogContainer, @NonNull ImageView divider,
      @NonNull LinearLayout llBtns, @NonNull TextView remindMsg, @NonNull TextView remindTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dialogContainer = dialogContainer;
    this.divider = divider;
    this.llBtns = llBtns;
    this.remindMsg = remindMsg;
    this.remindTitle = remindTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfProtocolUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false so the root can be added by hand below; a non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_of_protocal_update, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfProtocolUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this labeled block leaves id
    // holding the first required view that was not found, checked in this fixed order.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.remind_msg;
      TextView remindMsg = ViewBindings.findChildViewById(rootView, id);
      if (remindMsg == null) {
        break missingId;
      }

      id = R.id.remind_title;
      TextView remindTitle = ViewBindings.findChildViewById(rootView, id);
      if (remindTitle == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogOfProtocolUpdateBinding((RelativeLayout) rootView, btnCancel, btnOk,
          dialogContainer, divider, llBtns, remindMsg, remindTitle);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
