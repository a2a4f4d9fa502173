/*
 * Wraps a NavController as a no-argument callback that pops its back stack on each call.
 */
package com.xc.august.smart.mvvm.activity

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {

    override fun invoke() {

        navController.popBackStack()
    }
}
