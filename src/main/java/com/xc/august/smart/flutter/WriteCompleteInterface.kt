/*
 * Callback that receives the list of files once writing data completes.
 */
package com.xc.august.smart.flutter

/**
 * 写入数据完成
 */
interface WriteCompleteInterface {

    fun onComplete(fileList: MutableList<String>)
}
