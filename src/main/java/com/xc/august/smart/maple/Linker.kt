package com.xc.august.smart.maple

/**
 * 配网状态接口
 */
interface Linker {
    /** 设置WiFi信息 --  SSID */
    fun setSsid(ssid: String?)
    /** 设置WiFi信息 -- password */
    fun setPassword(pwd: String?)
    /** 启动配网 */
    @Throws(Exception::class)
    fun start()
    /** 终止配网 */
    fun destroy()
    /** 初始化 */
    fun init()
    /** 配网回调 */
    fun setOnLinkListener(linkListener: OnLinkListener?)
}
