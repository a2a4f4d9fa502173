/*
 * A TokenRefreshListener subclass with an empty loadAgain, so that call has no effect.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

class TbUserDidAclQueryListener : TokenRefreshListener() {

    override fun loadAgain() {

    }
}
