/*
 * A ViewPager that ignores all touch input, so swipes never change the page and only code can
 * switch pages.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    /**
     * 禁止拦截事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false from both methods leaves touches to the child pages.
        return false
    }

    /**
     * 不处理触摸事件，禁止滑动
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
