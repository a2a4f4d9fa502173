/*
 * Turns integer event codes into user-facing text and drawable resource ids. getExcptionString and
 * getExcptionImage handle ExceptionType codes, and getStateChange and getStateChangeImage handle
 * StateChangeType codes. Two top-level helpers refine the text for illegal-unlock and user-freeze
 * events using a secondary supplement code, which getExcptionString passes through. Nothing is
 * cached or stored. Each call walks an ordered chain of comparisons and returns the first match.
 * Unknown codes never throw: the text methods return an empty string, and the image methods return
 * the motion-detection icon.
 */
package com.xc.august.smart.entries.uniform

import android.content.Context

import com.xc.august.smart.R
import com.xc.august.smart.extension.string

/**
 * Holds no fields, so every method is an independent lookup and the methods can be called in any
 * order.
 */
object EventInfo {

    /**
     * Compares type against each ExceptionType code from top to bottom and returns the text of the
     * first match. Only the ILLEGALUNLOCK and UserFreeze branches read typeSupplement. Any code
     * with no branch falls to the final else and yields an empty string, so callers get blank text
     * rather than an exception. For example, a type equal to ILLEGALUNLOCK.type with no supplement
     * argument sends -1 to getIllegalUnlockSupplement.
     */
    fun getExcptionString(context: Context,type:Int,typeSupplement: Int = -1):String{
        // A subject-less when stops at the first true condition. If two ExceptionType constants
        // ever share one code, only the earlier branch below can be reached, and the later one is
        // silently shadowed.
        return when {
            type == ExceptionType.HARDWAREFAULT.type -> {
                string(context, R.string.device_exception_hardware_malfunction)
            }
            type == ExceptionType.HIJACKED.type -> {
                string(context, R.string.device_exception_hijack_alarm)
            }
            type == ExceptionType.PRYPROOF.type -> {
                string(context, R.string.device_pry_proof_alarm)
            }
            type == ExceptionType.ILLEGALKEY.type -> {
                string(context, R.string.device_exception_illegal_key_insertion_alarm)
            }
            type == ExceptionType.ILLEGALUNLOCK.type -> {
                // The text varies with typeSupplement, but the icon chosen in getExcptionImage for
                // this type does not.
                getIllegalUnlockSupplement(context, typeSupplement)
            }
            type == ExceptionType.DOORNOCLOSE.type -> {
                string(context, R.string.device_exception_door_not_closed_alarm)
            }
            type == ExceptionType.MULTIPLEPWDERROR.type -> {
                string(context, R.string.device_exception_multiple_password_input_error_alarm)
            }
            type == ExceptionType.UNLOCKEDTIMESLIMIT.type -> {
                string(context, R.string.device_exception_unlock_times_exceed_the_upper_limit_alarm)
            }
            type == ExceptionType.BATTERY.type -> {
                string(context, R.string.device_exception_battery)
            }
            type == ExceptionType.RECOVER.type -> {
                string(context, R.string.device_exception_recover)
            }
            type == ExceptionType.KEYNOTOUT.type -> {
                string(context, R.string.door_key_not_removed)
            }
            type == ExceptionType.MOVE.type -> {
                string(context, R.string.device_exception_move)
            }
            type == ExceptionType.VOICE.type -> {
                string(context, R.string.device_exception_voice)
            }
            type == ExceptionType.KEEPOUT.type -> {
                string(context, R.string.device_exception_keep_out)
            }
            type == ExceptionType.DeviceLocking.type -> {
                string(context, R.string.device_lock)
            }
            type == ExceptionType.EXTERNALPERSONNEL.type -> {
                string(context, R.string.device_exception_external_personnel)
            }
            type == ExceptionType.PERIMETER.type -> {
                string(context, R.string.device_exception_perimeter)
            }
            type == ExceptionType.FOLDLINE.type -> {
                string(context, R.string.device_exception_fold_line)
            }
            type == ExceptionType.LACKOFFOOD.type-> {
                string(context, R.string.device_exception_surplus_grain_shortage)
            }
            type == ExceptionType.NOTEAT.type-> {
                string(context, R.string.device_exception_no_pet_eating_detected)
            }
            type == ExceptionType.PIR.type -> {
                string(context, R.string.device_exception_pir)
            }
            type == ExceptionType.SMOKE.type -> {
                string(context, R.string.device_exception_smoke)
            }
            type == ExceptionType.GAS.type -> {
                string(context, R.string.device_exception_gas)
            }
            type == ExceptionType.WATER.type -> {
                string(context, R.string.device_exception_water)
            }
            type == ExceptionType.SOS.type -> {
                string(context, R.string.device_exception_sos)
            }
            type == ExceptionType.HIGHTEMPERATURE.type -> {
                string(context, R.string.device_exception_high_temperature)
            }
            type == ExceptionType.LOWTEMPERATURE.type -> {
                string(context, R.string.device_exception_low_temperature)
            }
            type == ExceptionType.VOLTAGELOW.type -> {
                string(context, R.string.voltage_low)
            }
            type == ExceptionType.VOLTAGEHIGH.type -> {
                string(context, R.string.voltage_high)
            }
            type == ExceptionType.CURRENTHIGH.type -> {
                string(context, R.string.current_high)
            }
            type == ExceptionType.LEAKAGEPROTECT.type -> {
                string(context, R.string.leakage_protect)
            }
            type == ExceptionType.OVERPOWER.type -> {
                string(context, R.string.over_power)
            }
            // This branch returns an inline literal instead of a resource lookup, so changing this
            // text means editing this code rather than the string resources.
            type == ExceptionType.DEVLEAVEMSG.type -> {
                "设备留言"
            }
            type == ExceptionType.UserFreeze.type -> {
                // Delegates to the user-freeze helper; with the default supplement of -1 that
                // helper falls back to its generic freeze text unless some supplement constant
                // equals -1.
                getUserFreezeSupplement(context, typeSupplement)
            }
            type == ExceptionType.FELLDOWN.type -> {
                string(context, R.string.device_exception_fell_down)
            }
            type == ExceptionType.BODYDETECT.type -> {
                string(context, R.string.device_exception_body_detect)
            }
            type == ExceptionType.FACEDETECT.type -> {
                string(context, R.string.device_exception_face_detect)
            }
            type == ExceptionType.FACEALIGNMENTPASS.type -> {
                string(context, R.string.new_ipc_pass)
            }
            type == ExceptionType.FACEALIGNMENTRJECT.type -> {
                string(context, R.string.new_ipc_refuse)
            }
            type == ExceptionType.FACEALIGNMENTSTRANGER.type -> {
                string(context, R.string.strangers_stay)
            }
            // Both doorbell codes produce identical text; getExcptionImage groups the same pair
            // onto one icon.
            type == ExceptionType.DOORBELLTRIGGER.type || type == ExceptionType.DOORBELLTRIGGERSNAP.type -> {
                string(context, R.string.device_exception_doorbell_trigger)
            }
            type == ExceptionType.FENCE.type -> {
                string(context, R.string.device_exception_fence)
            }
            type == ExceptionType.PATH.type -> {
                string(context, R.string.device_exception_path)
            }
            type == ExceptionType.BLOODPRESSURE.type -> {
                string(context, R.string.device_exception_blood_pressure)
            }
            type == ExceptionType.HEARTRATE.type -> {
                string(context, R.string.device_exception_hear_trate)
            }
            type == ExceptionType.BODYTEMPERATURE.type -> {
                string(context, R.string.device_exception_body_temperature)
            }
            type == ExceptionType.BLOODSUGAR.type -> {
                string(context, R.string.device_exception_blood_sugar)
            }
            type == ExceptionType.FIRMWARE.type -> {
                string(context, R.string.device_exception_firmware)
            }
            type == ExceptionType.SHRINKVIDEO.type -> {
                string(context, R.string.device_exception_shrink_video)
            }
            type == ExceptionType.VEHICLECOLLISION.type -> {
                string(context, R.string.device_exception_vehicle_collision)
            }
            type == ExceptionType.LOCKVIDEO.type -> {
                string(context, R.string.device_exception_lock_video)
            }
            type == ExceptionType.PARKINGALARM.type -> {
                string(context, R.string.device_exception_parking_alarm)
            }
            type == ExceptionType.TFCARDOUT.type -> {
                string(context, R.string.device_exception_tf_card_out)
            }
            type == ExceptionType.CLOSE.type -> {
                // Uses the same door-closed resource as the CLOSE branch of getStateChange, so
                // editing that resource changes both event lists.
                string(context, R.string.device_close_door)
            }
            type == ExceptionType.SIMTRAFFIC.type -> {
                string(context, R.string.device_exception_sim_traffic)
            }
            type == ExceptionType.VOICE_SNAPPED.type -> {
                string(context, R.string.equipment_state_voice_snapped)
            }
            type == ExceptionType.ENGINE_ACC_OFF.type -> {
                string(context, R.string.equipment_state_engine)
            }
            type == ExceptionType.NORMAL_VIDEO.type -> {
                string(context, R.string.normal_video)
            }
            // Like the high-temperature warning here, the low-temperature branch below is an
            // inline literal, not a resource, and both share one icon in getExcptionImage.
            type == ExceptionType.TEMP_HIGH.type -> {
                "高温预警"
            }
            type == ExceptionType.TEMP_LOW.type -> {
                "低温预警"
            }
            // Shares its text resource with StateChangeType.ENGINE_ACC_ON in getStateChange. Any
            // code that falls past this last branch returns an empty string.
            type == ExceptionType.ENGINE_ACC_ON.type -> {
                string(context, R.string.equipment_state_engine_on)
            }
            else -> ""
        }
    }
    /**
     * Resolves the drawable id for an ExceptionType code by the same ordered comparison as
     * getExcptionString, with the first match winning. The final else returns
     * motion_detect_black_icon, the same drawable as the MOVE branch, so an unrecognised code is
     * drawn exactly like a motion event. Several branches reuse another event's drawable, so
     * swapping one drawable can change more than one event type.
     */
    fun getExcptionImage(context: Context,type:Int,typeSupplement:Int = -1):Int{
        return when{
            type == ExceptionType.HARDWAREFAULT.type -> {
                R.drawable.hardware_fault_icon
            }
            type == ExceptionType.HIJACKED.type -> {
                R.drawable.hijacked_icon
            }
            type == ExceptionType.PRYPROOF.type -> {
                R.drawable.pry_proof_icon
            }
            type == ExceptionType.ILLEGALKEY.type -> {
                R.drawable.illegal_key_icon
            }
            type == ExceptionType.ILLEGALUNLOCK.type -> {
                // A single icon serves every illegal-unlock supplement, even though the matching
                // text differs per supplement.
                R.drawable.illegal_unlock_icon
            }
            type == ExceptionType.DOORNOCLOSE.type -> {
                R.drawable.door_no_close_icon
            }
            type == ExceptionType.MULTIPLEPWDERROR.type -> {
                R.drawable.multiple_pwd_error_icon
            }
            type == ExceptionType.UNLOCKEDTIMESLIMIT.type -> {
                R.drawable.unlocked_times_limit_icon
            }
            type == ExceptionType.BATTERY.type -> {
                R.drawable.alert_low_battery_alarm
            }
            type == ExceptionType.RECOVER.type -> {
                R.drawable.alert_recover_alarm
            }
            type == ExceptionType.KEYNOTOUT.type -> {
                // KEYNOTOUT reuses the pry-proof drawable, so replacing pry_proof_icon changes the
                // icon for both events.
                R.drawable.pry_proof_icon
            }
            type == ExceptionType.MOVE.type -> {
                R.drawable.motion_detect_black_icon
            }
            type == ExceptionType.VOICE.type -> {
                R.drawable.noise_detect_black_icon
            }
            type == ExceptionType.KEEPOUT.type -> {
                R.drawable.keep_out_detect_black_icon
            }
            type == ExceptionType.DeviceLocking.type->{
                R.drawable.device_locking
            }
            type == ExceptionType.EXTERNALPERSONNEL.type -> {
                R.drawable.external_personnel_detect_icon
            }
            type == ExceptionType.PERIMETER.type -> {
                R.drawable.perimeter_detect_black_icon
            }
            type == ExceptionType.FOLDLINE.type -> {
                R.drawable.fold_lin_detect_black_icon
            }
            type == ExceptionType.LACKOFFOOD.type -> {
                R.drawable.surplus_grain_shortage
            }
            type == ExceptionType.NOTEAT.type -> {
                R.drawable.no_pet_eating_detected
            }
            type == ExceptionType.PIR.type -> {
                R.drawable.alert_pir_alarm
            }
            type == ExceptionType.SMOKE.type -> {
                R.drawable.alert_smoke_alarm
            }
            type == ExceptionType.GAS.type -> {
                R.drawable.alert_gas_alarm
            }
            type == ExceptionType.WATER.type -> {
                R.drawable.alert_water_alarm
            }
            type == ExceptionType.SOS.type -> {
                R.drawable.alert_sos_alarm
            }
            type == ExceptionType.HIGHTEMPERATURE.type -> {
                R.drawable.alert_high_temperature_alarm
            }
            type == ExceptionType.LOWTEMPERATURE.type -> {
                R.drawable.alert_low_temperature_alarm
            }
            type == ExceptionType.VOLTAGELOW.type -> {
                R.drawable.voltage_low_icon
            }
            type == ExceptionType.VOLTAGEHIGH.type -> {
                // VOLTAGEHIGH shows voltage_low_icon, the same drawable as VOLTAGELOW above.
                R.drawable.voltage_low_icon
            }
            type == ExceptionType.CURRENTHIGH.type -> {
                R.drawable.current_high_icon
            }
            type == ExceptionType.LEAKAGEPROTECT.type -> {
                R.drawable.leakage_protect_icon
            }
            // OVERPOWER and DEVLEAVEMSG are matched together and share over_power_icon.
            type == ExceptionType.OVERPOWER.type || type == ExceptionType.DEVLEAVEMSG.type-> {
                R.drawable.over_power_icon
            }
            type == ExceptionType.UserFreeze.type -> {
                // UserFreeze borrows illegal_key_icon from ILLEGALKEY and ignores the supplement,
                // whereas its text changes with the supplement.
                R.drawable.illegal_key_icon
            }
            type == ExceptionType.FELLDOWN.type -> {
                R.drawable.alert_fell_down_alarm
            }
            // Mirrors the doorbell grouping in getExcptionString, so both doorbell codes stay
            // consistent in text and icon.
            type == ExceptionType.DOORBELLTRIGGER.type || type == ExceptionType.DOORBELLTRIGGERSNAP.type -> {
                R.drawable.doorbell_trigger_icon
            }
            type == ExceptionType.BODYDETECT.type -> {
                R.drawable.human_detect_black_icon
            }
            type == ExceptionType.FACEDETECT.type -> {
                R.drawable.face_detect_black_icon
            }
            type == ExceptionType.FACEALIGNMENTPASS.type -> {
                R.drawable.alert_face_than_pass
            }
            type == ExceptionType.FACEALIGNMENTRJECT.type -> {
                R.drawable.alert_face_than_reject
            }
            type == ExceptionType.FACEALIGNMENTSTRANGER.type -> {
                R.drawable.alert_face_than_stranger
            }
            type == ExceptionType.FENCE.type -> {
                R.drawable.alert_fence_alarm
            }
            type == ExceptionType.PATH.type -> {
                R.drawable.path_monitoring_anomaly_icon
            }
            type == ExceptionType.BLOODPRESSURE.type -> {
                R.drawable.blood_pressure_icon
            }
            type == ExceptionType.HEARTRATE.type -> {
                R.drawable.heart_rate_icon
            }
            type == ExceptionType.BODYTEMPERATURE.type -> {
                R.drawable.body_temperature_icon
            }
            type == ExceptionType.BLOODSUGAR.type -> {
                R.drawable.blood_sugar_icon
            }
            type == ExceptionType.FIRMWARE.type -> {
                R.drawable.firmware_fail_icon
            }
            type == ExceptionType.SHRINKVIDEO.type -> {
                R.drawable.alert_shrink_video
            }
            // Vehicle collision and lock video have different texts but share one drawable.
            type == ExceptionType.VEHICLECOLLISION.type || type == ExceptionType.LOCKVIDEO.type -> {
                R.drawable.alert_vehicle_collision
            }
            type == ExceptionType.PARKINGALARM.type -> {
                R.drawable.alert_pariking_alarm
            }
            type == ExceptionType.TFCARDOUT.type -> {
                R.drawable.alert_tf_card_out
            }
            type == ExceptionType.CLOSE.type -> {
                // The same drawable is returned for StateChangeType.CLOSE in getStateChangeImage.
                R.drawable.device_close_door
            }
            type == ExceptionType.SIMTRAFFIC.type -> {
                R.drawable.alert_sim_traffic_not
            }
            type == ExceptionType.VOICE_SNAPPED.type -> {
                R.drawable.au_voice_snapped
            }
            type == ExceptionType.ENGINE_ACC_OFF.type -> {
                R.drawable.engine_acc_off_icon
            }
            type == ExceptionType.NORMAL_VIDEO.type -> {
                R.drawable.record_normal_black
            }
            // Both temperature warnings reuse the drawable of BODYTEMPERATURE.
            type == ExceptionType.TEMP_HIGH.type || type == ExceptionType.TEMP_LOW.type -> {
                R.drawable.body_temperature_icon
            }
            type == ExceptionType.ENGINE_ACC_ON.type -> {
                R.drawable.engine_acc_on_icon
            }

            else -> R.drawable.motion_detect_black_icon
        }
    }

