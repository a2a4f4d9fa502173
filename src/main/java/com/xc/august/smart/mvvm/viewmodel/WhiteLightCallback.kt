/*
 * Exposes a callback that accepts a String and ignores it.
 */
package com.xc.august.smart.mvvm.viewmodel

val WhiteLightCallback = { _: String -> }
