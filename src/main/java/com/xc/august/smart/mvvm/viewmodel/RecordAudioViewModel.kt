/*
 * Records, uploads, downloads and plays back one audio clip per device through RPC calls.
 * Assigning config builds the RecordAudio recorder, and its completion callback stores the path
 * and length, publishes the path through audioFile and uploads the clip at once. petfAudioGet
 * downloads the stored clip into a local file and publishes its path in the same way. playAudio
 * streams whichever file audioFilePath points at into the shared PlayAudio player. Config must be
 * set before startRecord, because until then recordAudio is null and recording calls do nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.PlayAudio
import com.xc.august.smart.utils.RecordAudio
import com.xc.august.smart.utils.TokenRefreshListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordAudioViewModel(application: Application) : MiddleViewModel(application) {


    var audioFilePath: String? = null
    var fileId: String = ""
    var config: ModeConfig.MconfBean? = null
        set(value) {
            field = value
            val bit = config?.conf?.audio_attr?.bit ?: 16
            val track = config?.conf?.audio_attr?.track ?: 1
            val time = config?.conf?.max_length ?: 10
            val unit = config?.conf?.audio_attr?.codec?: 101
            val rate = config?.conf?.audio_attr?.rate?: 8000
            recordAudio =
                RecordAudio(
                    mApplication,
                    rate,
                    bit,
                    track,
                    unit,
                    time
                )

            // Every finished recording is uploaded right away, so no separate save step is needed.
            recordAudio?.recordSucc = { path, i ->
                audioFilePath = path
                length = i
                audioFile.value = path
                petfAudioSet(path,i)
            }
        }
    /**
     * Clip length as reported by the recorder or the server; sent unchanged with the upload.
     */
    var length: Int = 0

    var recordAudio: RecordAudio? = null
    /**
     * did and sdid are passed through as identifiers to the RPC calls.
     */
    var did = ""
    var sdid = ""
    @JvmField
    var audioPlayer = PlayAudio()

    private var playJob: Job? = null

    /**
     * Two steps run in order: the file bytes are uploaded first, and the fileId that upload
     * returns is then saved with the clip's audio attributes. On a token refresh, either listener
     * reruns the whole method, so the upload is repeated too.
     */
    fun petfAudioSet(path: String, length: Int) {
        grpc({
            val byte = FileInputStream(File(path)).use { fis ->
                val byte = ByteArray(fis.available())
                fis.read( byte)
                byte
            }
            val uploadData = RpcManager.getInstance().userUpFile(
                UserCache.INSTANCE.accessToken,
                fileId,
                "",
                byte,
                "",
                object :
                    TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        petfAudioSet(path,length)
                    }
                })

            RpcManager.getInstance().petfAudioSet(
                UserCache.INSTANCE.accessToken,
                did,
                "",
                config?.conf?.audio_attr?.codec?: 101,
                config?.conf?.audio_attr?.rate?: 8000,
                config?.conf?.audio_attr?.bit?: 16,
                config?.conf?.audio_attr?.track?: 1,
                length,
                uploadData.fileId,
                object :
                    TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        petfAudioSet(path,length)
                    }
                })
        }, {
            mApplication.showToast(mApplication.string(R.string.save_success))
        })
    }

    /**
     * The first lambda's result goes to the second lambda, which publishes it: either an empty
     * string when nothing is stored or the path of the downloaded file.
     */
    fun petfAudioGet() {
        grpc({
            val petfAudioGet = RpcManager.getInstance().petfAudioGet(
                UserCache.INSTANCE.accessToken,
                did, sdid,
                object :
                    TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        petfAudioGet()
                    }
                }
            )
            if (petfAudioGet.fileId.isNullOrEmpty()) {
                ""
            } else {
                // Storing fileId here lets a later petfAudioSet send it to userUpFile with the new
                // upload.
                this@RecordAudioViewModel.fileId = petfAudioGet.fileId
                length = petfAudioGet.length
                val userDownFile = RpcManager.getInstance().userDownFile(
                    UserCache.INSTANCE.accessToken,
                    fileId,
                    object :
                        TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            petfAudioGet()
                        }
                    }
                )
                val upfile = userDownFile.upfile.toByteArray()
                // file extension follows the codec of the stored audio
                val filePostfix = when(petfAudioGet.codec){
                    // The name is the current time in milliseconds, so each download makes a new
                    // file rather than overwriting an older one.
                    121 -> "${System.currentTimeMillis()}.pcm"
                    21 -> "${System.currentTimeMillis()}.g711a"
                    41 -> "${System.currentTimeMillis()}.g711u"
                    101 -> "${System.currentTimeMillis()}.aac"
                    else -> "${System.currentTimeMillis()}"
                }
                // Files go in the app's external "feed" directory.
                val file = File(mApplication.getExternalFilesDir("feed"), filePostfix)

                FileOutputStream(file).use {
                    it.write(upfile)
                }
                audioFilePath = file.path
                return@grpc file.path
            }
        }, {
            audioFile.value = it
        })


    }


    /**
     * Observers get the path after a recording or a download; an empty string means the server has
     * no clip.
     */
    val audioFile = MutableLiveData<String>()

    fun startRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            recordAudio?.startRecordAudio()
        }
    }


   /**
    * block runs when there is no file and also after playback has been started. Playback itself
    * goes on in the background.
    */
   fun playAudio(block: () -> Unit) {
       audioFilePath ?: block()
       // Cancels the previous reader and stops the player first, so two clips never feed the
       // player at the same time.
       playJob?.cancel()
       audioPlayer.stop()
       audioFilePath?.let {
           val code = recordAudio?.codec?:101
           viewModelScope.launch {
               audioPlayer.initPlayer(
                   recordAudio?.rate?:8000,
                   recordAudio?.track?:1,
                   recordAudio?.bit?:16,
                   code
               )
           }
           playJob = viewModelScope.launch(Dispatchers.IO) {
               // Read size depends on the codec: 2048 bytes by default; 121 uses the recorder
               // buffer size; 21 and 41 use half of it. With the 640 fallback, 21 and 41 read 320
               // bytes.
               var bufferSize = 1024*2
               when(code){
                   121 -> bufferSize = recordAudio?.mRecorderBufferSize ?: 640
                   21 -> bufferSize = (recordAudio?.mRecorderBufferSize ?: 640)/2
                   41 -> bufferSize = (recordAudio?.mRecorderBufferSize ?: 640)/2
               }
               withContext(Dispatchers.IO){
                   val buffer = ByteArray(bufferSize)
                   var dataLen:ByteArray? = null
                   File(it).inputStream().use { fis ->
                       var len = 0
                       // isActive lets a cancel from the next playAudio call end this loop between
                       // reads.
                       while (isActive && fis.read(buffer).also { size -> len = size } !=-1){
                           // Codec 101 is split into frames before playing, and every other codec
                           // is played as raw chunks. Bytes left over from the previous read are
                           // put in front of the new ones; for example, 15 leftover bytes plus a
                           // 2048-byte read give a 2063-byte array.
                           if(code == 101){
                               var bytes = ByteArray((dataLen?.size ?: 0) + len)
                               if(dataLen!= null){
                                   System.arraycopy(dataLen, 0, bytes, 0, dataLen!!.size)
                               }
                               System.arraycopy(buffer, 0, bytes, dataLen?.size?:0 , len)
                               dataLen = null
                               var offset = 0
                               var end = bytes.size
                               var dataLen1 = 0
                               while (true){
                                   if(end <= 0){
                                       break
                                   }
                                   // Fewer than 20 bytes cannot hold a header here, so the tail is
                                   // kept for the next read.
                                   if (end - offset >= 20) {
                                       // Reads the frame length from header bytes 3 to 5 at the
                                       // current offset.
                                       dataLen1 =
                                           (bytes[offset + 3].toInt() and 0xff and 0x03) shl 3 or (bytes[offset + 4].toInt() and 0xff and 0xe0) shr 5 shl 8 or ((bytes[offset + 4].toInt() and 0xff and 0x1f) shl 3) or ((bytes[offset + 5].toInt() and 0xff) shr 5 and 7)
                                       Log.e("msg","len ====  $dataLen1  offset == $offset")
                                       // A frame that runs past the end of the buffered data is
                                       // kept in dataLen and finished after the next read.
                                       if (dataLen1 <= end - offset) {
                                           val sendBuf = bytes.copyOfRange(offset, offset+dataLen1)
                                           offset += dataLen1
                                           //播放
                                           audioPlayer.play(sendBuf)
                                       } else {
                                           dataLen = bytes.copyOfRange(offset, end)
                                           //剩余数据不够加进去重新读一次
                                           break
                                       }
                                   } else {
                                       Log.e("msg","长度小于20")
                                       if (end > offset) dataLen = bytes.copyOfRange(offset, end)
                                       //截取剩余数据加进去重新读一次
                                       break
                                   }
                               }
                           }else{
                               // copyOf(len) trims the last, shorter read so stale bytes from the
                               // earlier read are not played.
                               audioPlayer.play(buffer.copyOf(len))
                           }

                       }
                       "play end".logE()
                   }
               }

           }
           block()
       }
   }

    fun stopRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            // Recording goes on for one more second after the request; the stop call is then made
            // on the main thread.
            delay(1000)
            withContext(Dispatchers.Main){
                recordAudio?.stopRecordAudio()
            }
        }
    }


    /**
     * The recorder and player are freed before the base class is torn down.
     */
    override fun onDestroy() {
        recordAudio?.release()
        audioPlayer.stop()
        super.onDestroy()
    }
}
