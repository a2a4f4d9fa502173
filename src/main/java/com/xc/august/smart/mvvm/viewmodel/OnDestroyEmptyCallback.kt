/*
 * No-op destroy callback that takes no arguments and does nothing.
 */
package com.xc.august.smart.mvvm.viewmodel

val OnDestroyEmptyCallback: () -> Unit = {}
