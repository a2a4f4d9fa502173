/*
 * Returns a callback that passes its integer argument straight to block, unchanged.
 */
package com.xc.august.smart.mvvm.viewmodel

fun IPCViewModel.showVideoType1(block: (Int) -> Unit): (Int) -> Unit = {
    block(it)
}
