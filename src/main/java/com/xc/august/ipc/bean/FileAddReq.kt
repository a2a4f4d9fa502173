package com.xc.august.ipc.bean

/** Announces a file upload to the camera. */
class FileAddReq(val file_id: Long)
