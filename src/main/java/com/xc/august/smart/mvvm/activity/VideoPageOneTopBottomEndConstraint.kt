package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

// 顶部、底部、末尾分别对齐父布局
val VIDEO_PAGE_ONE_TOP_BOTTOM_END_CONSTRAINT: (ConstrainScope) -> Unit = {
    it.top.linkTo(it.parent.top)
    it.bottom.linkTo(it.parent.bottom)
    it.end.linkTo(it.parent.end)
}
