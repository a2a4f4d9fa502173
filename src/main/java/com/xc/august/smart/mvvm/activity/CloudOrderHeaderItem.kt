/*
 * Draws the header row of a page as a full-width box 135 dp tall with a drawable background.
 * Inside the box sits badge content built from the first good of the page. It is invoked once from
 * the lazy column's single header item, ahead of the rows for the goods.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.xc.august.smart.R
import com.xc.august.smart.entries.SkuGood
import kotlin.Unit

    internal class CloudOrderHeaderItem(private  val goods: List<SkuGood>,
                                        private val activity: CloudVideoOrder2Activity,
                                        private val context: Context,
                                        private val view: TextView) {
        @Composable
        operator fun invoke(p1: LazyItemScope) {
            // first() throws NoSuchElementException on an empty list, so each page's goods list
            // must hold at least one good.
            val g = goods.first()
            // ContentScale.FillBounds stretches the drawable to exactly the full width by 135 dp,
            // without keeping its aspect ratio.
            ConstraintLayout(modifier = Modifier
                .fillMaxWidth()
                .height(135.dp)
                .paint(
                    painter = painterResource(id = R.drawable.cloud_pager_head_bg),
                    contentScale = ContentScale.FillBounds
                )) {
                // The header content: badge, title and description of the first good.
                CloudOrderBadgeContent(this, 0, {}, activity, g, context, view)()
            }
        }
    }
