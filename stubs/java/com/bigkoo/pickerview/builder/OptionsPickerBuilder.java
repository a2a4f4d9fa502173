// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder), not served here: collects
// the settings the app chains and builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerOptions;

/**
 * Each setter writes into the one PickerOptions that build() passes to the view, and
 * setSelectOptions keeps only option1, ignoring option2 and option3, unlike Android-PickerView,
 * which starts all three wheels on the given indexes.
 */
public class OptionsPickerBuilder {
    private final PickerOptions o;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setCancelText(String text) { o.cancelText = text; return this; }
    public OptionsPickerBuilder setSubmitText(String text) { o.submitText = text; return this; }
    public OptionsPickerBuilder setContentTextSize(int sp) { o.contentSize = sp; return this; }
    public OptionsPickerBuilder setTitleSize(int sp) { o.titleSize = sp; return this; }
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { o.outSideCancelable = cancelable; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { o.titleColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { o.submitColor = color; return this; }
    /** Wheel divider colour: the framework wheel draws its own. */
    public OptionsPickerBuilder setDividerColor(int color) { return this; }
    public OptionsPickerBuilder setCancelColor(int color) { o.cancelColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }
    public OptionsPickerBuilder setTitleBgColor(int color) { o.titleBgColor = color; return this; }
    public OptionsPickerBuilder setBgColor(int color) { o.bgColor = color; return this; }
    public OptionsPickerBuilder setTitleText(String text) { o.titleText = text; return this; }
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) { o.cyclics = new boolean[]{cyclic1, cyclic2, cyclic3}; return this; }
    /** Index the first wheel starts on. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) { o.option1 = option1; return this; }
    /** The picker always shows as a dialog here. */
    public OptionsPickerBuilder isDialog(boolean isDialog) { return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
