/*
 * Lays a PatternLockView out as a 300 by 300 square, so each cell of its 3 by 3 grid is 100 px,
 * and feeds it synthetic touch events. The setMoveComplete callback stores the reported cell
 * string in pattern, and setError counts errors. The tests read both after each draw.
 */
package com.xc.august.smart.widge

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PatternLockViewTest {
    private lateinit var view: PatternLockView
    private var pattern: String? = null
    private var errors = 0

    @Before
    fun setUp() {
        view = PatternLockView(ApplicationProvider.getApplicationContext())
        view.measure(
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 300, 300)
        view.setMoveComplete { pattern = it }
        view.setError { errors++ }
    }

    /** Draws through the given (x, y) points, each 100 px cell's centre at 50 + 100 * n. */
    private fun draw(vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // Event times rise by 1 ms per point, so the sequence runs in order: down, then moves,
            // then the up event.
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0))
        }
        val (x, y) = points.last()
        // The up event at the last point ends the drawing.
        view.onTouchEvent(MotionEvent.obtain(t, t + points.size, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun reportsTheCellsInDrawingOrder() {
        // Along the top row, down the right column, then to the centre; the gaps between dots
        // link nothing.
        draw(50f to 50f, 100f to 50f, 150f to 50f, 250f to 50f, 250f to 150f, 250f to 250f, 150f to 150f)
        // Cells are numbered 1 to 9 row by row, so (50,50)=1, (150,50)=2, (250,50)=3, (250,150)=6,
        // (250,250)=9 and (150,150)=5. The point (100,50) falls between cells 1 and 2.
        assertEquals("123695", pattern)
        assertEquals(0, errors)

        // A finished drawing stays until setCanDraw.
        pattern = null
        draw(50f to 250f, 150f to 250f, 250f to 250f, 250f to 150f)
        // Without setCanDraw, the second drawing reports nothing.
        assertNull(pattern)
        view.setCanDraw()
        draw(50f to 250f, 150f to 250f, 250f to 250f, 250f to 150f)
        // After setCanDraw, the bottom row 7, 8, 9 and then 6 is reported.
        assertEquals("7896", pattern)
    }

    @Test
    fun tooShortAPatternIsAnError() {
        draw(50f to 50f, 150f to 50f, 150f to 150f)
        assertNull(pattern)
        // Cells 1, 2 and 5 make only three, which gives one error and no pattern, while the four
        // cells of 7896 pass.
        assertEquals(1, errors)
    }
}