    /**
     * Only four StateChangeType codes get a dedicated icon: WEAR_NOT_PUT_ON, PET_EAT, CLOSE and
     * ENGINE_ACC_ON. Every other state code, including ONLINE, OFFLINE, OPEN and both gate-sensor
     * codes, gets the fallback motion icon even though getStateChange gives them distinct text.
     */
    fun getStateChangeImage(context: Context,type:Int,typeSupplement: Int = -1):Int{

        return when{
            type ==StateChangeType.WEAR_NOT_PUT_ON.type->{
                R.drawable.icon_wear_off
            }
            type ==StateChangeType.PET_EAT.type->{
                R.drawable.ic_news_eat
            }
            type ==StateChangeType.CLOSE.type->{
                // Matches the drawable that getExcptionImage uses for ExceptionType.CLOSE.
                R.drawable.device_close_door
            }
            type ==StateChangeType.ENGINE_ACC_ON.type -> {
                R.drawable.engine_acc_on_icon
            }
            else -> {
                // This is the same fallback drawable as in getExcptionImage, so unmatched state
                // codes and unmatched exception codes look identical.
                R.drawable.motion_detect_black_icon
            }
        }
    }
    /**
     * Maps a StateChangeType code to its text by ordered comparison. It takes no supplement.
     * Fourteen codes have their own text, and any other code returns an empty string, the same
     * convention as getExcptionString.
     */
    fun getStateChange(context: Context,type:Int):String{
        return when{
            type ==StateChangeType.ONLINE.type->{
                string(context, R.string.device_state_change_online)
            }
            type ==StateChangeType.OFFLINE.type->{
                string(context, R.string.device_state_change_offline)
            }
            type ==StateChangeType.OPEN.type->{
                string(context, R.string.device_open_door)
            }
            type ==StateChangeType.CLOSE.type->{
                string(context, R.string.device_close_door)
            }
            type ==StateChangeType.NORMALLY_OPEN.type->{
                string(context, R.string.door_always_open)
            }
            type ==StateChangeType.NORMALLY_CLOSE.type->{
                string(context, R.string.door_always_close)
            }
            type ==StateChangeType.WEAR_PUT_ON.type->{
                string(context, R.string.equipment_state_wear)
            }
            type ==StateChangeType.WEAR_NOT_PUT_ON.type->{
                string(context, R.string.equipment_state_not_wear)
            }
            type ==StateChangeType.PET_EAT.type->{
                string(context, R.string.device_state_change_138)
            }
            type ==StateChangeType.STATE_PERSON_LEAVE.type->{
                string(context, R.string.equipment_state_person_leave)
            }
            type ==StateChangeType.STATE_PERSON.type->{
                string(context, R.string.equipment_state_person)
            }
            type ==StateChangeType.GATE_SENSOR_OPEN.type->{
                string(context, R.string.equipment_state_gate_sensor_open)
            }
            type ==StateChangeType.GATE_SENSOR_CLOSE.type->{
                string(context, R.string.equipment_state_gate_sensor_close)
            }
            type ==StateChangeType.ENGINE_ACC_ON.type -> {
                string(context, R.string.equipment_state_engine_on)
            }
            else -> {
                ""
            }
        }
    }


}


/**
 * Top-level function, so it can be called without going through EventInfo. The when compares
 * supplement with each UserFreezeSupplement constant's type in order, and the first equal value
 * wins. For example, the default -1 forwarded from getExcptionString matches nothing unless a
 * constant carries -1, and then produces the generic text.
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
            // Any supplement without its own branch, including a missing or unknown one, gets the
            // plain user-freeze text instead of an empty string.
            context.string(R.string.user_freeze)
        }
    }
}

/**
 * Works like getUserFreezeSupplement but over IllegalUnlockSupplement constants. It is the only
 * source of text for ILLEGALUNLOCK events, since that getExcptionString branch always delegates
 * here.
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
            // The fallback is the general illegal-unlocking alarm text, so an ILLEGALUNLOCK event
            // always gets a non-empty message whatever its supplement.
            context.string(R.string.device_exception_illegal_unlocking_alarm)
        }
    }
}
