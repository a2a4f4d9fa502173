/*
 * Holds a no-argument lambda whose body does nothing when invoked.
 */
package com.xc.august.smart.mvvm.viewmodel

private val OnDestroyCallback = {  }
