/*
 * Builds a title-less dialog from the fans_switch_net_dialog_custom layout, with a title, two
 * buttons and a checkbox whose state can be read back. Callers set texts and listeners on the
 * nested Builder, then call create. create inflates the layout, applies the values that were set,
 * and wires button clicks to the given DialogInterface listeners with the dialog as source. Every
 * constructor requests the no-title window feature before any content is added.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CheckableDialog extends Dialog {
  /**
   * This stays null until Builder.create assigns the layout's checkbox, so isNoReminderChecked
   * returns false for a dialog built directly with a constructor.
   */
  public CheckBox checkBox = null;

  public CheckableDialog(Context context) {
    super(context);
    removeTitle();
  }

  public CheckableDialog(Context context, int theme) {
    super(context, theme);
    removeTitle();
  }

  public CheckableDialog(
      Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    removeTitle();
  }

  public boolean isNoReminderChecked() {
    if(checkBox != null)
      return checkBox.isChecked();
    else
      return false;
  }
  /**
   * Must run before any content view is set, because requestFeature throws once content exists;
   * each constructor calls it right after super.
   */
  public final void removeTitle(){
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  }
  /**
   * Helper class for creating a custom dialog
   */
  public static class Builder {

    public Context context;
    public String title;
    public String message;
    public String positiveText = null;
    public String negativeText = null;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = null;

    public Builder(Context context) {
      this.context = context;
    }

    public CheckableDialog create() {
      LayoutInflater inflater = (LayoutInflater)
              context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final CheckableDialog dialog = new CheckableDialog(context);
      // Touches outside the dialog do not cancel it.
      dialog.setCanceledOnTouchOutside(false);
      final View layout = inflater.inflate(R.layout.fans_switch_net_dialog_custom, null);
      // The layout is first added with a fixed width of 300 pixels and wrapped height, and then
      // set again as the content view at the end of create.
      dialog.addContentView(layout,
              new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));

      // set the title
      TextView titleLabel = layout.findViewById(R.id.dialog_title);
      if (title != null) {
        titleLabel.setText(title);
      }
      // set the confirm button
      Button positiveButton = layout.findViewById(R.id.positive_button);
      if (positiveText != null) {
        positiveButton.setText(positiveText);
      } else {
        positiveButton.setVisibility(View.VISIBLE);
      }
      // Without a listener the button gets no click handler. With one, a click passes the dialog
      // and BUTTON_POSITIVE, and the dialog is not dismissed unless the listener dismisses it.
      if (positiveListener != null) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The enter and exit instrumentation hooks bracket the listener call for this click.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            positiveListener.onClick(dialog,
                    DialogInterface.BUTTON_POSITIVE);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
      // set the cancel button
      Button negativeButton = layout.findViewById(R.id.negative_button);
      if (negativeText != null) {
        negativeButton.setText(negativeText);
      } else {
        negativeButton.setVisibility(View.VISIBLE);
      }
      if (negativeListener != null) {
        negativeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
      // set the check box
      dialog.checkBox = layout.findViewById(R.id.fans_no_reminder);
      if (message != null) {
        dialog.checkBox.setText(message);
      }
      if (checkedChangeListener != null) {
        dialog.checkBox.setOnCheckedChangeListener(checkedChangeListener);
      }
      dialog.setContentView(layout);
      return dialog;
    }

    public Builder setMessage(int message) {
      // getText returns a CharSequence, so the String cast succeeds only for an unstyled string
      // resource.
      this.message = (String) context.getText(message);
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setTitle(int title) {
      this.title = (String) context.getText(title);
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Set the positive button resource and it's listener
     */
    public Builder setPositiveButton(int positiveButtonText,
                                     DialogInterface.OnClickListener listener) {
      // Text and listener are set together. A null listener leaves the button with no click
      // handler in create.
      this.positiveText = (String) context
              .getText(positiveButtonText);
      this.positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(String positiveButtonText,
                                     DialogInterface.OnClickListener listener) {
      this.positiveText = positiveButtonText;
      this.positiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(int negativeButtonText,
                                     DialogInterface.OnClickListener listener) {
      this.negativeText = (String) context
              .getText(negativeButtonText);
      this.negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(String negativeButtonText,
                                     DialogInterface.OnClickListener listener) {
      this.negativeText = negativeButtonText;
      this.negativeListener = listener;
      return this;
    }

    /**
     * create attaches this listener to the checkbox, and it fires on each toggle.
     */
    public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
      this.checkedChangeListener = listener;
      return this;
    }

    public Builder setView(View v) {
      return this;
    }
  }
}
