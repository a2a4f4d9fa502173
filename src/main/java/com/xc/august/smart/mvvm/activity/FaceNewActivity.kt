/*
 * Creates or edits one person. An incoming "people" extra prefills the fields and marks the view
 * model as not new; otherwise every field starts blank. Phone, ID, name and email each come back
 * from ManualInputActivity under their field's request code, while the portrait goes through the
 * image picker and then a square UCrop. Each result is stored on the view model and shown,
 * formatted where needed, in the matching view. The sure button calls addPeople, and its enabled
 * state comes from the view model's checkEnable.
 */
package com.xc.august.smart.mvvm.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityFaceNewBinding
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.toID
import com.xc.august.smart.extension.toMobile
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FaceNewViewModel
import com.xc.august.smart.utils.MatisseUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import common.face.PeopleV2
import java.io.File

class FaceNewActivity : MiddleActivity<ActivityFaceNewBinding,FaceNewViewModel>() {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning
     * ManualInputActivity results apart by them.
     */
    private val FACE_NEW_PORTRAIT = 1014
    private val FACE_NEW_ID = 1015
    private val FACE_NEW_PHONE = 1016
    private val FACE_NEW_NAME = 1017
    private val FACE_NEW_EMAIL = 1018

    override fun reload() {
    }

    override fun initObserve() {
    }

    override fun initData() {
        getMBinding().toolbar.setL { finish() }
        // The nullable cast lets the screen open without the extra, as the list's add button does,
        // leaving people null and the view model in create mode.
        val people = intent.getSerializableExtra("people")as PeopleV2?
        getMViewModel().people = people
        if (people!=null){
            getMViewModel().new = false
            // Each field is copied only when non-empty, so blank fields on an existing record keep
            // the view model's defaults and leave their view untouched.
            people.mobile.let { mobile ->
                if (!mobile.isNullOrEmpty()){
                    getMViewModel().phone = mobile
                    getMBinding().faceNewPhone.text = mobile.toMobile()
                }
            }
            people.idNumber.let {idNumber->
                if (!idNumber.isNullOrEmpty()){
                    getMViewModel().id_card = idNumber
                    getMBinding().faceNewId.text = idNumber.toID()
                }
            }
            people.name.let {name->
                if (!name.isNullOrEmpty()){
                    getMViewModel().name = name
                    getMBinding().faceNewName.text = people.name
                }
            }
            people.email.let {email->
                if (!email.isNullOrEmpty()){
                    getMViewModel().email = email
                    getMBinding().faceNewEmail.text = people.email
                }
            }
            // Uses only the first face: its body bytes, or its url when toByteArray yields null.
            // With no faces, an empty string is handed to Glide.
            val any = if (people.facesList.isEmpty()){""} else {(people.facesList[0]).faceBody.toByteArray()?:(people.facesList[0]).url}
            // The signature keys this image's cache entry to UserCache's portrait signature; the
            // !! throws if that has not been set.
            Glide.with(this).load(any).apply(
                RequestOptions().circleCrop().signature(
                    UserCache.INSTANCE.signaturePortrait!!
                ).error(R.drawable.au_default_portrait_icon)
            ).into(getMBinding().faceNewPortrait)
        }
        // Re-evaluates the confirm button once the prefilled values (if any) are in the view model.
        checkEnable()
    }

    /**
     * One fresh Intent is filled per branch. Each text field launches ManualInputActivity with its
     * InputType and its own request code.
     */
    fun faceNewClick(v: View) {
        val intent = Intent()
        when (v.id) {
            R.id.click_face_new_portrait -> openFaceCamera(intent)
            R.id.click_face_new_phone -> {
                intent.setClass(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.PHONE)
                startActivityForResult(intent, FACE_NEW_PHONE)
            }
            R.id.click_face_new_name -> {
                intent.setClass(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.NAME)
                startActivityForResult(intent, FACE_NEW_NAME)
            }
            R.id.click_face_new_id -> {
                intent.setClass(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.ID)
                startActivityForResult(intent, FACE_NEW_ID)
            }
            R.id.click_face_new_email -> {
                intent.setClass(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.EMAIL)
                startActivityForResult(intent, FACE_NEW_EMAIL)
            }
            // Hands everything to the view model; the only gate here is the button's enabled
            // state.
            R.id.sure->{
                getMViewModel().addPeople()
            }
        }
    }

