/*
 * Draws one standby picture as a clickable column: the image loaded from info.picUrl, cropped to a
 * 3:4 box, with its name beneath. The border colour reads item.checked.value during composition,
 * so if checked is Compose state a change redraws the frame. The click only calls onClick and
 * changes nothing itself.
 */
package com.xc.august.smart.mvvm.page

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.viewmodel.StandbyScreenItem

/**
 * One standby picture of the grid: its preview image, framed in blue while checked, and its name.
 */
@Composable
fun StandbyItem(item: StandbyScreenItem, onClick: () -> Unit) {
    // The whole column, image and name together, is the click target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 2 dp border is always drawn and is only transparent while unchecked, so checking an
        // item changes neither size nor layout.
        AsyncImage(
            model = item.info.picUrl,
            contentDescription = item.info.name,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f)
                .border(
                    width = 2.dp,
                    color = if (item.checked.value) colorResource(R.color.uniform_text_blue_color) else Color.Transparent,
                    shape = RoundedCornerShape(5.dp)
                ),
            contentScale = ContentScale.Crop,
        )
        // The name sits 6 dp below the image and doubles as the image's content description.
        Text(
            text = item.info.name,
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(R.color.uniform_text_black_color),
            fontSize = 14.sp
        )
    }
}
