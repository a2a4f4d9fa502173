/*
 * Draws a circle filled with a wave up to the level given by `percent`, plus a thin gray outline.
 * A white disc is first drawn on an offscreen bitmap. The wave path is then painted over it with
 * SrcIn blending, so only the part inside the disc stays blue. The finished bitmap is drawn to the
 * screen, and the outline goes on top. `wavePath` builds the closed wave shape that gets clipped
 * this way.
 */
package com.xc.august.smart.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import com.xc.august.smart.R

@Composable
fun WaveView(modifier: Modifier, percent: Float = 0.5f) {

    val waveColor = colorResource(id = R.color.uniform_bg_blue_color)

    val borderColor = colorResource(id = R.color.uniform_bg_light_gray_color)

    val blendMode = remember { BlendMode.SrcIn }

    Canvas(modifier = modifier) {


        // The circle is sized and centred from the width alone, with centre (radius, radius), so
        // it fits fully only when the height is at least the width.
        val radius = size.width / 2

        // A new bitmap is made on every draw; the float size is truncated to whole pixels.
        val bitmap = ImageBitmap(
            width = size.width.toInt(),
            height = size.height.toInt(),
            config = ImageBitmapConfig.Argb8888
        )

        val paint = Paint().apply {
            color = Color.White
        }

        val canvas = Canvas(bitmap)

        canvas.drawCircle(
            center = Offset(x = radius, y = radius),
            radius = radius,
            paint
        )

        // Only the part of the wave that overlaps the white circle is kept
        paint.blendMode = blendMode
        paint.color = waveColor

        // The fill fraction becomes a distance from the top: percent 0.75 puts the wave at 0.25 of
        // the height, so 75% of the circle is filled.
        canvas.drawPath(path = wavePath(size, 1f - percent), paint = paint)

        drawImage(
            image = bitmap
        )

        // The outline repeats the filled circle's centre and radius, so the two line up.
        drawCircle(
            color = borderColor,
            radius = size.width / 2,
            center = Offset(x = size.width / 2, y = size.width / 2),
            style = Stroke(width = 1f)
        )
    }

}


private fun wavePath(size: Size, percent: Float): Path {

    // Fourteen segments of this width span 1.5 widths, from -w/4 to 5w/4; for a width of 280 the
    // segment width is 30, and 14 × 30 = 420.
    val waveWidth = size.width * 3 / 2 / 14

    val waveY = size.height * percent

    var waveYS = 0f

    // A completely empty or full level is drawn as a flat line
    if (!(percent <= 0f || percent >= 1f)) {
        // The wave amplitude is a twelfth of the height; a height of 240 gives crests and troughs
        // 20 px off the level.
        waveYS = size.height / 12
    }

    val waveY1 = waveY - waveYS

    val waveY2 = waveY + waveYS

    return Path().apply {
        moveTo(x = (-size.width) / 4, y = size.height)
        lineTo(x = (-size.width) / 4, y = waveY)

        var i = 0

        // Each curve covers two segments and ends back at waveY. Even curves rise to waveY1, which
        // is higher on screen because y grows downward, and odd curves dip to waveY2.
        while (i < 7) {

            if (i % 2 == 0) {
                quadraticBezierTo(
                    x1 = -size.width / 4 + (i * 2 + 1) * waveWidth,
                    y1 = waveY1,
                    x2 = -size.width / 4 + (i * 2 + 2) * waveWidth,
                    y2 = waveY
                )
            } else {
                quadraticBezierTo(
                    x1 = -size.width / 4 + (i * 2 + 1) * waveWidth,
                    y1 = waveY2,
                    x2 = -size.width / 4 + (i * 2 + 2) * waveWidth,
                    y2 = waveY
                )
            }
            i++
        }

        // The seventh curve ends at x = -w/4 + 14 segments = 5w/4, so this drops straight down;
        // close() then runs back along the bottom edge.
        lineTo(x = size.width * 5 / 4, y = size.height)
        close()
    }


}
