package com.xc.august.smart.utils

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The player engine LocalVideoActivity hands to JiaoZi: it plays through Android's MediaPlayer
 * (JiaoZi builds it by reflection with the player view).
 */
class JZMediaIjk(jzvd: Jzvd) : JZMediaSystem(jzvd)
