package com.net.api.base

/** Header of a device command answer, handed to OnHeaderRespListener.onHeaderResp. */
class IPCCHeader
