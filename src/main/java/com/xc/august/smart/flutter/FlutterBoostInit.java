/*
 * Sets up FlutterBoost for the app and decides how its route requests open screens. A native route
 * names an activity class after a '?' and is launched with an explicit Intent that carries the
 * route's Serializable arguments. A Flutter route gets the current session values added to its
 * arguments and opens in CustomBoostFlutterActivity on the cached engine. When the engine is
 * created, its binary messenger is handed to each channel manager, and a listener answers the
 * Flutter side's token refresh requests through the RPC layer. initFlutterBoost takes the
 * Application, which is also passed to BleEventChannel.
 */
package com.xc.august.smart.flutter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.net.api.RpcApi;
import com.net.api.base.GrpcCache;
import com.net.api.base.OnHeaderRespListener;
import com.net.api.base.RpcManager;
import com.xc.august.smart.cache.UserCache;
import com.xc.august.smart.utils.CountryUtil;
import com.xc.august.smart.utils.LanguageUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import order.OrderRenew.Resp;

public class FlutterBoostInit {


    private static final String TAG = "FlutterBoostInit";

    /**
     * Created lazily by sharedInstance on first use.
     */
    private static FlutterBoostInit instance;

    private FlutterBoostInit() {
    }

    public static FlutterBoostInit sharedInstance() {

        if (instance == null) {
            instance = new FlutterBoostInit();
        }
        return instance;
    }

    public void initFlutterBoost(Application application) {

        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {

                // Only the part after the first '?' (up to any second '?') is kept as the class
                // name: "native?com.a.B" splits to ["native", "com.a.B"] and gives "com.a.B".
                // "native?" splits to a single element, because split drops trailing empty
                // strings, so the route stops here with an empty name. A name without '?' is used
                // unchanged.
                String pageName = options.pageName();
                if (pageName.contains("?")) {
                    String[] split = pageName.split("\\?");
                    if (split.length > 1) {
                        pageName = split[1];
                    } else {
                        pageName = "";
                    }
                }
                if (pageName.isEmpty()) {
                    Log.d(TAG, "跳转页面路径为空");
                    return;
                }
                Map<String, Object> arguments = options.arguments();
                Intent intent = new Intent();
                // The component is built with the current activity's package name, so the
                // extracted class must be an activity in this app.
                String packageName = FlutterBoost.instance().currentActivity().getPackageName();
                intent.setComponent(new ComponentName(packageName, pageName));
                // Values that are not Serializable are dropped without notice; arguments must be
                // non-null here, unlike in pushFlutterRoute, which replaces a null map.
                Set<String> keySet = arguments.keySet();
                for (String key : keySet) {
                    Object value = arguments.get(key);
                    if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    }
                }
                //支付原生页面特殊处理
                if (FlutterPageName.NativePage_Pay_Android.equals(options.pageName())) {
                    try {
                        Resp info = Resp.parseFrom((byte[]) arguments.get("info"));
                        intent.putExtra("info", info);
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    }
                }

                // From a Flutter container the activity is started for a result with the route's
                // request code; from any other activity it is started without one.
                if (FlutterBoost.instance().currentActivity() instanceof FlutterBoostActivity) {
                    FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());
                } else {
                    FlutterBoost.instance().currentActivity().startActivity(intent);
                }

            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                // A null argument map is replaced; a non-null one is filled in place with the
                // session values below.
                Map<String, Object> arguments = options.arguments();
                if (arguments == null) {
                    arguments = new HashMap<>();
                }
                // Navigation stops, with only a log line, when the token or the user id is null,
                // though an empty string still passes. A missing country code only skips kCode.
                String token = UserCache.Companion.getINSTANCE().getAccessToken();
                if (token == null) {
                    Log.e(TAG, "AccessToken 为空,终止跳转");
                    return;
                }
                arguments.put("kToken", token);
                String mUserId = UserCache.Companion.getINSTANCE().getUserId();
                if (mUserId == null) {
                    Log.e(TAG, "UserId 为空,终止跳转");
                    return;
                }
                arguments.put("kUid", mUserId);
                String countryCode = CountryUtil.Companion.getINSTANCE().getCountryCode();
                if (!TextUtils.isEmpty(countryCode)) {
                    arguments.put("kCode", countryCode);
                } else {
                    Log.e(TAG, "countryCode 为空");
                }

                arguments.put("kApiGw", RpcApi.getHost());
                arguments.put("kUserLan", LanguageUtils.INSTANCE.getLanguage());
                // The flavor value is fixed here, and its key starts with an upper-case K, unlike
                // the other keys.
                arguments.put("KFlavors", "jxlpro");

                // Opens the page in CustomBoostFlutterActivity on the cached engine with a
                // transparent background, and destroyEngineWithActivity(false) keeps the engine
                // alive after this activity is destroyed. The full page name, prefix included, is
                // passed as the url.
                Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(CustomBoostFlutterActivity.class)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                        .destroyEngineWithActivity(false)
                        .uniqueId(options.uniqueId())
                        .url(options.pageName())
                        .urlParams(arguments)
                        .build(FlutterBoost.instance().currentActivity());
                FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());

            }
        }, engine -> {
            Log.e("MyApplication", "onEngineCreated");
            // Every channel manager is bound to the messenger of the newly created engine, and
            // NativeEventChannel's channel is set up before the refresh listener is registered on
            // it.
            BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
            FlutterConnect.Companion.getINSTANCE().initChannel(messenger);
            DeviceCacheManager.Companion.getINSTANCE().initChannel(messenger);
            PlaceInfoCacheManager.Companion.getINSTANCE().initChannel(messenger);
            NativeEventChannel.Companion.getINSTANCE().initChannel(messenger);
            BleEventChannel.Companion.getINSTANCE().initChannel(messenger, application);
            NativeEventChannel.Companion.getINSTANCE().addEventListener("__refresh_token__", (s, stringObjectMap) -> {

                if ("__refresh_token__".equals(s)) {
                    try {
                        // The refresh call returns its response directly, so it runs on the thread
                        // that delivers the event. On success the new tokens are stored in
                        // GrpcCache and the access token is sent back under the same event name;
                        // any exception sends {error: 400} instead.
                        user.RefreshToken.Resp resp = RpcManager.getInstance().refreshToken(GrpcCache.getInstance().getAccount(),
                                GrpcCache.getInstance().getCountryCode(), GrpcCache.getInstance().getToken(), new OnHeaderRespListener() {
                                    @Override
                                    public void onHeadResp(int errorCode) {
                                        // Non-zero header codes are collapsed to 400, but the
                                        // value is only logged and does not change what is sent to
                                        // Flutter.
                                        int returnCode = errorCode == 0 ? errorCode : 400;
                                        Log.e("FlutterBoostInit msg", "inner errorCode   ==  " + returnCode);
                                    }
                                });
                        Log.e("msg", "get result");
                        GrpcCache.getInstance().saveToken(resp.getAccessToken(), resp.getRefreshToken());
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("token", resp.getAccessToken());
                        NativeEventChannel.Companion.getINSTANCE().eventToFlutter("__refresh_token__", resultMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("error", 400);
                        NativeEventChannel.Companion.getINSTANCE().eventToFlutter("__refresh_token__", resultMap);
                    }
                }
            });
        });

    }

}
