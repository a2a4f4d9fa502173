/*
 * Shows a linkage setup screen for the device whose id arrives in the intent, with two cached
 * snapshots of it stacked in a column. The first snapshot has a fixed crosshair at its center. On
 * the second, a crosshair and a drag handle move together by one shared offset, which is clamped
 * to half the measured area. When a drag ends or is cancelled, that offset is turned into a
 * 0..1000 point and stored on the view model, and the confirm button then calls the view model's
 * ptz.
 */
package com.xc.august.smart.mvvm.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bradalia.lib.util.logE
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityLanBallLinkageBinding
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.LanBallLinkageViewModel
import java.io.File
import kotlin.math.roundToInt

class LanBallLinkageActivity : MiddleActivity<ActivityLanBallLinkageBinding, LanBallLinkageViewModel>() {
    override fun initData() {
        // A missing "did" extra becomes an empty string rather than null, so the path strings
        // below never contain the text "null".
        mViewModel.did = intent.getStringExtra("did").orEmpty()
        // This runs after did is set because both image paths are built from mViewModel.did when
        // the content is first composed.
        mBinding.linkageComp.setContent { Linkage() }
    }

    override fun initObserve() {

    }

    @Composable
    private fun Linkage() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.background_white))
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.gun_ball_core_1),
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 15.sp
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f),
                contentAlignment = Alignment.TopStart
            ) {
                // Loads the file cacheDir/linkage/<did>_one.jpg from disk; this screen reads that
                // file but never writes it.
                AsyncImage(
                    model = cacheDir.path + File.separator + "linkage" + File.separator + mViewModel.did + "_one.jpg",
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                // This crosshair has no offset, so it stays at the center of the first snapshot
                // and moves with no drag.
                Image(
                    painter = painterResource(R.drawable.ic_set_frontsight),
                    contentDescription = null,
                    modifier = Modifier
                        .size(66.dp)
                        .align(Alignment.Center)
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            LinkageCtrl()
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(R.string.gun_ball_core_2),
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 15.sp
            )
            // The weighted spacer takes all leftover height, which pins the confirm button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(colorResource(R.color.uniform_bg_blue_color), CircleShape)
                    .noRippleClick {
                        // Only ptz is called here; the point written by the drag callbacks is
                        // already stored on the view model before this.
                        mViewModel.ptz()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.sure),
                    color = colorResource(R.color.text_color_white),
                    fontSize = 15.sp
                )
            }
        }
    }

    @Composable
    private fun LinkageCtrl() {
        // Offset in pixels from the area's center, starting at zero; the crosshair and the handle
        // box both read it, so they always move by the same amount.
        var offset by remember { mutableStateOf(Offset.Zero) }
        // These are plain locals, not Compose state: remember only returns 0, the layout pass
        // writes the measured size and the drag callbacks read it, so they hold 0 until the box
        // has been measured.
        var areaWidth = remember { 0 }
        var areaHeight = remember { 0 }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16 / 9f)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The layout block changes nothing about placement; it measures and places the
                    // child at 0,0 only so the 16:9 area's pixel size can be captured.
                    areaHeight = placeable.height
                    areaWidth = placeable.width
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = cacheDir.path + File.separator + "linkage" + File.separator + mViewModel.did + "_two.jpg",
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // Starts at the area's center; with the clamp, its center can reach each edge but go
            // no further.
            Image(
                painter = painterResource(R.drawable.ic_set_frontsight),
                contentDescription = null,
                modifier = Modifier
                    .size(66.dp)
                    .align(Alignment.Center)
                    .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
            )
            // The handle sits bottom-center and gets the same offset as the crosshair, so its gap
            // to the crosshair stays the same throughout a drag.
            Box(
                modifier = Modifier
                    .width(137.dp)
                    .height(39.dp)
                    .align(Alignment.BottomCenter)
                    .offset {
                        IntOffset(
                            offset.x.roundToInt(),
                            offset.y.roundToInt()
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Only this 28dp icon detects drags; touching anywhere else in the area leaves the
                // offset unchanged.
                Image(
                    painter = painterResource(R.drawable.ic_set_ptz),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .align(Alignment.Center)
                        .pointerInput(Unit) {
                            // The point confirm sends is set both when a drag ends and when it
                            // is cancelled, so an interrupted drag still keeps where it stopped.
                            detectDragGestures(
                                onDragEnd = {
                                    mViewModel.point = calculatePosition(offset, areaWidth, areaHeight)
                                },
                                onDragCancel = {
                                    mViewModel.point = calculatePosition(offset, areaWidth, areaHeight)
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    // keep the crosshair inside the preview area
                                    val halfWidth = areaWidth / 2f
                                    val halfHeight = areaHeight / 2f
                                    offset = Offset(
                                        (offset.x + dragAmount.x).coerceIn(-halfWidth, halfWidth),
                                        (offset.y + dragAmount.y).coerceIn(-halfHeight, halfHeight)
                                    )
                                }
                            )
                        }
                )
            }
        }
    }

    // Maps an offset from the area's center to a 0..1000 scale on both axes
    private fun calculatePosition(offset: Offset, width: Int, height: Int): Pair<Int, Int> {
        // Width and height must be nonzero, because the integer division below throws on zero.
        val halfWidth = width / 2
        val halfHeight = height / 2
        // For example, with width 1000, height 562 and offset (250, -100): pointX =
        // (500+250)*1000/1000 = 750 and pointY = (281-100)*1000/562 = 322 after truncation. An
        // offset of -half gives 0 and +half gives 1000.
        val pointX = (halfWidth + offset.x.roundToInt()) * 1000 / width
        val pointY = (halfHeight + offset.y.roundToInt()) * 1000 / height
        // The computed point is written to the log each time a drag ends or is cancelled.
        logE("pointx =" + pointX + ",pointY = " + pointY)
        return Pair(pointX, pointY)
    }

    override fun reload() {

    }
}
