package com.xc.august.ipc.bean

/** The preset positions (PSP) a camera has stored. */
class XCPspList(val psps: List<Psp>?) {
    class Psp(val psp_id: Int, val psp_name: String?, val is_def: Boolean)
}
