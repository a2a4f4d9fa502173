package com.xc.august.smart.maple.aplink

/** Steps of linking a module through its own Wi-Fi access point. */
enum class LinkingProgress {
    DISCOVERING, SENDING
}
