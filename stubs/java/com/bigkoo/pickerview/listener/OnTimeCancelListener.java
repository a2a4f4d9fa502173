// Stand-in for OnTimeCancelListener of the app's modified Android-PickerView (com.bigkoo.pickerview.listener), in no
// served build: called when the time picker's cancel button is pressed.
package com.bigkoo.pickerview.listener;

public interface OnTimeCancelListener {
    void onCancel();
}
