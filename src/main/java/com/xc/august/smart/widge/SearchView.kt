/*
 * Wraps an inflated EditText in a search box that reports its text through two callbacks. listener
 * is called after every edit and again when an editor action is triggered, while searchBtn is
 * called only on the editor action.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

import com.xc.august.smart.R
import com.xc.august.smart.extension.string

/**
 * @Description: search 组合控件
 */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var mEtSearch: EditText
    var listener: (String) -> Unit = {}
    /**
     * The JvmName keeps this function from clashing with the setter Kotlin generates for listener.
     */
    @JvmName("setListenerKt") fun setListener(value: (String) -> Unit) { listener = value }
    var searchBtn: (String) -> Unit = {}

    /**
     * The initializer sets the field directly without running the setter, and the init block then
     * copies it into mEtSearch.
     */
    var hint: String = string(context, R.string.search)
        set(value) {
            mEtSearch.hint = value
            field = value
        }

    init {
        val root = inflate(context, R.layout.view_search, this)
        mEtSearch = root.findViewById(R.id.et_search)
        mEtSearch.hint = hint
        // Returning true handles every editor action, whatever its id.
        mEtSearch.setOnEditorActionListener { _, _, _ ->
            listener(mEtSearch.text.toString())
            searchBtn(mEtSearch.text.toString())
            true
        }
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                listener(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    fun text() = mEtSearch.text.toString()

    /**
     * Only the EditText hint changes here; the hint property keeps its old value.
     */
    fun hint(hint: String) {
        mEtSearch.hint = hint
    }

    fun clear() {
        // Clearing fires afterTextChanged, so listener is called with an empty string.
        mEtSearch.setText("")
    }


}
