/*
 * Translates numeric error codes into user-facing text drawn from the app's string resources. The
 * object holds each known code as a named Int, and getMsgStrByErrorCode compares an incoming code
 * against those values and loads the matching string through the given Application's resources.
 * Codes with no branch, including any unknown number, yield the error_no_network string instead of
 * failing, so callers always get a displayable message.
 */
package com.xc.august.smart.utils

import android.app.Application
import com.xc.august.smart.R

/**
 * Codes are plain Int vals rather than const vals; the when in getMsgStrByErrorCode still works
 * because it compares by equality, and every value in this object is distinct, so no two branches
 * can both match.
 */
object ErrorCode {
    /**记录超过最大数量限制*/
    val RecordOverLimit = 10

    /**设备ID非法*/
    val DeviceIDIllegal = 97

    /**非法参数*/
    val ParameterError = 102

    /**记录不存在*/
    val NOTEXISTRECORD = 103

    /**UID不存在*/
    val UIDNOTEXIST = 121

    /**账号不匹配*/
    val ACCOUNTNOTMATCH = 201

    /**发送验证码过于频繁*/
    val SENDVCODETOOOFTEN = 801

    /**验证码未创建*/
    val VCODENOTEXIST = 802

    /**验证码不匹配*/
    val VCODENOTMATCH = 803

    /**验证码已过期*/
    val VCODEEXPIRED = 804

    /**用户已存在*/
    val USEREXIST = 805

    /**用户密码为空或格式错误*/
    val USERPASSWORDError = 808

    /**手机号码已存在*/
    val USERMOBILEEXIST = 809

    /**refreshToken与uid不匹配*/
    val REFRESHTOKENUSERIDNOTMATCH = 811

    /**用户不存在*/
    val USERNOTEXIST = 816

    /**动态二维码不匹配*/
    val QRVCODENOTMATCH = 817

    /**动态二维码已失效*/
    val QRVCODEEXPIRED = 818

    /**动态密码不匹配*/
    val UNLOCKNOTMATCH = 819

    /**动态密码未设置*/
    val UNLOCKNOTSET = 820

    /**非本机号码,不接收验证码*/
    val MOBILENOTMATCH = 821

    /**该设备号已接收成功消息,不能接收其他控制中心*/
    val NOTMODIFYCC = 822

    /**设备已被添加*/
    val DeviceAdded = 901

    /**设备不属于该用户*/
    val DeviceNotBelong = 902

    /**服务器已存在分享关系*/
    val SHAREEXIST = 903

    /**设备不存在*/
    val DeviceNotExist = 904

    /**设备离线*/
    val DeviceOffline = 905

    /**查询不到设备配置信息*/
    val DeviceConfigNotFind = 906

    /**该用户未获取设备的密匙*/
    val DeviceNotSetSeccode = 907

    /**未发现设备密匙*/
    val DeviceNotFindSeccode = 908

    /**SEC校验失败, SEC对应的uid和设备uid不匹配*/
    val DeviceSeccodeNotMatchUid = 909

    /**SEC已过期*/
    val SeccodeExpired = 910

    /**SEC校验失败, SEC和之前的不一致请重新获取设备的SEC*/
    val SeccodeNotMatch = 911

    /**该用户未获取设备的密匙, 但设备不需要*/
    val DeviceNotNeedSeccode = 912

    /**需要被分享用户接受*/
    val ShareConfirmBYSUID = 914

    /**心跳包时间戳过期*/
    val checkLasttimeTimeoutIn4g = 915

    /**设备未被绑定*/
    val DeviceUnbind = 1001

    /**密码长度错误*/
    val PwdLengthError = 1101

    /**含有非法数字*/
    val PwdNumberError = 1102

    /**密码超过最大数量限制*/
    val PwdOverLimit = 1103

    /**密码有效期错误*/
    val PwdExpiredTimeError = 1104

    /**设备不支持*/
    val DeviceISNOTSMLK = 1105

    /**密码格式错误*/
    val PwdFingerFormatError = 1106

    /**门铃开门*/
    val DoorbellOpenDoor = 1107

    /**房间已绑定*/
    val RoomBinded = 1201

    /**身份证号重复*/
    val IdnumberRepeated = 1202

    /**交易重复提交*/
    val TradeRepeat = 1605

    /**存在子用户,不能删除*/
    val ExistChildUID = 5000

    /**区域下存在用户*/
    val RegionIDExistUser = 5001

    /**区域下存在设备*/
    val RegionIDExistDevice = 5002

    /**区域下存在子区域,请确认后重试*/
    val RegionExistNextNode = 5003

    /**父用户不存在*/
    val UserNotExistParentUID = 5004

    /**平台模式下，UID还未绑定*/
    val platfromUnbind = 261

    /**邮箱或手机已被其他用户注册*/
    val EXISTMOBILEOREMAIL = 262

    /**单次提交虚拟订单数量超过上限*/
    val FlowOrderMax = 5500

    /**不支持的sim卡*/
    val SIMNotSupport = 5501

