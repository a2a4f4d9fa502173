// Uses ConstraintLayout internals, as LanBallCloudPageConstraintContent does
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.xc.august.smart.R
import com.xc.august.smart.entries.SkuGood
import com.xc.august.smart.extension.keepTime
import com.xc.august.smart.extension.string

/**
 * Draws one SKU's badge inside a caller's ConstraintLayoutScope: a bold title at top start, an
 * HTML description under it, and an 88 dp icon at bottom end.
 */
@Suppress("kotlin:S1700", "KDocUnresolvedReference")
class CloudOrderBadgeContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val activity: CloudVideoOrder2Activity,
    private val g: SkuGood,
    private val context: Context,
    private val htmlText: TextView
) {

    @Composable
    operator fun invoke() {
        // The helpers hash is saved before reset so that, once the content is built, the check at
        // the end can tell whether this pass changed it.
        val helperHashCode = scope.helpersHashCode
        // Clears the refs left from the previous composition, so createRefs hands out references
        // in the same fixed order each time.
        scope.reset()
        with(scope) {
            val (title, description, giftIcon) = createRefs()

            // The title is empty when the view model's flowService is true. Otherwise it is the
            // SKU's keepTimesec formatted by keepTime, followed by the recording string resource.
            val valueFree = if (activity.mViewModel.flowService) ""
            else g.sku.keepTimesec.keepTime(context) + string(
                activity, R.string.event_cloud_recording
            )
            Text(
                text = valueFree,
                modifier = Modifier.constrainAs(title, TopStartConstraint),
                color = colorResource(R.color.uniform_text_blue_color),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            // The factory hands back the caller's htmlText view instead of creating one. The
            // update block resets its text from the SKU on each recomposition. remember(title)
            // keeps one TitleConstraint for as long as the title ref stays the same.
            AndroidView(
                factory = (HtmlTextViewFactory(htmlText)),
                modifier = Modifier.constrainAs(
                    description,
                    remember(title) { TitleConstraint(title) }
                ),
                update = (
                        HtmlDescriptionUpdate(g)
                        ),
            )

            Image(
                painter = painterResource(id = R.drawable.ic_vip_cloud),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(giftIcon, (BottomEndConstraint)).size(88.dp),
            )
        }

        // The owner is called back only when building the content changed the scope's helpers
        // hash. An unchanged hash skips the callback.
        if (scope.helpersHashCode != helperHashCode) {
            onHelpersChanged()
        }
    }
}
