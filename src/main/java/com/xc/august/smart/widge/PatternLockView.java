/*
 * cells holds the linked cell indices 0-8 in drawing order, without repeats. Touch events add to
 * it through cellAt and link, and onDraw draws the dots, the joining lines and a trailing line to
 * the finger from that list. After a release, canDraw is false and onTouchEvent ignores input
 * until setCanDraw; failed switches the drawing to the error colour. The grid is a square of side
 * min(width, height), centred in the view.
 */
package com.xc.august.smart.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A 3x3 pattern lock. The finger links cells; on release a pattern of at least MIN_CELLS cells is
 * reported to moveComplete as the cell numbers in drawing order (1-9, row by row, e.g. "1235"),
 * and a shorter one to error. The drawing then stays shown, and input is ignored, until
 * setCanDraw clears it.
 */
public class PatternLockView extends View {
    /**
     * A 3-cell pattern goes to error; 4 or more cells go to moveComplete.
     */
    public static final int MIN_CELLS = 4;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> cells = new ArrayList<>();
    private boolean canDraw = true;
    private boolean failed = false;
    /**
     * -1 means no finger is down; onDraw draws the trailing line only while fingerX >= 0.
     */
    private float fingerX = -1;
    private float fingerY = -1;

    private Function1<? super String, Unit> moveComplete = s -> Unit.INSTANCE;
    private Function0<Unit> error = () -> Unit.INSTANCE;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public Function1<? super String, Unit> getMoveComplete() {
        return moveComplete;
    }

    public void setMoveComplete(Function1<? super String, Unit> moveComplete) {
        this.moveComplete = moveComplete;
    }

    public void setError(Function0<Unit> error) {
        this.error = error;
    }

    /** Clears the last drawing and accepts a new one. */
    public void setCanDraw() {
        cells.clear();
        canDraw = true;
        failed = false;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // The offsets centre the square. In a 300x400 view the cells are 100px, so cell 4 is at x
        // = 0 + 1.5 * 100 = 150 and y = 50 + 1.5 * 100 = 200.
        return (getWidth() - cellSize() * 3) / 2 + (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + (cell / 3 + 0.5f) * cellSize();
    }

    /** The cell (0-8) whose dot the point is on, or -1. */
    private int cellAt(float x, float y) {
        // Only points within a third of a cell of a dot's centre count, so the space between dots
        // links nothing.
        float radius = cellSize() / 3;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDraw || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break: DOWN falls through to MOVE, so the first touch point is
                // linked at once.
                cells.clear();
                failed = false;
            case MotionEvent.ACTION_MOVE:
                // Points batched between two MOVE events are checked too, so a fast stroke still
                // links the dots it passes over between reported points.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    link(cellAt(event.getHistoricalX(h), event.getHistoricalY(h)));
                }
                link(cellAt(event.getX(), event.getY()));
                fingerX = event.getX();
                fingerY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerX = -1;
                // A touch that hit no dot neither locks the view nor reports anything.
                if (cells.isEmpty()) return true;
                // Input stays locked until setCanDraw, so the result remains on screen.
                canDraw = false;
                if (cells.size() < MIN_CELLS) {
                    failed = true;
                    invalidate();
                    error.invoke();
                } else {
                    StringBuilder pattern = new StringBuilder();
                    // Cells are stored 0-8 and reported 1-9: cells [0, 1, 2, 4] give "1235".
                    for (int cell : cells) pattern.append(cell + 1);
                    invalidate();
                    moveComplete.invoke(pattern.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the partial pattern without reporting it.
                setCanDraw();
                return true;
        }
        return false;
    }

    private void link(int cell) {
        // Each cell links only once; passing over a cell again keeps its first place in the order.
        if (cell >= 0 && !cells.contains(cell)) cells.add(cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = failed ? Color.parseColor("#F35A5A") : Color.parseColor("#2798EB");
        float dot = cellSize() / 10;
        for (int i = 0; i < 9; i++) {
            boolean on = cells.contains(i);
            cellPaint.setColor(on ? color : Color.parseColor("#DFE2E6"));
            // Linked dots are drawn 1.5 times larger than the rest.
            canvas.drawCircle(centerX(i), centerY(i), on ? dot * 1.5f : dot, cellPaint);
        }
        linePaint.setColor(color);
        for (int i = 1; i < cells.size(); i++) {
            int a = cells.get(i - 1), b = cells.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // The trailing line follows the finger only during a touch, and only once a cell is
        // linked.
        if (fingerX >= 0 && !cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
    }
}
