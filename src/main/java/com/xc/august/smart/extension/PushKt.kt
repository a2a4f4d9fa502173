/*
 * Supplies flavor-specific hooks for the app and view models: a push setup that does nothing,
 * fixed "not support" replies for registration and login device, and a hard-coded catalogue for
 * the add-device screen. `getDeviceTypes` builds one category and fills its device list with
 * entries, each made of a numeric code list, a label, a cover drawable and optionally a priority
 * and a second drawable passed as `deviceCode`. It returns the category list together with that
 * same device list.
 */
package com.xc.august.smart.extension

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.DeviceCategory
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.DeviceTypeSection
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.mvvm.viewmodel.DeviceAddTypeViewModel

/**
 * As a `const val`, this value is inlined into every use site when compiling.
 */
const val google_web_client_id =
    "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com"

/**
 * The empty body means calling it has no effect.
 */
fun MyApp.initPushSdk() {}

/**
 * Returns the same pair on every call, whatever the view model's state.
 */
fun MiddleViewModel.register(): Pair<String, String> {
    return "other" to "not support"
}

/**
 * Entries appear in the order they are added here; `priority` is only stored on each `DeviceType`
 * and does not affect this order. Several entries share code 51, and codes 1321 and 1322 each
 * appear twice.
 */
fun DeviceAddTypeViewModel.getDeviceTypes(): Pair<MutableList<DeviceCategory>, MutableList<DeviceTypeSection>> {

    val deviceData: MutableList<DeviceCategory> = mutableListOf<DeviceCategory>()
    // Labels come from string resources on `mApplication`, so they follow the app's current
    // locale. The `true` flag is passed to `DeviceCategory` as given.
    val commonUse =
        DeviceCategory(mApplication.string(R.string.add_device_common_use), mutableListOf(), true)
    deviceData.add(commonUse)

    // This entry and the next share code list 51 and both have a `deviceCode` drawable, but they
    // differ in label, cover and priority (0 and 1).
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.device_shake),
                imgResId = R.drawable.au_device_wifi_add_shake_hubetoch,
                priority = 0,
                deviceCode = R.drawable.add_device_shaking_machine
            )
        )
    )
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.device_card),
                imgResId = R.drawable.au_device_wifi_add_ipc,
                priority = 1,
                deviceCode = R.drawable.add_device_card_machine
            )
        )
    )

    // Code 1323 has the highest priority value here, 993; the entry omits `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1323),
                mApplication.string(R.string.ball_bubble_machine),
                imgResId = R.drawable.ball_bubble_machine_cover,
                priority = 993
            )
        )
    )





    // Code list -1 with no priority or `deviceCode`, so `DeviceType` supplies its defaults for
    // both.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(-1),
                mApplication.string(R.string.device_sdpf),
                imgResId = R.drawable.au_device_wifi_add_sdpf,
            )
        )
    )

    // Uses the same `deviceCode` drawable as the entry added under `add_snap_the_doorbell`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(59),
                mApplication.string(R.string.door_bell),
                imgResId = R.drawable.au_device_wifi_add_doorbell_bbq,
                priority = 992,
                deviceCode = R.drawable.au_device_ble_doorbell_reset
            )
        )
    )

    // The label is the literal "A9" rather than a string resource, so it is not translated.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1324),
                "A9",
                imgResId = R.drawable.au_device_wifi_add_ipc_bbq,
                priority = 991,
                deviceCode = R.drawable.a9_reset
            )
        )
    )
    // No priority is given, so the default applies.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(100),
                mApplication.string(R.string.device_wear),
                imgResId = R.drawable.au_device_ble_add_wear
            )
        )
    )

    // Code 13 with priority 5 and no `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(13),
                mApplication.string(R.string.device_dashcam_add),
                imgResId = R.drawable.au_device_car_record,
                priority = 5
            )
        )
    )



    // This is another code-51 entry with priority 0, tied with the first entry.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.add_battery_camera),
                imgResId = R.drawable.au_device_wifi_add_battery,
                priority = 0
            )
        )
    )
    // Code 58 with priority 0 and no `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(58),
                mApplication.string(R.string.add_device_thermal_imaging),
                imgResId = R.drawable.add_hot_ipc,
                priority = 0
            )
        )
    )

    // Code 51 with priority 7 and no `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.add_device_visual_lock),
                imgResId = R.drawable.au_device_wifi_add_visual_lock,
                priority = 7,
            )
        )
    )
    // Code 59 again, with the same `deviceCode` as the `door_bell` entry above but a different
    // label and cover.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(59),
                mApplication.string(R.string.add_snap_the_doorbell),
                imgResId = R.drawable.au_device_picture_doorbell,
                priority = 8,
                deviceCode = R.drawable.au_device_ble_doorbell_reset
            )
        )
    )
    // This entry and the one that follows are the same except for the code list, 1321 versus 1322,
    // so both codes get the same label and images.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1321),
                mApplication.string(R.string.add_device_gun_ball),
                imgResId = R.drawable.au_device_lan_ball,
                priority = 9,
                deviceCode = R.drawable.ipc_lan_ball
            )
        )
    )

    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1322),
                mApplication.string(R.string.add_device_gun_ball),
                imgResId = R.drawable.au_device_lan_ball,
                priority = 9,
                deviceCode = R.drawable.ipc_lan_ball
            )
        )
    )


    // The same pairing again (1321 and 1322), with the `ballhead_camera_add` label and images.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1321),
                mApplication.string(R.string.ballhead_camera_add),
                imgResId = R.drawable.au_device_ball_head,
                priority = 9,
                deviceCode = R.drawable.ipc_ball_head
            )
        )
    )

    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(1322),
                mApplication.string(R.string.ballhead_camera_add),
                imgResId = R.drawable.au_device_ball_head,
                priority = 9,
                deviceCode = R.drawable.ipc_ball_head
            )
        )
    )

    // Code 51 with priority 3 and a reset drawable passed as `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.device_panoramic_view),
                imgResId = R.drawable.au_device_panoramic_view,
                priority = 3,
                deviceCode = R.drawable.yt_panoramic_view_rest
            )
        )
    )
    // Code 11 with priority 4.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(11),
                mApplication.string(R.string.device_bolt),
                imgResId = R.drawable.au_device_wifi_add_gun,
                priority = 4,
                deviceCode = R.drawable.ipc_bolt_reset_one
            )
        )
    )


    // Reuses the `door_bell` label from the code-59 entry, here under code 51 with a different
    // cover and no `deviceCode`.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.door_bell),
                imgResId = R.drawable.au_device_wifi_add_doorbell,
                priority = 2,
            )
        )
    )
    // Same label and cover as the code-1323 entry, but here under code 51 with priority 991.
    commonUse.devices.add(
        DeviceTypeSection(
            DeviceType(
                mutableListOf(51),
                mApplication.string(R.string.ball_bubble_machine),
                imgResId = R.drawable.ball_bubble_machine_cover,
                priority = 991,

                )
        )
    )

    // The second element is the same list object as `commonUse.devices`, so changing it also
    // changes the category inside the first element.
    return Pair(deviceData, commonUse.devices)
}


/**
 * Returns a fixed string, whatever the view model's state.
 */
fun MiddleViewModel.getLoginDevice(): String {

    return "not support flavor"
}
