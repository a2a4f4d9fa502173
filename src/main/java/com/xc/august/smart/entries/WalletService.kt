package com.xc.august.smart.entries

/**
 * total 服务数量
 * name skuName
 * modelPicList  productModes 图片列表
 * mode code
  */
class WalletService(
    val name: String,
    val modelPicList: List<String>,
    val modelCode: String,
    val mode: String,
    val service: clouds.CSCfgByUser.ServiceInfo,
    val total: Int
)
