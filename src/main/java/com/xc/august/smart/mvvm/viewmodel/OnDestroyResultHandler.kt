/*
 * Holds a lambda that takes Unit, ignores it and returns Unit.
 */
package com.xc.august.smart.mvvm.viewmodel

private val OnDestroyResultHandler: (Unit) -> Unit = {  }
