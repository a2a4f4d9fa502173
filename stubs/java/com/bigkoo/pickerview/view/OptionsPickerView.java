// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), not served here: one wheel over
// the list given to setPicker (IPickerViewData items show their getPickerViewText()); submit reports its index.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = options.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        mWheels.removeAllViews();
        if (texts.length == 0) {
            mWheel = null;
            return;
        }
        mWheel = addWheel(0, texts.length - 1, Math.min(mOptions.option1, texts.length - 1), mOptions.cyclics[0], null);
        mWheel.setDisplayedValues(texts);
    }

    @Override
    protected void onSubmit(View v) {
        if (mWheel != null && mOptions.optionsSelectListener != null) {
            // The second and third indexes are always 0 here, since setPicker builds one wheel
            // from one list.
            mOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
        }
    }
}
