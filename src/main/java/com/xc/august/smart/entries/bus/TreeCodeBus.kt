/*
 * Data class pairing treeCode with treeId, so equality, hashing and copy all use both values.
 */
package com.xc.august.smart.entries.bus

data class TreeCodeBus(val treeCode: String, val treeId: Int)
