package com.bradalia.lib.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bradalia.lib.R
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * Like BaseBindingActivity, but without a view model or the base wrapper layout.
 */
abstract class EmptyActivity<VB : ViewBinding> : AppCompatActivity() {

    // We use a property delegate for our lazy binding field
    val mBinding by lazy {
        // Walks up to the first parameterized superclass, so a subclass of a class that passes the
        // binding (BaseSlideActivity's) finds it too.
        var clazz: Class<*> = this::class.java
        while (clazz.genericSuperclass !is ParameterizedType) clazz = clazz.superclass
        val type = (clazz.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // The type Method must correspond to the inflate method defined by the ViewBinding
        val method: Method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method(null, layoutInflater) as VB
    }
    @JvmName("getMBindingKt") fun getMBinding(): VB = mBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to mBinding inflates the layout here.
        setContentView(mBinding.root)
        initStatusBar()
        initData()
    }

    abstract fun initData()

    abstract fun initStatusBar()

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // Keeps transitions consistent with BaseBindingActivity.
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
