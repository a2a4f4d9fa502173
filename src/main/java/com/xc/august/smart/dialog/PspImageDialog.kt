/*
 * Lets the user name a picture: in add mode it previews a fresh screenshot, and in edit mode it
 * shows the stored image and name. Confirming passes the field text to add or rename, chosen by
 * edit, while a text watcher keeps confirm disabled for an empty field.
 */
package com.xc.august.smart.dialog

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.bumptech.glide.Glide
import com.xc.august.ipc.Ipc
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogPspImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class PspImageDialog(
    val name: String = "",
    val path: String = "",
    val edit: Boolean = false,
) :
    BaseDialog<DialogPspImageBinding>() {

    /**
     * Both callbacks default to no-ops, so they must be set before the user confirms.
     */
    var add: (name: String) -> Unit = {}
    @JvmName("setAddKt") fun setAdd(value: (name: String) -> Unit) { add = value }

    var rename: (newName: String) -> Unit = {}
    @JvmName("setRenameKt") fun setRename(value: (newName: String) -> Unit) { rename = value }

    override fun initData() {


        mBinding.pspCancel.setOnClickListener {
            dismiss()
        }

        mBinding.pspSure.setOnClickListener {
            dismiss()

            if (edit) {
                rename(mBinding.pspName.text.toString())
            } else {
                add(mBinding.pspName.text.toString())
            }

            // The UTF-8 byte count can exceed the character count; "é" is one character but two
            // bytes.
            val bytes = mBinding.pspName.text.toString().toByteArray(Charsets.UTF_8)
            Log.e("msg", "bytes size  ${bytes.size}")

        }

        mBinding.pspName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                mBinding.pspSure.isEnabled = !(p0 == null || p0.isEmpty())
            }

        })

        // Sets the starting state; in edit mode the setText below fires the watcher, which enables
        // confirm for a non-empty name.
        mBinding.pspSure.isEnabled = !(mBinding.pspName.text == null || mBinding.pspName.text.isEmpty())

        if (edit) {
            mBinding.pspName.setText(name)
            Glide.with(this).load(path).into(mBinding.curPspImg)
        } else {
            // The screenshot runs on the IO dispatcher and only the image load moves to Main,
            // where views must be touched.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val reply = Ipc.INSTANCE.screenshot(0)
                    withContext(Dispatchers.Main) {
                        Glide.with(this@PspImageDialog).load(reply.body).into(mBinding.curPspImg)
                    }

                } catch (e: Exception) {
                    // a failed screenshot leaves the preview empty
                }
            }
        }

    }

    override fun initWidth(): Int {
        // Converts 276 dp to pixels, rounded by adding 0.5: density 2.75 gives 759.5, truncated to
        // 759.
        return (276 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }
}
