// Stands in for the app's cloud (the API gateway and glbs that com.net.api calls): a small in-memory
// model that the RPC handlers of this package keep, so what one call stores the next one reads.
// It talks to no other machine: CloudServer serves it on 127.0.0.1, and it reaches the stand-in cameras of its process
// through stubs.camera.CameraNet (a camera that joins a Wi-Fi comes online; a time zone set here is passed on to it).
package stubs.cloud

import com.google.protobuf.Message
import common.device.DeviceAdvinfo
import common.device.DeviceBaseinfo
import common.face.PeopleV2
import common.iot.BaseCmd
import common.iot.PpiotCmd
import common.iot.TimetaskCmd
import common.place.PlaceAreaInfo
import common.place.PlaceInfo
import common.place.RuleInfo
import common.place.SceneInfo
import common.place.SecurityInfo
import common.time.Timetask
import common.user.UserKV
import common.user.UserProfile
import java.security.MessageDigest
import java.security.SecureRandom

/** A handler's refusal: the call answers an empty Resp with this result code in its "retcode" header. */
class Fail(val code: Int) : Exception("retcode $code")

class Cloud {

    class Account(val userId: String, var mobile: String, var email: String, var countryCode: String, var password: String) {
        var headPic = ""
        val kv = sortedMapOf<Int, UserKV>()
        var unlock = ""
        var balance = 0.0
        var push = true
        var notifyTt: List<Timetask> = emptyList()
        val platforms = mutableSetOf<String>()
        internal var failedLogins = 0
        internal var lockedUntil = 0L
        val people = linkedMapOf<String, PeopleV2>()
        val passRules = linkedMapOf<String, faceUser.PassRuleList.RuleInfo>()
        /** System messages (getMsgSummary), oldest first. */
        val msgs = mutableListOf<Msg>()

        fun named(account: String) = account.isNotEmpty() && (account == mobile || account == email)

        fun profile(): UserProfile = UserProfile.newBuilder().setUserId(userId).setMobile(mobile).setEmail(email)
            .setCountryCode(countryCode).setHeadPic(headPic).setHasPassword(if (password.isEmpty()) 0 else 1)
            .addAllKv(kv.values).build()
    }

    class Alert(var info: iotpublic.IotMixList.MixInfo, var read: Boolean = false)

    /** A system message of kind [type] (1 = the wearables' daily statistics, its JSON in [extinfo]). */
    class Msg(val type: Int, val id: String, val extinfo: String, val timesec: Long, var read: Boolean = false)

    class Device(val did: String, var name: String, val classCode: String, val modelConfig: String = "{}") {
        var owner: Account? = null
        var online = 2
        /** When the device was last online (ms), and 1 when it carries a security code to check before adding. */
        var lastOnlinems = System.currentTimeMillis()
        var secCode = 0
        var timeZone = ""
        /** The B-user organisation tree node the device hangs under, e.g. "001002" (treeNodeListDevice). */
        var treeCode = ""
        val pairCodes = mutableListOf<Int>()
        /** IoT state by command id, as iotStateGet answers it. */
        val state = sortedMapOf<Int, BaseCmd>()
        /** Device settings by command id (iotConfigSet, dSSetConfigByUser). */
        val configs = sortedMapOf<Int, PpiotCmd>()
        val timetasks = sortedMapOf<Int, TimetaskCmd>()
        var countdown: iotpublic.IotCountdownGet.Answer? = null
        val thresholds = sortedMapOf<Int, iotthreshold.ThresholdGet.ThresholdConf>()
        var tamper = 0
        /** Firmware: the version the device runs, and the one offered to it with its change log ("" = none). */
        var swVer = "1.0.0.1"
        var newVer = ""
        var changeLog = ""
        /** The feeder's meal-call recording, as petfAudioSet left it. */
        var petfAudio: iotsfpr.PetfAudioSet.Req? = null
        /** The portions of each manual feed (petfFeed), oldest first. */
        val feeds = mutableListOf<Int>()
        /** The robot actions asked of it (sfprActCtrl), oldest first. */
        val acts = mutableListOf<Int>()
        /** The robot's patrol track and speed as last chosen (sfprTrackCtrl, sfprSpeedCtrl), and the files it was told to play (filePlay). */
        var track = ""
        var speed = ""
        val played = mutableListOf<String>()
        /** The car's GPS fixes as its tracker reported them (addFix): time (s) to the fix. */
        val fixes = sortedMapOf<Long, alletec.GpsGetHistoryDate.GpsInfo>()
        /** The last snapshot the camera uploaded (ipcPicList): its address and time (s). */
        var picUrl = ""
        var picTime = 0L
        /** The app unlocks of a lock (sLCtrl): the run time (ms) of command 258 to the account that asked. */
        val unlocks = sortedMapOf<Long, Account>()
        /** Class codes after the first, of a combined device (e.g. a camera on a robot, SFPR). */
        val moreClassCodes = mutableListOf<String>()
        var modelCode = ""
        val alerts = mutableListOf<Alert>()
        val objects = linkedMapOf<String, faceUser.DeviceObjectList.ObjInfo>()
        /** Cloud storage: end of the service (s), and the order and SKU that last extended it. */
        var serviceExpire = 0L
        var serviceOrder = ""
        var serviceSku = ""
        /** Its bucket in the object store, where it uploads its cloud clips and their pictures. */
        val bucket = "cs-${did.lowercase()}"
        /** The kind of cloud service while one runs: 1 event clips, 200 continuous recording with a timeline. */
        var serviceType = 1
        /** Smart-lock users: index to the name shown in unlock records. */
        val lockUsers = sortedMapOf<Int, String>()
        /** Free gifts: SKU code to the number left. */
        val gifts = linkedMapOf<String, Int>()
        /** When the doorbell last rang with no one picking up (ms); 0 = no call waiting (getDoorbellPickup). */
        var ringms = 0L
        /** Command ids a B user may not use on it (tBUserDidAclQuery), as the organisation's console set them. */
        val denyCmdids = mutableListOf<Int>()
        /** The mobile data of a 4G device or car recorder (uSDeviceFlowGet): total and unused, and when it ends (s). */
        var flow: userservice.USDeviceFlowGet.FlowInfo? = null

