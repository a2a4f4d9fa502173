/*
 * A reusable title bar that inflates its layout into itself and reads its XML attributes once,
 * during construction, to set the back icon, background scheme, texts, colours and icon sizes.
 * After that, the public setters change the same bound views at runtime. The back area, the right
 * text and the right icon container all report to one shared click lambda, so the caller tells
 * them apart by the View it receives. The optional dot is added inside the right container and is
 * kept in one field so it can be removed later.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.CommonToolbarBinding
import com.xc.august.smart.extension.color

/**
 *
 * 通用标题栏
 */
class CommonToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var mAttrs: AttributeSet? = attrs

    //中间标题颜色
    private var mTitleColor = 0
    private var bgColorType = 0
    private var mTitleRightColor = 0
    private var mRightTvColor = 0
    private var mBackViewType = 0
    private var mBackgroundColor = 0
    private var tvRightSize = 0f
    private var ivLeftSize = 0f
    private var ivRightSize = 0f
    private var title: String?=""
    private var tvRightTitle: String?=""
    private var ivRightSrc = 0
    private lateinit var mBinding: CommonToolbarBinding

    init {
        // Construction needs a non-null AttributeSet; building the view in code without attrs
        // throws here.
        init(mAttrs!!)
    }

    private fun init(attrs: AttributeSet) {
        // Inflating with attachToParent true makes the bound views children of this
        // RelativeLayout, and mBinding must exist before any listener or attribute is applied.
        mBinding = CommonToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding.run {
            rlBack.setOnClickListener(this@CommonToolBar)
            tvRight.setOnClickListener(this@CommonToolBar)
            rlRight.setOnClickListener(this@CommonToolBar)
        }

        val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonToolBar)
        // The default of 2 falls into the else branch below, giving the black back icon.
        mBackViewType = mTypedArray.getInt(R.styleable.CommonToolBar_mBackViewType, 2)
        mBackgroundColor = mTypedArray.getColor(
            R.styleable.CommonToolBar_mBackgroundColor,
            Color.parseColor("#ffffff")
        )
        bgColorType = mTypedArray.getInt(R.styleable.CommonToolBar_bgColorType, 0)
        mTitleColor = mTypedArray.getColor(
            R.styleable.CommonToolBar_mTitleColor,
            getContext().color(R.color.custom_title_color)
        )
        mRightTvColor = mTypedArray.getColor(
            R.styleable.CommonToolBar_rightTv, getContext().color(
                R.color.custom_right_text_color
            )
        )
        // 20dp outside the layout editor, a fixed size inside it
        ivLeftSize = mTypedArray.getDimension(
            R.styleable.CommonToolBar_leftSize,
            if (!isInEditMode) (20 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat() else 36f
        )
        // When these attributes are set, getDimension returns pixels; the defaults 18f and 14f are
        // raw numbers that are compared against later.
        ivRightSize = mTypedArray.getDimension(R.styleable.CommonToolBar_rightSize, 18f)
        tvRightSize = mTypedArray.getDimension(R.styleable.CommonToolBar_rightTextSize, 14f)
        val mLeftVisibility = mTypedArray.getBoolean(R.styleable.CommonToolBar_ivBackVisibility, true)
        val mRightVisibility =
            mTypedArray.getBoolean(R.styleable.CommonToolBar_ivRightVisibility, false)
        val mTxtRightVisibility =
            mTypedArray.getBoolean(R.styleable.CommonToolBar_tvRightVisibility, false)
        val mLineShow = mTypedArray.getBoolean(R.styleable.CommonToolBar_lineShow, true)
        if (mLineShow) {
            mBinding.bottomLine.visibility = View.VISIBLE
        } else {
            mBinding.bottomLine.visibility = View.INVISIBLE
        }
        mBinding.rlBack.visibility = if (mLeftVisibility) View.VISIBLE else View.GONE
        mBinding.tvRight.visibility = if (mTxtRightVisibility) View.VISIBLE else View.GONE
        mBinding.rlRight.visibility = if (mRightVisibility) View.VISIBLE else View.GONE
        ivRightSrc = mTypedArray.getResourceId(R.styleable.CommonToolBar_ivRightSrc, 0)
        title = mTypedArray.getString(R.styleable.CommonToolBar_title)
        tvRightTitle = mTypedArray.getString(R.styleable.CommonToolBar_rightTitle)
        // Maps 0 to the launcher icon, 1 to the white arrow and any other value to the black
        // arrow.
        mBinding.ivBack.setImageResource(
            when (mBackViewType) {
                0 -> R.mipmap.ic_launcher
                1 -> R.drawable.white_back_icon
                else -> R.drawable.black_back_icon
            }
        )
        // Type 0 paints the custom colour on the bar and on all three clickable areas. Types 1 and
        // 2 set a fixed bar colour plus a press drawable on the back area only. Any other value
        // leaves the layout's own backgrounds.
        when (bgColorType) {
            0 -> {
                mBinding.bg.setBackgroundColor(mBackgroundColor)
                mBinding.rlBack.setBackgroundColor(mBackgroundColor)
                mBinding.rlRight.setBackgroundColor(mBackgroundColor)
                mBinding.tvRight.setBackgroundColor(mBackgroundColor)
            }
            1 -> {
                mBinding.bg.setBackgroundColor(Color.parseColor("#f2f2f2"))
                mBinding.rlBack.setBackgroundResource(R.drawable.common_press)
            }
            2 -> {
                mBinding.bg.setBackgroundColor(Color.parseColor("#ffffff"))
                mBinding.rlBack.setBackgroundResource(R.drawable.selector_custom_press)
            }
        }
        mBinding.tvRight.setTextColor(mRightTvColor)
        mBinding.tvRight.text = tvRightTitle
        mBinding.tvTitle.text = title
        mBinding.tvTitle.setTextColor(mTitleColor)
        //设置layout 大小
        if (!isInEditMode && ivLeftSize != (20 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                .toFloat()){

            val layoutParamsBack = mBinding.ivBack.layoutParams
            layoutParamsBack.height = ivLeftSize.toInt()
            layoutParamsBack.width = ivLeftSize.toInt()
            mBinding.ivBack.layoutParams = layoutParamsBack

        }
        // A right size that resolves to exactly 18px is treated the same as no value and keeps the
        // layout size.
        if (ivRightSize != 18f){
            val layoutParamsRight = mBinding.ivRight.layoutParams
            layoutParamsRight.height = ivRightSize.toInt()
            layoutParamsRight.width = ivRightSize.toInt()
            mBinding.ivRight.layoutParams = layoutParamsRight
        }

        if (tvRightSize != -1f) {
            // A value set in XML is already in pixels, so COMPLEX_UNIT_PX is used. The 14f default
            // goes through the textSize setter, which reads it as sp.
            if (mTypedArray.hasValue(R.styleable.CommonToolBar_rightTextSize)) {
                mBinding.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightSize)
            } else {
                mBinding.tvRight.textSize = tvRightSize
            }
        }
        // A right icon source forces the right container visible, even when ivRightVisibility is
        // false.
        if (ivRightSrc != 0) {
            mBinding.rlRight.visibility = View.VISIBLE
            mBinding.ivRight.setImageResource(ivRightSrc)
        }
        // Recycled only after the last read, including the hasValue check above.
        mTypedArray.recycle()
    }

    /**
     * One handler is shared by all three click targets; the default does nothing.
     */
    var l: (View) -> Unit = {}
    /**
     * JvmName keeps this method from clashing on the JVM with the setter generated for the
     * property l.
     */
    @JvmName("setLKt") fun setL(l: (View) -> Unit) { this.l = l }

    override fun onClick(v: View?) {
        l.invoke(v!!)

    }

    /**
     * An empty title hides the right text; any other title shows it.
     */
    fun setRightTvTitle(title: String) {
        mBinding.tvRight.text = title
        if (title.isEmpty()) {
            mBinding.tvRight.visibility = View.GONE
        } else {
            mBinding.tvRight.visibility = View.VISIBLE
        }
    }

    fun setCenterTitle(title: String?) {
        mBinding.tvTitle.text = title
    }

    fun setCenterTitleColor(res: Int) {
        mBinding.tvTitle.setTextColor(res)
    }

    fun setleftImagView(res: Int) {
        mBinding.ivBack.setImageResource(res)
    }

    /**
     * With no arguments, all three areas become visible.
     */
    fun setViewVisibility(
        left: Boolean = true,
        rightTv: Boolean = true,
        rightImg: Boolean = true
    ) {
        mBinding.rlBack.visibility = if (left) View.VISIBLE else View.GONE
        mBinding.tvRight.visibility = if (rightTv) View.VISIBLE else View.GONE
        mBinding.rlRight.visibility = if (rightImg) View.VISIBLE else View.GONE
    }

    fun setRightImagView(res: Int) {
        mBinding.rlRight.visibility = View.VISIBLE
        mBinding.ivRight.setImageResource(res)
    }

    /**
     * The argument is multiplied by density, so it acts as dp: 24 at density 2 gives 48.5, which
     * becomes 48px. The cast assumes ivBack sits inside a RelativeLayout.
     */
    fun setLeftImageViewSize(px: Int) {
        val lp = mBinding.ivBack.getLayoutParams() as LayoutParams
        lp.width = (px * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt()
        lp.height = (px * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt()
        mBinding.ivBack.setLayoutParams(lp)
    }

    private var pointView: View? = null
    /**
     * Each call adds a new 4dp dot at the end of the right container, with a 9dp right margin and
     * a 17dp top margin, and overwrites pointView. Dots from earlier calls stay in the container.
     */
    fun addRightPoint() {
        pointView = View(context)
        pointView!!.setBackgroundResource(R.drawable.shape_equipment_top_circle_point)
        val pointWidth = (4 * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt()
        val pointLayoutParams =
            LayoutParams(pointWidth, pointWidth)
        pointLayoutParams.addRule(ALIGN_PARENT_END)
        pointLayoutParams.rightMargin =
            (9 * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt()
        pointLayoutParams.topMargin =
            (17 * MyApp.app.getResources().getDisplayMetrics().density + 0.5f).toInt()
        mBinding.rlRight.addView(
            pointView,
            pointLayoutParams
        )
    }

    /**
     * Removes only the most recently added dot and does nothing if none was added.
     */
    fun removeRightPoint() {
        pointView?.let { mBinding.rlRight.removeView(it) }
    }

    /**
     * Returns the container around the right icon, not the ImageView, which is also the View the
     * click lambda receives for that area.
     */
    fun getRightView(): View {
        return mBinding.rlRight
    }
}
