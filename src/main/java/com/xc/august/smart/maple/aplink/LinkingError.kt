package com.xc.august.smart.maple.aplink

/** Why linking through the module's access point stopped. */
enum class LinkingError {
    MODULE_NOT_FOUND, SEND_FAILED
}