        fun ppiot(cmds: Collection<BaseCmd> = state.values): PpiotCmd = PpiotCmd.newBuilder().setDid(did).addAllCmds(cmds).build()
    }

    class Share(val device: Device, val user: Account, var name: String, var acls: List<Int>) {
        /** 0 until the user accepts it, then 1. */
        var state = 0
    }

    class Place(var info: PlaceInfo) {
        val areas = mutableListOf<PlaceAreaInfo>()
        /** Devices of the place, did to area id. */
        val devices = linkedMapOf<String, String>()
        val scenes = mutableListOf<SceneInfo>()
        val rules = mutableListOf<RuleInfo>()
        val security = mutableListOf<SecurityInfo>()
    }

    class Order(val id: String, val user: Account, val sku: Sku, val count: Int, val did: String, var isSub: Int, val price: Double) {
        val created = now()
        /** 1 once paid. */
        var payStatus = 0
        var payTime = 0L
        var payType = 0
    }

    /** A good: its SPU type (4 = wallet top-up, its price goes to the balance) and what SKUList tells of it. */
    class Sku(val spuType: Int, val info: goods.SKUList.SkuInfo)

    class Card(val password: String, val value: Double) {
        var used = false
    }

    class Bill(val user: Account, val info: wallet.BalanceBillList.BalanceBillInfo)

    val accounts = linkedMapOf<String, Account>()
    val devices = linkedMapOf<String, Device>()
    val shares = mutableListOf<Share>()
    val places = mutableListOf<Place>()
    val skus = linkedMapOf<String, Sku>()
    val orders = linkedMapOf<String, Order>()
    val cards = hashMapOf<String, Card>()
    val bills = mutableListOf<Bill>()
    /** Feedback tickets and product advice (feedbackAdd), newest last. */
    val tickets = mutableListOf<Ticket>()
    /** The command sets of a model (modelGetCmdSet): model code to class code to command ids. */
    val modelCmds = hashMapOf<String, Map<String, List<Int>>>()
    /** The object storage the cloud-storage tokens point at (getCSTokenByUser). */
    val store = ObjectStore()
    /** Ownerless devices' pairing codes of getAddSeccode: code to the account asking and the did that reported it. */
    internal val secCodes = hashMapOf<String, Pair<Account, String>>()
    internal val notices = hashMapOf<Pair<String, String>, userdevice.UserDeviceNoticeSet.Req>()
    internal val ruleDevices = mutableListOf<faceUser.PassRuleListByPID.RuleInfo>()
    internal val files = hashMapOf<String, com.google.protobuf.ByteString>()
    private val codes = hashMapOf<String, String>()
    private val accessTokens = hashMapOf<String, Account>()
    private val refreshTokens = hashMapOf<String, Account>()
    private val random = SecureRandom()
    private var seq = 0

    internal val rpcs = hashMapOf<String, (ByteArray) -> Message>()

    init {
        accountRpcs()
        deviceRpcs()
        shopRpcs()
        helpRpcs()
        deviceCallRpcs()
        accountCallRpcs()
        sku(1, "CS30", "Cloud storage, 30 days", 3.0, 30)
        sku(1, "CS365", "Cloud storage, 1 year", 30.0, 365)
        // the goods of cameras whose model config has clouds = 1
        sku(5, "CC30", "Cloud camera storage, 30 days", 3.0, 30)
        sku(5, "CC365", "Cloud camera storage, 1 year", 30.0, 365)
        sku(4, "TOP10", "Top up 10", 10.0, 0)
        sku(4, "TOP50", "Top up 50", 50.0, 0)
    }

