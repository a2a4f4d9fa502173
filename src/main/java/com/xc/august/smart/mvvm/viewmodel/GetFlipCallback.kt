/*
 * Defines a lambda with no parameters and an empty body.
 */
package com.xc.august.smart.mvvm.viewmodel

val getFlipCallback = {
}
