package com.xc.august.smart.mvvm.viewmodel

/**
 * What the Google login page asks of its view model. CountryDialog carries whether the country
 * dialog is to be shown; without an argument it closes the dialog.
 */
sealed class GoogleLoginAction {

    object Main : GoogleLoginAction()

    object Google : GoogleLoginAction()

    object Login : GoogleLoginAction()

    object Register : GoogleLoginAction()

    object Agree : GoogleLoginAction()

    object Privacy : GoogleLoginAction()

    object Service : GoogleLoginAction()

    class CountryDialog(val show: Boolean = false) : GoogleLoginAction()

}
