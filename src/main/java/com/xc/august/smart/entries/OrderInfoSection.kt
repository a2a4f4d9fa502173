/*
 * Wraps orders for a sectioned list: one constructor makes a header row, the other an item row.
 */
package com.xc.august.smart.entries

import com.chad.library.adapter.base.entity.SectionEntity

import order.OrderRetrieve.OrderInfo

/**
 * OrderInfoSection
 */
class OrderInfoSection : SectionEntity<OrderInfo> {
    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(order: OrderInfo) : super(order)
}
