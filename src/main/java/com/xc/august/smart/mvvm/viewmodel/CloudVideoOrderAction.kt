/*
 * Defines actions for the cloud video order screen, each carrying either a SKU good or an integer
 * key.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.SkuGood

sealed class CloudVideoOrderAction {

    class ChangeCurUnChecked(val good: SkuGood) : CloudVideoOrderAction()

    class RefreshCheckedState(val key: Int) : CloudVideoOrderAction()

}
