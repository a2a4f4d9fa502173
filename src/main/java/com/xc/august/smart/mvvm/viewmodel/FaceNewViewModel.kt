/*
 * Collects a person's details and an on-disk face photo, then creates or edits that person
 * remotely and attaches the photo. addPeople branches on `new`. Creation first adds the person,
 * unless a peopleId is already held, and then uploads the face. Editing updates the stored
 * `people` record and, only when portrait is set, deletes its first face before uploading the
 * replacement. Both paths run on the IO dispatcher, report progress through mLoad, and on success
 * post mFinish and a FaceBus event, while getFileMD5 and bytesToHexString produce the checksum
 * sent with the photo bytes read by getBytes.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.FaceBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.face.PeopleV2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class FaceNewViewModel(application: Application) : MiddleViewModel(application) {
    var name: String = ""
        set(value) {
            // Changing the name discards any peopleId left from an earlier attempt, so the next
            // creation call adds a fresh person instead of attaching the photo to the one created
            // under the old name.
            field = value
            peopleId = ""
        }
    var phone: String = ""
    var email: String = ""
    var id_card: String = ""
    /**
     * Holds the id returned by peopleAdd across attempts; it survives a rejected face upload and
     * is cleared only after a code 0 response or a name change.
     */
    var peopleId: String = ""
    /**
     * Whether a face photo has been taken; creation requires it, and in edit mode it decides
     * whether the stored face is replaced.
     */
    var portrait: Boolean = false

    /**
     * true selects the creation path in addPeople, false the edit path, which works on `people`
     * instead of peopleId.
     */
    var new = true
    var people: PeopleV2? = null


    fun checkEnable(): Boolean {
        // Example: name "A" with new=false passes without a photo, while new=true also needs
        // portrait to be true.
        return name.isNotEmpty() && (!new || portrait)
    }

    fun addPeople() {
        if (new) {
            viewModelScope.launch(Dispatchers.IO) {
                mLoad.postValue(LoadState.LOADING)
                try {
                    // Skipped when an earlier attempt already created the person, so a retry
                    // attaches the photo to that person instead of adding a duplicate.
                    if (peopleId.isEmpty()) {
                        peopleId = RpcManager.getInstance()
                            .peopleAdd(
                                UserCache.INSTANCE.accessToken, "",
                                name, id_card, email, phone,
                                ArrayList(), "",
                                object : TokenRefreshListener(mApplication) {
                                    // If the listener calls loadAgain, the whole operation is
                                    // started again through addPeople in a new coroutine, and this
                                    // one is cancelled.
                                    override fun loadAgain() {
                                        addPeople()
                                        this@launch.cancel()
                                    }
                                }
                            ).peopleId
                    }
                    // Both paths read the same fixed file in app-private storage; the checksum and
                    // the bytes come from two separate reads, and either is null if the file
                    // cannot be read.
                    val file: File = File(mApplication.filesDir, "face_ai_photo.jpg")
                    val md5 = getFileMD5(file)
                    val byteData = getBytes(file.path)
                    val resp = RpcManager.getInstance()
                        .peopleFaceAdd(UserCache.INSTANCE.accessToken, peopleId, md5, byteData, 2,
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    addPeople()
                                    this@launch.cancel()
                                }
                            })
                    // Response handling switches to the main thread because mFinish.value is set
                    // directly here rather than posted.
                    withContext(Dispatchers.Main) {
                        when (resp.code) {
                            0 -> {
                                // Clearing peopleId ends this attempt, so a later add starts again
                                // with peopleAdd.
                                peopleId = ""
                                mFinish.value = Unit
                                EventBus.getDefault().post(FaceBus())
                            }
                            // Codes 1 and 2 only show a message; peopleId stays set, so a retry
                            // reuses the person already created.
                            1 -> showToast(
                                mApplication,
                                string(mApplication, R.string.please_take_a_mug_shot)
                            )
                            2 -> showToast(
                                mApplication,
                                string(mApplication, R.string.face_img_over_num)
                            )
                        }
                    }
                    // SUCCESS is posted whenever the calls return, whatever the response code;
                    // only a thrown exception leads to FAIL.
                    mLoad.postValue(LoadState.SUCCESS)
                } catch (e: Exception) {
                    mLoad.postValue(LoadState.FAIL)
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                mLoad.postValue(LoadState.LOADING)
                try {
                    // Edits address the existing record through people?.peopleId, not the peopleId
                    // field used by creation.
                    RpcManager.getInstance()
                        .peopleEdit(UserCache.INSTANCE.accessToken, people?.peopleId,
                            name, id_card, email, phone, ArrayList(), "",
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    addPeople()
                                    this@launch.cancel()
                                }
                            })
                    if (portrait) {
                        // The old face is removed first, using the record's first face or an empty
                        // id if it has none.
                        RpcManager.getInstance().peopleFaceDel(
                            UserCache.INSTANCE.accessToken, people?.peopleId,
                            people?.facesList?.firstOrNull()?.faceId ?: "",
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    addPeople()
                                    this@launch.cancel()
                                }
                            }
                        )
                        val file: File = File(mApplication.filesDir, "face_ai_photo.jpg")
                        val md5 = getFileMD5(file)
                        val byteData = getBytes(file.path)
                        val resp = RpcManager.getInstance()
                            .peopleFaceAdd(UserCache.INSTANCE.accessToken, people?.peopleId, md5,
                                byteData, 2, object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        addPeople()
                                        this@launch.cancel()
                                    }
                                })
                        withContext(Dispatchers.Main) {
                            when (resp.code) {
                                0 -> {
                                    peopleId = ""
                                    mFinish.value = Unit
                                    EventBus.getDefault().post(FaceBus())
                                }
                                1 -> showToast(
                                    mApplication,
                                    string(mApplication, R.string.please_take_a_mug_shot)
                                )
                            }
                        }
                        mLoad.postValue(LoadState.SUCCESS)
                    } else {
                        // Without a new photo, the edit finishes as soon as peopleEdit returns.
                        mLoad.postValue(LoadState.SUCCESS)
                        mFinish.postValue(null)
                        EventBus.getDefault().post(FaceBus())
                    }
                } catch (e: Exception) {
                    mLoad.postValue(LoadState.FAIL)
                }
            }
        }
    }

    // 从路径中获取byte[]
    private fun getBytes(filePath: String?): ByteArray? {
        // Returns null if the file is missing or a read fails; otherwise it returns the whole
        // file, copied in 1 KB chunks.
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream(1000)
            val b = ByteArray(1024)
            var n: Int
            while (fis.read(b).also { n = it } != -1) {
                bos.write(b, 0, n)
            }
            fis.close()
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer
    }

    // 计算文件MD5
    fun getFileMD5(file: File): String? {
        var digest: MessageDigest? = null
        var `in`: FileInputStream
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            `in` = FileInputStream(file)
            while (`in`.read(buffer, 0, 1024).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            `in`.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // digest cannot be null here, because any failure before this point has already returned
        // null.
        return bytesToHexString(digest!!.digest())
    }

    // 16进制字符串
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        // A null or empty array yields null rather than an empty string.
        if (src == null || src.size <= 0) {
            return null
        }
        for (i in src.indices) {
            // Masking with 0xFF turns the signed byte into the range 0..255, so byte -1 becomes
            // 255 and prints as "ff" rather than a negative value.
            val v = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            // Single-digit values are padded: 10 gives "a", which is written as "0a". Each byte
            // therefore yields exactly two lowercase hex digits, so an MD5 digest becomes 32
            // characters.
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }
}