    /** Answers one call of RPC [rpc]: its result code and its Resp's bytes. An RPC without a handler answers an empty Resp. */
    @Synchronized
    fun answer(rpc: String, req: ByteArray): Pair<Int, ByteArray> {
        val handler = rpcs[rpc] ?: return 0 to ByteArray(0)
        return try {
            0 to handler(req).toByteArray()
        } catch (e: Fail) {
            e.code to ByteArray(0)
        }
    }

    /** Registers the handler of the RPC whose request class is Q (<area>.<Rpc>.Req). */
    internal inline fun <reified Q : Message> on(crossinline handle: (Q) -> Message) {
        val parse = Q::class.java.getMethod("parseFrom", ByteArray::class.java)
        rpcs[Q::class.java.name.substringBeforeLast('.').substringAfterLast('.')] = { handle(parse.invoke(null, it) as Q) }
    }

    // ---- what tests and the standalone run use ----

    @Synchronized
    fun addAccount(account: String, password: String, countryCode: String = "1"): Account {
        val email = account.contains('@')
        return Account(id("U"), if (email) "" else account, if (email) account else "", countryCode, password)
            .also { accounts[it.userId] = it }
    }

    /** Opens a session for [a] as a login would; returns its access and refresh tokens. */
    @Synchronized
    fun signIn(a: Account, accessToken: String = token()): Pair<String, String> {
        val refresh = token()
        accessTokens[accessToken] = a
        refreshTokens[refresh] = a
        return accessToken to refresh
    }

    /** Makes [accessToken] stale, as when it times out: the next call with it answers 401. */
    @Synchronized
    fun expire(accessToken: String) {
        accessTokens.remove(accessToken)
    }

    @Synchronized
    fun addDevice(did: String, name: String, classCode: String, owner: Account? = null, modelConfig: String = "{}"): Device =
        Device(did, name, classCode, modelConfig).also { it.owner = owner; devices[did] = it }

    /** The last verification code "sent" to an account (or to a lock's did), or null. */
    @Synchronized
    fun lastCode(to: String): String? = codes[to]

    /** What a device does after reading the pairing QR: joins the Wi-Fi in it and reports the code of getAddSeccode with its did. */
    @Synchronized
    fun deviceReportsCode(code: String, did: String) {
        deviceJoins(did)
        secCodes[code]?.let { secCodes[code] = it.first to did }
    }

    /** What a device does once it joins a Wi-Fi: it reaches the cloud and is online. */
    @Synchronized
    fun deviceJoins(did: String) {
        devices[did]?.apply { online = 2; lastOnlinems = System.currentTimeMillis() }
    }

    /** A test's own confirmation that an outside provider took the payment of [orderId]. */
    @Synchronized
    fun markPaid(orderId: String) {
        orders[orderId]?.let { if (it.payStatus != 1) paid(it, it.payType) }
    }

    @Synchronized
    fun addCard(number: String, password: String, value: Double) {
        cards[number] = Card(password, value)
    }

    @Synchronized
    fun addAlert(did: String, cid: Int, timestamp: Long) {
        devices[did]?.alerts?.add(Alert(iotpublic.IotMixList.MixInfo.newBuilder().setDid(did).setCid(cid).setTimestamp(timestamp).build()))
    }

