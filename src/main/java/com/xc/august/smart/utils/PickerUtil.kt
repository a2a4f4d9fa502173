/*
 * Builds preconfigured pickerview dialogs: date and time wheels, and a single-column option list.
 * They share cancel and submit colours, a title background colour and a white wheel background,
 * and none closes on a tap outside it. Each time picker turns the picked Date into epoch
 * milliseconds and hands it to the caller's body lambda; the option picker hands over the chosen
 * list entry instead. The methods differ in which wheels show, whether wheels loop, any starting
 * or maximum date, and where labels appear. Every method only builds and returns the view and
 * never calls show, so the caller decides when it appears.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.graphics.Color
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeCancelListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.xc.august.smart.R
import com.xc.august.smart.entries.OptionPicker
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import java.util.Calendar

/**
 * Stateless object: each call creates a fresh builder and view, so nothing carries over from one
 * picker to the next.
 */
object PickerUtil {


    /**
     * Date picker with no starting date set. The flags year, month, day, house, minute and second
     * pick the wheels in that order, so with the defaults only year, month and day show. Wheels
     * loop, and every item carries its unit label because isCenterLabel is false.
     */
    fun timePicker(context: Context, year: Boolean = true, month: Boolean = true, day: Boolean = true, house: Boolean = false, minute: Boolean = false, second: Boolean = false, body: (time: Long) -> Unit): TimePickerView {
        // The listener ignores the clicked view and passes only date.time, the picked moment in
        // epoch milliseconds, to body.
        val picker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            body(date.time)
        })
                .setType(booleanArrayOf(year, month, day, house, minute, second))
                .setCancelText(context.string(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.string(R.string.pickerview_submit))//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(context.color(R.color.uniform_text_blue_color))//确定按钮文字颜色
                .setCancelColor(context.color(R.color.uniform_text_deep_gray_color))//取消按钮文字颜色
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setLabel(context.string(R.string.pickerview_year), context.string(R.string.pickerview_month), context.string(R.string.pickerview_day), context.string(R.string.pickerview_hours), context.string(R.string.pickerview_minutes), context.string(R.string.pickerview_seconds))
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build()
        return picker
    }

    /**
     * Same dialog as the overload above, plus setDate. time is epoch milliseconds; it is loaded
     * into a Calendar in the default time zone, so the wheels open on that moment.
     */
    fun timePicker(context: Context, time: Long, year: Boolean = true, month: Boolean = true, day: Boolean = true, house: Boolean = false, minute: Boolean = false, second: Boolean = false, body: (time: Long) -> Unit): TimePickerView {
        val selectedDate = Calendar.getInstance()
        selectedDate.timeInMillis = time
        val picker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            body(date.time)
        })
                .setType(booleanArrayOf(year, month, day, house, minute, second))
                .setCancelText(context.string(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.string(R.string.pickerview_submit))//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(context.color(R.color.uniform_text_blue_color))//确定按钮文字颜色
                .setCancelColor(context.color(R.color.uniform_text_deep_gray_color))//取消按钮文字颜色
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)
                .setLabel(context.string(R.string.pickerview_year), context.string(R.string.pickerview_month), context.string(R.string.pickerview_day), context.string(R.string.pickerview_hours), context.string(R.string.pickerview_minutes), context.string(R.string.pickerview_seconds))
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build()
        return picker
    }


    /**
     * Year-and-month picker: the day and time wheels are hidden and the wheels do not loop. The
     * range start is null and the end is endDate, so months after the present cannot be reached.
     * The wheels open on time, which is in epoch milliseconds, and body still gets full epoch
     * milliseconds rather than a month index.
     */
    fun walletTimePicker(context: Context,time: Long, body: (time: Long) -> Unit): TimePickerView {
        val selectedDate = Calendar.getInstance()
        selectedDate.timeInMillis = time

        // Taken when the picker is built, not when it is shown, so a dialog kept open past a month
        // boundary still ends at the build month.
        val endDate = Calendar.getInstance()
        val picker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            body(date.time)
        })
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setCancelText(context.string(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.string(R.string.pickerview_submit))//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(context.color(R.color.uniform_text_blue_color))//确定按钮文字颜色
                .setCancelColor(context.color(R.color.uniform_text_deep_gray_color))//取消按钮文字颜色
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setRangDate(null, endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .setLabel(context.string(R.string.pickerview_year), context.string(R.string.pickerview_month), context.string(R.string.pickerview_day), context.string(R.string.pickerview_hours), context.string(R.string.pickerview_minutes), context.string(R.string.pickerview_seconds))
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build()
        return picker
    }


    /**
     * Hour and minute picker, with a seconds wheel only when second is true. The year, month and
     * day wheels are hidden, no starting date is set and the wheels do not loop. Labels sit only
     * beside the centre item, and text is smaller than in the date pickers (16 for content, 14 for
     * SubCal and title).
     */
    fun timeNoYearPicker(context: Context, second: Boolean = false, body: (time: Long) -> Unit): TimePickerView {

        val picker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            body(date.time)
        })
                .setType(booleanArrayOf(false, false, false, true, true, second))
                .setCancelText(context.string(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.string(R.string.pickerview_submit))//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setSubCalSize(14)
                .setTitleSize(14)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(context.color(R.color.uniform_text_blue_color))//确定按钮文字颜色
                .setCancelColor(context.color(R.color.uniform_text_deep_gray_color))//取消按钮文字颜色
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setLabel(context.string(R.string.pickerview_year), context.string(R.string.pickerview_month), context.string(R.string.pickerview_day), context.string(R.string.pickerview_hours), context.string(R.string.pickerview_minutes), context.string(R.string.pickerview_seconds))
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .build()
        return picker
    }

    /**
     * Countdown picker with hour and minute wheels, titled with the open-countdown string. time is
     * in seconds, unlike the other methods. l may be null and is passed to
     * setTimeCancelChangeListener. body gets epoch milliseconds from the picked Date, not seconds,
     * so a caller that wants seconds divides by 1000.
     */
    fun countdownTimer(context: Context, time: Int, cancle: Boolean = false, l: OnTimeCancelListener? = null, body: (time: Long) -> Unit): TimePickerView {
        val selectedDate = Calendar.getInstance()
        // Multiplying by 1000L widens to Long before the product, so large second counts cannot
        // overflow Int. For example, time = 5400 gives 5,400,000 ms, which the wheels read in the
        // default time zone.
        selectedDate.timeInMillis = time * 1000L

        // The cancel text is set twice in this chain. The later call picks the close-countdown
        // string when cancle is true and the generic cancel string otherwise.
        val picker = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            body(date.time)
        })
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setCancelText(context.string(R.string.pickerview_cancel))//取消按钮文字
                .setSubmitText(context.string(R.string.pickerview_submit))//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setSubCalSize(14)
                .setTitleSize(14)//标题文字大小
                .setTitleText(context.string(R.string.lamp_3_12_open_countdown))//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(context.color(R.color.uniform_text_blue_color))//确定按钮文字颜色
                .setCancelColor(context.color(R.color.uniform_text_deep_gray_color))//取消按钮文字颜色
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setCancelText(context.string(if (cancle) R.string.lamp_3_12_close_countdown else R.string.cancel))
                .setDate(selectedDate)
                .setLabel(context.string(R.string.pickerview_year), context.string(R.string.pickerview_month), context.string(R.string.pickerview_day), context.string(R.string.pickerview_hours), context.string(R.string.pickerview_minutes), context.string(R.string.pickerview_seconds))
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .setTimeCancelChangeListener(l)
                .build()
        return picker
    }

    /**
     * Single-column option picker over all. The entry at the first index, option1, is passed to
     * body, and the second and third indices are ignored. It opens on index 0 and does not loop.
     * Unlike the time pickers, the cancel and submit texts are fixed Chinese literals rather than
     * resources.
     */
    fun optionPicker(context: Context, all: List<OptionPicker>, body: (data: OptionPicker) -> Unit): OptionsPickerView<OptionPicker> {
        val optionsPickerView: OptionsPickerView<OptionPicker> = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
            body(all[option1])
        })
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(context.color(R.color.uniform_text_black_color))
                .setSubmitColor(context.color(R.color.login_text_blue_color))
                .setDividerColor(context.color(R.color.background_white))
                .setCancelColor(context.color(R.color.uniform_text_red_color))
                .setTextColorCenter(context.color(R.color.uniform_text_black_color))
                .setTitleBgColor(context.color(R.color.uniform_bg_light_gray_color))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTitleText("")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build()
        // Loads the same list the listener indexes into, after build and before return, so the
        // wheel has its items before the caller can show it.
        optionsPickerView.setPicker(all)
        return optionsPickerView

    }
}
