/*
 * Shows a full-width dialog anchored to the bottom of the screen, with Compose content that one
 * observable state field drives. The dialog opens on a list of two options. Tapping an option
 * switches the upper area to a matching status message and reports code 1 or 2 to the caller. The
 * close icon reports code 3 and then dismisses. The callback runs with the dialog as its receiver,
 * so it can read or change state or dismiss the dialog itself.
 */
package com.xc.august.smart.dialog

import android.view.Gravity
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogLinkageBinding
import com.xc.august.smart.extension.noRippleClick

class LinkageDialog(
    val itemClick : LinkageDialog.(Int) -> Unit
) : BaseDialog<DialogLinkageBinding>() {

    /**
     * Backed by mutableStateOf, so any assignment, from a click here or from the callback,
     * recomposes Linkage; it starts at List so the options show first.
     */
    var state: LinkageState by mutableStateOf(LinkageState.List)

    override fun initData() {
        // Touches outside the dialog do not cancel it, which leaves the close icon, with its code
        // 3 report, as the dismissal path inside the content.
        dialog?.setCanceledOnTouchOutside(false)
        // Places Linkage inside the linkageComp view of the dialog's binding, so this composable
        // renders only after initData runs.
        mBinding.linkageComp.setContent {
            Linkage()
        }
    }

    override fun initGravity() = Gravity.BOTTOM
    override fun initWidth() = LinearLayout.LayoutParams.MATCH_PARENT

    @Composable
    private fun Linkage() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // weight(1f) gives this box all the height the close icon leaves free, so the icon
            // stays pinned at the bottom while the message stays centred above it.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)){
                when(state){
                    LinkageState.List -> {
                        Column (
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ){
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .clickable {
                                        // State is set before the callback, so if the callback
                                        // assigns state itself, its value is the one that remains.
                                        state = LinkageState.Auto
                                        itemClick(this@LinkageDialog,1)
                                    },
                                contentAlignment = Alignment.Center
                            ){
                                Text(text = stringResource(R.string.gun_ball_auto_calibration), color = colorResource(R.color.uniform_text_black_color), fontSize = 14.sp)
                            }
                            // Vertical padding of 5dp on each side plus a 1dp height leaves an
                            // 11dp gap between the options; it has no background, so nothing is
                            // drawn.
                            Spacer(modifier = Modifier
                                .padding(vertical = 5.dp)
                                .height(1.dp)
                                .fillMaxWidth())
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .clickable {
                                        state = LinkageState.Manual
                                        itemClick(this@LinkageDialog,2)
                                    },
                                contentAlignment = Alignment.Center
                            ){
                                Text(text = stringResource(R.string.gun_ball_manual_calibration), color = colorResource(R.color.uniform_text_black_color), fontSize = 14.sp)
                            }
                        }
                    }
                    LinkageState.Auto -> {
                        Text(text = stringResource(R.string.gun_ball_under_calibration),
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.uniform_text_black_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold)
                    }
                    LinkageState.Manual -> {
                        Text(text = stringResource(R.string.gun_ball_initialization),
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.uniform_text_black_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold)
                    }
                    else -> {}
                }
            }
            // Modifier order matters here: the outer 12dp bottom padding lifts the icon off the
            // edge, size makes a 48dp box, and the inner 12dp padding leaves a 24dp image in a
            // 48dp tap area.
            Image(
                painter = painterResource(R.drawable.close_cirle_gray_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .size(48.dp)
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally)
                    .noRippleClick {
                        // The callback runs before dismiss, so it still gets a showing dialog as
                        // its receiver.
                        itemClick(this@LinkageDialog,3)
                        dismiss()
                    })
        }
    }
}
