/*
 * Shows the user's profile and lets them change it. The view model's user LiveData fills in the
 * portrait and the nickname. Taps open account security, nickname editing or the QR card, or log
 * out after a confirmation dialog. A portrait change goes through several steps: permission
 * request, then the single-item Matisse picker, then onActivityResult, then a square uCrop into
 * the cache directory, then onActivityResult again, which passes the cropped file path to
 * uploadPortrait.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPersonalInformationBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PersonalInformationViewModel
import com.xc.august.smart.utils.GlideUtil
import com.xc.august.smart.utils.MatisseUtils
import com.zhihu.matisse.Matisse
import java.io.File

class PersonalInformationActivity :
    MiddleActivity<ActivityPersonalInformationBinding, PersonalInformationViewModel>() {
    override fun initObserve() {
        // Every user emission reloads the portrait and scans all kv entries. The entry with
        // profileKey 1 supplies the name, and if several match, the last one wins. If none
        // matches, the name keeps its previous text.
        mViewModel.user.observe(this) {
            GlideUtil.loadCirclePortrait(mBinding.infoPortrait, it.headPic)
            for (i in 0 until it.kvCount) {
                if (it.getKv(i).profileKey == 1) {
                    mBinding.infoName.text = it.getKv(i).stringValue
                }
            }
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // The fetched user reaches the screen only through the user observer set up in
        // initObserve.
        mViewModel.getUser()
        mBinding.accountSecurity.setOnClickListener {
            startActivity(Intent(this, AccountSecurityActivity::class.java))
        }
        mBinding.infoClickPortrait.setOnClickListener {
            // From Android 13 (TIRAMISU) the media read permissions replace the external storage
            // ones. Camera is requested in both cases. openAlbum is passed as the callback.
            permissionGranted(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                } else {
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            ) {
                openAlbum()
            }
        }
        mBinding.infoClickName.setOnClickListener {
            val intent = Intent(this, ManualInputActivity::class.java)
            intent.putExtra("type", InputType.NICKNAME)
            // The nickname currently shown is sent along with the NICKNAME input type, so the
            // input screen gets the existing value.
            intent.putExtra("nickname", mBinding.infoName.text.toString())
            startActivity(intent)
        }
        mBinding.infoClickQrCode.setOnClickListener {
            val intent = Intent(this, QRCodeCardActivity::class.java)
            startActivity(intent)
        }
        mBinding.logout.setOnClickListener {
            val sureDialog = SureDialog(string(R.string.sure_logout));
            // Logout runs only from the dialog's confirm callback, so dismissing the dialog leaves
            // the session alone.
            sureDialog.setL {
                mViewModel.logout()
            }
            sureDialog.show(supportFragmentManager, "SureDialog")
        }
    }

    /**
     * Limits selection to one item; the chosen image comes back through onActivityResult.
     */
    fun openAlbum() {
        MatisseUtils.create(
            this, maxSelectable = 1
        )
    }

    override fun reload() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Successful results are handled here; a failed crop is logged below.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                com.yalantis.ucrop.UCrop.REQUEST_CROP -> {
                    // Both the intent and its output URI are asserted non-null. The output is the
                    // file URI built in startCropActivity, so encodedPath is the cached PNG's
                    // path.
                    val resultUri = com.yalantis.ucrop.UCrop.getOutput(data!!)!!
                    mViewModel.uploadPortrait(resultUri.encodedPath)
                }
                // Matisse album selection
                1227 -> {
                    // Only the first URI is used, which matches maxSelectable = 1 in openAlbum.
                    val uri = Matisse.obtainResult(data)[0]
                    startCropActivity(uri)
                }
            }
        } else if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP &&
            resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR
        ) {
            // Only a crop error is logged. Cancelled results with any other code are ignored.
            val cropError = com.yalantis.ucrop.UCrop.getError(data!!)
            Log.e(
                "msg",
                cropError.toString()
            )
        }
    }

    private fun startCropActivity(uri: Uri) {
        // The timestamp gives each crop a new file name in cacheDir, so an earlier portrait file
        // is not reused.
        val destinationUri =
            Uri.fromFile(File(cacheDir, "portrait_" + System.currentTimeMillis() + ".png"))
        val uCrop = com.yalantis.ucrop.UCrop.of(uri, destinationUri)
        val options = com.yalantis.ucrop.UCrop.Options()
        options.setHideBottomControls(true)
        // These three values set the gestures for the crop screen's scale, rotate and all-gestures
        // tabs, in that order.
        options.setAllowedGestures(
            com.yalantis.ucrop.UCropActivity.SCALE,
            com.yalantis.ucrop.UCropActivity.NONE,
            com.yalantis.ucrop.UCropActivity.ALL
        )
        options.setToolbarColor(Color.BLACK)
        options.setStatusBarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        uCrop.withOptions(options)
        // Together with the 1:1 ratio, this gives a square portrait of at most 240 by 240 pixels.
        uCrop.withMaxResultSize(240, 240)
        uCrop.withAspectRatio(1f, 1f)
        uCrop.start(this)
    }
}
