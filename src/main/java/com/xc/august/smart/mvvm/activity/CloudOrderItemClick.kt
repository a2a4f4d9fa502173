/*
 * Click handler that sends ChangeCurUnChecked for its item only when that item is not checked yet.
 * Clicking an already checked item does nothing.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction

@Suppress("kotlin:S1700", "KDocUnresolvedReference")
internal class CloudOrderItemClick(
    private val item: SkuGood, private val action: (CloudVideoOrderAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        if (!item.checked.value) {
            action(CloudVideoOrderAction.ChangeCurUnChecked(item))
        }
    }
}
