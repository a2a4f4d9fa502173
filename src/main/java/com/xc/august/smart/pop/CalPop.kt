/*
 * Shows a month calendar in a full-screen popup where the user picks a day no later than today,
 * optionally with a start and end time of day. The result goes to the `date` callback. Building
 * the object inflates the layout, wires the listeners and starts `getLabel` for the current month.
 * `getLabel` collects day numbers from `Ipc.historyDays` (SD) or `RpcManager.alertCSDays` (CLOUD)
 * into the shared `map` and marks them on the calendar. `showPop` must run before any dismiss
 * path, because the confirm button, the background tap and a day click all dismiss `popupWindow`,
 * which is assigned only there.
 */
package com.xc.august.smart.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bradalia.lib.util.showToast
import com.haibin.calendarview.CalUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.XCHistoryDays
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.month
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.IpcSub
import com.xc.august.smart.utils.InputFilterUtils
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.TokenRefreshListener
import iotpublic.AlertCSDays.Resp

/**
 * `type` picks the source used by `getLabel`, `did` is passed only to the CLOUD query, and
 * `period` sets whether the time fields start out visible. The content is shown by a separate
 * `popupWindow`, not by this PopupWindow itself.
 */
class CalPop @JvmOverloads constructor(
    val context: Context,
    val type: Int = SD,
    val did: String? = null,
    val period: Boolean = false
) : PopupWindow(context), CalendarView.OnCalendarSelectListener {

    private lateinit var calendar_left: ImageView
    private lateinit var calendar_right: ImageView
    private lateinit var calendar_date: TextView
    private lateinit var month: TextView
    private lateinit var cal: CalendarView
    private lateinit var periodTime: LinearLayout
    private lateinit var mView: View
    /**
     * Replaced on every `showPop` call, so dismiss calls act on the most recently shown window.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var periodStartTimeHour: EditText
    private lateinit var periodStartTimeMinute: EditText
    private lateinit var periodEndTimeHour: TextView
    private lateinit var periodEndTimeMinute: TextView
    private lateinit var periodSure: TextView

    /**
     * Keyed by `Calendar.toString()` and never cleared, so marked days from every month fetched so
     * far stay in it. The whole map is passed to `setSchemeDate` each time.
     */
    val map = HashMap<String, Calendar>()
    /**
     * Receives the chosen day, then the start and end times as "HH:mm" strings.
     */
    var date: (Calendar, String, String) -> Unit = { _, _, _ -> }
    /**
     * The JvmName keeps this from clashing with the JVM setter generated for the `date` property,
     * which has the same signature.
     */
    @JvmName("setDateKt") fun setDate(value: (Calendar, String, String) -> Unit) { date = value }
    var onDismiss: () -> Unit = {}
    @JvmName("setOnDismissKt") fun setOnDismiss(value: () -> Unit) { onDismiss = value }
    val lang = LanguageUtils.getLanguage()

    init {
        setView(context)
    }

    private fun setView(context: Context) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_cal, null)
        calendar_left = mView.findViewById(R.id.calendar_left)
        calendar_right = mView.findViewById(R.id.calendar_right)
        calendar_date = mView.findViewById(R.id.calendar_date)
        month = mView.findViewById(R.id.month)
        cal = mView.findViewById(R.id.cal)
        periodTime = mView.findViewById(R.id.period_of_time)
        periodStartTimeHour = mView.findViewById(R.id.period_start_time_hour)
        periodStartTimeMinute = mView.findViewById(R.id.period_start_time_minute)
        periodEndTimeHour = mView.findViewById(R.id.period_end_time_hour)
        periodEndTimeMinute = mView.findViewById(R.id.period_end_time_minute)
        periodSure = mView.findViewById(R.id.period_sure)

        periodSure.setOnClickListener {
            popupWindow.dismiss()

            // Empty fields mean the whole day, 00:00 to 23:59.
            var startHour = periodStartTimeHour.text.toString().ifEmpty { "00" }
            var endHour = periodEndTimeHour.text.toString().ifEmpty { "23" }
            var startMin = periodStartTimeMinute.text.toString().ifEmpty { "00" }
            var endMin = periodEndTimeMinute.text.toString().ifEmpty { "59" }

            // The popup is already dismissed, so a rejected range only shows a toast. Example:
            // 10:30 to 10:15 has equal hours and 30 > 15, so it is rejected.
            if (startHour.toInt() > endHour.toInt()) {
                context.showToast(context.string(R.string.period_of_time_tip))
                return@setOnClickListener
            } else if (startHour.toInt() == endHour.toInt()) {
                if (startMin.toInt() > endMin.toInt()) {
                    context.showToast(context.string(R.string.period_of_time_tip))
                    return@setOnClickListener
                }
            }
            // Pads each part to two digits, for example start "7" and "5" become "07:05".
            if (startHour.length < 2) {
                startHour = "0$startHour"
            }

            if (endHour.length < 2) {
                endHour = "0$endHour"
            }

            if (startMin.length < 2) {
                startMin = "0$startMin"
            }

            if (endMin.length < 2) {
                endMin = "0$endMin"
            }
            // If no day has been picked yet, `isAvailable` is false and today's date is reported
            // instead.
            date(
                if (cal.selectedCalendar.isAvailable)
                    cal.selectedCalendar
                else
                    CalUtils.getInstance().curDay,
                "$startHour:$startMin", "$endHour:$endMin"
            )
        }

        mView.findViewById<View>(R.id.bottom).setOnClickListener {
            popupWindow.dismiss()
        }

        calendar_left.setOnClickListener {
            cal.scrollToPre(true)
        }
        calendar_right.setOnClickListener {
            cal.scrollToNext(true)
        }

        // The header shows the month name and year, and `month` shows the name alone. Both are
        // localized through the `month` extension with `lang`.
        calendar_date.text =
            CalUtils.getInstance().curDay.month.month(context, lang) + " " +
                    CalUtils.getInstance().curDay.year
        month.text = CalUtils.getInstance().curDay.month.month(context, lang).toString()

        cal.setOnCalendarSelectListener(this)
        // Days after today cannot be selected
        cal.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            override fun onCalendarIntercept(calendar: Calendar): Boolean {
                // A positive `compareTo` means later than today, so today itself stays selectable.
                return calendar.compareTo(CalUtils.getInstance().curDay) > 0
            }

            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

            }

        })
        // Paging with the arrows or by swipe refreshes both labels and fetches the marked days for
        // the new month.
        cal.setOnMonthChangeListener { year, month ->
            calendar_date.text = month.month(context, lang) + " " + year
            this.month.text = month.month(context, lang).toString()
            getLabel(year, month)
        }

        // Fetches marked days for the month shown when the popup first opens.
        getLabel(CalUtils.getInstance().curDay.year, CalUtils.getInstance().curDay.month)

        periodStartTimeHour.filters = arrayOf(InputFilterUtils.hourFilter)
        periodStartTimeMinute.filters = arrayOf(InputFilterUtils.minuteFilter)
        periodEndTimeHour.filters = arrayOf(InputFilterUtils.hourFilter)
        periodEndTimeMinute.filters = arrayOf(InputFilterUtils.minuteFilter)
        // For CLOUD this is overridden, because `getLabel` makes the fields visible on every
        // fetch.
        periodTime.visibility = if (period) View.VISIBLE else View.GONE
    }

    internal fun getLabel(year: Int, month: Int) {
        when (type) {
            SD -> {
                Ipc.INSTANCE.historyDays(
                    0, year, month,
                    object : IpcSub<XCHistoryDays>() {
                        override fun next(t: XCHistoryDays) {
                            // A day already in `map` keeps its existing entry. `setSchemeDate`
                            // runs once per returned day with the whole map, so the final call
                            // holds every day.
                            t.days?.forEach {
                                val calendar = getSchemeCalendar(year, month, it)
                                if (map[calendar.toString()] == null) {
                                    map[calendar.toString()] = calendar
                                }
                                cal.setSchemeDate(map)
                            }
                        }
                    })
            }

            CLOUD -> {
                // CLOUD shows the time fields whatever `period` says.
                periodTime.visibility = View.VISIBLE
                RpcManager.getInstance().alertCSDays(
                    UserCache.INSTANCE.accessToken,
                    did, "", year, month,
                    object : TokenRefreshListener(MyApp.app) {
                        // When the listener calls `loadAgain`, the same year and month are
                        // requested again through `getLabel`.
                        override fun loadAgain() {
                            getLabel(year, month)
                        }
                    },
                    object : BaseSubscribe<Resp>() {
                        override fun onNext(t: Resp) {
                            super.onNext(t)
                            t.daysList.forEach {
                                val calendar = getSchemeCalendar(year, month, it)
                                if (map[calendar.toString()] == null) {
                                    map[calendar.toString()] = calendar
                                }
                                cal.setSchemeDate(map)
                            }
                        }
                    }
                )
            }
        }
    }

    companion object {
        /**
         * These are used only as the values matched by `when (type)` in `getLabel`.
         */
        const val SD = 7631
        const val CLOUD = 7632
    }


    fun showPop(v: View) {
        try {
            // Wraps the same `mView` each time, so the listeners set in `setView` and the entered
            // times carry over between showings.
            popupWindow = PopupWindow(
                mView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A transparent background, outside touch and focus together let taps outside or the
            // back key dismiss the window.
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            popupWindow.setClippingEnabled(false)
            popupWindow.update()
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // The y offset places the popup just below the anchor. For example, an anchor at
            // screen y 200 with measured height 120 gives 320.
            popupWindow.showAtLocation(
                v,
                Gravity.TOP, 0,
                location[1] + v.measuredHeight)
            // Forwards every dismissal, including validation failures and day clicks, to
            // `onDismiss`.
            popupWindow.setOnDismissListener {
                onDismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only year, month and day are set. The result serves as a scheme marker and its `toString()`
     * as the `map` key.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    /**
     * Selecting a day closes the popup and reports at once, with the same checks as the confirm
     * button. Selections not made by a click are ignored.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        if (!isClick) return
        popupWindow.dismiss()

        var startHour = periodStartTimeHour.text.toString().ifEmpty { "00" }
        var endHour = periodEndTimeHour.text.toString().ifEmpty { "23" }
        var startMin = periodStartTimeMinute.text.toString().ifEmpty { "00" }
        var endMin = periodEndTimeMinute.text.toString().ifEmpty { "59" }

        if (startHour.toInt() > endHour.toInt()) {
            context.showToast(context.string(R.string.period_of_time_tip))
            return
        } else if (startHour.toInt() == endHour.toInt()) {
            if (startMin.toInt() > endMin.toInt()) {
                context.showToast(context.string(R.string.period_of_time_tip))
                return
            }
        }
        if (startHour.length < 2) {
            startHour = "0$startHour"
        }

        if (endHour.length < 2) {
            endHour = "0$endHour"
        }

        if (startMin.length < 2) {
            startMin = "0$startMin"
        }

        if (endMin.length < 2) {
            endMin = "0$endMin"
        }

        // Reports `cal.selectedCalendar` rather than the `calendar` argument, falling back to
        // today when the selection is not available.
        date(
            if (cal.selectedCalendar.isAvailable)
                cal.selectedCalendar
            else
                CalUtils.getInstance().curDay, "$startHour:$startMin", "$endHour:$endMin"
        )

    }
}
