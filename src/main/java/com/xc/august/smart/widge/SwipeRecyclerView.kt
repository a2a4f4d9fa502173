package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.databinding.SwipeRecyclerViewBinding

/**
 * A paged list: pull down runs refresh, reaching the end runs loadMore. The page calls onRefreshEnd
 * when its refresh has answered.
 */
class SwipeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SwipeRecyclerViewBinding.inflate(LayoutInflater.from(context), this, true)

    @set:JvmName("assignRefresh")
    var refresh: () -> Unit = {}

    @set:JvmName("assignLoadMore")
    var loadMore: () -> Unit = {}

    init {
        binding.swipe.setOnRefreshListener { refresh() }
    }

    fun setRefresh(l: () -> Unit) {
        refresh = l
    }

    fun setLoadMore(l: () -> Unit) {
        loadMore = l
    }

    /**
     * Shows adapter's items; hasMore true means the first page already holds everything (fewer
     * than a page), so no further page is asked for.
     */
    fun setAdapter(
        adapter: BaseQuickAdapter<*, *>,
        layoutManager: RecyclerView.LayoutManager? = null,
        hasMore: Boolean = false,
        emptyView: View? = null
    ) {
        binding.rcy.layoutManager = layoutManager ?: LinearLayoutManager(context)
        binding.rcy.adapter = adapter
        emptyView?.let { adapter.setEmptyView(it) }
        adapter.setOnLoadMoreListener({ loadMore() }, binding.rcy)
        if (hasMore) adapter.loadMoreEnd()
    }

    /** The same for a grid: total true means every item is already shown. */
    fun setGridAdapter(
        adapter: BaseQuickAdapter<*, *>,
        layoutManager: RecyclerView.LayoutManager,
        total: Boolean,
        emptyView: View? = null
    ) = setAdapter(adapter, layoutManager, total, emptyView)

    /** The adapter shown, null until setAdapter. */
    val adapter: RecyclerView.Adapter<*>? get() = binding.rcy.adapter

    fun onRefreshEnd() {
        binding.swipe.isRefreshing = false
    }
}
