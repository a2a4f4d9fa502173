// Part of the Android-PickerView stand-in (com.bigkoo.pickerview), not served here: a dialog with a title bar
// (cancel, title, submit) over a row of wheels (framework NumberPickers).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected final LinearLayout mWheels;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(options.cancelText, options.cancelColor, options.contentSize);
        TextView title = barText(options.titleText, options.titleColor, options.titleSize);
        TextView submit = barText(options.submitText, options.submitColor, options.contentSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        mWheels = new LinearLayout(options.context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);

        // A plain framework dialog in its default place; by default the library instead slides the
        // picker up at the bottom of the activity's window.
        mDialog = new Dialog(options.context);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        cancel.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(mOptions.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected NumberPicker addWheel(int min, int max, int value, boolean cyclic, String label) {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView text = new TextView(mOptions.context);
            text.setText(label);
            // Only labels take textColorCenter; the wheel's own items keep the theme colour, while
            // the library colours the centred item with it.
            text.setTextColor(mOptions.textColorCenter);
            mWheels.addView(text);
        }
        return wheel;
    }

    protected abstract void onSubmit(View v);

    protected void onCancel() {
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