    /** What a car's tracker reports: its fix at [time] (s). The cloud keeps the time as China time text. */
    @Synchronized
    fun addFix(did: String, time: Long, lng: Double, lat: Double, addr: String, speed: Double = 0.0) {
        val text = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("Asia/Shanghai") }.format(time * 1000)
        devices[did]?.fixes?.put(time, alletec.GpsGetHistoryDate.GpsInfo.newBuilder().setTime(text).setAddr(addr).setSpeed("$speed")
            .setLnglat(alletec.GpsGetHistoryDate.LngLat.newBuilder().setLng("$lng").setLat("$lat")).build())
    }

    @Synchronized
    fun addPlace(owner: Account, name: String, vararg areas: String): Place {
        val place = Place(PlaceInfo.newBuilder().setPlaceId(id("P")).setPlaceName(name).setUid(owner.userId).setState(1).build())
        areas.forEach { place.areas += PlaceAreaInfo.newBuilder().setAreaId(id("A")).setAreaName(it).setPlaceId(place.info.placeId).build() }
        places += place
        return place
    }

    /** An account with a camera, a socket and an ownerless camera to add: the stored session of a standalone run. */
    @Synchronized
    fun seedDemo(account: String = "demo@example.com", password: String = "demo1234", accessToken: String = "demo-token"): Account {
        val a = addAccount(account, password)
        signIn(a, accessToken)
        addDevice("IPAV-000001-AAAAA", "Front door", "IPAV", a)
        addDevice("SCKT-000002-BBBBB", "Desk socket", "SCKT", a)
        addDevice("IPAV-000003-CCCCC", "New camera", "IPAV")
        return a
    }

    // ---- helpers of the handlers ----

    internal fun id(prefix: String) = "$prefix${100000 + ++seq}"

    internal fun token() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    internal fun find(account: String) = accounts.values.firstOrNull { it.named(account) }

    /** The account of a request's access token; 401 for an unknown or stale one. */
    internal fun me(accessToken: String) = accessTokens[accessToken] ?: throw Fail(401)

    internal fun sendCode(to: String) {
        codes[to] = "%06d".format(random.nextInt(1000000))
    }

    /** Checks a verification code; [use] spends it. */
    internal fun checkCode(to: String, code: String, use: Boolean = true) {
        val sent = codes[to] ?: throw Fail(802)
        if (sent != code) throw Fail(803)
        if (use) codes.remove(to)
    }

    internal fun dropSession(accessToken: String) {
        accessTokens.remove(accessToken)
    }

    internal fun dropSessions(a: Account) {
        accessTokens.values.removeAll { it == a }
        refreshTokens.values.removeAll { it == a }
    }

    internal fun refresh(refreshToken: String) = refreshTokens.remove(refreshToken)

    /** A device [a] owns; 904 if unknown, 902 if someone else's. */
    internal fun owned(a: Account, did: String): Device {
        val d = devices[did] ?: throw Fail(904)
        if (d.owner != a) throw Fail(902)
        return d
    }

    /** A device [a] owns or holds an accepted share of. */
    internal fun visible(a: Account, did: String): Device {
        val d = devices[did] ?: throw Fail(904)
        if (d.owner != a && shares.none { it.device == d && it.user == a && it.state == 1 }) throw Fail(902)
        return d
    }

    internal fun info(d: Device, share: Share? = null): DeviceAdvinfo = DeviceAdvinfo.newBuilder()
        .setBi(DeviceBaseinfo.newBuilder().setDid(d.did).setTimeZone(d.timeZone).setSwVer(d.swVer))
        .setName(d.name).addClassCode(d.classCode).setModelConfig(d.modelConfig).setOnoffLine(d.online).setModelCode(d.modelCode)
        .addAllClassCode(d.moreClassCodes)
        .setLastOnlinems(d.lastOnlinems).setSecCode(d.secCode)
        .setOwnerUid(d.owner?.userId ?: "").setOwnerAccount(d.owner?.run { email.ifEmpty { mobile } } ?: "")
        .addAllPairCode(d.pairCodes)
        .apply { if (share != null) addAllShareAcls(share.acls).setShareState(share.state) }
        .build()

    internal fun paid(order: Order, payType: Int) {
        order.payStatus = 1
        order.payTime = now()
        order.payType = payType
        val value = order.sku.info.price * order.count
        if (order.sku.spuType == 4) {
            order.user.balance += value
            // a bill's direction: 1 Alipay, 2 WeChat, 3 card (4 is a top-up card)
            val direction = when (payType) { in 1..4 -> 1; in 10..12 -> 2; 15 -> 3; else -> 0 }
            bills += Bill(order.user, wallet.BalanceBillList.BalanceBillInfo.newBuilder().setValue(value).setDirectionType(direction)
                .setOrderId(order.id).setStatus(1).setLastTime(now()).build())
            return
        }
        val d = devices[order.did] ?: return
        d.serviceExpire = maxOf(now(), d.serviceExpire) + order.sku.info.serviceTimesec.toLong() * order.count
        d.serviceOrder = order.id
        d.serviceSku = order.sku.info.skuCode
        d.gifts.computeIfPresent(order.sku.info.skuCode) { _, left -> if (order.price == 0.0) maxOf(left - 1, 0) else left }
    }

    private fun sku(spuType: Int, code: String, name: String, price: Double, days: Int) {
        skus[code] = Sku(spuType, goods.SKUList.SkuInfo.newBuilder().setSkuCode(code).setSpuCode("SPU$spuType").setName(name)
            .setPrice(price).setUnit("USD").setServiceTimesec(days * 86400).setKeepTimesec(if (days > 0) 7 * 86400 else 0).build())
    }

    companion object {
        internal fun now() = System.currentTimeMillis() / 1000

        internal fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Page [page] (from 1) of [size] items; a size of 0 or less means all. */
        internal fun <T> List<T>.page(page: Int, size: Int): List<T> {
            if (size <= 0) return this
            val from = minOf((maxOf(page, 1) - 1).toLong() * size, this.size.toLong()).toInt()
            return subList(from, minOf(from.toLong() + size, this.size.toLong()).toInt())
        }
    }
}
