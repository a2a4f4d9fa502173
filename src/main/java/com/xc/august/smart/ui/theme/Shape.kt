/*
 * Material shapes: small and medium corners round by 4dp, and large ones stay square.
 */
package com.xc.august.smart.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(size = 4.dp),
    medium = RoundedCornerShape(size = 4.dp),
    large = RoundedCornerShape(size = 0.dp)
)
