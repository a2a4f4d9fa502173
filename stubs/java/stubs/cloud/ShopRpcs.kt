// Stands in for the cloud's shop RPCs (goods, orders, payments, wallet, gifts): see Cloud.
// Only the wallet pays on its own; an outside provider's payment (Alipay, WeChat, card, PayPal,
// Google) stays unpaid until a test confirms it through Cloud.markPaid; payNotify has no handler.
package stubs.cloud

import stubs.cloud.Cloud.Companion.now
import stubs.cloud.Cloud.Companion.page

/** The wallet's pay type; also the SPU type of wallet top-ups. */
private const val WALLET = 4
// a payment's pay_type for the wallet (order codes: 1-4 Alipay, 10-12 WeChat, 15 card, 20 wallet, 35 PayPal)
private const val WALLET_PAY = 20
private const val TOP_UP = 4

/** Pay types offered for a good: the wallet (the default) unless the good tops the wallet up, then Alipay, WeChat, card,
 *  and for services PayPal (5) and Google Play (7). */
private fun ways(sku: Cloud.Sku?) = if (sku?.spuType == TOP_UP) listOf(1, 2, 3) else listOf(WALLET, 1, 2, 3, 5, 7)

/** What a provider's app needs to take the payment of [o] (WeChat pay types 10-12 read a JSON order). */
private fun tradeInfo(o: Cloud.Order, payType: Int) = if (payType in 10..12)
    """{"app_id":"wx-stand-in","partner_id":"1","prepay_id":"${o.id}","package":"Sign=WXPay","nonce_str":"n","timestamp":"${now()}","sign":"s"}"""
else "token=${o.id}"

private fun Cloud.mine(a: Cloud.Account, orderId: String) = orders[orderId]?.takeIf { it.user == a } ?: throw Fail(103)

private fun Cloud.newOrder(a: Cloud.Account, sku: Cloud.Sku, count: Int, did: String, isSub: Int, price: Double) =
    Cloud.Order(id("O"), a, sku, count, did, isSub, price).also { orders[it.id] = it }

