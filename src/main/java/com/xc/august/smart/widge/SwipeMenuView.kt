package com.xc.august.smart.widge

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.xc.august.smart.R
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose other children are buttons hidden to its
 * right. Swiping left reveals them; on release the row settles open when more than half the
 * buttons show and closed otherwise. The smooth listener hears each settle (true = open).
 */
class SwipeMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val swipeEnable: Boolean
    /**
     * How far in px a finger may move before the gesture counts as a swipe rather than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var open = false
    private var animator: ValueAnimator? = null
    private var smooth: (Boolean) -> Unit = {}

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuView)
        swipeEnable = a.getBoolean(R.styleable.SwipeMenuView_swipeEnable, true)
        a.recycle()
    }

    fun setSmooth(l: (Boolean) -> Unit) {
        smooth = l
    }

    /**
     * The total width of every child after the first, which is the end of the scroll range.
     */
    private fun menuWidth(): Int = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // The content is forced to the row's full width so the buttons start exactly at the
            // right edge; each button is measured by its own layout width.
            val childWidth = if (i == 0) MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            else getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, lp.height))
            // The row's height comes from the content alone.
            if (i == 0) height = child.measuredHeight
        }
        // Buttons take the content's height.
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        // The measured width is the spec's size, whatever its mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children sit side by side from x = 0. In a 360px row with two 80px buttons, the
            // buttons are at 360-440 and 440-520 and come into view as scrollX moves toward 160.
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            // Once past the slop, the rest of the gesture goes to onTouchEvent, and the parent is
            // asked not to intercept it.
            MotionEvent.ACTION_MOVE -> if (swipeEnable && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // A tap on the content of an open row closes it instead of clicking.
            MotionEvent.ACTION_UP -> if (open && ev.x < width - scrollX) {
                // Points left of width - scrollX fall on the part of the content still visible;
                // taps on the revealed buttons still reach them.
                settle(false)
                return true
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true on DOWN keeps the following events coming here even when no child
            // consumed the touch.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                if (!swipeEnable) return false
                // Touching the row mid-animation stops the settle, so the finger takes over from
                // the current scroll position.
                animator?.cancel()
                if (!dragging && abs(event.x - downX) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // The row scrolls by the finger's step since the last event, so moving left 30px
                // raises scrollX by 30. The result is clamped between closed (0) and fully open
                // (menuWidth).
                scrollTo((scrollX + (lastX - event.x)).toInt().coerceIn(0, menuWidth()), 0)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // More than half shown opens the row: with 160px of buttons, a release at scrollX
                // 81 opens it and at 80 closes it.
                if (dragging) settle(scrollX > menuWidth() / 2)
                dragging = false
            }
        }
        return true
    }

    private fun settle(toOpen: Boolean) {
        animator?.cancel()
        open = toOpen
        // The animation starts from the current scroll, so a row released part way covers the rest
        // in 200ms.
        animator = ValueAnimator.ofInt(scrollX, if (toOpen) menuWidth() else 0).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
        // smooth is told the target as the animation starts, not when it ends.
        smooth(toOpen)
    }
}
