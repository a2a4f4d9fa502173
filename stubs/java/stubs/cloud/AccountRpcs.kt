// Stands in for the cloud's account RPCs (user.*, thridlogin.*, glbs.GetCountryDomain): see Cloud.
package stubs.cloud

import stubs.cloud.Cloud.Companion.md5
import stubs.cloud.Cloud.Companion.now
import stubs.cloud.Cloud.Companion.page

private const val REGISTER = 1
private const val FIND_PWD = 2
private const val BIND_LOGIN = 4

/** Country code, dial number, Chinese index and name, English index and name. */
private val COUNTRIES = listOf(
    listOf("CN", "86", "Z", "中国", "C", "China"),
    listOf("DE", "49", "D", "德国", "G", "Germany"),
    listOf("GB", "44", "Y", "英国", "U", "United Kingdom"),
    listOf("JP", "81", "R", "日本", "J", "Japan"),
    listOf("US", "1", "M", "美国", "U", "United States"),
)

/** The session answer every login RPC gives (its Resp has the same fields as Login.Resp). */
private fun Cloud.session(a: Cloud.Account): user.Login.Resp {
    val (access, refresh) = signIn(a)
    return user.Login.Resp.newBuilder().setAccessToken(access).setRefreshToken(refresh).setUserId(a.userId)
        .setProfile(a.profile()).build()
}

private fun platform(type: Int, info: List<String>) = "$type:${info.firstOrNull() ?: ""}"

