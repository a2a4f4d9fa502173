/*
 * No-op destroy callback that accepts a Unit argument and ignores it.
 */
package com.xc.august.smart.mvvm.viewmodel

val OnDestroyUnitCallback: (Unit) -> Unit = {}
