/*
 * Maps touches on the list to row-major indices of a fixed grid. initRect stores the counts and
 * cell sizes that the index math divides by, so it must run before touches arrive. A press records
 * the start cell and reports it through down. Each move into a new cell has calPosList send move
 * the rectangle between the start and current cell, plus the cells dropped since the last move.
 * Lifting the finger clears this state.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.extension.screenWidth
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MotionRecycleView : RecyclerView {

    private var columnWidth = 0
    private var rowHeight = 0
    /**
     * Cells per row; used as the row stride, so pos = row * mColumn + column.
     */
    private var mColumn = 0
    private var mRow = 0
    /**
     * Cell of the latest down or move; -1 between gestures.
     */
    var lastPos = -1
    var downPos = -1
    var touch: ((Int) -> Unit) = {}
    var down: ((Int) -> Unit) = {}
    @JvmName("setDownKt") fun setDown(value: ((Int) -> Unit)) { down = value }
    var move: (List<Int>, List<Int>?) -> Unit = { _, _ -> }
    @JvmName("setMoveKt") fun setMove(cb: (List<Int>, List<Int>?) -> Unit) { move = cb }
    var up: (List<Int>, List<Int>?) -> Unit = { _, _ -> }
    /**
     * Cells sent by the previous move, compared against and then replaced by calPosList.
     */
    var lastPositions: MutableList<Int> = mutableListOf()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context, attributeSet, defStyle
    )

    fun getColumnWidth(): Int {
        return this.columnWidth
    }

    fun setColumnWidth(width: Int) {
        columnWidth = width
    }

    fun getRowHeight(): Int {
        return rowHeight
    }

    fun setRowHeight(height: Int) {
        rowHeight = height
    }

    fun getMColumn(): Int {
        return this.mColumn
    }

    fun setMColumn(column: Int) {
        mColumn = column
    }

    fun getMRow(): Int {
        return this.mRow
    }

    fun setMRow(row: Int) {
        mRow = row
    }

    fun initRect(column: Int, row: Int, height: Int) {
        mColumn = column
        mRow = row
        val width = context.screenWidth()
        val padding = (column - 1) * MyApp.app.resources.displayMetrics.density + 0.5f
        // Width per column, e.g. screen 1080 px, 4 columns, density 3: padding 9.5 truncates to 9,
        // (1080 - 9) / 4 = 267, plus 3 gives 270.
        columnWidth =
            (width - padding.toInt()) / column + (1 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        val padding1 = (row - 1) * MyApp.app.resources.displayMetrics.density + 0.5f
        rowHeight =
            (height - padding1.toInt()) / row + (1 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        Log.e("msg", "$columnWidth  -----   $rowHeight")
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = e.x
                val y = abs(e.y)
                val row = (y / rowHeight).toInt()
                val column = (x / columnWidth).toInt()
                // E.g. columnWidth 270, rowHeight 100, mColumn 4, touch at (600, 250): column 2,
                // row 2, pos 10.
                val pos = row * mColumn + column
                lastPos = pos
                downPos = pos
                down.invoke(pos)
            }

            MotionEvent.ACTION_UP -> {
                lastPos = -1
                downPos = -1
                lastPositions.clear()
            }

            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = abs(e.y)
                val row = (y / rowHeight).toInt()
                val column = (x / columnWidth).toInt()
                Log.e("msg", "row = $row column =  $column mColumn =  $mColumn pos =  ${row * mColumn + column}")
                val pos = row * mColumn + column
                // Moves within the same cell produce no callback.
                if (pos != lastPos) {
                    calPosList(pos, move)
                    lastPos = pos
                }
            }
        }
        return super.onTouchEvent(e)
    }


    // Collects the grid positions spanned between downPos and curPos and reports them to block
    private fun calPosList(curPos: Int, block: (List<Int>, List<Int>?) -> Unit) {
        val list: MutableList<Int> = mutableListOf()
        val min = min(curPos, downPos)
        val max = max(curPos, downPos)
        val maxColumn = max % mColumn
        val minColumn = min % mColumn
        val diff = max - min
        // Max lies in the same or a later column than min, so min is the top-left corner: e.g.
        // mColumn 4, cells 1 and 10 give rows 2, columns 1 and cells 1, 2, 5, 6, 9, 10.
        if (maxColumn >= minColumn) {
            val rows = diff / mColumn
            val columns = diff % mColumn
            IntArray(rows + 1).forEachIndexed { row, _ ->
                IntArray(columns + 1).forEachIndexed { column, _ ->
                    list.add(min + mColumn * row + column)
                }
            }
        } else {
            // Max lies left of min, so min is the top-right corner and columns are walked
            // leftwards; diff / mColumn falls one short of the row span here, hence the added 1:
            // cells 2 and 8 give diff 6, rows 2, columns 2 and cells 2, 1, 0, 6, 5, 4, 10, 9, 8.
            val rows = diff / mColumn + 1
            val columns = minColumn - maxColumn
            IntArray(rows + 1).forEachIndexed { row, _ ->
                IntArray(columns+1).forEachIndexed { column, _ ->
                    list.add(min + mColumn * row - column)
                }
            }
        }
        // A larger selection that still covers every previous cell is reported alone. Any other
        // one also passes the cells from the previous call that it no longer covers.
        if (list.size > lastPositions.size && list.containsAll(lastPositions)) {
            block.invoke(list, null)
        } else {
            // Strips the new cells from the previous list, leaving only the dropped ones: previous
            // 1, 2, 5, 6 and new 1, 2 pass 5, 6 as the second argument.
            lastPositions.removeAll(list)
            block.invoke(list, lastPositions)
        }
        lastPositions = list
        Log.e("msg", "positions  $list")
    }



}
