/*
 * Opens Flutter pages from native Android code through FlutterBoost, with one public method per
 * page. Each push method fills a fresh map of named arguments, such as device ids, sub-device ids,
 * place ids and flags. It hands that map, with a route string of the form "flutter?PageName", to
 * openPageByUrl, which builds the route options and opens the page. Every push method returns that
 * method's result, which is always true. Callers reach the methods through the lazily created
 * singleton from sharedInstance, and setResult packs a string into a native Activity's result
 * intent.
 */
package com.xc.august.smart.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import common.device.DeviceAdvinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter与Android原生页面跳转，路由管理
 * <p>
 */
public class FlutterPageRouter implements FlutterPageName, ParamsKey {
    private final String TAG = FlutterPageRouter.class.getSimpleName();

    /**
     * Set on the first sharedInstance call and reused afterwards; the private constructor keeps
     * other code from creating further instances.
     */
    private static FlutterPageRouter instance;

    private FlutterPageRouter() {
    }

    public static FlutterPageRouter sharedInstance() {
        // The null check creates the router only once, so every later call returns the same
        // object.
        if (instance == null) {
            instance = new FlutterPageRouter();
        }
        return instance;
    }

    /**
     * 门禁首页
     *
     * @return
     */
    public boolean pushToDoorLock(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        // kDid resolves to the string "kDid" from ParamsKey, so the device id travels in the route
        // arguments under that key.
        params.put(kDid, did);
        return openPageByUrl(context, "flutter?DoorLockPage", params);
    }

    /**
     * 智能小灯设备列表
     *
     * @return
     */
    public boolean pushToLamp(Context context, String did, String sdid) {
        // A null sub-device id becomes an empty string, so the map always holds a String under
        // kSdid rather than a null value.
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?LampPage", params);
    }

