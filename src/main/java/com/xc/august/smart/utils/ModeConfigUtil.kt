/*
 * Turns a device's model configuration JSON into a ModeConfig through Gson and answers questions
 * about it: default icons, capability flags, video settings and the passive standby type. Most
 * helpers read only the first mconf entry, or the base block, and fall back to a fixed default
 * when the config, the list or the field is missing. The overloads that take a JSON string parse
 * it again on every call. To read several values, callers can parse once with getModelConfig and
 * pass the ModeConfig to the other overloads. Device kinds are four-letter class codes, compared
 * either with the first classCodeList entry of a DeviceAdvinfo or with class_code inside mconf.
 */
package com.xc.august.smart.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.xc.august.smart.R
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.extension.string
import common.device.DeviceAdvinfo

object ModeConfigUtil {
    val gson = Gson()
    const val IPC = 1
    const val DOORBELL = 3
    const val CAR = 7
    const val LAN_BALL = 17
    const val LER = 18

    const val PETF = "PETF"
    const val IIIS = "IIIS"
    const val POWS = "POWS"
    const val SMSW = "SMSW"
    const val SBHI = "SBHI"
    const val STHS = "STHS"
    const val SSBU = "SSBU"
    const val SMHI = "SMHI"
    const val SMCU = "SMCU"
    const val SGPS = "SGPS"
    const val SMSA = "SMSA"
    const val IPAV = "IPAV"
    const val WEAR = "WEAR"
    const val SSLA = "SSLA"
    const val SDPF = "SDPF"
    const val LAMP = "LAMP"
    const val SMLK = "SMLK"
    const val GATE = "GATE"
    const val SMSS = "SMSS"
    const val EDGE = "EDGE"
    const val SAIR = "SAIR"
    const val SMFA = "SMFA"
    const val SDMS = "SDMS"
    const val SCGA = "SCGA"
    const val SFAN = "SFAN"
    const val SFPR = "SFPR"


    /**
     * Gives the first class code of the device. It returns "" when the device or its list is null,
     * or when the list is empty, so callers can compare against the constants without a null
     * check.
     */
    fun getClassCode(device: DeviceAdvinfo?): String {
        return device?.classCodeList?.firstOrNull() ?: ""
    }

    /**
     * True only for the five class codes SDMS, SMFA, SCGA, SMSA and SMHI, taken from the device's
     * first class code.
     */
    fun isGY(device: DeviceAdvinfo?): Boolean {
        val classCode = getClassCode(device)
        return classCode == SDMS || classCode == SMFA || classCode == SCGA || classCode == SMSA || classCode == SMHI
    }

    const val COAP = "coap"
    /**
     * 被动模式
     */
    const val POSITIVE = 14
    const val PASSIVE = 15
    /**
     * PASSIVE and PASSIVE_CAPTURE are the two spec values that passiveType treats as passive.
     */
    const val PASSIVE_CAPTURE = 16

    /**
     * A null json is replaced by "{}", so the result has no mconf or base, and the other helpers
     * then return their defaults.
     */
    fun getModelConfig(json: String?): ModeConfig {
        return Gson().fromJson(json ?: "{}", ModeConfig::class.java)
    }

    fun getDefaultIcon(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)

