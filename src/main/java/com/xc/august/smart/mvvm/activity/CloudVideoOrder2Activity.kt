/*
 * Shows an order page where the user picks a cloud-video or data-traffic package for one device
 * and confirms it. initData copies the device id and the flow flag from the intent into
 * CloudVideoOrderViewModel, asks it to prepare time and cover data, then hosts a Compose tree in
 * the binding's compose view that redraws on each new uiState value. CloudVideoOrderPage stacks an
 * optional service header or traffic summary, a pager of SKU groups taken from uiState.goods, and
 * a confirm button. Item taps and pager changes go back to the view model as CloudVideoOrderAction
 * values, and traffic sizes come from FlowInfo counts divided by 1000.
 */
package com.xc.august.smart.mvvm.activity

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityCloudVideoOrder2Binding
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderAction
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderUiState
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderViewModel
import com.xc.august.smart.ui.WaveView
import com.xc.august.smart.utils.TimeFormat
import java.util.TreeMap
import userservice.USDeviceFlowGet.FlowInfo

/**
 * Activity whose layout is a toolbar plus a ComposeView; mViewModel and mBinding come from
 * MiddleActivity and are used directly here and in the composables below.
 */
class CloudVideoOrder2Activity : MiddleActivity<ActivityCloudVideoOrder2Binding, CloudVideoOrderViewModel>() {
    /**
     * Copies the intent extras into the view model before initTime and loadCover run. A missing
     * "flow" extra counts as false, so the toolbar keeps its default title and the cloud-storage
     * header can appear.
     */
    override fun initData() {
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.flowService = intent.getBooleanExtra("flow", false)
        if (mViewModel.flowService) mBinding.toolbar.setCenterTitle(string(R.string.traffic_info))
        mViewModel.initTime()
        mViewModel.loadCover()
        mBinding.toolbar.setL { finish() }
        mBinding.composeView.setContent {
            // collectAsState subscribes to the view model's state flow, so CloudVideoOrderPage is
            // called again with the newest state whenever it changes.
            val uiState by mViewModel.uiState.collectAsState()
            CloudVideoOrderPage(uiState)
        }
    }

