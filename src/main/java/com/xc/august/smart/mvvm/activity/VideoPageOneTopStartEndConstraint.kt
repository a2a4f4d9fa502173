package com.xc.august.smart.mvvm.activity

import androidx.constraintlayout.compose.ConstrainScope

// 顶部、起始、末尾分别对齐父布局
val VIDEO_PAGE_ONE_TOP_START_END_CONSTRAINT: (ConstrainScope) -> Unit = {
    it.top.linkTo(it.parent.top)
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
}
