/*
 * Declares an empty class with no fields or methods.
 */
package com.xc.august.smart.entries

class FeedbackBus {
}
