/*
 * A callback object with an empty invoke, usable wherever a () -> Unit is expected.
 */
package com.xc.august.smart.mvvm.viewmodel

object FlipNoop : () -> Unit {
    override fun invoke() {

    }

}
