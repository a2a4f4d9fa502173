/*
 * Defines a callback that takes a Unit argument and performs no action.
 */
package com.xc.august.smart.mvvm.viewmodel

val getSbhiModeCallback = { _: Unit ->
}
