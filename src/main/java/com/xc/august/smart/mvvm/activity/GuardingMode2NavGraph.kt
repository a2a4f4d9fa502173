/*
 * Supplies the navigation graph for the second guarding-mode screen as a function object,
 * registering a root page and a sensitivity page that both navigate through the same controller.
 */
package com.xc.august.smart.mvvm.activity

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.xc.august.smart.mvvm.viewmodel.GuardRoute

class GuardingMode2NavGraph(
    val activity: GuardingMode2Activity,
    val navController: NavHostController
) : (NavGraphBuilder) -> Unit {

    override fun invoke(mBuilder: NavGraphBuilder) {
        // The activity is the receiver here, so both page calls resolve against it.
        with(activity) {
            mBuilder.composable(GuardRoute.Root.route) {
                GuardingModePage(navController)
            }
            mBuilder.composable(GuardRoute.Sensitivity.route) {
                GuardingModelSensitivityPage(navController)
            }
        }
    }
}
