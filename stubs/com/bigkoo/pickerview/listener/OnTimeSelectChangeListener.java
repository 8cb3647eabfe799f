// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): hears each change of the wheels.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
