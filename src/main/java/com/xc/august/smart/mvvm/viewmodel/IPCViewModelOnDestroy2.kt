/*
 * Holds a lambda that takes a Unit argument and does nothing when invoked.
 */
package com.xc.august.smart.mvvm.viewmodel

internal val onDestroy2: (Unit) -> Unit = {}
