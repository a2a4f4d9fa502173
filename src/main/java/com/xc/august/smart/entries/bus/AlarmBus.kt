/*
 * Declares an empty class with no fields, so only its type tells instances apart.
 */
package com.xc.august.smart.entries.bus

class AlarmBus {
}
