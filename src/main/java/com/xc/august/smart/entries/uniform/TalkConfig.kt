/*
 * Carries talk audio settings as five mutable Int fields set through the constructor, with no
 * range checks, so callers must pass values the audio path accepts.
 */
package com.xc.august.smart.entries.uniform

/**
 * talk config
 */
class TalkConfig(
                        /**
                         * Audio process algorithm
                         */
                        var code: Int,
                        /**
                         * 16,729,730;17,825; 18,826;
                         * 92;85,8000HZ;136,8k AMR;132,8k PCM;82,ISO/IEC:MPEG-2/IEC:MPEG-4;146,AAC
                         */
                        var codec: Int,
                        var rate: Int,
                        /**
                         * 8,16
                         */
                        var bit: Int,
                        /**
                         * Monaural/binaural: 1, 2
                         */
                        var track: Int ) {

    /**
     * Renders every field in declaration order, for example TalkConfig(code=1, codec=146,
     * rate=8000, bit=16, track=1).
     */
    override fun toString(): String {
        return "TalkConfig(code=$code, codec=$codec, rate=$rate, bit=$bit, track=$track)"
    }
}
