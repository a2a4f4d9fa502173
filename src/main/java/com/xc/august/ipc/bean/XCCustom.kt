package com.xc.august.ipc.bean

/** Reply of an XCFileInterface callback. */
class XCCustom
