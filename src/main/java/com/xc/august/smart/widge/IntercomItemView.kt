/*
 * Builds an intercom item by inflating its view binding into itself through reflection. Double
 * clicks on the root call a replaceable talkback callback, and setTalkState switches a status
 * label between two fixed texts.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.xc.august.smart.databinding.ViewIntercomItemBinding
import com.xc.august.smart.extension.setDoubleClickListener

class IntercomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    public val binding: ViewIntercomItemBinding = ViewIntercomItemBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    ).invoke(null, LayoutInflater.from(context), this, true) as ViewIntercomItemBinding

    /**
     * The default does nothing. The listener reads this field on every click, so a callback
     * assigned after construction still takes effect.
     */
    public var talkback: () -> Unit = {

    }

    init {
        binding.root.setDoubleClickListener {
            talkback.invoke()
        }
    }

    public fun setTalkState(state: Boolean){
        if (state){
            binding.intercomState.text = "对讲"
        }else{
            binding.intercomState.text = "说话中"
        }
    }

}
