package com.xc.august.smart.ui

/**
 * Screen load states. They are data-less objects, so one instance of each is shared.
 */
sealed class UIState {
    object LoadUIState : UIState()  //加载状态

    object FailUIState : UIState()  //失败状态

    object SuccessUIState : UIState()   //成功状态
}
