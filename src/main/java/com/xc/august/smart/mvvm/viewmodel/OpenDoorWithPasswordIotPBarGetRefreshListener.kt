/*
 * Its retry is empty too, so no requery follows a refresh.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

class OpenDoorWithPasswordIotPBarGetRefreshListener : TokenRefreshListener() {
    override fun loadAgain() {
    }
}
