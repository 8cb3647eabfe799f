/*
 * An on-screen numeric keypad that inflates its keys from a layout and feeds them into a bound
 * EditText. Each key view is tagged with its KeyItem, and every key shares one click listener.
 * That listener inserts the key's value at the cursor or deletes backward. Clicking the hidden
 * view sets the whole keypad to GONE. Digit and point keys do nothing until setEditText has been
 * called.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class KeybordLayout extends LinearLayout {

    public View hiddenView;
    public EditText editText;
    public List<KeyItem> keyItems = new ArrayList<>();

    public OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            // Used as a breakable block, so every early exit still reaches onClickEventExit below.
            do {
                if (v == hiddenView) {
                    setVisibility(GONE);
                    break;
                }

                EditText editText = KeybordLayout.this.editText;
                if (editText == null) {
                    break;
                }

                Object tag = v.getTag();
                if (!(tag instanceof KeyItem)) {
                    break;
                }

                KeyItem keyItem = (KeyItem) tag;
                // Rejects views tagged with a KeyItem that belongs to a different keypad.
                if (!keyItems.contains(keyItem)) {
                    break;
                }

                if (KeyItem.isValueKey(keyItem)) {
                    ViewTextUtils.insertTextAtCursor(editText, KeyItem.getValue(keyItem));
                } else {
                    ViewTextUtils.deleteBackward(editText);
                }
            } while (false);

            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public KeybordLayout(Context context) {
        super(context);
        initKeys();
    }

    public KeybordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeys();
    }

    public KeybordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeys();
    }

    public KeybordLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initKeys();
    }

    public final void initKeys() {
        inflate(getContext(), R.layout.view_keyborad, this);
        hiddenView = findViewById(R.id.ll_hidden);
        hiddenView.setOnClickListener(keyClickListener);

        // Digit keys are looked up by resource name, from key_code_0 to key_code_9. Each must
        // exist, because KeyItem tags its view in the constructor and the loop below sets
        // listeners on it.
        for (int i = 0; i <= 9; i += 1) {
            String idName = "key_code_" + i;
            int id = ResourceUtils.getIdentifier(idName, "id");
            keyItems.add(new KeyItem(findViewById(id), StringUtils.valueOf(i)));
        }

        keyItems.add(new KeyItem(findViewById(R.id.key_code_point), "."));
        // The delete key is the only non-value key. The listener sends it to deleteBackward.
        keyItems.add(new KeyItem(findViewById(R.id.key_code_del)));

        for (int i = 0; i < keyItems.size(); i++) {
            KeyItem keyItem = keyItems.get(i);
            View view = KeyItem.getView(keyItem);
            view.setOnClickListener(keyClickListener);
        }
    }

    /**
     * Only one EditText is bound at a time; calling this again redirects the keys.
     */
    public void setEditText(final EditText editText) {
        this.editText = editText;
    }

    public static class KeyItem {

        public final View view;
        public final boolean valueKey;
        public final CharSequence value;

        public KeyItem(View view) {
            this(view, "", false);
        }

        public KeyItem(View view, CharSequence s) {
            this(view, s, true);
        }

        /**
         * Setting the tag to this item links the view back to it. The click listener relies on
         * that link to find which key was pressed.
         */
        public KeyItem(View view, CharSequence s, boolean valueKey) {
            super();
            this.view = view;
            this.valueKey = valueKey;
            this.value = s;
            view.setTag(this);
        }

        public static boolean isValueKey(KeyItem keyItem) {
            return keyItem.valueKey;
        }

        public static CharSequence getValue(KeyItem keyItem) {
            return keyItem.value;
        }

        public static View getView(KeyItem keyItem) {
            return keyItem.view;
        }

    }
}
