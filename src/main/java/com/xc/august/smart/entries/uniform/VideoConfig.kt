package com.xc.august.smart.entries.uniform

/**
 * Configuration information library
 */
class VideoConfig(
                         val name: String,

                        /**
                         * Video stream
                         */
                        val code: Int,
        var checked: Boolean = false
)
