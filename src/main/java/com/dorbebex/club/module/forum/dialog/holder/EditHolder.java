/*
 * Inflates the dialog's edit-text row without attaching it to the parent and adds the given
 * TextWatcher to its EditText. It then tags the row view with this holder, so code that holds only
 * the view can reach the holder through getTag.
 */
package com.dorbebex.club.module.forum.dialog.holder;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorbebex.club.R;

public class EditHolder {
    public final View itemView;
    public final EditText editText;

    public EditHolder(ViewGroup parent, TextWatcher watcher) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_edit, parent, false);
        editText = (EditText) itemView.findViewById(R.id.edt_content);
        editText.addTextChangedListener(watcher);
        itemView.setTag(this);
    }
}
