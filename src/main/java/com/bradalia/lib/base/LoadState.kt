package com.bradalia.lib.base

/**
 * State of a page's load, posted by the view models (BaseViewModel.mLoad) and switched on by the pages.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    FAIL,
    NETERROR
}
