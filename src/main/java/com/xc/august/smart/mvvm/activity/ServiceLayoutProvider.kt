/*
 * A factory that ignores the Context it is given and returns the FrameLayout passed in, so every
 * call yields that same instance.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.FrameLayout

    internal class ServiceLayoutProvider(private val serLayout: FrameLayout) :(Context) -> FrameLayout{
        override fun invoke(p1: Context): FrameLayout {
            return serLayout
        }
    }