    /**
     * Deletes the copied portrait before teardown, so no earlier crop remains at that path the
     * next time the screen opens.
     */
    override fun onDestroy() {
        val file = File(filesDir, "face_ai_photo.jpg")
        if(file.exists()){file.delete()}
        super.onDestroy()
    }

    fun openFaceCamera(intent: Intent) {
        // Limits the picker to one image, matching the single select[0] read after the pick.
        MatisseUtils.create(this, maxSelectable = 1)
    }

    private fun startCropActivity(uri: Uri) {
        // Crop output goes to a new cacheDir file whose name carries the current milliseconds, so
        // successive crops never overwrite one another.
        val uCrop = UCrop.of(
            uri,
            Uri.fromFile(
                File(
                    cacheDir,
                    "portrait" + "_" + System.currentTimeMillis() + ".png"
                )
            )
        )
        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.ALL)
        options.setToolbarColor(Color.BLACK)
        options.setStatusBarColor(Color.BLACK)
        uCrop.withOptions(options)
        // With the 1:1 aspect ratio and this cap, a 3000x2000 pick yields a square of at most
        // 512x512. Gestures allow only scaling on the first tab, and the bottom controls are
        // hidden.
        uCrop.withMaxResultSize(512, 512)
        uCrop.withAspectRatio(1F, 1F)
        uCrop.start(this)
    }

    /**
     * Mirrors the view model's rule onto the sure button; call it after any change that rule
     * depends on.
     */
    private fun checkEnable(){
        getMBinding().sure.isEnabled = getMViewModel().checkEnable()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled returns leave every field unchanged. In the text
        // branches, the !! on data and on its "data" extra throw if an OK result carries no
        // string.
        if (resultCode == -1) {
            if (requestCode == FACE_NEW_PHONE) {
                data!!.getStringExtra("data")!!.let {
                    getMViewModel().phone = it
                    getMBinding().faceNewPhone.text = it.toMobile()
                }
            } else if (requestCode == FACE_NEW_ID) {
                data!!.getStringExtra("data")!!.let {
                    getMViewModel().id_card = it
                    getMBinding().faceNewId.text = it.toID()
                }
            } else if (requestCode == FACE_NEW_PORTRAIT){
                // nothing to do for this request
            } else if (requestCode == FACE_NEW_NAME) {
                data!!.getStringExtra("data")!!.let {
                    getMViewModel().name = it
                    getMBinding().faceNewName.text = it
                    checkEnable()
                }
            } else if (requestCode == FACE_NEW_EMAIL) {
                data!!.getStringExtra("data")!!.let {
                    getMViewModel().email = it
                    getMBinding().faceNewEmail.text = it
                }
            } else if (requestCode == 1227){
                //得到图片路径
                val select = Matisse.obtainResult(data)
                // Only the first picked uri is cropped; an empty selection throws here.
                startCropActivity(select[0])
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop is kept where the screen shows it from and the view model uploads it.
                File(UCrop.getOutput(data!!)!!.encodedPath!!).copyTo(File(filesDir, "face_ai_photo.jpg"), true)
                // Marks the portrait as set on the view model before checkEnable re-runs below.
                getMViewModel().portrait = true
                // The file path is the same after every crop, so a millisecond ObjectKey signature
                // makes Glide skip its cached copy and show the new image instead of the previous
                // one.
                Glide.with(this)
                    .load(File(filesDir,"face_ai_photo.jpg"))
                    .apply(
                    RequestOptions().circleCrop()
                        .signature(ObjectKey(System.currentTimeMillis()))
                ).into(getMBinding().faceNewPortrait)
                checkEnable()
            }
        }
    }
}
