/*
 * Captures this process's logcat output on a background thread and saves it to files under
 * filesDir/logger/<yyyy-MM-dd>. LogCollector.INSTANCE holds at most one LogDumper at a time.
 * start() creates the dated folder and launches a dumper, and stop() raises that dumper's stop
 * flag and releases it. The dumper pipes logcat through grep for the process id, writes each
 * matching line to a log file, and starts a new file once the current one passes 1 MiB.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.util.Log
import com.bradalia.lib.util.logE
import com.xc.august.ipc.IpcConfigHelper
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @desc 日志收集器，可以后台打印应用运行时日志并保存到本地
 */
class LogCollector {


    private var logDumper: LogDumper? = null;
    /**
     * Read once, when the collector is created; this pid is the value grep filters on.
     */
    private var pId: Int = android.os.Process.myPid()

    companion object {
        // NONE mode builds the collector on first access without any locking.
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.NONE){ LogCollector()}
    }

    /**
     * 初始化目录
     */
    fun start(context: Context) {
        // A dumper is built and started only when none is held, so a second start() keeps the
        // running one. stop() drops it, so the next start() builds a new thread and picks the
        // folder again.
        if (logDumper == null) {

            // The folder is named from the date at start time, so a dumper that keeps running past
            // midnight still writes into the folder for the day it started.
            var dir = File(context.filesDir.toString() + File.separator + "logger" + File.separator + SimpleDateFormat("yyyy-MM-dd").format(
                System.currentTimeMillis()
            ))

            if (dir.exists().not()) {
                dir.mkdirs()
            }
            logDumper = LogDumper(pId.toString(), dir)
            logDumper?.start()
        }
    }

    /**
     * Logs whether the current dumper thread is alive; when no dumper is held, the value prints as
     * null.
     */
    fun checkLogAlive(){
        logE("log dumper " + logDumper?.isAlive)
    }


    /**
     * 停止日志收集
     */
    fun stop() {
        // The thread is not interrupted. It stops when its blocked readLine next returns, and the
        // check at the top of the loop body keeps that last line out of the file.
        logDumper?.stopLogs()
        logDumper = null
    }


    /**
     * 日志收集线程
     */
    private class LogDumper constructor(mPID: String, val dir: File) :
        Thread() {
        private var logcatProc: Process? = null
        private var mReader: BufferedReader? = null
        private var mWriter: BufferedWriter? = null
        @Volatile
        private var running: Boolean = true

        private val maxSize = 1024 * 1024 //单个日志文件最大大小

        //日志命令
        val cmds = "logcat  | grep \"(" + mPID + ")\""

        fun stopLogs() {
            running = false
        }

        private fun fileName(): String {
            DateFormat.getInstance()
            return SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(
                Date(
                    System.currentTimeMillis()
                )
            )
        }


        override fun run() {
            try {
                var file: File
                logcatProc = Runtime.getRuntime().exec(arrayOf("sh", "-c", cmds))
                mReader =
                    BufferedReader(InputStreamReader(logcatProc?.inputStream), 1024)
                file = File(dir, "log-" + fileName() + ".log")
                val instance: IpcConfigHelper = IpcConfigHelper.INSTANCE
                // Hands IpcConfigHelper a separate path in the same folder, named like the first
                // logcat file but ending in _go.log; what is written there is up to that helper.
                instance.setLog(-1, File(dir, "log-" + fileName() + "_go.log").path)

                Log.e("msg","saveFile name " + file.name)
                mWriter =
                    BufferedWriter(OutputStreamWriter(FileOutputStream(file)))
                var line : String? = null
                while (running && mReader!!.readLine().also { line = it } != null) {
                    // Catches a stop that was requested while readLine was blocked waiting for
                    // output.
                    if (!running) {
                        break
                    }

                    mWriter?.write(line + "\n")
                    //超过最大值，切割文件
                    if (file.length() > maxSize) {
                        // file.length() counts only the bytes the BufferedWriter has already
                        // pushed out, so a file can grow past 1,048,576 bytes before it is
                        // flushed, closed and replaced.
                        mWriter?.flush()
                        try {
                            mWriter?.close()
                        } catch (e: Exception) {
                        } finally {
                            // The replacement file is named from the current time, to the second,
                            // and goes into the same folder.
                            file = File(dir, "log-" + fileName() + ".log")
                            mWriter = null
                            mWriter = BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(
                                        file
                                    )
                                )
                            )
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // This runs on every exit, including after stopLogs. It destroys the logcat shell
                // and closes both streams, ignoring any errors from closing.
                logcatProc?.destroy()
                try {
                    mReader?.close()
                } catch (e: Exception) {
                }
                try {
                    mWriter?.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
