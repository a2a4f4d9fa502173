/*
 * Implements the action function type by delegating to the bound reference vm::handleAction, so
 * each invocation forwards the action straight to that view model.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderViewModel
import kotlin.Unit

    internal class HandleActionReference(vm: CloudVideoOrderViewModel) :
        (CloudVideoOrderAction) -> Unit by vm::handleAction {
    }
