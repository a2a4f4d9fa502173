/*
 * Singleton Intent callback; invoke receives the Intent but neither reads nor forwards it.
 */
package com.xc.august.smart.widge

import android.content.Intent

object JumpListener : (Intent) -> Unit {
    override fun invoke(it: Intent) {

    }
}