    /**
     * Returns the message for errorCode by reading it from application.resources at call time, so
     * the text comes from whichever resource set is active. For example, 905 matches DeviceOffline
     * and returns R.string.error_905, while 915, 261 and 262 are declared above but have no branch
     * and, like an unrecognised 42, return the error_no_network text.
     */
    fun getMsgStrByErrorCode(errorCode: Int, application: Application): String {
        val res = application.resources
        // The when is used as an expression, so the getString result of the matching branch
        // becomes str; a new code needs both a constant above and a branch here, otherwise it
        // falls through to the else text.
        val str = when (errorCode) {
            RecordOverLimit->{
                res.getString(R.string.error_10)
            }
            DeviceIDIllegal->{
                res.getString(R.string.error_97)
            }
            ParameterError->{
                res.getString(R.string.error_102)
            }
            NOTEXISTRECORD->{
                res.getString(R.string.error_103)
            }
            UIDNOTEXIST->{
                res.getString(R.string.error_121)
            }
            ACCOUNTNOTMATCH->{
                res.getString(R.string.error_201)
            }
            // 802 and 803 share one message, so a missing verification code and a wrong one look
            // identical to the user.
            VCODENOTEXIST, VCODENOTMATCH->{
                res.getString(R.string.error_802_803)
            }
            USERPASSWORDError->{
                res.getString(R.string.error_808)
            }
            SENDVCODETOOOFTEN->{
                res.getString(R.string.error_801)
            }
            VCODEEXPIRED->{
                res.getString(R.string.error_804)
            }
            USEREXIST->{
                res.getString(R.string.error_805)
            }
            USERMOBILEEXIST->{
                res.getString(R.string.error_809)
            }
            REFRESHTOKENUSERIDNOTMATCH->{
                res.getString(R.string.error_811)
            }
            USERNOTEXIST->{
                res.getString(R.string.error_816)
            }
            QRVCODENOTMATCH->{
                res.getString(R.string.error_817)
            }
            QRVCODEEXPIRED->{
                res.getString(R.string.error_818)
            }
            UNLOCKNOTMATCH->{
                res.getString(R.string.error_819)
            }
            UNLOCKNOTSET->{
                res.getString(R.string.error_820)
            }
            MOBILENOTMATCH->{
                res.getString(R.string.error_821)
            }
            NOTMODIFYCC->{
                res.getString(R.string.error_822)
            }
            DeviceAdded->{
                res.getString(R.string.error_901)
            }
            DeviceNotBelong->{
                res.getString(R.string.error_902)
            }
            SHAREEXIST->{
                res.getString(R.string.error_903)
            }
            DeviceNotExist->{
                res.getString(R.string.error_904)
            }
            DeviceOffline->{
                res.getString(R.string.error_905)
            }
            DeviceConfigNotFind->{
                res.getString(R.string.error_906)
            }
            DeviceNotSetSeccode->{
                res.getString(R.string.error_907)
            }
            DeviceNotFindSeccode->{
                res.getString(R.string.error_908)
            }
            // 909 uses the combined error_909_911 resource, the same text returned for 911 below,
            // so both SEC check failures show one message.
            DeviceSeccodeNotMatchUid->{
                res.getString(R.string.error_909_911)
            }
            SeccodeExpired->{
                res.getString(R.string.error_910)
            }
            // Shares error_909_911 with 909 above; 910, between them, keeps its own error_910
            // string.
            SeccodeNotMatch->{
                res.getString(R.string.error_909_911)
            }
            // 912 gets its own message even though it, like 907, concerns a user lacking the
            // device key.
            DeviceNotNeedSeccode->{
                res.getString(R.string.error_912)
            }
            // 914 is the last device-related code with a branch; 915 (checkLasttimeTimeoutIn4g) is
            // not listed and ends in the else text.
            ShareConfirmBYSUID->{
                res.getString(R.string.error_914)
            }
            DeviceUnbind->{
                res.getString(R.string.error_1001)
            }
            PwdLengthError->{
                res.getString(R.string.error_1101)
            }
            PwdNumberError->{
                res.getString(R.string.error_1102)
            }
            PwdOverLimit->{
                res.getString(R.string.error_1103)
            }
            PwdExpiredTimeError->{
                res.getString(R.string.error_1104)
            }
            DeviceISNOTSMLK->{
                res.getString(R.string.error_1105)
            }
            PwdFingerFormatError->{
                res.getString(R.string.error_1106)
            }
            DoorbellOpenDoor->{
                res.getString(R.string.error_1107)
            }
            RoomBinded->{
                res.getString(R.string.error_1201)
            }
            IdnumberRepeated->{
                res.getString(R.string.error_1202)
            }
            TradeRepeat->{
                res.getString(R.string.error_1605)
            }
            // The 5000 to 5004 codes cover user and region deletion conflicts, and each has its
            // own resource.
            ExistChildUID->{
                res.getString(R.string.error_5000)
            }
            RegionIDExistUser->{
                res.getString(R.string.error_5001)
            }
            RegionIDExistDevice->{
                res.getString(R.string.error_5002)
            }
            RegionExistNextNode->{
                res.getString(R.string.error_5003)
            }
            UserNotExistParentUID->{
                res.getString(R.string.error_5004)
            }
            // 5500 and 5501 are the highest codes handled; 261 and 262, declared next to them,
            // have no branch.
            FlowOrderMax->{
                res.getString(R.string.error_5500)
            }
            SIMNotSupport->{
                res.getString(R.string.error_5501)
            }
            else->{
                "${res.getString(R.string.error_no_network)}"
            }
        }

        // str is never null here because the when always produces a value through its else branch.
        return str
    }
}
