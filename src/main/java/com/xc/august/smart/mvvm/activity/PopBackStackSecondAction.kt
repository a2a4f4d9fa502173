/*
 * A no-argument callback that pops the given NavController's back stack once per invocation.
 */
package com.xc.august.smart.mvvm.activity

import androidx.navigation.NavController

internal class PopBackStackSecondAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {

        navController.popBackStack()
    }
}
