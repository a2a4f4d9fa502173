/*
 * A horizontal time-of-day ruler that can be dragged and pinch-zoomed. One day is laid out as
 * gradationTotal ticks, and mDistance is the pixel offset from midnight to the center indicator,
 * so cal's time of day follows from it. Dragging changes mDistance, and checkDistance wraps it
 * past either end of the day while moving cal's date, after which distanceToTime writes the hours
 * back into cal. Pinching changes the seconds per tick through changeScale. Each onDraw paints the
 * ticks, then colored bars for the TimePart lists cached by day string for the shown, previous and
 * next day, then the center indicator.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.bradalia.lib.util.logE
import com.xc.august.smart.R
import com.xc.august.smart.extension.color
import com.xc.august.smart.utils.TimeFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.sin

class TimeRulerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : View(context, attributeSet, defStyle) {

    private var mWidth: Int = 0

    private var mHeight: Int = 0

    private var mHalfWidth: Int = 0

    /**
     * Lower bound for mDistance; it stays 0, so dragging before midnight wraps to the previous
     * day.
     */
    private var TIME_MIN: Int = 0

    /**
     * Pixel length of one whole day, gradationTotal * gradationWidth; at the defaults 120 * 18 =
     * 2160 px. changeScale recomputes it.
     */
    private var TIME_MAX: Float = 0.toFloat()

    /**
     * 刻度间距
     */
    private var gradationWidth = 18f

    /**
     * 刻度颜色
     */
    private var gradationColor = Color.RED

    /**
     * Side length of the indicator triangle drawn at the top of the center line.
     */
    private val indicatorTriangleSideLen: Float = 20F

    /**
     * 两个小刻度间隔的秒数
     */
    private var gradationMin = 720

    /**
     * 最小刻度个数
     */
    private var gradationTotal = 120

    /**
     * 刻度线宽度
     */
    private val ruleWidth = 2f

    /**
     * 刻度大最大短线的长度
     */
    private var gradation_min: Float = 0.toFloat()

    /**
     * With gradation_min and gradation_max, a tick height set in onMeasure as 0.4, 2/3 and 1 times
     * the view height.
     */
    private var gradation_mid: Float = 0.toFloat()

    private var gradation_max: Float = 0.toFloat()

    /**
     * 缩放级别 1..5
     */
    private var scale = 1
    /**
     * Continuous pinch zoom value kept in 1..5.9, so its integer part is a level from 1 to 5.
     */
    private var scaleGradient = 1f
    private val rulePaint = Paint()
    private val mIndicatorPaint = Paint()
    private val mTimePaint = Paint()
    private val mShrinkPaint = Paint()
    private val mErrorPaint = Paint()
    /**
     * Date and time shown under the center line; dragging, wrapping and setCalTime all change it
     * in place.
     */
    val cal = Calendar.getInstance()
    private val mTrianglePath: Path = Path()
    /**
     * Pixel offset of the center line from midnight: seconds = mDistance / gradationWidth *
     * gradationMin. At 08:00 that is 28800 / 720 * 18 = 720 px.
     */
    private var mDistance = 0f
    var mInitialX = 0f
    /**
     * Set on touch down and by setCalTime, cleared by setMove and a second pointer; while true,
     * timeToDistance ignores updates.
     */
    var moving = false
    //超出屏幕左右两边多余刻度个数
    private var outGradation:Int = 0

    /**
     * Spreading adds factor/10 and pinching subtracts factor/5, so a factor of 1.1 adds 0.11 and
     * 0.9 removes 0.18; the level changes only when the integer part crosses.
     */
    private val mGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (detector.scaleFactor >= 1) {
                scaleGradient += detector.scaleFactor / 10
            } else {
                scaleGradient -= detector.scaleFactor / 5
            }

            if (scaleGradient > 5.9f) {
                scaleGradient = 5.9f
            }

            if (scaleGradient < 1) {
                scaleGradient = 1f
            }
            checkScale()
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
        }
    })

    /**
     * Host callbacks; each plain setter has a JVM name with a Kt suffix so it doesn't clash with
     * the property's generated setter.
     */
    var up: (Long) -> Unit = {}
    @JvmName("setUpKt") fun setUp(value: (Long) -> Unit) { up = value }
    var down: () -> Unit = {}
    @JvmName("setDownKt") fun setDown(value: () -> Unit) { down = value }
    var startScale: () -> Unit = {}
    @JvmName("setStartScaleKt") fun setStartScale(value: () -> Unit) { startScale = value }
    var timeText:(String)->Unit = {}
    @JvmName("setTimeTextKt") fun setTimeText(value: (String)->Unit) { timeText = value }
    var day:(Long)->Unit = {}
    @JvmName("setDayKt") fun setDay(value: (Long)->Unit) { day = value }

    /**
     * TimePart lists keyed by the day string from TimeFormat.formatTimeYMD; addMap never replaces
     * an existing key.
     */
    private val map = hashMapOf<String, List<TimePart>>()

    val curTime: Long
        get() = cal.timeInMillis
    @JvmName("getCurTimeKt") fun getCurTime(): Long = curTime

    fun setMove() {
        moving = false
    }

    /**
     * Compares whole seconds, so updates within the same second cause no redraw. A new value
     * replaces the whole of cal, date included, and mDistance is rebuilt from its time of day.
     */
    fun timeToDistance(timeInMillis: Long) {
        if (!moving) {
            if (cal.timeInMillis / 1000 != timeInMillis / 1000) {
                cal.timeInMillis = timeInMillis
                mDistance = (cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND)).toFloat() / gradationMin * gradationWidth
                invalidate()
            }
        }
    }

    /**
     * Inverse of timeToDistance, writing only hour, minute and second into cal. At scale 1,
     * mDistance 730 gives 730 / 18 * 720 = 29200 s, shown as 08:06:40. Pass false to skip the
     * timeText callback.
     */
    fun distanceToTime(callback : Boolean = true) {
        val time = (mDistance / gradationWidth * gradationMin).toInt()
        val h = time / 3600
        val m = time % 3600 / 60
        val s = time % 3600 % 60
        cal[Calendar.HOUR_OF_DAY] = h
        cal[Calendar.MINUTE] = m
        cal[Calendar.SECOND] = s
        if(callback) {
            timeText.invoke("${fillZero("$h")}:${fillZero("$m")}:${fillZero("$s")}")
        }
    }

    /**
     * Past the end of the day, a full day is subtracted and cal moves one day forward; below zero,
     * the reverse. day gets cal's millis after the add, since add returns nothing and let only
     * reads cal.
     */
    private fun checkDistance() {
        logE("checkDistance $mDistance $TIME_MAX $TIME_MIN")
        if (mDistance > TIME_MAX) {
            mDistance -= TIME_MAX
            day.invoke(cal.add(Calendar.DAY_OF_MONTH, 1).let { cal.timeInMillis  })
        }
        if (mDistance < TIME_MIN) {
            mDistance += TIME_MAX
            day.invoke(cal.add(Calendar.DAY_OF_MONTH, -1).let { cal.timeInMillis  })
        }
        invalidate()
    }

    /**
     * Keeps scaleGradient at the integer level, so the next pinch starts from it.
     */
    private fun setScale(value: Int) {
        scale = value
        scaleGradient = value.toFloat()
    }

    /**
     * Switches the level only when the integer part of scaleGradient differs from the current one.
     */
    private fun checkScale() {
        val realValue = scaleGradient.toInt()
        if (scale != realValue) {
            changeScale(realValue)
        }
    }

    /**
     * Reads tick width and color from attributes, then sets the starting offset from the current
     * time at the 720 s per tick default.
     */
    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.TimeRulerView)
        gradationWidth = array.getDimension(R.styleable.TimeRulerView_gradationWidth, 18f)
        gradationColor = array.getColor(R.styleable.TimeRulerView_gradationColor, color(context, R.color.gray_cccccc))
        array.recycle()
        rulePaint.apply {
            strokeWidth = 1f
            color = gradationColor
            textSize = 22f
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        mIndicatorPaint.apply {
            strokeWidth = 2f
            style = Paint.Style.FILL
            color = color(context, R.color.uniform_bg_blue_color)
            isAntiAlias = true
        }
        mTimePaint.apply {
            color = color(context, R.color.uniform_bg_blue_color)
            alpha = 100
            isAntiAlias = true
        }
        mShrinkPaint.apply {
            color = color(context, R.color.uniform_bg_orange_color)
            alpha = 100
            isAntiAlias = true
        }
        mErrorPaint.apply {
            color = color(context, R.color.uniform_bg_red_color)
            alpha = 200
            isAntiAlias = true
        }
        mDistance = (cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND)).toFloat() / gradationMin * gradationWidth
        TIME_MAX = gradationTotal * gradationWidth
    }

    /**
     * An AT_MOST height becomes 2.2 * 40 = 88 px. The triangle path is reset so it is rebuilt
     * around the new center. The bar paints stroke the full height. outGradation is the tick count
     * covering half the width, rounded up to a multiple of 10 so labels stay on every tenth tick;
     * for a 1080 px width, 540 / 18 = 30.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            mHeight = (2.2 * 40).toInt()
        }
        mHalfWidth = mWidth / 2
        mTrianglePath.reset()
        gradation_min = mHeight * 0.4f
        gradation_mid = mHeight / 1.5f
        gradation_max = mHeight * 1f
        mTimePaint.strokeWidth = gradation_max
        mShrinkPaint.strokeWidth = gradation_max
        mErrorPaint.strokeWidth = gradation_max
        outGradation = ceil(mHalfWidth / gradationWidth / 10.0).toInt() * 10
        setMeasuredDimension(mWidth, mHeight)
    }

    /**
     * Every event goes to the scale detector first, and all events are consumed by returning true.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mGestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moving = true
                mInitialX = event.x
                down.invoke()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                moving = false
                startScale.invoke()
            }

            // Dragging right (positive offset) lowers mDistance and so shows earlier times;
            // mInitialX is updated so each move applies only its own delta.
            MotionEvent.ACTION_MOVE -> {
                if (moving) {
                    val offset = event.x - mInitialX
                    mDistance -= offset
                    mInitialX = event.x
                    checkDistance()
                    distanceToTime()
                }
            }

            // Reports cal's time, but moving stays set until setMove is called.
            MotionEvent.ACTION_UP -> {
                up.invoke(cal.timeInMillis)
            }
        }
        return true
    }

    /**
     * Indicator is drawn last so it sits on top of the ticks and bars.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRule(canvas)
        drawTimeInterval(canvas)
        drawTimeIndicator(canvas)
    }

    /**
     * Bar x positions are the center minus mDistance, plus startTime/endTime converted from
     * seconds at gradationWidth / gradationMin px per second. At scale 1 a part starting at 36000
     * s lies 900 px after midnight. Type 100 uses the orange paint, 255 the blue, anything else
     * the red.
     */
    private fun drawTimeInterval(canvas: Canvas) {
        val y = gradation_max * 0.5f

        val todayS = TimeFormat.formatTimeYMD(cal.timeInMillis, cal.timeZone)
        val today = map[todayS]
        today?.forEach {
            val sx = mHalfWidth - mDistance + it.startTime * (gradationWidth / gradationMin)
            val ex = (mHalfWidth - mDistance) + it.endTime * (gradationWidth / gradationMin)
            if (sx < mHalfWidth * 2 && ex > 0) {
                when {
                    it.type == 100 -> {
                        canvas.drawLine(sx, y, ex, y, mShrinkPaint)
                    }
                    it.type == 255 -> {
                        canvas.drawLine(sx, y, ex, y, mTimePaint)
                    }
                    else -> {
                        canvas.drawLine(sx, y, ex, y, mErrorPaint)
                    }
                }
            }
        }

        // Previous day's parts are shifted a full 86400 s left of midnight, so they continue the
        // ruler before 00:00; they are drawn only when one endpoint lies on screen.
        val throwS = TimeFormat.formatTimeYMD(cal.timeInMillis - 24 * 60 * 60 * 1000, cal.timeZone)
        val throwList = map[throwS]
        throwList?.forEach {
            val sx = mHalfWidth - mDistance - (86400 - it.startTime) * (gradationWidth / gradationMin)
            val ex = mHalfWidth - mDistance - (86400 - it.endTime) * (gradationWidth / gradationMin)
            if ((0f <= sx && sx <= mHalfWidth * 2) || (0f <= ex && ex <= mHalfWidth * 2)) {
                if (it.type == 100) {
                    canvas.drawLine(ex, y, sx, y, mShrinkPaint)
                } else if (it.type == 255) {
                    canvas.drawLine(ex, y, sx, y, mTimePaint)
                } else {
                    canvas.drawLine(ex, y, sx, y, mErrorPaint)
                }
            }
        }

        // Next day's parts are shifted 86400 s past midnight, after the day's end.
        val nextS = TimeFormat.formatTimeYMD(cal.timeInMillis + 24 * 60 * 60 * 1000, cal.timeZone)
        val nextList = map[nextS]
        nextList?.forEach {
            val sx = mHalfWidth - mDistance + (86400 + it.startTime) * (gradationWidth / gradationMin)
            val ex = mHalfWidth - mDistance + (86400 + it.endTime) * (gradationWidth / gradationMin)
            if ((0f <= sx && sx <= mHalfWidth * 2) || (0f <= ex && ex <= mHalfWidth * 2)) {
                if (it.type == 100) {
                    canvas.drawLine(ex, y, sx, y, mShrinkPaint)
                } else if (it.type == 255) {
                    canvas.drawLine(ex, y, sx, y, mTimePaint)
                } else {
                    canvas.drawLine(ex, y, sx, y, mErrorPaint)
                }
            }
        }
    }

    /**
     * Starts outGradation ticks before midnight and runs across the day plus that margin on both
     * sides, drawing only ticks inside the view. Every 10th tick is full height with a label,
     * every 5th mid height, the rest short.
     */
    private fun drawRule(canvas: Canvas) {
        var left = mHalfWidth - mDistance - outGradation * gradationWidth
        for (i in 0..(gradationTotal + outGradation * 2)) {
            if (!(left < 0 || left > mWidth)) {
                when {
                    i % 10 == 0 -> {
                        canvas.drawRect(left, 0f, left + ruleWidth, gradation_max, rulePaint)
                        canvas.drawText(calTime(i - outGradation), left + 4, gradation_max - 2, rulePaint)
                    }
                    i % 5 == 0 -> canvas.drawRect(left, 0f, left + ruleWidth, gradation_mid, rulePaint)
                    else -> canvas.drawRect(left, 0f, left + ruleWidth, gradation_min, rulePaint)
                }
            }
            left += gradationWidth
        }
    }

    /**
     * Center time is captured with the old gradationMin before switching, so it stays put. At
     * 28800 s, level 3 (120 s per tick) gives 720 ticks per day and mDistance = 28800 / 120 * 18 =
     * 4320. Levels outside 1..5 leave gradationMin as it was.
     */
    fun changeScale(scale: Int) {
        setScale(scale)
        val distance = mDistance
        val width = gradationWidth
        val fromValue = (distance / width * gradationMin).toInt()

        when (scale) {
            1 -> {
                gradationMin = 720
            }
            2 -> {
                gradationMin = 360
            }
            3 -> {
                gradationMin = 120
            }
            4 -> {
                gradationMin = 60
            }
            5 -> {
                gradationMin = 12
            }
        }
        gradationTotal = 86400 / gradationMin
        TIME_MAX = gradationTotal * width
        mDistance = fromValue.toFloat() / gradationMin * width
        distanceToTime(false)
        invalidate()
    }

    /**
     * Tick index to label. Indexes from the margins wrap into one day first. Per level: 5 ticks
     * per hour at 720 s, 10 at 360 s, 30 at 120 s (2 min each), 60 at 60 s. At 12 s, v * 0.2 gives
     * minutes, so v = 3000 is 600 min, "10:00".
     */
    private fun calTime(value: Int): String {
        val v = when {
            value >= gradationTotal -> value % gradationTotal
            value < 0 -> value + gradationTotal
            else -> value
        }
        return when (scale) {
            1 -> {
                val h = v / 5
                "${fillZero("$h")}:00"
            }
            2 -> {
                val h = v / 10
                "${fillZero("$h")}:00"
            }
            3 -> {
                val h = v / 30
                val m = v % 30 * 2
                "${fillZero("$h")}:${fillZero("$m")}"
            }
            4 -> {
                val h = v / 60
                val m = v % 60
                "${fillZero("$h")}:${fillZero("$m")}"
            }
            5 -> {
                val tmp = v * 0.2
                val h = (tmp / 60).toInt()
                val m = (tmp % 60).toInt()
                "${fillZero("$h")}:${fillZero("$m")}"
            }
            else -> ""
        }
    }

    /**
     * Pads a single digit to two characters, so 7 becomes "07".
     */
    private fun fillZero(num: String): String {
        return if (num.length < 2) {
            "0$num"
        } else num
    }

    /**
     * Vertical line through the center over the full height marks the selected time.
     */
    private fun drawTimeIndicator(canvas: Canvas) {
        canvas.drawLine(mHalfWidth.toFloat(), 0f, mHalfWidth.toFloat(), mHeight.toFloat(), mIndicatorPaint)

        // The triangle path is built on the first draw after each measure and reused after that. Its depth is 10
        // * sin 60°, about 8.7 px.
        if (mTrianglePath.isEmpty) {
            val side_len_half = indicatorTriangleSideLen * 0.5f
            mTrianglePath.moveTo(mHalfWidth - side_len_half, 0f)
            mTrianglePath.rLineTo(indicatorTriangleSideLen, 0f)
            mTrianglePath.rLineTo(-side_len_half, (side_len_half * sin(Math.toRadians(60.0))).toFloat())
            mTrianglePath.close()
        }
        canvas.drawPath(mTrianglePath, mIndicatorPaint)
    }

    /**
     * A null zone leaves cal's zone unchanged.
     */
    fun setTimeZone(timeZone: TimeZone?) {
        timeZone?.let {
            cal.timeZone = timeZone
        }
    }

    /**
     * Changes only year, month (Calendar's zero-based month) and day, keeping the time of day.
     * moving is set so timeToDistance updates are ignored until setMove.
     */
    fun setCalTime(year: Int, month: Int, i: Int) {
        moving = true
        cal.set(year, month, i)
        Log.e("msg","setCalTime  ${cal.get(Calendar.DAY_OF_MONTH)}")
        invalidate()
    }

    /**
     * A day already present is kept; only a new key is stored and triggers a redraw.
     */
    fun addMap(timeMap:TimeMap){
        val ymd = timeMap.key
        if(map[ymd]==null){
            map[ymd] = timeMap.value
            invalidate()
        }
    }

    /**
     * Passes the cached list for that day string, or null if none was added.
     */
    fun getTimeByDay(front:String,block:(List<TimePart>?)->Unit){
        block.invoke(map[front])
    }

    fun clear(){
        map.clear()
    }

    class TimeMap(val key:String,val value:List<TimePart>)

    /**
     * startTime and endTime are seconds from that day's midnight, as drawTimeInterval places them;
     * type picks the bar color.
     */
    class TimePart(var startTime:Long,var endTime:Long,val type:Int)
}