        return getDefaultIcon(config)
    }

    /**
     * With no mconf, or an empty one, the result is the doorbell icon. Otherwise the first entry
     * decides: SMLK gives the lock icon, and IPAV with spec 1 gives the IPC icon. Every other
     * combination, such as IPAV with spec 3, falls back to the doorbell icon.
     */
    fun getDefaultIcon(config: ModeConfig): Int {
        val mconf = config.mconf?.takeIf { it.isNotEmpty() } ?: return R.drawable.default_door_bell_icon
        val classCode = mconf[0]?.class_code ?: ""
        val spec = mconf[0]?.conf?.spec
        return if (classCode == SMLK) {
            R.drawable.door_lock_default_icon
        } else if (classCode == IPAV) {
            when (spec) {
                1 -> R.drawable.au_default_ipc_icon
                else -> R.drawable.default_door_bell_icon
            }
        } else {
            R.drawable.default_door_bell_icon
        }
    }

    fun getDefaultResetIcon(config: ModeConfig): Int {
        // The spec is read but every spec maps to the same icon
        config.mconf?.get(0)?.conf?.spec
        return R.drawable.door_bell_next_icon
    }

    /**
     * True only when the first entry is IPAV and its spec is exactly 3. A null json parses to an
     * empty config and gives false.
     */
    fun doorbell(json: String?): Boolean {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        val classCode = config.mconf?.get(0)?.class_code ?: ""
        val spec = config.mconf?.get(0)?.conf?.spec
        return classCode == IPAV && spec == 3
    }


    /**
     * When the config has no first entry or conf, the Kotlin comparison null != 0 is true. So only
     * an explicit motionzones of 0 yields false.
     */
    fun guardMode(json: String?): Boolean {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.get(0)?.conf?.motionzones != 0
    }


    fun getPir(json: String?): ModeConfig.PirBean? {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)

        return config.mconf?.get(0)?.conf?.pir
    }

    /**
     * Unlike getFace(ModeConfig), which falls back to 0, this overload returns -1 when mconf is
     * missing or empty. It can also return null when the first entry has no conf.
     */
    fun getFace(json: String?): Int? {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        val mconf = config.mconf
        return if (mconf != null && mconf.isNotEmpty()) mconf[0].conf?.face else -1
    }

    /**
     * pos must be a valid index of a non-empty list. A null or empty list gives "".
     */
    fun getPic(pics: List<String>?, pos: Int = 0): String {
        if (pics.isNullOrEmpty())
            return ""
        return pics.get(pos)
    }

    fun getEvent(json: String?): List<Int> {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.base?.events ?: ArrayList()
    }

    /**
     * Returns 0 when the device, mconf, its first entry's conf or the list contents are missing;
     * otherwise it returns conf.number as parsed.
     */
    fun channelNum(device: DeviceAdvinfo?): Int {
        val config = Gson().fromJson(device?.modelConfig ?: "{}", ModeConfig::class.java)
        val mconf = config.mconf ?: return 0
        if (mconf.isEmpty()) {
            return 0
        }
        val conf = mconf.first().conf ?: return 0
        return conf.number
    }

    /**
     * SAIR needs a switch only when its channel count is 0 or 1, and IPAV only when spec is 7.
     * SDPF, LAMP and SFAN always need one, and any other class code never does.
     */
    fun needSwitch(device: DeviceAdvinfo?): Boolean {
        val classCode = getClassCode(device)
        if (classCode == SAIR) {
            val channelNum = channelNum(device)
            return channelNum in 0..1
        } else if (classCode == IPAV) {
            val modelConfig = getModelConfig(device?.modelConfig)
            val spec = modelConfig.mconf?.get(0)?.conf?.spec
            return spec == 7
        } else if (classCode == SDPF || classCode == LAMP || classCode == SFAN) {
            return true
        }
        return false
    }

    /**
     * No "{}" fallback here: the json argument is non-null and is handed straight to Gson.
     */
    fun getProtocol(json: String): String {
        val config = Gson().fromJson(json, ModeConfig::class.java)
        return config.base?.protocol ?: ""
    }

    fun getSecCode(json: String): Int {
        val config = Gson().fromJson(json, ModeConfig::class.java)
        return config.base?.sec_code ?: 0
    }

    /**
     * Logs whether the config is null on every call. It falls back to 2 when the config, mconf,
     * its first entry or dec_mix is missing.
     */
    fun getDecMix(config: ModeConfig?): Int {
        Log.e("msg", "getDecMix  ${config == null}")
        return config?.mconf?.let {
            if (it.isEmpty()) {
                2
            } else {
                it[0]?.conf?.dec_mix ?: 2
            }
        } ?: 2
    }

    fun getChannels(config: ModeConfig?): Int {
        return config?.mconf?.let {
            if (it.isEmpty()) {
                0
            } else {
                it[0]?.conf?.chans ?: 0
            }
        } ?: 0
    }

    /**
     * The return statements inside let leave isCar directly. So the result is spec == 7 on the
     * first entry, false for an empty list, and false when config or mconf is null.
     */
    fun isCar(config: ModeConfig?): Boolean {
        return config?.mconf?.let {
            if (it.isEmpty()) {
                return false
            } else
                return it[0]?.conf?.spec == 7
        } ?: false

    }

    /**
     * The model is cut from a fixed position that depends on the id length. An 18-character id
     * gives the 4 characters at indices 2 to 5, and a 24-character id gives the 6 characters at
     * indices 6 to 11. Any other length gives "".
     */
    fun getModel(did: String): String {
        return when (did.length) {
            18 -> {
                did.subSequence(2..5).toString()
            }
            24 -> {
                did.subSequence(6..11).toString()
            }
            else -> ""
        }
    }

    /**
     * Falls back to 60 when base or reboot_time is missing.
     */
    fun getRebootTime(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.base?.reboot_time ?: 60
    }

    /**
     * "16:9" is the fallback for a missing config, an empty list or a missing aspect_ratio.
     */
    fun getRatio(json: String?): String {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)

        return config.mconf?.let { if (it.isEmpty()) "16:9" else it[0]?.conf?.aspect_ratio ?: "16:9" } ?: "16:9"
    }

    fun getRotate(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.app_rotate ?: 0 } ?: 0
    }

    fun getSpec(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.spec ?: 0 } ?: 0
    }

    fun getSpec(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.spec ?: 0 } ?: 0
    }

    fun getRingExp(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.ring_expired ?: 0 } ?: 0
    }

    fun getFlip(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.flip ?: 0 } ?: 0
    }

    /**
     * The defaults differ by case: an empty mconf gives 0, while a missing mconf or a missing
     * ircut_level gives 1.
     */
    fun getIrcutLevel(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config.mconf?.let {
            if (it.isEmpty()) 0 else it[0]?.conf?.ircut_level
                ?: 1
        } ?: 1
    }

    fun getIrcutLevel(config: ModeConfig?): Int {
        return config?.mconf?.let {
            if (it.isEmpty()) 0 else it[0]?.conf?.ircut_level ?: 1
        } ?: 1
    }

    fun getUnbind(json: String?): Int {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)
        return config?.base?.unbind ?: 0
    }

    fun getFlip(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.flip } ?: 0

    }

    fun getMultiRom(config: ModeConfig?): Int {
        return config?.base?.multi_rom ?: 0

    }

    fun getLight(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.light } ?: 0

    }

    fun getFace(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.face } ?: 0
    }

    fun getAp(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.ap } ?: 0

    }

    fun getOsd(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.osd } ?: 0

    }

    fun getVideo(config: ModeConfig?): Int {
        return config?.mconf?.let { if (it.isEmpty()) 0 else it[0]?.conf?.video } ?: 0

    }

    /**
     * Maps the passive type to a standby tip string. PassiveType.None gives "".
     */
    fun passiveStr(config: ModeConfig, context: Context): String {
        return when (passiveType(config)) {
            PassiveType.IPAV -> string(context, R.string.doorbell_standby_tip)
            PassiveType.SMLK -> string(context, R.string.lock_standby_tip)
            else -> ""
        }
    }

    /**
     * Same decision as passiveType(ModeConfig), after parsing the string; a null json yields None.
     */
    fun passiveType(json: String?): PassiveType {
        val config = Gson().fromJson(json ?: "{}", ModeConfig::class.java)

        return config.mconf?.let { mconf ->
            if (mconf.isEmpty()) return PassiveType.None
            when (mconf[0].conf?.spec) {
                PASSIVE, PASSIVE_CAPTURE -> {
                    val count = mconf.filter { it.class_code == SMLK }.size
                    if (count == 1) PassiveType.SMLK else PassiveType.IPAV
                }
                POSITIVE -> {
                    PassiveType.None
                }
                else -> {
                    PassiveType.None
                }
            }
        } ?: PassiveType.None
    }

    /**
     * Only the first entry's spec is checked. For spec 15 or 16, the type is SMLK when exactly one
     * mconf entry has class code SMLK and IPAV otherwise. For example, [IPAV spec 15, SMLK] gives
     * SMLK, while [IPAV spec 16] or two SMLK entries give IPAV. Spec 14, any other spec and an
     * empty or missing list give None.
     */
    fun passiveType(config: ModeConfig): PassiveType {
        return config.mconf?.let { mconf ->
            if (mconf.isEmpty()) return PassiveType.None
            val spec = mconf[0].conf?.spec
            when (spec) {
                PASSIVE, PASSIVE_CAPTURE -> {
                    val count = mconf.filter { it.class_code == SMLK }.size
                    if (count == 1) PassiveType.SMLK else PassiveType.IPAV
                }
                POSITIVE -> {
                    PassiveType.None
                }
                else -> {
                    PassiveType.None
                }
            }
        } ?: PassiveType.None
    }


}
