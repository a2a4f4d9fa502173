/*
 * Holds shared constants: key strings for login, tokens, gateways, user role and settings, plus a
 * wait interval, a request code, a file prefix and name, and a page size.
 */
package com.xc.august.smart.entries.uniform

object General {
    const val STRIPE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY"
    const val PAYPAL_CLIENT = "YOUR_PAYPAL_CLIENT_ID"

    const val LOGIN_ACCOUNT = "login_account"

    /**
     * User prefab account information
     */
    const val FIRST_APP = "first_app"
    const val INIT_SDK = "init_sdk"
    const val PERSONALIZED_PUSH = "personalized_push"
    const val PORTRAIT_SIGNATURE = "portrait_signature"
    const val AUDIO = "audio"
    const val GLBS_GW = "glbs_gw"
    const val IOT_GW = "iot_gw"
    const val USER_ID = "user_id"
    const val USER_ROLE = "user_role"
    const val REFRESH_TOKEN = "refresh_token"
    const val ACCESS_TOKEN = "access_token"
    const val SDK_SIGN = "sdk_sign"
    /**
     * Unlike the keys around it, this value is upper case, and string keys are case-sensitive, so
     * it must be used exactly as written.
     */
    const val USER_PLAN = "USER_PLAN"
    /**
     * User locale account information
     */
    const val USER_ACCOUNT = "user_account"

    const val COUNTRY_CODE = "country_code"

    /**
     * The product 60*1000 is computed as Int, which is far below overflow, and then widened to
     * Long, giving 60000.
     */
    const val DEVICE_WAIT_TIME: Long = 60*1000

    /**
     * Photo album request code
     */
    const val PHOTO_ALBUM_CODE = 1227

    const val PREFIX = "LLM_"

    const val PRIVACY_FLAG = "privacy_flag"

    const val MEDIA_PATH = "media"

    const val FACE_AI_PHOTO = "face_ai_photo.jpg"

    const val PATTERN_LOCK = "pattern_lock"

    const val PLACE_ID = "place_id"

    /**
     * Number of items per page, fixed at 15.
     */
    const val PAGE_SIZE = 15
}
