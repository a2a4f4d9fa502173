/*
 * Holds a parameterless lambda that does nothing and returns Unit when invoked.
 */
package com.xc.august.smart.mvvm.viewmodel

internal val onDestroy3: () -> Unit = {}
