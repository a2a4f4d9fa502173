/*
 * Provides a RecyclerView item decoration that reserves a strip of height pixels under each item
 * and paints a divider rectangle into it, inset from the left and right. getItemOffsets makes the
 * room, and onDrawOver then paints over the already drawn children within that room. The factory
 * builds the common variant with 12dp insets.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.color

class DividerDecoration(
    val height: Int = 1,
    val lPadding: Int = 0,
    val rPadding: Int = 0,
    @ColorInt
    val color: Int,
    val footer: Boolean = true
) : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * 12dp becomes pixels with half-up rounding. For example, density 2.75 gives 33 + 0.5 =
         * 33.5, truncated to 33.
         */
        fun getDiverDecoration(context: Context, footer: Boolean = true): DividerDecoration {
            return DividerDecoration(
                lPadding = (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                rPadding = (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                color = context.color(R.color.divider_deep_gray_line_color),
                footer = footer
            )
        }
    }

    //分割线画笔
    private var mPaint: Paint? = Paint().also { it.color = color }

    /**
     * 由于Divider也有长宽高，每一个Item需要向下或者想右偏移
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Space is reserved under every item, including the last one, whatever footer is.
        outRect.set(0,0,0,height)
    }
    /**
     * 绘制Divider
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        //画线
        val childCount = if (footer) {
            // With footer on, the last attached child view gets no divider, and that is not
            // necessarily the adapter's last item. An empty list gives -1, so the loop does not
            // run.
            parent.childCount - 1
        } else {
            parent.childCount
        }
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val left = child.left + lPadding//把分隔线放到正确的位置
            val top = child.bottom
            val right = child.right - rPadding
            val bottom = top + height //计算出分隔线的bottom的位置

            c.save()

            c.drawRect(left.toFloat(),top.toFloat(),right.toFloat(),bottom.toFloat(),mPaint!!)

            c.restore()
        }
    }
}
