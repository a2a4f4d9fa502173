// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar), not served here: a seek bar over 0..max
// (float max, default 100, or the layout's isb_max attribute; whole-number steps) built on the framework SeekBar,
// reporting drags to an OnSeekChangeListener; setUserSeekAble(false) ignores touches.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar mBar;
    private float mMax = 100;
    private boolean mUserSeekAble = true;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBar = new SeekBar(context);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("isb_max".equals(attrs.getAttributeName(i))) mMax = Float.parseFloat(attrs.getAttributeValue(i));
        }
        mBar.setMax(Math.round(mMax));
        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mBar.getProgress();
    }

    public void setProgress(float progress) {
        mBar.setProgress(Math.round(progress));
    }

    public float getMax() {
        return mMax;
    }

    public void setMax(float max) {
        mMax = max;
        mBar.setMax(Math.round(max));
    }

    public void setUserSeekAble(boolean seekAble) {
        mUserSeekAble = seekAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mUserSeekAble || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mUserSeekAble || super.onTouchEvent(event);
    }
}
