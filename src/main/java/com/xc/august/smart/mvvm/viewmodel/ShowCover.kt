/*
 * Makes a cover view visible; a null view is ignored.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.view.View

internal fun showCover(view: View?) {
    view?.visibility = View.VISIBLE
}
