/*
 * Declares an empty stateless class, so an instance carries nothing beyond its type.
 */
package com.xc.august.smart.entries.bus

class LockBus {
}
