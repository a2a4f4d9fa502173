/*
 * Subclasses TokenRefreshListener so that loadAgain calls viewModel.createOrder again with the sku
 * code and name captured at construction.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import com.xc.august.smart.utils.TokenRefreshListener

class CreateOrderRefreshListener(
    private val viewModel: IPCViewModel,
    private val skuCode: String,
    private val name: String,
    application: Application,
) : TokenRefreshListener(application) {
    override fun loadAgain() {
        viewModel.createOrder(skuCode, name)
    }
}
