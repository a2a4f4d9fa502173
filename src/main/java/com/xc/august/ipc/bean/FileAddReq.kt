package com.xc.august.ipc.bean

/** Adds a file (file_id 0: a new one) to the camera's folder dir_id (0: the top folder), or announces an upload to it. */
class FileAddReq(val file_id: Long, val dir_id: Long, val file_name: String?)
