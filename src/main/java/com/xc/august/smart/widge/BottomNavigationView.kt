/*
 * A horizontal tab bar that inflates one equal-width tab per entry in its data list and swaps
 * fragments inside a container through a FragmentManager when a tab is tapped.
 * initBottomNavigation must run first, because it stores the fragment list, container id and
 * manager that the click listener, showFragment and the add and remove methods all use. cur and
 * last hold the selected tab index, which doubles as the index into fragments. addSmartFragment
 * and removeSmartFragment insert or drop a second tab, rebuild every tab view, and reorder
 * fragments so tab positions and fragment indices stay aligned.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.HomeFragment2
import com.xc.august.smart.mvvm.fragment.HomeSmartFragment
import common.place.PlaceInfo

class BottomNavigationView(context: Context, attr: AttributeSet? = null) :
  LinearLayout(context, attr) {

  /**
   * Indexed the same way as the tabs; because it is lateinit, any tap or point call before
   * initBottomNavigation throws.
   */
  private lateinit var fragments: MutableList<Fragment>
  private var cur = 0
  private var last = 0
  private var manager: FragmentManager? = null
  private var viewId = 0
  private val data = mutableListOf<BottomNavigation>()
  /**
   * Receives the newly selected index after each switch; the default does nothing.
   */
  var posChange = fun(_: Int) {}

  /**
   * Three default tabs; addBottomData may insert a fourth at index 1.
   */
  init {
    data.add(
      BottomNavigation(
        R.drawable.selector_bottom_navigation_family,
        context.string(R.string.tab_bar_home)
      )
    )
    data.add(
      BottomNavigation(
        R.drawable.selector_bottom_navigation_message,
        context.string(R.string.tab_bar_message)
      )
    )
    data.add(
      BottomNavigation(
        R.drawable.selector_bottom_navigation_mine,
        context.string(R.string.tab_bar_my)
      )
    )
  }

  private val click = OnClickListener {
    // The tag holds the tab index set during inflation; tapping the already selected tab returns
    // early.
    cur = it.tag as Int
    if (last == cur) {
      return@OnClickListener
    } else {
      it.isSelected = true
      showFragment()
      // Must run before last is updated, since it deselects the child at the old last index.
      reset()
      last = cur
      posChange(last)
      if (cur != 0 && UserCache.INSTANCE.localMode) {
        context.showToast(context.string(R.string.car_dev_local_mode_limit))
      }
    }
  }

  fun initBottomNavigation(
    fragments: MutableList<Fragment>,
    viewId: Int,
    manager: FragmentManager
  ) {
    this.fragments = fragments
    this.manager = manager
    this.viewId = viewId
    val tempHeight = context.dimens(R.dimen.bottom_navigation_height)
    val tempView =
      LayoutParams(0, tempHeight).apply {
        weight = 1F
      }

    // Child 0 of each tab gets the icon and child 1 the title; only tab 0 starts selected.
    for (i in 0 until data.size) {
      val view = LayoutInflater.from(context)
        .inflate(R.layout.item_bottom_navigation, null) as ViewGroup
      view.tag = i
      view.getChildAt(0)
        .setBackgroundResource(data[i].resId)
      (view.getChildAt(1) as TextView).text = data[i].title
      view.setOnClickListener(click)
      addView(view, tempView)
      if (i == 0) {
        view.isSelected = true
      }
    }
    // On the first call cur is 0 and nothing is shown yet, so the fragment is put in with replace
    // instead of hide and add.
    showFragment(true)
  }

  private fun reset() {
    getChildAt(last).isSelected = false
  }

  private fun showFragment(init: Boolean = false) {
    val transaction = manager?.beginTransaction()
    // A tab's first visit adds its fragment tagged with its index; later visits only hide and
    // show, so fragment state is kept.
    if (!fragments[cur].isAdded) {
      if (init) {
        transaction?.replace(viewId, fragments[cur], cur.toString())
      } else {
        transaction?.hide(fragments[last])
          ?.add(viewId, fragments[cur], cur.toString())
      }
    } else {
      transaction?.hide(fragments[last])
        ?.show(fragments[cur])
    }
    transaction?.commit()
  }

  /**
   * data.size - 2 points at the message tab in both layouts, index 1 of three or index 2 of four;
   * child 2 of that tab is the dot.
   */
  fun showPoint() {
    ((getChildAt(data.size - 2) as ViewGroup)
      .getChildAt(2) as View)
      .visibility = View.VISIBLE
  }

  fun hidePoint() {
    ((getChildAt(data.size - 2) as ViewGroup)
      .getChildAt(2) as View)
      .visibility = View.INVISIBLE
  }

  fun addSmartFragment(placeId: String, placeName: String) {
    // With four tabs already present this adds nothing, but the views and fragments are still
    // rebuilt.
    addBottomData()
    removeAllViews()
    val tempHeight = context.dimens(R.dimen.bottom_navigation_height)
    val tempView =
      LayoutParams(0, tempHeight).apply {
        weight = 1F
      }

    for (i in 0 until data.size) {
      val view = LayoutInflater.from(context)
        .inflate(R.layout.item_bottom_navigation, null) as ViewGroup
      view.tag = i
      view.getChildAt(0)
        .setBackgroundResource(data[i].resId)
      (view.getChildAt(1) as TextView).text = data[i].title
      view.setOnClickListener(click)
      addView(view, tempView)
      if (i == 0) {
        view.isSelected = true
      }
    }

    val homeFragment2 = HomeFragment2(placeId, placeName)

    val transaction = manager?.beginTransaction()
    // If index 1 already holds a HomeSmartFragment it is removed as well, so repeated calls keep
    // only one.
    transaction?.hide(fragments[cur])
      ?.remove(fragments[0])
    if (fragments[1] is HomeSmartFragment) {
      transaction?.remove(fragments[1])
      fragments.removeAt(1)
    }
    transaction?.add(viewId, homeFragment2, "0")
      ?.commit()
    cur = 0
    last = cur
    // Example: [HomeFragment, msg, mine] becomes [msg, mine], then [HomeFragment2,
    // HomeSmartFragment, msg, mine]; the smart fragment is added to the manager only when its tab
    // is tapped.
    fragments.removeAt(0)
    fragments.add(0, HomeSmartFragment(placeId, placeName))
    fragments.add(0, homeFragment2)
  }

  fun removeSmartFragment() {
    removeBottomData()
    removeAllViews()
    val tempHeight = context.dimens(R.dimen.bottom_navigation_height)
    val tempView =
      LayoutParams(0, tempHeight).apply {
        weight = 1F
      }

    for (i in 0 until data.size) {
      val view = LayoutInflater.from(context)
        .inflate(R.layout.item_bottom_navigation, null) as ViewGroup
      view.tag = i
      view.getChildAt(0)
        .setBackgroundResource(data[i].resId)
      (view.getChildAt(1) as TextView).text = data[i].title
      view.setOnClickListener(click)
      addView(view, tempView)
      // If home or smart was selected, tab 0 is selected; otherwise selection moves down one, so
      // cur 3 (mine) becomes tab 2.
      if (cur == 1 || cur == 0) {
        if (i == 0) {
          view.isSelected = true
        }
      } else {
        if (i == cur - 1) {
          view.isSelected = true
        }
      }
    }
    val homeFragment = HomeFragment()

    if (cur == 1 || cur == 0) {
      manager?.beginTransaction()
        ?.remove(fragments[0])
        ?.remove(fragments[1])
        ?.add(viewId, homeFragment, "0")
        ?.commit()
      cur = 0
      last = cur
    } else {
      // The visible fragment stays shown; the new HomeFragment is added later by showFragment when
      // tab 0 is tapped.
      manager?.beginTransaction()
        ?.remove(fragments[0])
        ?.remove(fragments[1])
        ?.commit()
      cur -= 1
      last = cur
    }
    // For example, [HomeFragment2, HomeSmartFragment, msg, mine] becomes [HomeFragment, msg,
    // mine].
    fragments.removeAt(0)
    fragments.removeAt(0)
    fragments.add(0, homeFragment)
  }

  /**
   * Only updates fields on the place-aware fragments; it neither rebuilds views nor commits a
   * transaction.
   */
  fun changeFragmentPlace(place: PlaceInfo) {
    fragments.forEach {
      if (it is HomeFragment2) {
        it.placeId = place.placeId
        it.placeName = place.placeName
      }
      if (it is HomeSmartFragment) {
        it.placeId = place.placeId
        it.placeName = place.placeName
      }
    }
  }

  fun addBottomData() {
    // Keeps at most one smart tab.
    if (data.size > 3) {
      return
    }
    data.add(1, BottomNavigation(R.drawable.selector_bottom_navigation_smart, context.string(R.string.home_smart)))
  }

  fun removeBottomData() {
    if (data.size > 3) {
      data.removeAt(1)
    }
  }
}
