/*
 * Defines a callback that takes a Unit argument and does nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

val forceIFrameCallback = { _: Unit ->
}
