/*
 * Holds a no-argument lambda that does nothing when invoked.
 */
package com.xc.august.smart.mvvm.viewmodel

private val SetFlipCallback = {  }
