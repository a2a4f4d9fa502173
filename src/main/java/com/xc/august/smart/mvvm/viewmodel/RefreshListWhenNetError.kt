/*
 * Private suspend helper that only reloads device covers through refreshCover.
 */
package com.xc.august.smart.mvvm.viewmodel

private suspend fun HomeViewModel.refreshListWhenNetError(){
    refreshCover()
}
