// Stand-in for IPickerViewData of the app's modified Android-PickerView (com.bigkoo.pickerview.lib.interfaces), in no
// served build: an option that gives the text its wheel shows.
package com.bigkoo.pickerview.lib.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
