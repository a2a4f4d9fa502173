package com.xc.august.smart.entries

// 规则改变 请求设备条件
class RuleBus
