package com.xc.august.smart.entries.uniform

import android.content.Context
import com.xc.august.smart.R
import com.xc.august.smart.extension.string

/**
 * Maps a user-freeze supplement code to its localized text. A code with no UserFreezeSupplement
 * entry, such as 5, falls through to the generic freeze text, so a new enum value also needs a
 * branch here.
 */
fun getUserFreezeSupplement(context: Context, supplement: Int): String {
    return when (supplement) {
        UserFreezeSupplement.Zero.type -> {
            context.string(R.string.user_freeze_supplement_zero)
        }
        UserFreezeSupplement.One.type -> {
            context.string(R.string.user_freeze_supplement_one)
        }
        UserFreezeSupplement.Two.type -> {
            context.string(R.string.user_freeze_supplement_two)
        }
        UserFreezeSupplement.Three.type -> {
            context.string(R.string.user_freeze_supplement_three)
        }
        UserFreezeSupplement.Four.type -> {
            context.string(R.string.user_freeze_supplement_four)
        }
        UserFreezeSupplement.Six.type -> {
            context.string(R.string.user_freeze_supplement_six)
        }
        UserFreezeSupplement.Seven.type -> {
            context.string(R.string.user_freeze_supplement_seven)
        }
        UserFreezeSupplement.Eight.type -> {
            context.string(R.string.user_freeze_supplement_eight)
        }
        UserFreezeSupplement.Night.type -> {
            context.string(R.string.user_freeze_supplement_nigth)
        }
        UserFreezeSupplement.Ten.type -> {
            context.string(R.string.user_freeze_supplement_ten)
        }
        UserFreezeSupplement.Eleven.type -> {
            context.string(R.string.user_freeze_supplement_eleven)
        }
        else -> {
            // Any unmatched code lands here, so callers always get some string rather than an
            // error.
            context.string(R.string.user_freeze)
        }
    }
}

/**
 * The same mapping for illegal-unlock supplements. Only codes 2–4, 6–10 and 31 get specific text;
 * every other code, such as 0, 1, 5 or 11, shows the general alarm.
 */
fun getIllegalUnlockSupplement(context: Context, supplement: Int): String {
    return when (supplement) {
        IllegalUnlockSupplement.Two.type -> {
            context.string(R.string.illegal_unlock_supplement_two)
        }
        IllegalUnlockSupplement.Three.type -> {
            context.string(R.string.illegal_unlock_supplement_three)
        }
        IllegalUnlockSupplement.Four.type -> {
            context.string(R.string.illegal_unlock_supplement_four)
        }
        IllegalUnlockSupplement.Six.type -> {
            context.string(R.string.illegal_unlock_supplement_six)
        }
        IllegalUnlockSupplement.Seven.type -> {
            context.string(R.string.illegal_unlock_supplement_seven)
        }
        IllegalUnlockSupplement.Eight.type -> {
            context.string(R.string.illegal_unlock_supplement_eight)
        }
        IllegalUnlockSupplement.Night.type -> {
            context.string(R.string.illegal_unlock_supplement_nigth)
        }
        IllegalUnlockSupplement.Ten.type -> {
            context.string(R.string.illegal_unlock_supplement_ten)
        }
        IllegalUnlockSupplement.ThirtyOne.type -> {
            context.string(R.string.illegal_unlock_supplement_thirty_one)
        }
        else -> {
            // This is the fallback for all codes not listed above.
            context.string(R.string.device_exception_illegal_unlocking_alarm)
        }
    }
}
