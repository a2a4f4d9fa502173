package com.xc.august.smart.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.xc.august.smart.databinding.FrameLayoutSwitchBinding;

/**
 * A switch the page drives: taps go to this frame's click listener and do not flip the switch;
 * the page sets the new state with setToggle (a page reading getToggle in its click handler still
 * sees the state from before the tap).
 */
public class SwitchFrameLayout extends FrameLayout {
    private final FrameLayoutSwitchBinding binding;

    public SwitchFrameLayout(Context context) {
        this(context, null);
    }

    public SwitchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FrameLayoutSwitchBinding.inflate(LayoutInflater.from(context), this, true);
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public boolean getToggle() {
        return binding.toggleView.isChecked();
    }

    public void setToggle(boolean toggle) {
        binding.toggleView.setChecked(toggle);
    }
}
