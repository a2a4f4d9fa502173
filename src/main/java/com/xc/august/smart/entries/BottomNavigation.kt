/*
 * Pairs an icon resource with a title for a navigation tab.
 */
package com.xc.august.smart.entries

class BottomNavigation(val resId: Int, val title: String) {
}
