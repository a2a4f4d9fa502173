/*
 * Base activity that wraps a subclass's view binding in a shared layout with a network-error view,
 * and wires a view model's jump and finish events to navigation. onCreate sets the shared layout
 * as content, obtains the view model, and puts the subclass binding's root inside the baseReplace
 * container. It then runs initStatusBar and initLiveData, and subclasses fill in the abstract
 * hooks. Starting and finishing activities play fixed open and close animations.
 */
package com.bradalia.lib.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.R
import com.bradalia.lib.databinding.ActivityBaseBinding
import com.bradalia.lib.mvvm.BaseViewModel
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * @ClassName    : BaseBindingActivity
 * @Description  : 无需使用DataBinding的Activity基类
 */
abstract class BaseBindingActivity<VB : ViewBinding, V : BaseViewModel> : AppCompatActivity() {

    /**
     * Set in onCreate from obtainViewModel, and reading it before then throws.
     */
    lateinit var mViewModel: V
    @JvmName("getMViewModelKt") fun getMViewModel(): V = mViewModel
    private lateinit var mBaseBinding: ActivityBaseBinding

    // We use a property delegate for our lazy binding field
    val mBinding by lazy {
        // Reads the first type argument of the direct generic superclass, so the concrete class
        // must extend BaseBindingActivity directly with a concrete binding class; otherwise the
        // cast fails.
        val type = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // The type Method must correspond to the inflate method defined by the ViewBinding
        val method: Method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // Invokes the binding class's static inflate(LayoutInflater), hence the null receiver.
        method(null, layoutInflater) as VB
    }
    @JvmName("getMBindingKt") fun getMBinding(): VB = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBaseBinding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(mBaseBinding.root)
        // The view model is obtained before the error view's click listener and initLiveData, both
        // of which can call reload.
        mViewModel = obtainViewModel()
        (mBaseBinding.netError.layoutParams as RelativeLayout.LayoutParams).topMargin =
            initMargin()
        mBaseBinding.netError.setOnClickListener {
            reload()
        }
        // The subclass layout goes inside the base layout instead of becoming the content view
        // itself.
        mBaseBinding.baseReplace.addView(mBinding.root)
        initStatusBar()
        initLiveData()
    }

    /**
     * initData and the first reload run before the jump and finish observers are attached.
     */
    fun initLiveData() {
        initData()
        reload()
        // Observers are bound to this activity's lifecycle, so they stop once it is destroyed.
        mViewModel.mJump.observe(this) { jumpActivity(it) }
        mViewModel.mFinish.observe(this) { finish() }
        initLoadFrame()
        initObserve()
    }

    abstract fun obtainViewModel(): V

    abstract fun initStatusBar()

    abstract fun initData()

    abstract fun initMargin(): Int

    abstract fun reload()

    abstract fun initObserve()

    abstract fun initLoadFrame()

    private fun jumpActivity(intent: Intent) {
        startActivity(intent)
    }

    fun showNetError(show: Boolean) {
        // INVISIBLE keeps the error view's space in the layout.
        mBaseBinding.netError.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }

    /**
     * The transition override follows the start so that it applies to this launch; jumpActivity
     * also goes through here.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.activity_open_in_anim, R.anim.activity_open_out_anim)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(
            R.anim.activity_open_in_anim,
            R.anim.activity_open_out_anim
        )
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_close_in_anim,
            R.anim.activity_close_out_anim
        )
    }
}
