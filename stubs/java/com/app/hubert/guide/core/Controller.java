// Stand-in for NewbieGuide's Controller (com.app.hubert.guide.core), not served here: puts a dim layer over the
// activity with holes at the page's highlights and their guide layouts beside them; a tap moves to the next page,
// and after the last one the layer is removed.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder mBuilder;
    private final SharedPreferences mShown;
    private GuideLayout mLayout;
    private int mPage;

    Controller(Builder builder) {
        mBuilder = builder;
        mShown = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        if (mLayout != null || mBuilder.pages.isEmpty()) return;
        // Here "shown before" is one boolean per label; NewbieGuide keeps a show count per label
        // and compares it with a settable limit.
        if (!mBuilder.alwaysShow && mShown.getBoolean(mBuilder.label, false)) return;
        ViewGroup content = mBuilder.activity.findViewById(android.R.id.content);
        mLayout = new GuideLayout(mBuilder.activity);
        mLayout.setOnClickListener(v -> next());
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPage = 0;
        mLayout.setPage(mBuilder.pages.get(0));
        mShown.edit().putBoolean(mBuilder.label, true).apply();
        if (mBuilder.listener != null) mBuilder.listener.onShowed(this);
    }

    private void next() {
        if (++mPage < mBuilder.pages.size()) mLayout.setPage(mBuilder.pages.get(mPage));
        else remove();
    }

    public void remove() {
        if (mLayout == null) return;
        ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        mLayout = null;
        if (mBuilder.listener != null) mBuilder.listener.onRemoved(this);
    }

    @SuppressLint("ViewConstructor")
    private static final class GuideLayout extends FrameLayout {
        private final Paint mHole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private GuidePage mPage;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mHole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setPage(GuidePage page) {
            mPage = page;
            removeAllViews();
            for (HighLight h : page.highLights) {
                View guide = LayoutInflater.from(getContext()).inflate(h.relativeGuide.layout, this, false);
                guide.setTag(h);
                addView(guide);
            }
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View guide = getChildAt(i);
                HighLight h = (HighLight) guide.getTag();
                RectF rect = h.rectIn(this);
                int w = guide.getMeasuredWidth(), gh = guide.getMeasuredHeight(), p = h.relativeGuide.padding;
                int x = (int) rect.left, y = (int) rect.top;
                switch (h.relativeGuide.gravity) {
                    case Gravity.LEFT: x = (int) rect.left - w - p; break;
                    case Gravity.RIGHT: x = (int) rect.right + p; break;
                    case Gravity.TOP: y = (int) rect.top - gh - p; break;
                    default: y = (int) rect.bottom + p;
                }
                guide.layout(x, y, x + w, y + gh);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dim color is fixed here; NewbieGuide takes it from the page and uses this value
            // only when none was set.
            canvas.drawColor(0xb2000000);
            if (mPage == null) return;
            for (HighLight h : mPage.highLights) {
                RectF rect = h.rectIn(this);
                switch (h.shape) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mHole);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, mHole);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, h.round, h.round, mHole);
                        break;
                    default:
                        canvas.drawRect(rect, mHole);
                }
            }
        }
    }
}
