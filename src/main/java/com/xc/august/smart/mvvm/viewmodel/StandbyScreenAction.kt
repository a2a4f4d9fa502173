/*
 * Closed set of two singleton actions, Click and Sure, so when-expressions can be exhaustive.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class StandbyScreenAction {
    data object Click : StandbyScreenAction()
    data object Sure : StandbyScreenAction()
}
