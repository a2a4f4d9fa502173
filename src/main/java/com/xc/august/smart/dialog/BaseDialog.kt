/*
 * A base class for dialog fragments that builds each subclass's view binding by reflection from
 * the type argument of its BaseDialog superclass. initData runs after the view exists, and onStart
 * then applies the gravity, width and height hooks to the window. The binding is only valid
 * between onCreateView and onDestroyView, and mBinding throws outside that window. show removes
 * this fragment from the manager before showing it again, and dismiss allows state loss.
 */
package com.xc.august.smart.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.xc.august.smart.app.MyApp
import java.lang.reflect.ParameterizedType

abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var _binding: VB? = null

    val mBinding get() = _binding!!

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Walk up to the first parameterized superclass to find the binding type
        var clazz: Class<*> = this.javaClass

        // Skips superclasses that are not parameterized until BaseDialog<X> is reached; for
        // AutoScanDeviceDialog, X is DialogAutoScanDevicesBinding.
        while (clazz.genericSuperclass is Class<*>)
            clazz = clazz.genericSuperclass as Class<*>

        val type = (clazz.genericSuperclass as ParameterizedType).actualTypeArguments[0]

        // Invokes the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with a
        // null receiver, and passes false so the root is not attached to the container.
        _binding = (type as Class<VB>).getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, layoutInflater, container, false) as VB

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // The window's attributes are copied, changed through the three hooks, and written back.
        dialog?.window.let {
            val params = it?.attributes
            params?.apply {
                gravity = initGravity()
                width = initWidth()
                height = initHeight()
            }
            it?.attributes = params
            // Replaces the window's default background with a transparent one.
            it?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so initData can use mBinding.
        initData()
    }

    abstract fun initData()

    protected open fun initGravity(): Int {
        return Gravity.CENTER
    }

    protected open fun initWidth(): Int {
        // Converts 295 dp to pixels and rounds; at a density of 1.5 this gives 442.5 + 0.5, which
        // is 443.
        return (295 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }

    protected open fun initHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }


    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isDestroyed) return
        try {
            // Any exception from removing or showing is printed rather than thrown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        // Uses state-loss dismissal, so dismissing after the activity has saved its state does not
        // throw.
        super.dismissAllowingStateLoss()
    }
}
