/*
 * Holds the route names used with FlutterBoost as strings, which are implicitly public, static and
 * final. When a flutter? value is used as a route's page name, pushFlutterRoute passes it whole as
 * the url. The native? value carries an activity class name that pushNativeRoute extracts after
 * the '?', and that method also compares the full string to trigger its info handling. Only the
 * string values matter for routing, and some differ from their constant names:
 * FlutterPage_SceneSetPage holds FamilySceneAddPage and FlutterPage_MyServerPage holds
 * MyServicePage.
 */
package com.xc.august.smart.flutter;

public interface FlutterPageName {

    //我的设备
    String FlutterPage_MyDevicePage = "flutter?MyDevicePage";
    //用电设备
    String FlutterPage_ComplexDevicePage = "flutter?ComplexDevice";
    //能源设备列表
    String FlutterPage_EnergyDevicePage = "flutter?EnergyDevicePage";
    //能源设备设置页
    String FlutterPage_DeviceEmergencyPage = "flutter?DeviceEmergencyPage";
    //车辆路径
    String FlutterPage_CarRoutePage = "flutter?CarRoutePage";
    //车辆设置
    String FlutterPage_CarDeviceSettingPage = "flutter?CarDeviceSettingPage";
    //轨迹隐私设置
    String FlutterPage_GPSPrivacyPage = "flutter?GPSPrivacyPage";

    //通用中控
    String FlutterPage_CentralControlDevicePage = "flutter?CentralControlDevicePage";

    //网关
    String FlutterPage_EdgePage = "flutter?EdgePage";
    //灯
    String FlutterPage_LampPage = "flutter?LampPage";
    //外景灯
    String FlutterPage_LampYardSettingPage = "flutter?LampYardSettingPage";
    //空调
    String FlutterPage_AirPage = "flutter?AirPage";
    //电动窗帘
    String FlutterPage_CurtainPage = "flutter?CurtainPage";
    //智能按钮
    String FlutterPage_SmartButtonPage = "flutter?SmartButtonPage";
    //报警设备
    String FlutterPage_AlarmPage = "flutter?AlarmPage";
    //报警设备报警音频页面
    String FlutterPage_AlarmVoicePage = "flutter?AlarmVoicePage";
    //猫粮喂食器
    String FlutterPage_AutoFeedPage = "flutter?AutoFeedPage";
    //风扇
    String FlutterPage_FanPage = "flutter?FanPage";
    //插座
    String FlutterPage_SocketPage = "flutter?SocketPage";
    //宠物记录仪
    String FlutterPage_PetFDevicePage = "flutter?PetFDevicePage";
    //智能防盗
    String FlutterPage_SecuritySetPage = "flutter?SecuritySetPage";
    //我的服务
    String FlutterPage_MyServerPage = "flutter?MyServicePage";
    //相册
    String FlutterPage_AlbumPage = "flutter?AlbumPage";
    //mqtt传感器页面
    String FlutterPage_SensorChartPage = "flutter?SensorChartPage";
    /**
     * Each sensor route value is the constant's name with FlutterPage_ replaced by the flutter?
     * prefix.
     */
    String FlutterPage_SensorDataPage = "flutter?SensorDataPage";
    String FlutterPage_SensorListPage = "flutter?SensorListPage";

    String FlutterPage_DoorLockPage = "flutter?DoorLockPage";
    String FlutterPage_DoorLockUserPage = "flutter?DoorLockUserPage";
    /**
     * A separate route string from DoorLockUserPage, so each is matched on its own full value.
     */
    String FlutterPage_DoorLockUserPageVer2 = "flutter?DoorLockUserPageVer2";
    String FlutterPage_DoorLockOssPage = "flutter?DoorLockOssPage";
    //门锁设置页面
    String FlutterPage_DoorLockSettingPage = "flutter?DoorLockSettingPage";
    //锁开锁记录
    String FlutterPage_DoorLockUnlockListPage = "flutter?DoorLockUnlockListPage";
    //消息列表
    String FlutterPage_MessageListPage = "flutter?MessageListPage";
    //绑定人员搜索页面
    String FlutterPage_BUserTreeNodePage = "flutter?BUserTreeNodePage";
    //添加设备存储智能信息
    String FlutterPage_AddIntelligentPage = "flutter?AddIntelligentPage";
    //场景设置
    String FlutterPage_SceneSetPage = "flutter?FamilySceneAddPage";
    //家庭选择列表
    String FlutterPage_FamilyListPage = "flutter?FamilyListPage";
    //家庭信息列表
    String FlutterPage_FamilyInfoListPage = "flutter?FamilyInfoListPage";
    //家庭人员选择列表
    String FlutterPage_FamilyMemberAddPage = "flutter?FamilyMemberAddPage";
    //摄像头网络信息
    String FlutterPage_NetInfoPage = "flutter?NetInfoPage";
    //手环表盘设置
    String FlutterPage_BandPagePage = "flutter?BandPagePage";
    //自动化规则设置
    String FlutterPage_AutoRuleSetPage = "flutter?AutoRuleSetPage";
    //开源许可证页面
    String FlutterPage_OpenLicenses = "flutter?OpenLicensesPage";
    //固件升级信息列表页面
    String FlutterPage_FirmwareInfoListPage = "flutter?FirmwareInfoListPage";
    //设备管理人员列表
    String FlutterPage_BandManagerDeviceList = "flutter?BandManagerDeviceList";

    /**
     * Like most entries above, these values repeat the constant name after the flutter? prefix.
     */
    String FlutterPage_FaceManagementPage = "flutter?FaceManagementPage";

    String FlutterPage_SwitchListPage = "flutter?SwitchListPage";

    String FlutterPage_IPCCruisePage = "flutter?IPCCruisePage";

    /**
     * The only native? entry: pushNativeRoute launches
     * com.xc.august.smart.mvvm.activity.PayActivity in this app's package. Because the full string
     * matches, it also parses the info argument into OrderRenew.Resp before starting the activity.
     */
    String NativePage_Pay_Android = "native?com.xc.august.smart.mvvm.activity.PayActivity";
}
