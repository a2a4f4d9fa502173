// Stand-in for DotsIndicator's WormDotsIndicator (com.tbuonomo.viewpagerdotsindicator), whose served build can't be
// resolved here: one dot per page of the attached ViewPager2 and a pill that stretches from the current dot towards
// the next while the pager scrolls.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class WormDotsIndicator extends View {
    private final Paint mDot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWorm = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSize, mSpacing;
    private int mCount;
    private int mPosition;
    private float mOffset;

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSize = 8 * density;
        mSpacing = 8 * density;
        mDot.setStyle(Paint.Style.STROKE);
        mDot.setStrokeWidth(density);
        mDot.setColor(0xff2196f3);
        mWorm.setColor(0xff2196f3);
    }

    public void attachTo(ViewPager2 pager) {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter == null) throw new IllegalStateException("attach the ViewPager2's adapter first");
        mCount = adapter.getItemCount();
        mPosition = pager.getCurrentItem();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mCount = adapter.getItemCount();
                requestLayout();
                invalidate();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * mSize + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) mSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop(), radius = mSize / 2, step = mSize + mSpacing;
        for (int i = 0; i < mCount; i++) {
            float left = getPaddingLeft() + i * step;
            canvas.drawCircle(left + radius, top + radius, radius - mDot.getStrokeWidth(), mDot);
        }
        if (mCount == 0) return;
        float start = getPaddingLeft() + mPosition * step;
        // first half of a scroll stretches the worm to the next dot, the second half pulls its tail after it
        float head = start + mSize + step * Math.min(1, mOffset * 2);
        float tail = start + step * Math.max(0, mOffset * 2 - 1);
        canvas.drawRoundRect(new RectF(tail, top, head, top + mSize), radius, radius, mWorm);
    }
}