    /**
     * Builds the full page from one uiState snapshot, and the bottom Confirm action is rebuilt
     * with that same snapshot on each recomposition.
     */
    @Composable
    private fun CloudVideoOrderPage(uiState: CloudVideoOrderUiState) {
        // Remembered so the same FrameLayout instance is handed to ServiceLayoutProvider on every
        // recomposition instead of a new one being built each time.
        val layout = remember { FrameLayout(this) }
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The cover-and-service header is drawn only for the non-traffic mode, and only once
            // loadService is true.
            if (!uiState.flowService && uiState.loadService) Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(102.dp)
                    .background(colorResource(R.color.background_white))
            ) {
                // Padding is applied outside and inside the 72dp size, so the row slot is 84dp
                // wide and the image itself is drawn in the inner 54dp square.
                AsyncImage(
                    model = uiState.cover,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(72.dp)
                        .padding(9.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Android view comes from ServiceLayoutProvider, and the current uiState
                    // is applied to it through ServiceViewAttach whenever the composable updates.
                    AndroidView(
                        factory = ServiceLayoutProvider(layout),
                        modifier = Modifier.fillMaxSize(),
                        update = ServiceViewAttach(uiState, this@CloudVideoOrder2Activity)
                    )
                }
            }
            // The traffic summary appears only when the view model has supplied a FlowInfo; with
            // null, this whole row is skipped.
            uiState.flowInfo?.let { flowInfo ->
                val d = flowInfo.unused / flowInfo.total
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(102.dp)
                        .background(colorResource(R.color.background_white))
                        .padding(6.dp)
                ) {
                    WaveView(
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .size(54.dp)
                            .align(Alignment.CenterVertically),
                        d.toFloat()
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 6.dp),
                        verticalArrangement = Arrangement.spacedBy(3.dp)
                    ) {
                        Text(
                            mViewModel.name,
                            color = colorResource(R.color.uniform_text_black_color),
                            fontSize = 16.sp
                        )
                        Row {
                            Text(
                                stringResource(R.string.total_flow) + ":",
                                color = colorResource(R.color.uniform_text_deep_gray_color),
                                fontSize = 12.sp
                            )
                            Text(
                                totalGB(flowInfo),
                                color = colorResource(R.color.uniform_text_black_color),
                                fontSize = 12.sp
                            )
                        }
                        Row {
                            Text(
                                stringResource(R.string.available_traffic) + ":",
                                color = colorResource(R.color.uniform_text_deep_gray_color),
                                fontSize = 12.sp
                            )
                            Text(
                                unusedGB(flowInfo),
                                color = colorResource(R.color.uniform_text_black_color),
                                fontSize = 12.sp
                            )
                        }
                        // expiredTime is in seconds
                        if (flowInfo.expiredTime > System.currentTimeMillis() / 1000) Row {
                            Text(
                                stringResource(R.string.period_of_validity) + ":",
                                color = colorResource(R.color.uniform_text_deep_gray_color),
                                fontSize = 12.sp
                            )
                            Text(
                                TimeFormat.formatTimeYMD(flowInfo.expiredTime * 1000),
                                color = colorResource(R.color.uniform_text_black_color),
                                fontSize = 12.sp
                            )
                        }
                        else Text(
                            stringResource(R.string.expired),
                            color = colorResource(R.color.uniform_text_red_color),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            // A thick divider used as a 15dp grey gap between the header area and the package
            // pager.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                color = colorResource(R.color.grey_F4F7FA)
            )
            // Weight 1 makes the pager take all height left between the header and the fixed 70dp
            // bottom bar.
            CloudOrderPager(
                Modifier.weight(1f),
                uiState.goods,
                HandleActionReference(mViewModel)
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = colorResource(R.color.divider_deep_gray_line_color)
            )
            // Bottom bar: a 45dp pill button inset 51dp on each side inside a 70dp white strip.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(colorResource(R.color.background_white)),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 51.dp)
                        .fillMaxWidth()
                        .height(45.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.uniform_bg_blue_color))
                        .clickable(
                            onClick = CloudVideoOrderClickAction(uiState, this@CloudVideoOrder2Activity)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.confirm_the_opening),
                        color = colorResource(R.color.uniform_text_white_color),
                        fontSize = 15.sp
                    )
                }
            }
        }
    }

    /**
     * No observers are registered here; state reaches the UI through collectAsState in initData.
     */
    override fun initObserve() {
    }

    override fun reload() {
    }

    /**
     * Shows each SKU group of the TreeMap as one page, in ascending key order, with a flat bar
     * indicator drawn over the pager.
     */
    @Composable
    private fun CloudOrderPager(
        modifier: Modifier,
        goodsGroup: TreeMap<Int, List<SkuGood>>,
        action: (CloudVideoOrderAction) -> Unit
    ) {
        val context = LocalContext.current
        // The page count is worked out from the goods map by CloudOrderPagerCount.
        val pagerState = rememberPagerState(pageCount = CloudOrderPagerCount(goodsGroup))
        // Keyed on the map, so the page-collecting effect is cancelled and started again whenever
        // a different goods map arrives, and it reports through action.
        LaunchedEffect(goodsGroup) { CloudOrderPagerEffect(pagerState, goodsGroup, action).collectPages() }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { CloudOrderPagerContent(goodsGroup, context, this@CloudVideoOrder2Activity, action)(this, it) }
            // One 16dp by 3dp bar is drawn per map entry with no spacing, placed 128dp below the
            // pager's top edge.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = goodsGroup.size,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 128.dp),
                activeColor = colorResource(R.color.blue_7DD2FE),
                inactiveColor = Color.White,
                indicatorWidth = 16.dp,
                indicatorHeight = 3.dp,
                spacing = 0.dp,
                indicatorShape = RoundedCornerShape(0.dp)
            )
        }
    }

    /**
     * Draws one selectable SKU row; checked state switches both the tint and the border, and a tap
     * is passed to action through CloudOrderItemClick.
     */
    @Composable
    fun CloudOrderItemPage(good: SkuGood, action: (CloudVideoOrderAction) -> Unit) {
        // Gradient used only for the border of a checked item; unchecked items use a flat grey
        // gradient of two equal colours.
        val colors = remember { listOf(Color(0xFF038BFF), Color(0xFF49ACFF)) }
        Row(
            modifier = Modifier
                .padding(start = 12.dp, top = 15.dp, end = 12.dp)
                .fillMaxWidth()
                .height(70.dp)
                .background(
                    color = if (good.checked.value) colorResource(R.color.blue_ECF6FF)
                    else Color.Transparent,
                    shape = RoundedCornerShape(5.dp)
                )
                .border(
                    width = 2.dp,
                    brush = Brush.linearGradient(if (good.checked.value) colors else listOf(
                        colorResource(R.color.gray_EBEBEB),
                        colorResource(R.color.gray_EBEBEB),
                    )),
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(start = 22.dp, end = 27.dp)
                .noRippleClick(CloudOrderItemClick(good, action)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Subscription SKUs with a positive first price show the fixed literal label; every
            // other SKU shows its name, which must not be null because of the non-null assertion.
            Text(
                if (good.sku.subi.firstPrice > 0 && good.sku.isSub == 1) "领取云存"
                else good.sku.name!!,
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 15.sp, fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))
            // Subscription SKUs show an offer line and a next-period price, while one-off SKUs
            // show only the unit and price.
            if (good.sku.isSub == 1) Column(horizontalAlignment = Alignment.End) {
                // With no first price, the offer text gives the service length in whole days by
                // integer division, for example 2592000 s / 86400 = 30 days. The amount shown is
                // subi.price, or firstPrice when subi.price is exactly 0.0.
                Text(
                    (if (good.sku.subi.firstPrice > 0) ""
                    else String.format(
                        stringResource(R.string.preferential_price),
                        (good.sku.subi.serviceTimesec / 86400).toString() + stringResource(R.string.day)
                    )) + " " + Currency.getUnit(good.sku.unit) + if (good.sku.subi.price == 0.0)
                        good.sku.subi.firstPrice else good.sku.subi.price,
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 15.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(3.dp))
                // Renewal line: the SKU's regular price after the localized "next price" label and
                // the currency unit.
                Text(
                    stringResource(R.string.commodity_next_price) + Currency.getUnit(good.sku.unit) + good.sku.price,
                    color = colorResource(R.color.uniform_text_little_gray_color),
                    fontSize = 15.sp, fontWeight = FontWeight.Bold
                )
            } else Text(
                Currency.getUnit(good.sku.unit) + good.sku.price,
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 15.sp, fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Formats the total as GB with two decimals by dividing by 1000.0, for example 2500 becomes
     * "2.50GB". String.format uses the default locale, so the decimal separator can differ.
     */
    private fun totalGB(flowInfo: FlowInfo) = String.format(
        "%.2f",
        flowInfo.total / 1000.0
    ) + "GB"

    /**
     * Same formatting as totalGB but for the unused amount, for example 750 becomes "0.75GB".
     */
    private fun unusedGB(flowInfo: FlowInfo) = String.format(
        "%.2f",
        flowInfo.unused / 1000.0
    ) + "GB"
}