internal fun Cloud.shopRpcs() {
    on { q: goods.SKUList.Req ->
        me(q.accessToken)
        val list = skus.values.filter { q.spuType == 0 || it.spuType == q.spuType }.map { it.info }
        goods.SKUList.Resp.newBuilder().setTotal(list.size.toLong()).addAllSkus(list).build()
    }
    on { q: goods.SKUGet.Req ->
        me(q.accessToken)
        val s = (skus[q.skuCode] ?: throw Fail(103)).info
        goods.SKUGet.Resp.newBuilder().addSkus(goods.SKUGet.SkuInfo.newBuilder().setSkuCode(s.skuCode).setName(s.name).setPrice(s.price)
            .setUnit(s.unit).setServiceTimesec(s.serviceTimesec).setKeepTimesec(s.keepTimesec).setDetailsInfo(s.detailsInfo)).build()
    }
    on { q: goods.SPURetrieve.Req ->
        me(q.accessToken)
        val spus = skus.values.filter { q.spuType == 0 || it.spuType == q.spuType }.distinctBy { it.spuType }.map {
            goods.SPURetrieve.SpuInfo.newBuilder().setSpuCode(it.info.spuCode)
                .setName(if (it.spuType == TOP_UP) "Wallet top-up" else "Cloud storage").build()
        }
        goods.SPURetrieve.Resp.newBuilder().setTotal(spus.size.toLong()).addAllSpus(spus.page(q.page, q.pageSize)).build()
    }
    on { q: order.OrderCreate.Req ->
        val a = me(q.accessToken)
        val item = q.skusList.firstOrNull() ?: throw Fail(102)
        val sku = skus[item.skuCode] ?: throw Fail(103)
        if (sku.spuType != TOP_UP) owned(a, q.did)
        val count = maxOf(item.count, 1)
        // a device's free gift of this good makes the order free
        val gift = (devices[q.did]?.gifts?.get(item.skuCode) ?: 0) > 0
        val o = newOrder(a, sku, count, q.did, q.isSub, if (gift) 0.0 else sku.info.price * count)
        order.OrderCreate.Resp.newBuilder().setOrderId(o.id).setPayPrice(o.price.toFloat()).setUint(sku.info.unit).build()
    }
    on { q: order.OrderRenew.Req ->
        val a = me(q.accessToken)
        val old = mine(a, q.orderId)
        val o = newOrder(a, old.sku, old.count, old.did, old.isSub, old.sku.info.price * old.count)
        order.OrderRenew.Resp.newBuilder().setOrderId(o.id).setPayPrice(o.price.toFloat()).setUint(o.sku.info.unit).build()
    }
    on { q: order.OrderRetrieve.Req ->
        val a = me(q.accessToken)
        val all = orders.values.reversed().filter {
            it.user == a && (q.payStatus == 0 || it.payStatus == q.payStatus) && (q.orderIds.isEmpty() || it.id == q.orderIds) &&
                it.created >= q.startTime && (q.endTime == 0L || it.created <= q.endTime)
        }.sortedByDescending { it.created }
        order.OrderRetrieve.Resp.newBuilder().setTotal(all.size.toLong()).addAllOrders(all.page(q.page, q.pageSize).map { o ->
            val s = o.sku.info
            order.OrderRetrieve.OrderInfo.newBuilder().setOrderId(o.id).setUserId(a.userId).setIsSub(o.isSub).setPayStatus(o.payStatus)
                .setCreateTime(o.created).setUnit(s.unit).setPayTime(o.payTime).setPayPrice(o.price.toFloat())
                .setTotalPrice((s.price * o.count).toFloat()).setOrderExt(o.did)
                .setSkus(order.OrderRetrieve.SkuInfo.newBuilder().setSkuCode(s.skuCode).setCount(o.count).setUint(s.unit)
                    .setPrice(s.price.toFloat()).setSalePrice(o.price.toFloat()).setName(s.name).setBaseInfo(s.baseInfo)
                    .setDetailsInfo(s.detailsInfo))
                .build()
        }).build()
    }
    on { q: order.OrderUnSub.Req ->
        mine(me(q.accessToken), q.orderId).isSub = 2
        order.OrderUnSub.Resp.getDefaultInstance()
    }
    on { q: pay.PayChoose.Req ->
        me(q.accessToken)
        pay.PayChoose.Resp.newBuilder().addAllPay(ways(skus[q.skuCode]).mapIndexed { i, t ->
            pay.PayChoose.PayInfo.newBuilder().setPayType(t).setDefault(if (i == 0) 1 else 0).build()
        }).build()
    }
    on { q: pay.Payment.Req ->
        val a = me(q.accessToken)
        val o = mine(a, q.orderId)
        if (o.payStatus == 1) throw Fail(1605)
        if (q.payType == WALLET_PAY) {
            if (o.sku.spuType == TOP_UP || a.balance < o.price) throw Fail(102)
            // an order priced 0 for a gift is paid only while the gift is still there
            if (o.price == 0.0 && (devices[o.did]?.gifts?.get(o.sku.info.skuCode) ?: 0) <= 0) throw Fail(102)
            a.balance -= o.price
            paid(o, WALLET_PAY)
            pay.Payment.Resp.getDefaultInstance()
        } else {
            // an outside provider's payment: only the provider (here a test's markPaid) confirms it
            o.payType = q.payType
            // The trade info is built here from the order id with fixed fields instead of coming
            // from the provider, so a provider's app SDK given it cannot take a real payment.
            // WeChat's app pay needs a prepay id and a signature issued by WeChat. The order stays
            // unpaid until a test calls markPaid.
            pay.Payment.Resp.newBuilder().setTradeInfo(tradeInfo(o, q.payType)).build()
        }
    }
    on { q: pay.PayInfo.Req ->
        val a = me(q.accessToken)
        // a top-up card's bill has no order behind it
        if (orders[q.orderId] == null && bills.any { it.user == a && it.info.orderId == q.orderId }) return@on pay.PayInfo.Resp.getDefaultInstance()
        val o = mine(a, q.orderId)
        pay.PayInfo.Resp.newBuilder().setPayType(o.payType).setIsSub(o.isSub).build()
    }
    on { q: wallet.BalanceGet.Req ->
        val a = me(q.accessToken)
        wallet.BalanceGet.Resp.newBuilder().setFreeBalance(a.balance).setUnit("USD").addAllPay(ways(null).mapIndexed { i, t ->
            wallet.BalanceGet.PayInfo.newBuilder().setPayType(t).setDefault(if (i == 0) 1 else 0).build()
        }).build()
    }
    on { q: wallet.BalanceBillList.Req ->
        val a = me(q.accessToken)
        val all = bills.filter { it.user == a }.map { it.info }.filter {
            (q.directionTypeCount == 0 || it.directionType in q.directionTypeList) && (q.orderId.isEmpty() || it.orderId == q.orderId) &&
                it.lastTime >= q.startTime && (q.endTime == 0L || it.lastTime <= q.endTime)
        }.reversed()
        wallet.BalanceBillList.Resp.newBuilder().setTotal(all.size.toLong()).addAllBillInfos(all.page(q.page, q.pageSize)).build()
    }
    on { q: wallet.TopUpPayType.Req ->
        val a = me(q.accessToken)
        val list = bills.filter { it.user == a && it.info.orderId == q.orderId }.map { it.info }
            .filter { q.directionTypeCount == 0 || it.directionType in q.directionTypeList }
        wallet.TopUpPayType.Resp.newBuilder().setDirectionType(list.firstOrNull()?.directionType ?: 0).addAllBillInfos(list.map {
            wallet.TopUpPayType.BalanceBillInfo.newBuilder().setValue(it.value).setDirectionType(it.directionType).setOrderId(it.orderId)
                .setStatus(it.status).setLastTime(it.lastTime).build()
        }).build()
    }
    on { q: wallet.TopUpCardUse.Req ->
        val a = me(q.accessToken)
        val card = cards[q.cardNumber]?.takeIf { it.password == q.cardPassword }
        // 1: no such card, 4: already used
        val err = if (card == null) 1 else if (card.used) 4 else 0
        if (card != null && err == 0) {
            card.used = true
            a.balance += card.value
            bills += Cloud.Bill(a, wallet.BalanceBillList.BalanceBillInfo.newBuilder().setValue(card.value).setDirectionType(4)
                .setOrderId(q.cardNumber).setStatus(1).setLastTime(now()).build())
        }
        wallet.TopUpCardUse.Resp.newBuilder().setErrCode(err).setUnit("USD").setMoney(card?.value ?: 0.0).build()
    }
    on { q: gift.GiftList.Req ->
        val a = me(q.accessToken)
        gift.GiftList.Resp.newBuilder().addAllGifts(q.devicesList.map { dev ->
            gift.GiftList.GiftInfo.newBuilder().setDid(dev.did).setSdid(dev.sdid).addAllGiftdescs(visible(a, dev.did).gifts.map { (code, left) ->
                gift.GiftList.GiftDesc.newBuilder().setSkuCode(code).setName(skus[code]?.info?.name ?: code).setSurplusNum(left).build()
            }).build()
        }).build()
    }
}
