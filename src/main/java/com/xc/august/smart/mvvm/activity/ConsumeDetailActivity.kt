/*
 * Shows the detail page for one record. initData reads the type and id from the launching Intent,
 * sets the toolbar title and asks the view model to load the record. initObserve then rebuilds the
 * content area each time the view model's door LiveData emits. It picks one of two inflated
 * layouts by the emitted record's type and fills them field by field. Only the consume layout has
 * extra rows: a service-period row that is hidden when serviceTime is null, and a payment row that
 * opens a web page when payOrderUrl is present.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityConsumeDetailBinding
import com.xc.august.smart.entries.ConsumeDetail
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ConsumeDetailViewModel

/**
 * 消费详情页 ConsumeDetailActivity
 */
class ConsumeDetailActivity : MiddleActivity<ActivityConsumeDetailBinding, ConsumeDetailViewModel>() {

    override fun reload() {
    }

    override fun initObserve() {
        mViewModel.door.observe(this) {
            // Clearing first ensures that only one detail view is shown, even when door emits more
            // than once.
            mBinding.consumeDetailParent.removeAllViews()
            // 987: consume detail, 988: top-up detail
            when (it.type) {
                987 -> mBinding.consumeDetailParent.addView(createConsumeView(it))
                988 -> mBinding.consumeDetailParent.addView(createTopUpView(it))
            }
        }
    }

    /**
     * 创建消费详情
     */
    private fun createConsumeView(detail: ConsumeDetail): View {
        // The layout is inflated without a parent, so root layout params from the XML are ignored.
        // The caller attaches the view with addView.
        return LayoutInflater.from(this).inflate(R.layout.door_bell_consume_detail, null).apply {
            findViewById<TextView>(R.id.name).text = detail.name
            findViewById<TextView>(R.id.service).text = detail.service
            findViewById<TextView>(R.id.time).text = detail.createTime
            findViewById<TextView>(R.id.account).text = string(R.string.my_company)
            findViewById<TextView>(R.id.order_id).text = detail.orderId
            findViewById<TextView>(R.id.real_pay).text = detail.money
            findViewById<TextView>(R.id.payment_way).text = detail.payment
            if (detail.serviceTime == null) {
                // The label's parent container is hidden so the whole row disappears, together
                // with its divider.
                findViewById<TextView>(R.id.service_period).parent.let { it as View }.visibility = View.GONE
                findViewById<View>(R.id.service_divider).visibility = View.GONE
            } else {
                // For example, a serviceTime of 30 shows "30" followed by the day string.
                findViewById<TextView>(R.id.service_period).apply { text = "${detail.serviceTime}${string(R.string.day)}" }
            }
            // With a null or empty URL no listener is set, so tapping the row does nothing.
            if(!detail.payOrderUrl.isNullOrEmpty()){
                findViewById<View>(R.id.payment_way_click).setOnClickListener {
                    // The qualified this is needed because inside apply, this is the inflated
                    // View.
                    startActivity(Intent(this@ConsumeDetailActivity,WebActivity::class.java).apply {
                        putExtra("url", detail.payOrderUrl)
                    })
                }
            }
        }
    }

    /**
     * 创建充值详情
     */
    private fun createTopUpView(detail: ConsumeDetail): View {
        return LayoutInflater.from(this).inflate(R.layout.top_up_detail, null).apply {
            findViewById<TextView>(R.id.name).text = detail.name
            findViewById<TextView>(R.id.service).text = detail.service
            findViewById<TextView>(R.id.time).text = detail.createTime
            findViewById<TextView>(R.id.order_id).text = detail.orderId
            findViewById<TextView>(R.id.real_pay).text = detail.money
            findViewById<TextView>(R.id.payment_way).text = detail.payment
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // A missing extra defaults to 987, which gives the consume title. A missing id becomes an
        // empty string.
        mViewModel.type = intent.getIntExtra("type", 987)
        mViewModel.id = intent.getStringExtra("id") ?: ""
        // The title is set from the Intent type before any data arrives. Any other type leaves the
        // title unset.
        when (mViewModel.type) {
            987 -> {
                mBinding.toolbar.setCenterTitle(string(R.string.consume_detail))
            }
            988 -> {
                mBinding.toolbar.setCenterTitle(string(R.string.top_up_detail))
            }
        }
        mViewModel.getDetail(this)
    }
}
