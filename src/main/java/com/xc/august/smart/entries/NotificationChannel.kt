package com.xc.august.smart.entries

/**
 * 通知通道
 */
class NotificationChannel(val id: String, val name: String, val importance: Int)