    /**
     * 手环列表
     *
     * @param did
     * @param isAdmin
     * @return
     */
    public boolean pushToBand(Context context, String did, boolean isAdmin) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        // The flag is sent as the integer 1 or 0, not as a Boolean. For example, isAdmin true
        // stores 1 under "isAdmin".
        params.put("isAdmin", isAdmin ? 1 : 0);
        return openPageByUrl(context, "flutter?BandPagePage", params);
    }

    /**
     * 智能相册
     *
     * @return
     */
    public boolean pushToAlbum(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        return openPageByUrl(context, "flutter?AlbumPage", params);
    }

    /**
     * 传感器列表
     *
     * @return
     */
    public boolean pushToSensorList(Context context, String did, String sdid, int type) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        // type is boxed to an Integer and stored under the literal key "type", not a ParamsKey
        // constant.
        params.put("type", type);
        return openPageByUrl(context, "flutter?SensorListPage", params);
    }

    /**
     * 传感器曲线
     *
     * @return
     */
    public boolean pushToSensorChart(Context context, String did, String sdid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        // Unlike pushToSensorList, sdid is not defaulted here, so a null sdid is stored as a null
        // value.
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?SensorChartPage", params);
    }

    /**
     * 手环管理
     *
     * @return
     */
    public boolean pushToWearManageSetting(Context context) {
        // An empty map is still built, so openPageByUrl always receives a non-null arguments map
        // even when the page takes no input.
        HashMap<String, Object> params = new HashMap<>();
        return openPageByUrl(context, "flutter?BandManagerDeviceList", params);
    }

    /**
     * 消息中心
     *
     * @return
     */
    public boolean pushToMessageListPage(Context context, String msgId) {
        // A null message id becomes an empty string under "msgID", so the page receives a String
        // in every case.
        msgId = msgId == null ? "" : msgId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgID", msgId);
        return openPageByUrl(context, "flutter?MessageListPage", params);
    }

    /**
     * 开源License
     *
     * @return
     */
    public boolean pushToLicensesPage(Context context, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        return openPageByUrl(context, "flutter?OpenLicensesPage", params);
    }

    /**
     * 我的设备
     *
     * @return
     */
    public boolean pushToMyDeviceListPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        return openPageByUrl(context, "flutter?MyDevicePage", params);
    }

    /**
     * 设备网络信息
     *
     * @return
     */
    public boolean pushToWifiInfoPage(Context context, String title, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put(kDid, did);
        return openPageByUrl(context, "flutter?NetInfoPage", params);
    }

    /**
     * 巡航列表
     *
     * @return
     */
    public boolean pushToCruisePage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        return openPageByUrl(context, "flutter?IPCCruisePage", params);
    }

    //打开内部页面
    boolean openPageByUrl(Context context, String pageName, Map<String, Object> params) {
        // context is never read. The page is opened only through FlutterBoost, and requestCode is
        // fixed at 0 for every route this class opens.
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .arguments(params)
                .requestCode(0)
                .build();
        // Navigation goes through the FlutterBoost singleton, so FlutterBoost must already be set
        // up before any push method is called.
        FlutterBoost.instance().open(options);
        // True is returned whatever open does, so callers cannot use the result to detect a failed
        // navigation.
        return true;
    }

    /*
     * 中控之设备列表
     *
     * @return
     */
    public boolean pushToCentralControlDevicePage(Context context, String did, int multi) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        // multi is stored as a boxed Integer under kMulti, which resolves to "kMulti".
        params.put(kMulti, multi);
        return openPageByUrl(context, "flutter?CentralControlDevicePage", params);
    }

    /**
     * 开关列表
     *
     * @return
     */
    public boolean pushToSwitchPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?SwitchListPage", params);
    }

    /**
     * 插座
     *
     * @return
     */
    public boolean pushToSocketPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?SocketPage", params);
    }

    /**
     * 智能按钮列表
     *
     * @return
     */
    public boolean pushToButtonPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?SmartButtonPage", params);
    }

    /**
     * 地域详情
     *
     * @return
     */
    public boolean pushToPlaceInfoPage(Context context, String pid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kPid, pid);
        // The place id goes under kPid, which resolves to "kPid", and is passed through even when
        // null.
        return openPageByUrl(context, "flutter?FamilyInfoListPage", params);
    }

    /**
     * 添加成员
     *
     * @return
     */
    public boolean pushToMemberAddPage(Context context, HashMap<String, Object> params) {
        // A null map is replaced with an empty one. A non-null map is passed through as given, so
        // the caller's own map object becomes the route arguments.
        if (params == null) params = new HashMap<>();
        return openPageByUrl(context, "flutter?FamilyMemberAddPage", params);
    }

    /**
     * 地域列表
     *
     * @return
     */
    public boolean pushToPlaceListPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        return openPageByUrl(context, "flutter?FamilyListPage", params);
    }

    /**
     * 风扇
     *
     * @return
     */
    public boolean pushToFanPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?FanPage", params);
    }

    /**
     * 窗帘
     *
     * @return
     */
    public boolean pushToCurtainPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?CurtainPage", params);
    }

    /**
     * 感应小面板
     *
     * @return
     */
    public boolean pushToEdgePage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?EdgePage", params);
    }

    /**
     * 新风
     *
     * @return
     */
    public boolean pushToAirPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?AirPage", params);
    }

    /**
     * 添加智能
     *
     * @param pid
     * @return
     */
    public boolean pushToAddIntelligentPage(Context context, String pid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kPid, pid);
        return openPageByUrl(context, "flutter?AddIntelligentPage", params);
    }

    /**
     * 自动喂食
     *
     * @param did
     * @param sdid
     * @param number
     * @return
     */
    public boolean pushToAutoFeedPage(Context context, String did, String sdid, int number) {
        // number is stored as a boxed Integer under the literal key "number".
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        params.put("number", number);
        return openPageByUrl(context, "flutter?AutoFeedPage", params);
    }

    /**
     * 车辆行驶
     *
     * @param did
     * @param sdid
     * @param spec
     * @return
     */
    public boolean pushToCarRoutePage(Context context, String did, String sdid, int spec) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        params.put("spec", spec);
        return openPageByUrl(context, "flutter?CarRoutePage", params);
    }

    /**
     * 车辆设备配置
     *
     * @param did
     * @param sdid
     * @param share
     * @param isLocalMode
     * @return
     */
    public boolean pushToCarSetting(Context context, String did, String sdid, int share, boolean isLocalMode) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        params.put("share", share);
        // share is stored as the integer it arrives as, while isLocalMode is converted to 1 or 0.
        // For example, false stores 0.
        params.put("isLocalMode", isLocalMode ? 1 : 0);
        return openPageByUrl(context, "flutter?CarDeviceSettingPage", params);
    }

    /**
     * 自动场景设置
     *
     * @param placeId
     * @param ruleId
     * @return
     */
    public boolean pushToAutoRuleSetPage(Context context, String placeId, String ruleId) {
        HashMap<String, Object> params = new HashMap<>();
        // The place and rule ids use literal keys rather than ParamsKey constants, and either may
        // be null.
        params.put("placeId", placeId);
        params.put("ruleId", ruleId);
        return openPageByUrl(context, "flutter?AutoRuleSetPage", params);
    }

    /**
     * 手动场景设置
     *
     * @param placeId
     * @param sceneId
     * @return
     */
    public boolean pushToSceneSetPage(Context context, String placeId, String sceneId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placeId", placeId);
        params.put("sceneId", sceneId);
        return openPageByUrl(context, "flutter?FamilySceneAddPage", params);
    }

    //安防模式设置
    public boolean pushToSecuritySetPage(Context context, String placeId, int securityType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placeId", placeId);
        // securityType is stored as a boxed Integer, next to placeId under its literal key.
        params.put("securityType", securityType);
        return openPageByUrl(context, "flutter?SecuritySetPage", params);
    }

    /**
     * 布防页面
     *
     * @param did
     * @param sdid
     * @return
     */
    public boolean pushToAlarmPage(Context context, String did, String sdid) {
        sdid = sdid == null ? "" : sdid;
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?AlarmPage", params);
    }

    /**
     * 车辆设置GPS加密
     *
     * @param did
     * @return
     */
    public boolean pushToCarGPSSetting(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        return openPageByUrl(context, "flutter?GPSPrivacyPage", params);
    }

    /**
     * 门锁用户管理
     *
     * @param did
     * @param tz
     * @param minLen
     * @param maxLen
     * @return
     */
    public boolean pushToDoorLockUserPageVer2(Context context, String did, String tz, int minLen, int maxLen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        // The time zone and the two length limits use literal keys. minLen and maxLen are passed
        // as given, with no check that minLen is not above maxLen.
        params.put("tz", tz);
        params.put("minLen", minLen);
        params.put("maxLen", maxLen);
        return openPageByUrl(context, "flutter?DoorLockUserPageVer2", params);
    }

    /**
     * 门锁开锁记录
     *
     * @param did
     * @param tz
     * @return
     */
    public boolean pushToDoorLockUnlockListPage(Context context, String did, String tz) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put("tz", tz);
        return openPageByUrl(context, "flutter?DoorLockUnlockListPage", params);
    }

    /**
     * 能质管家
     *
     * @param did
     */
    public boolean pushToEnergyDevicePage(Context context, String did, String sdid, String placeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        // Neither sdid nor placeId is defaulted here, so null values reach the map unchanged.
        params.put("placeId", placeId);
        return openPageByUrl(context, "flutter?EnergyDevicePage", params);
    }

    /**
     * 层级展示
     *
     * @return
     */
    public boolean pushToBUserTreeNodePage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        return openPageByUrl(context, "flutter?BUserTreeNodePage", params);
    }

    /**
     * 门锁留影
     *
     * @param did
     * @param sdid
     * @return
     */
    public boolean pushToLockCapturePage(Context context, String did, String sdid) {
        // Delegates with the open-alert flag set to false and the current
        // System.currentTimeMillis() value as the timestamp.
        return pushToLockCapturePage(context, did, sdid, false, System.currentTimeMillis());
    }

    public boolean pushToLockCapturePage(Context context, String did, String sdid, boolean kShowOpenAlert, long kMillisecond) {
        // Logs at error level with the tag "msg" on every call, including calls that come through
        // the shorter overload.
        Log.e("msg", "pushToLockCapturePage");
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        // The parameters kShowOpenAlert and kMillisecond shadow the interface constants. The
        // ParamsKey prefix is needed so the keys resolve to "showOpenAlert" and "millisecond";
        // without it, the parameter values would be used as keys. The flag stays a Boolean here
        // rather than 1 or 0.
        params.put(ParamsKey.kShowOpenAlert, kShowOpenAlert);
        params.put(ParamsKey.kMillisecond, kMillisecond);
        return openPageByUrl(context, "flutter?DoorLockOssPage", params);
    }

    /**
     * 门锁设备设置详情
     *
     * @param did
     * @param sdid
     * @param ssid
     * @return
     */
    public boolean pushToDoorLockSetting(Context context, String did, String sdid, String ssid) {
        HashMap<String, Object> params = new HashMap<>();
        // Keys here are the literal "did", "sdid" and "ssid", not the "kDid" and "kSdid" values
        // used by most other methods.
        params.put("did", did);
        params.put("sdid", sdid);
        params.put("ssid", ssid);
        return openPageByUrl(context, "flutter?DoorLockSettingPage", params);
    }

    /**
     * 门锁用户管理
     *
     * @param did
     * @param sdid
     * @param ssid
     * @return
     */
    public boolean pushToDoorLockUser(Context context, String did, String sdid, String ssid) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same plain "did", "sdid" and "ssid" keys as pushToDoorLockSetting, with only
        // the route name differing.
        params.put("did", did);
        params.put("sdid", sdid);
        params.put("ssid", ssid);
        return openPageByUrl(context, "flutter?DoorLockUserPage", params);
    }

    /**
     * 紧急联系人设置
     *
     * @param did
     * @param sdid
     * @return
     */
    public boolean pushToDeviceEmergencyPage(Context context, String did, String sdid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?DeviceEmergencyPage", params);
    }

    /**
     * 复合设备
     *
     * @param did
     * @param sdid
     * @return
     */
    public boolean pushToComplexDevicePage(Context context, String did, String sdid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(kDid, did);
        params.put(kSdid, sdid);
        return openPageByUrl(context, "flutter?ComplexDevice", params);
    }

    /**
     * 固件信息列表
     *
     * @param devInfo
     * @return
     */
    public boolean pushToFirmwareInfoListPage(Context context, DeviceAdvinfo devInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // The device info is sent as the byte array from its toByteArray method. A null devInfo
        // throws NullPointerException here, before any page opens.
        params.put("devInfo", devInfo.toByteArray());
        return openPageByUrl(context, "flutter?FirmwareInfoListPage", params);
    }

    public boolean pushToSensorDataPage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        // ParamsKey.kDid is the same constant as the unqualified kDid used elsewhere in this
        // class.
        params.put(ParamsKey.kDid, did);
        return openPageByUrl(context, "flutter?SensorDataPage", params);
    }

    /**
     * 品犬无线窝
     *
     * @param did
     * @return
     */
    public boolean pushToPetFPage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        // The literal "kDid" equals the value of ParamsKey.kDid, so this key matches the one the
        // constant-based methods use.
        params.put("kDid", did);
        return openPageByUrl(context, "flutter?PetFDevicePage", params);
    }

    /**
     * 我的服务tab
     *
     * @return
     */
    public boolean pushToMyServerPage(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        return openPageByUrl(context, "flutter?MyServicePage", params);
    }

    /**
     * 庭院灯
     *
     * @param did
     * @return
     */
    public boolean pushToLampYardPage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kDid", did);
        return openPageByUrl(context, "flutter?LampYardSettingPage", params);
    }

    /**
     * 报警音设置
     *
     * @param did
     * @return
     */
    public boolean pushToAlarmVoicePage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kDid", did);
        return openPageByUrl(context, "flutter?AlarmVoicePage", params);
    }

    /**
     * 人脸管理
     *
     * @param did
     * @return
     */
    public boolean pushToFaceManagementPage(Context context, String did) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("kDid", did);
        return openPageByUrl(context, "flutter?FaceManagementPage", params);
    }

    //原生页面--->flutter页面传参交互
    public void setResult(Activity activity, String nativeResult) {
        // A fresh Intent carries only the result map, so no extras from the Activity's launching
        // intent are included.
        Intent intent = new Intent();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The string is stored under "native_result", and the HashMap is then added as the
        // "ActivityResult" extra through the Serializable overload of putExtra.
        params.put("native_result", nativeResult);
        intent.putExtra("ActivityResult", params);
        // RESULT_OK is set in every case, and Android delivers the intent to the caller only once
        // the activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
    }


}
