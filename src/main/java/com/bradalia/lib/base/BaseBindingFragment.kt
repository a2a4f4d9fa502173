/*
 * Base fragment that inflates a shared container layout, inserts the subclass's view binding into
 * it, and routes a view model's jump events to startActivity. The bindings exist only between
 * onCreateView and onDestroyView. The view model is obtained in onActivityCreated and released in
 * onDestroyView, so each recreated view gets a fresh one. Subclasses supply the view model, data
 * loading, reload and observers.
 */
package com.bradalia.lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.databinding.FragmentBaseBinding
import com.bradalia.lib.mvvm.BaseViewModel
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * @ClassName    : BaseBindingFragment
 * @Description  : 无需使用DataBinding的Fragment基类
 */
abstract class BaseBindingFragment<VB : ViewBinding, V : BaseViewModel> : Fragment() {

    lateinit var mViewModel: V
    /**
     * Becomes true once onActivityCreated runs and is never reset here.
     */
    protected var isPrepared: Boolean = false

    private var _binding: VB? = null
    private var mBaseBinding: FragmentBaseBinding? = null

    // 这个属性只会在Binding对象被创建但还没有被释放时返回，否则就会抛空指针。
    val mBinding: VB get() = _binding!!

    /**
     * Null whenever the fragment has no view.
     */
    val netErrorView get() = mBaseBinding?.netErrorOther

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBaseBinding = FragmentBaseBinding.inflate(layoutInflater, container, false)
        // As in the activity base, the binding class is the first type argument of the direct
        // generic superclass.
        val type = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // The type Method must correspond to the inflate method defined by the ViewBinding
        val method: Method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)

        _binding = method(null, layoutInflater) as VB
        mBaseBinding?.baseReplace?.addView(mBinding.root)
        mBaseBinding?.netError?.setOnClickListener {
            reload()
        }
        // The shared container, not the subclass binding, is the fragment's view.
        return mBaseBinding?.root
    }

    /**
     * Top margin for the error view, applied each time showNetError runs; defaults to 0.
     */
    protected open fun initMargin(): Int {
        return 0
    }

    /**
     * Reapplies initMargin on every call. Does nothing if the view is gone.
     */
    open fun showNetError(show: Boolean) {
        (mBaseBinding?.netError?.layoutParams as? RelativeLayout.LayoutParams)?.topMargin =
            initMargin()
        // Assigning the params back makes the view lay out again with the new margin.
        mBaseBinding?.netError?.layoutParams =
            (mBaseBinding?.netError?.layoutParams as RelativeLayout.LayoutParams)
        mBaseBinding?.netError?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isPrepared = true
        // The view exists by now, so initLiveData can use viewLifecycleOwner.
        mViewModel = obtainViewModel()
        initLiveData()
    }

    open fun initLiveData() {
        initData()
        reload()
        // Tied to the view lifecycle, so this observer is dropped with the view and added again
        // when the view is recreated; no finish event is observed here.
        mViewModel.mJump.observe(viewLifecycleOwner) {
            startActivity(it)
        }
        initLoadFrame()
        initObserve()
    }

    abstract fun obtainViewModel(): V
    protected abstract fun initData()

    abstract fun initLoadFrame()

    abstract fun initObserve()

    protected abstract fun reload()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both bindings lets the destroyed views be collected while the fragment itself
        // lives on.
        mBaseBinding = null
        _binding = null
        mViewModel.onDestroy()
    }

}
