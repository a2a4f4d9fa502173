/*
 * Shows the signed-in user's profile, uploads a new portrait, and logs out. getUser serves the
 * profile from UserCache when it is present and fetches it otherwise. After an upload, the cache
 * is cleared so the fetch must happen; the fetch then stamps a time-based Glide signature and
 * posts the profile as a UserProfile event, the type updateUser subscribes to. Logout clears the
 * cache and the IPC helper before opening the login screen.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bradalia.lib.util.ShareUtil
import com.bumptech.glide.signature.ObjectKey
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.goToLoginActivity
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener

import common.user.UserProfile

import java.io.ByteArrayOutputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import top.zibin.luban.Luban


class PersonalInformationViewModel(application: Application) : MiddleViewModel(application) {

    val user = MutableLiveData<UserProfile>()

    /**
     * post only matters when a fetch happens: false sets user directly, true leaves the update to
     * the EventBus event. With a cached user, post is ignored and nothing is posted.
     */
    fun getUser(post: Boolean = false) {
        if (UserCache.INSTANCE.user != null) {
            user.value = UserCache.INSTANCE.user
        } else {
            // Here the token and user id come from ShareUtil, not from UserCache as in the other
            // calls.
            RpcManager.getInstance().profileGet(
                ShareUtil.getString("access_token"),
                mutableListOf(ShareUtil.getString("user_id")),
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getUser(post)
                    }
                },
                object : BaseSubscribe<user.ProfileGet.Resp>() {
                    override fun onNext(t: user.ProfileGet.Resp) {
                        super.onNext(t)
                        // An empty profile list changes nothing and leaves the cache null, so the
                        // next call fetches again.
                        if (t.profilesCount > 0) {
                            if (post) {
                                //签名（加上时间戳防止glide获取缓存）
                                val time = System.currentTimeMillis()
                                //上传图片后签名更新
                                UserCache.INSTANCE.signaturePortrait = ObjectKey(time)
                                //保存头像签名
                                ShareUtil.putLong("portrait_signature", time)
                                //通知其他页面更新头像
                                EventBus.getDefault().post(t.getProfiles(0))
                            } else {
                                // Only the first profile is used, both here and in the event.
                                user.value = t.getProfiles(0)
                            }
                            // The profile is cached in both branches, so later getUser calls skip
                            // the network until the cache is cleared again.
                            UserCache.INSTANCE.user = t.getProfiles(0)
                        }
                    }
                }
            )
        }
    }


    /**
     * Runs on the main thread, which setting a LiveData value requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUser(user: UserProfile) {
        this.user.value = user
    }

    override fun useEventBus() = true

    fun uploadPortrait(path: String) {
        // The first lambda compresses, encodes and uploads the image. The trailing lambda clears
        // the cache and refetches the profile.
        ipcUI<user.HeadPIC.Resp>({

            //压缩图片
            val file = Luban.with(mApplication)
                .ignoreBy(40)
                .load(path)
                .get()[0]
            Log.e("msg1", file.length().toString())

            //获取bitmap
            var bitMap = BitmapFactory.decodeFile(file.path)
            var bytes: ByteArray = if (file.length() > 40000) {
                bitMap = BitmapFactory.decodeFile(file.path)
                getBytesByBitmap(bitMap!!)
            } else {
                getBytesByBitmap(
                    Bitmap.createScaledBitmap(
                        bitMap, (bitMap.width / 2), (bitMap.height / 2), true
                    )
                )
            }
            // A token retry reruns the whole upload, compression included, with the current access
            // token.
            RpcManager.getInstance().headPIC(
                UserCache.INSTANCE.accessToken,
                1,
                //上传压缩后的bytes数组
                bytes,
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        uploadPortrait(path)
                    }
                }
            )
        }) {
            // Clearing the cached user forces getUser past its cache check, and post=true sends
            // the result out as an event with a new portrait signature.
            UserCache.INSTANCE.user = null
            getUser(true)
        }
    }

    /**
     * The buffer starts at the bitmap's in-memory size, for example 40000 bytes for a 100×100
     * ARGB_8888 bitmap. The stream grows if the encoded data needs more.
     */
    fun getBytesByBitmap(bitmap: Bitmap): ByteArray {
        //设置输出流大小，这里设置的是bitmap的字节大小
        val outputStream = ByteArrayOutputStream(bitmap.byteCount)
        bitmap.compress(Bitmap.CompressFormat.PNG, 75, outputStream)
        return outputStream.toByteArray()
    }

    fun logout() {
        RpcManager.getInstance().logout(
            UserCache.INSTANCE.accessToken,
            object : TokenRefreshListener(mApplication) {
                override fun loadAgain() {
                    logout()
                }
            },
            object : BaseSubscribe<user.Logout.Resp>(mLoad) {
                override fun onNext(t: user.Logout.Resp) {
                    super.onNext(t)

                    // The cache and the IPC helper are both cleared before navigation, in that
                    // order.
                    UserCache.INSTANCE.clear()

                    IpcConfigHelper.INSTANCE.release()

                    mApplication.goToLoginActivity()
                }
            }
        )
    }

}
