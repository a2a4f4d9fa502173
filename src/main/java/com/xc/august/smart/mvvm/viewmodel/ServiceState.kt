/*
 * Closed set of states: four with no data, Gift carrying a name, and Sales carrying a description,
 * name and SKU code.
 */
package com.xc.august.smart.mvvm.viewmodel

sealed class ServiceState {
    object After : ServiceState()
    data object Buy : ServiceState()
    object Almost : ServiceState()
    object None : ServiceState()

    class Gift(val name: String) : ServiceState()
    class Sales(val description: String, val name: String, val skuCode: String) : ServiceState()
}
