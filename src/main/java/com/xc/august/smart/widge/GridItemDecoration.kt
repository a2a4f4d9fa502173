/*
 * Reserves a gap to the right of each cell not in the last column, and below each cell unless it
 * is in the last row and showLastLine is false; onDraw paints exactly those gaps with the same two
 * tests, so the painted lines match the reserved space. Both read the column count and item count
 * at call time, and count positions as if each item fills one column. Builder holds the spans and
 * colour; the spans start at 0, so nothing shows until they are set.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid lines between cells: horizontalSpan px between columns, verticalSpan px between rows, in
 * one colour. Without showLastLine the last row has no line below it.
 */
class GridItemDecoration private constructor(
    private val horizontalSpan: Int,
    private val verticalSpan: Int,
    color: Int,
    private val showLastLine: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    class Builder(private val context: Context) {
        private var horizontalSpan = 0
        private var verticalSpan = 0
        private var color = Color.WHITE
        private var showLastLine = true

        fun setHorizontalSpan(span: Int) = apply { horizontalSpan = span }
        fun setVerticalSpan(span: Int) = apply { verticalSpan = span }
        fun setColorResource(id: Int) = apply { color = ContextCompat.getColor(context, id) }
        fun setShowLastLine(show: Boolean) = apply { showLastLine = show }
        fun build() = GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine)
    }

    /**
     * Any other layout manager counts as one column, so (position + 1) % 1 is always 0 and no
     * right gap is given.
     */
    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    private fun isLastRow(position: Int, parent: RecyclerView): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        val span = spanCount(parent)
        // Rows are compared by integer division: with 3 columns and 7 items the last row is (7 -
        // 1) / 3 = 2, holding only position 6, while position 5 is in row 1 and still gets a
        // bottom gap.
        return position / span == (count - 1) / span
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position and keep zero offsets.
        if (position < 0) return
        val span = spanCount(parent)
        // With 3 columns, positions 2, 5 and 8 give (p + 1) % 3 == 0, so the last column gets no
        // right gap.
        if ((position + 1) % span != 0) outRect.right = horizontalSpan
        if (showLastLine || !isLastRow(position, parent)) outRect.bottom = verticalSpan
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0) continue
            val span = spanCount(parent)
            if ((position + 1) % span != 0) {
                // The vertical strip also runs verticalSpan below the cell so it meets the
                // horizontal strip underneath.
                c.drawRect(child.right.toFloat(), child.top.toFloat(),
                    (child.right + horizontalSpan).toFloat(), (child.bottom + verticalSpan).toFloat(), paint)
            }
            if (showLastLine || !isLastRow(position, parent)) {
                // The horizontal strip runs horizontalSpan past the cell's right edge to fill the
                // corner where the two gaps cross.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(),
                    (child.right + horizontalSpan).toFloat(), (child.bottom + verticalSpan).toFloat(), paint)
            }
        }
    }
}