internal fun Cloud.accountRpcs() {
    on { q: user.SendVcode.Req ->
        val known = find(q.account) != null
        if (q.vcodeType == REGISTER && known) throw Fail(805)
        if (q.vcodeType == FIND_PWD && !known) throw Fail(816)
        // Nothing is delivered here. The code is only kept in memory, where tests read it through
        // lastCode. The real cloud sends it to the account's phone or mailbox.
        sendCode(q.account)
        // binding a platform to an existing account: the code is sent and the answer says it exists
        if (q.vcodeType == BIND_LOGIN && known) throw Fail(262)
        user.SendVcode.Resp.getDefaultInstance()
    }
    on { q: user.CheckVcode.Req ->
        checkCode(q.account, q.vcode, use = false)
        user.CheckVcode.Resp.getDefaultInstance()
    }
    on { q: user.RegCheck.Req ->
        // the answer's own code says whether the account is taken (805)
        user.RegCheck.Resp.newBuilder().setCode(if (find(q.account) != null) 805 else 0).build()
    }
    on { q: user.Register.Req ->
        if (find(q.account) != null) throw Fail(805)
        checkCode(q.account, q.vcode)
        addAccount(q.account, q.password, q.countryCode)
        user.Register.Resp.getDefaultInstance()
    }
    on { q: user.Login.Req ->
        val a = find(q.account) ?: throw Fail(816)
        if (now() < a.lockedUntil) throw Fail(30)
        if (a.password != q.password) {
            // five wrong passwords in a row lock the account's login for a minute
            if (++a.failedLogins >= 5) {
                a.failedLogins = 0
                a.lockedUntil = now() + 60
            }
            throw Fail(201)
        }
        a.failedLogins = 0
        session(a)
    }
    on { q: user.RefreshToken.Req ->
        val a = refresh(q.refreshToken) ?: throw Fail(811)
        if (q.account.isNotEmpty() && !a.named(q.account)) throw Fail(811)
        val s = session(a)
        user.RefreshToken.Resp.newBuilder().setAccessToken(s.accessToken).setRefreshToken(s.refreshToken).build()
    }
    on { q: user.Logout.Req ->
        me(q.accessToken)
        dropSession(q.accessToken)
        user.Logout.Resp.getDefaultInstance()
    }
    on { q: user.RecoverPass.Req ->
        val a = find(q.account) ?: throw Fail(816)
        checkCode(q.account, q.vcode)
        a.password = q.password
        user.RecoverPass.Resp.getDefaultInstance()
    }
    on { q: user.ChangePass.Req ->
        val a = me(q.accessToken)
        if (a.password != q.oldPassword) throw Fail(201)
        a.password = q.newPassword
        user.ChangePass.Resp.getDefaultInstance()
    }
    on { q: user.ChangePhone.Req ->
        val a = me(q.accessToken)
        if (find(q.newMobile) != null) throw Fail(809)
        checkCode(a.mobile, q.oldVcode)
        checkCode(q.newMobile, q.newVcode)
        a.mobile = q.newMobile
        if (q.newCountryCode.isNotEmpty()) a.countryCode = q.newCountryCode
        user.ChangePhone.Resp.getDefaultInstance()
    }
    on { q: user.BindEmail.Req ->
        val a = me(q.accessToken)
        if (find(q.email).let { it != null && it != a }) throw Fail(262)
        checkCode(q.email, q.vcode)
        a.email = q.email
        user.BindEmail.Resp.getDefaultInstance()
    }
    on { q: user.BindPhone.Req ->
        val a = me(q.accessToken)
        if (find(q.mobile).let { it != null && it != a }) throw Fail(809)
        checkCode(q.mobile, q.vcode)
        a.mobile = q.mobile
        if (q.countryCode.isNotEmpty()) a.countryCode = q.countryCode
        user.BindPhone.Resp.getDefaultInstance()
    }
    on { q: thridlogin.BindLogin.Req ->
        checkCode(q.account, q.vcode)
        val a = find(q.account) ?: throw Fail(816)
        a.platforms += platform(q.platformType, q.platformInfoList)
        thridlogin.BindLogin.Resp.parseFrom(session(a).toByteArray())
    }
    on { q: thridlogin.RegBindLogin.Req ->
        checkCode(q.account, q.vcode)
        val a = find(q.account) ?: addAccount(q.account, q.password, q.countryCode)
        if (a.password != q.password) throw Fail(201)
        a.platforms += platform(q.platformType, q.platformInfoList)
        thridlogin.RegBindLogin.Resp.parseFrom(session(a).toByteArray())
    }
    on { q: thridlogin.ThridLogin.Req ->
        val key = platform(q.platformType, q.platformInfoList)
        val a = accounts.values.firstOrNull { key in it.platforms } ?: throw Fail(261)
        thridlogin.ThridLogin.Resp.parseFrom(session(a).toByteArray())
    }
    on { q: thridlogin.ThridLoginNew.Req ->
        val key = platform(q.platformType, q.platformInfoList)
        val a = accounts.values.firstOrNull { key in it.platforms } ?: throw Fail(261)
        thridlogin.ThridLoginNew.Resp.parseFrom(session(a).toByteArray())
    }
    on { q: user.ProfileGet.Req ->
        val a = me(q.accessToken)
        val list = if (q.userIdsCount == 0) listOf(a) else q.userIdsList.mapNotNull { accounts[it] }
        user.ProfileGet.Resp.newBuilder().addAllProfiles(list.map { it.profile() }).build()
    }
    on { q: user.ProfileSet.Req ->
        val a = me(q.accessToken)
        q.kvList.forEach { a.kv[it.profileKey] = it }
        user.ProfileSet.Resp.getDefaultInstance()
    }
    on { q: user.UserPlanProfileSet.Req ->
        // profile key 5 holds the user-experience-plan flag
        me(q.accessToken).kv[5] = common.user.UserKV.newBuilder().setProfileKey(5).setInt32Value(q.value).build()
        user.UserPlanProfileSet.Resp.getDefaultInstance()
    }
    on { q: user.ProfileGetByName.Req ->
        me(q.accessToken)
        val a = find(q.account) ?: throw Fail(816)
        user.ProfileGetByName.Resp.newBuilder().setProfile(a.profile()).build()
    }
    on { q: user.HeadPIC.Req ->
        val a = me(q.accessToken)
        files[id("F")] = q.pic
        a.headPic = "head-${a.userId}-${files.size}.jpg"
        user.HeadPIC.Resp.newBuilder().setHeadPic(a.headPic).build()
    }
    on { q: user.GetQRCodeinfo.Req ->
        me(q.accessToken)
        user.GetQRCodeinfo.Resp.newBuilder().setQrVcode(token()).setExpiredTimesec(now() + 300).build()
    }
    on { q: user.PasswordCheck.Req ->
        if (me(q.accessToken).password != q.password) throw Fail(201)
        user.PasswordCheck.Resp.getDefaultInstance()
    }
    on { q: user.UnRegister.Req ->
        val a = accounts.remove(q.userId) ?: throw Fail(816)
        dropSessions(a)
        devices.values.filter { it.owner == a }.forEach { it.owner = null }
        shares.removeAll { it.user == a || it.device.owner == null }
        user.UnRegister.Resp.getDefaultInstance()
    }
    on { q: user.UnlockGet.Req ->
        user.UnlockGet.Resp.newBuilder().setUnlockValue(me(q.accessToken).unlock).build()
    }
    on { q: user.UnlockSet.Req ->
        val a = me(q.accessToken)
        // a set value is changed with the old one, or with the login password (double MD5 salted with the token)
        if (a.unlock.isNotEmpty() && q.oldValue != a.unlock && q.password != md5(md5(a.password) + q.accessToken)) throw Fail(819)
        a.unlock = q.newValue
        user.UnlockSet.Resp.getDefaultInstance()
    }
    on { q: user.UnlockCheck.Req ->
        val a = me(q.accessToken)
        if (a.unlock.isEmpty()) throw Fail(820)
        if (a.unlock != q.unlockValue) throw Fail(819)
        user.UnlockCheck.Resp.getDefaultInstance()
    }
    on { q: user.UserNotifyGet.Req ->
        val a = me(q.accessToken)
        user.UserNotifyGet.Resp.newBuilder().setPush(a.push).addAllTt(a.notifyTt).build()
    }
    on { q: user.UserNotifySet.Req ->
        val a = me(q.accessToken)
        a.push = q.push
        a.notifyTt = q.ttList
        user.UserNotifySet.Resp.getDefaultInstance()
    }
    on { q: user.UserUpFile.Req ->
        me(q.accessToken)
        val fileId = q.fileId.ifEmpty { id("F") }
        files[fileId] = q.data
        user.UserUpFile.Resp.newBuilder().setFileId(fileId).build()
    }
    on { q: user.UserDownFile.Req ->
        me(q.accessToken)
        user.UserDownFile.Resp.newBuilder().setUpfile(files[q.fileId] ?: throw Fail(103)).build()
    }
    on { q: user.CountryList.Req ->
        val list = COUNTRIES.map { (code, num, cnIdx, cnName, enIdx, enName) ->
            user.CountryList.CountryInfo.newBuilder().setCountryCode(code).setCountryNum(num).setCountryName(enName)
                .setLange(user.CountryList.Lange.newBuilder().setCnIdx(cnIdx).setCnName(cnName).setEnIdx(enIdx).setEnName(enName))
                .build()
        }
        user.CountryList.Resp.newBuilder().setTotal(list.size.toLong()).addAllCi(list.page(q.page, q.pageSize)).build()
    }
    on { q: glbs.GetCountryDomain.Req ->
        val list = COUNTRIES.filter { q.countryNum.isEmpty() || it[1] == q.countryNum }.map {
            glbs.GetCountryDomain.CountryDomain.newBuilder().setCountryCode(it[0]).setCountryNum(it[1])
                .setApigw("127.0.0.1").setIotgw("127.0.0.1").setGlbs("127.0.0.1").setIsDefault(if (it[0] == "US") 1 else 0).build()
        }
        glbs.GetCountryDomain.Resp.newBuilder().setTotal(list.size.toLong()).addAllCountrys(list).build()
    }
}

private operator fun <T> List<T>.component6() = this[5]
