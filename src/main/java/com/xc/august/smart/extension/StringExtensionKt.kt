/*
 * String checks and masking helpers: email and number validation through whole-string regex
 * matches, partial hiding of phone numbers, emails and IDs, a code lookup, and a connection-type
 * check.
 */
package com.xc.august.smart.extension

import com.xc.august.smart.utils.ConnectPool
import java.util.regex.Pattern

const val REGEX_EMAIL: String =
    "[\\w!#\$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#\$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"
/**
 * Accepts an optional leading minus followed by one or more digits.
 */
const val REGEX_MOBILE: String = "^-?[0-9]\\d*$"

fun String.isEmail() = isMatch(REGEX_EMAIL, this)

fun String.isMobile() = isMatch(REGEX_MOBILE, this)


/**
 * With length 11, start is 3 and end is 8, so "12345678901" becomes "123*****901". For length 3
 * the start is 0, so every character is masked.
 */
fun String.replaceMobile(): String {
    val length = length
    val startIndex = (length * 0.275).toInt()
    val endIndex = length - startIndex

    val stringBuilder = StringBuilder()
    repeat(length) { index: Int ->
        if (index in startIndex until endIndex) {
            stringBuilder.append("*")
        } else {
            stringBuilder.append(this[index])
        }
    }
    return stringBuilder.toString()
}


fun String.replaceEmail(): String = this.replace(
    "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)".toRegex(),
    "$1*$3$4"
)


/**
 * Null or empty input returns false, and `Pattern.matches` requires the whole input to match.
 */
fun isMatch(regex: String, input: CharSequence?): Boolean =
    !input.isNullOrEmpty() && Pattern.matches(regex, input)


/**
 * With length 11, the result keeps the first 3 and last 4 characters: "12345678901" becomes
 * "123****8901".
 */
fun String.toMobile(): String {
    val startIndex = (this.length * 0.36363636363636365F).toInt()
    val endIndex = (this.length * 0.2727272727272727F).toInt()
    val count: Int = this.length - startIndex - endIndex
    val start = this.subSequence(0, endIndex)
    val end: CharSequence = this.subSequence(this.length - startIndex, this.length)
    var body = ""
    repeat(count) { body += "*" }
    return start.toString() + body + end
}


/**
 * An exact match is required, so "+86" returns false.
 */
val String.china: Boolean
    get() = this == "86" || this == "853" || this == "886" || this == "852"

@JvmName("isChina")
fun String.getChina(): Boolean = china


/**
 * With length 18, the result keeps 3 characters at each end and masks the 12 in between.
 */
fun String.toID(): String {
    val startIndex = (this.length * 0.16666666666666666F).toInt()
    val endIndex = (this.length * 0.16666666666666666F).toInt()
    val count: Int = this.length - startIndex - endIndex
    val start = this.subSequence(0, endIndex)
    val end: CharSequence = this.subSequence(this.length - startIndex, this.length)
    var body = ""
    repeat(count) { body += "*" }
    return start.toString() + body + end
}

/**
 * Returns true only if the connection's `cType` is exactly "local"; a missing ipc, connection or
 * type gives false.
 */
fun String?.linkAsWifi(): Boolean {
    val ipc = ConnectPool.INSTANCE.getIpc(this)
    return ipc?.conn?.cType.equals("local")
}
