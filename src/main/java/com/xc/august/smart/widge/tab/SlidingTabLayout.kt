/*
 * Builds one equal-width tab per title in an inner LinearLayout and keeps currentTabIndex in step
 * with the ViewPager. A tap sets the pager's current item; the pager then calls onPageSelected,
 * which sets currentTabIndex, whose setter recolours the titles and redraws. onDraw paints the
 * indicator under the child at that index, so the tab views and the index both follow the titles
 * given to setViewPager.
 */
package com.xc.august.smart.widge.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.LayoutTabBinding

/**
 * Tab titles over a ViewPager, with an indicator under the current one. Tapping a tab turns to its
 * page, and turning the page moves the indicator.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * The only child of this scroll view; fillViewport with MATCH_PARENT stretches it to at least
     * the view's width, so the weighted tabs share that width.
     */
    private val tabs = LinearLayout(context)
    private var viewPager: ViewPager? = null
    private val selectColor: Int
    private val unselectColor: Int
    private val indicatorHeight: Float
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The selected tab. */
    var currentTabIndex = 0
        set(value) {
            field = value
            // Every assignment recolours and redraws, even when the index is unchanged.
            updateTabs()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout)
        indicatorPaint.color = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#2798EB"))
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * resources.displayMetrics.density)
        selectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#333333"))
        unselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#999999"))
        a.recycle()
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // Without this the view's onDraw is skipped and no indicator is painted.
        setWillNotDraw(false)
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(vp: ViewPager, titles: Array<String>) {
        // The listener is taken off an earlier pager, so a second call does not leave two pagers
        // driving the tabs.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = vp
        vp.addOnPageChangeListener(this)
        // Old tabs are removed before the new titles are added, so repeated calls do not stack
        // tabs.
        tabs.removeAllViews()
        titles.forEachIndexed { i, title ->
            val tab = LayoutTabBinding.inflate(LayoutInflater.from(context), tabs, false)
            tab.tvTabTitle.text = title
            // Each tab keeps its own index i; the click only changes the pager, and the highlight
            // follows through onPageSelected.
            tab.root.setOnClickListener { vp.currentItem = i }
            tabs.addView(tab.root, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Highlights the pager's current page straight away rather than waiting for a page change.
        currentTabIndex = vp.currentItem
    }

    private fun updateTabs() {
        for (i in 0 until tabs.childCount) {
            // bind finds the title inside a tab root inflated above, so every child of tabs must
            // be such a tab.
            LayoutTabBinding.bind(tabs.getChildAt(i)).tvTabTitle
                .setTextColor(if (i == currentTabIndex) selectColor else unselectColor)
        }
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentTabIndex = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An index with no child, as before setViewPager, draws no indicator.
        val tab = tabs.getChildAt(currentTabIndex) ?: return
        // The indicator spans the tab from left to right at the bottom of the view,
        // indicatorHeight tall (2 dp unless set).
        canvas.drawRect(tab.left.toFloat(), height - indicatorHeight, tab.right.toFloat(), height.toFloat(), indicatorPaint)
    }
}
