/*
 * Builds a RecyclerView in a bare Robolectric activity, attaches an anonymous PagingQuickAdapter
 * over "a" and "b", and counts item clicks and load-more requests. layOut measures, lays out and
 * drains the main looper after each change, because rows and load-more requests appear only after
 * a layout pass.
 */
package com.xc.august.smart.mvvm.adapter

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * A paging list binds its items, reports item clicks by position, asks for the next page when its
 * load-more row shows, and stops asking once loadMoreData gets an empty page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagingQuickAdapterTest {

    @Test
    fun itemClickAndLoadMore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(list)
        val adapter = object : PagingQuickAdapter<String, BaseViewHolder>(
            android.R.layout.simple_list_item_1, mutableListOf("a", "b"), 0
        ) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                helper.setText(android.R.id.text1, item)
            }
        }
        var pagesAsked = 0
        val clicked = mutableListOf<Int>()
        // The listener only counts requests, so pagesAsked shows how many times the list asked for
        // another page.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { pagesAsked++ }, list)
        adapter.setOnItemClickListener { _, _, position -> clicked += position }
        list.adapter = adapter
        layOut(list)

        assertEquals("b", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1), clicked)
        // Two short rows fit in 800 px, so the load-more row is on screen after the first layout
        // and one page was asked for.
        assertEquals(1, pagesAsked)

        adapter.loadMoreData(mutableListOf("c"))
        layOut(list)
        assertEquals(listOf("a", "b", "c"), adapter.data)
        // After "c" is appended and the list is laid out again, the load-more row shows again,
        // which makes a second request.
        assertEquals(2, pagesAsked)

        adapter.loadMoreData(mutableListOf())
        layOut(list)
        assertEquals(2, pagesAsked)
        // The empty page ends paging: there is no third request, and the count of 4 is the three
        // items plus one extra row.
        assertEquals(4, adapter.itemCount)
    }

    private fun layOut(list: RecyclerView) {
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 480, 800)
        // Drains queued main-thread work so posted callbacks have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
