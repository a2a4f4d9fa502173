package com.net.api.base

/** A failed device command answer, handed to OnHeaderRespListener.onErr. */
class RespEventEx
