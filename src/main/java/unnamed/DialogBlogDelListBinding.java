/*
 * Holds typed references to the views of the dialog_blog_del_list layout, whose root must be a
 * LimitRelativeLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when all nine
 * are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.LimitRelativeLayout;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * found during bind.
 */
public final class DialogBlogDelListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, also returned by getRoot.
   */
  @NonNull
  public final LimitRelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbCount;

  @NonNull
  public final CheckBox cbNotifyAuthor;

  @NonNull
  public final ListView dialogList;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final ProgressBar progressbar;

  public DialogBlogDelListBinding(@NonNull LimitRelativeLayout rootView,
      @NonNull Button btnAction, @NonNull Button btnCancel, @NonNull Button btnOk,
      @NonNull CheckBox cbCount, @NonNull CheckBox cbNotifyAuthor, @NonNull ListView dialogList,
      @NonNull TextView dialogTitle, @NonNull LinearLayout llBtns,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbCount = cbCount;
    this.cbNotifyAuthor = cbNotifyAuthor;
    this.dialogList = dialogList;
    this.dialogTitle = dialogTitle;
    this.llBtns = llBtns;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LimitRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlogDelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlogDelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent still supplies layout parameters
    // for the root, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_blog_del_list, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlogDelListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view, skipping
    // the constructor.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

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

      id = R.id.cb_count;
      CheckBox cbCount = ViewBindings.findChildViewById(rootView, id);
      if (cbCount == null) {
        break missingId;
      }

      id = R.id.cb_notify_author;
      CheckBox cbNotifyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (cbNotifyAuthor == null) {
        break missingId;
      }

      id = R.id.dialog_list;
      ListView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is another view type.
      return new DialogBlogDelListBinding((LimitRelativeLayout) rootView, btnAction, btnCancel,
          btnOk, cbCount, cbNotifyAuthor, dialogList, dialogTitle, llBtns, progressbar);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
