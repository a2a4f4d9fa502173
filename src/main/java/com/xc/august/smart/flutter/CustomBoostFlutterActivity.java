/*
 * Flutter Boost container activity that connects named events from the NativeEventChannel
 * singleton to EventBus, to page closing and to a photo picker. onCreate registers six channel
 * listeners and keeps the remover each one returns, so onDestroy can detach them; it also
 * registers the activity on EventBus so EventFinish can close it. The photo flow runs pickupPhoto
 * listener, then openAlbum, then either the picker under request code 1227 or a permission request
 * under REQUEST_OPEN_ALBUM, whose grant reopens the picker; onActivityResult turns the chosen
 * paths into maps sent back as pickupPhotoResult. mUniqueId and maxCount are shared state, written
 * by the listener and read by the picker callbacks. startActivity, startActivityForResult and
 * finish add transition animations.
 */
package com.xc.august.smart.flutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.jaeger.library.StatusBarUtil;
import com.xc.august.smart.R;
import com.xc.august.smart.entries.bus.CarGPSBus;
import com.xc.august.smart.entries.bus.FinishActivityBus;
import com.xc.august.smart.entries.bus.PlaceDeleteBus;
import com.xc.august.smart.entries.bus.SwitchStateChangeBus;
import com.xc.august.smart.utils.MatisseUtils;
import com.zhihu.matisse.Matisse;

import io.flutter.embedding.android.FlutterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomBoostFlutterActivity extends FlutterBoostActivity {

    /**
     * Permission set checked and requested below SDK 33.
     */
    private String[] openAlbumPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    //Android 13的权限与之前不同，使用新的权限
    private String[] openAlbumPermissions2 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    /**
     * Request code for the permission dialog only; the picker itself uses 1227, so
     * onRequestPermissionsResult and onActivityResult each match their own code.
     */
    private final int REQUEST_OPEN_ALBUM = 10101;

    /**
     * Each remover is kept so onDestroy can detach its listener; a field stays null only if
     * onCreate did not reach its registration.
     */
    private XCListenerRemover _closePageRemover;
    private XCListenerRemover _closeAllPageRemover;
    private XCListenerRemover _pickupRemover;
    private XCListenerRemover _carGPSStateRemover;
    private XCListenerRemover _placeDeleteRemover;
    private XCListenerRemover _switchStateRemover;

    /**
     * Filled lazily on the first pickupPhoto event and echoed back in every pickupPhotoResult, so
     * it is null if a picker result arrives before any such event.
     */
    private String mUniqueId;
    /**
     * Upper limit on items passed to the picker; it keeps its last value between pickups and is
     * changed only by an Integer maxCount argument.
     */
    private int maxCount = 9;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收关闭一个界面

        XCEventListener _closePageListener = (eventName, arguments) -> {
            // Every open container hears this event, so the uniqueId comparison makes only the
            // matching page react; uniqueId must be present, since equals is called on it.
            if (Objects.equals(eventName, "__close__")) {
                Map<String, Object> args = (Map<String, Object>) arguments.get("args");
                String uniqueId = (String) arguments.get("uniqueId");
                if (uniqueId.equals(this.getUniqueId())) {
                    Object result = args.get("result");
                    if (result instanceof Map) {
                        Map<String, Object> _result = (Map<String, Object>) result;
                        // The GPS state is posted to EventBus before finishContainer runs, so
                        // subscribers receive it before this page closes.
                        if (_result.containsKey("CAR_GPS_STATE")) {
                            //监听车辆实时状态
                            Boolean CAR_GPS_STATE = (Boolean) _result.get("CAR_GPS_STATE");
                            EventBus.getDefault().post(new CarGPSBus(CAR_GPS_STATE));
                        }
                    }
                    finishContainer(args);
                }
            }
        };
        _closePageRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("__close__", _closePageListener);
        XCEventListener _closeAllPageListener = (eventName, arguments) -> {
            if (Objects.equals(eventName, "__closeAll__")) {
                Map<String, Object> args = (Map<String, Object>) arguments.get("args");
                String rootUniqueId = (String) arguments.get("rootUniqueId");
                // Each open container reacts to one closeAll event: the page whose id equals
                // rootUniqueId closes with finishContainer(args), and every other page calls plain
                // finish(). With pages A (root), B and C open, A passes args back and B and C
                // simply finish.
                if (rootUniqueId.equals(this.getUniqueId())) {
                    finishContainer(args);
                } else {
                    finish();
                }
            }
        };
        _closeAllPageRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("__closeAll__", _closeAllPageListener);
        //接收到选择照片的通知
        XCEventListener _pickupListener = (eventName, arguments) -> {
            if ("pickupPhoto".equals(eventName)) {
                String uniqueId = (String) arguments.get("uniqueId");
                // Id is read once here and reused by the result callbacks.
                if (mUniqueId == null) {
                    mUniqueId = this.getUniqueId();
                }
                // Unlike the close listener, a missing uniqueId is tolerated here and simply
                // ignored.
                if (uniqueId != null && uniqueId.equals(mUniqueId)) {
                    Object object = arguments.get("maxCount");
                    // Only an Integer replaces the limit: a maxCount of 3 limits the picker to 3
                    // items, while a missing or non-Integer value leaves the previous limit, 9 at
                    // first, in place.
                    if (object instanceof Integer) {
                        maxCount = (int) object;
                    }
                    openAlbum();
                }
            }
        };
        _pickupRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("pickupPhoto", _pickupListener);
        // Needed for the EventFinish subscriber; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        //接收到实时车辆状态
        XCEventListener _carGPSStateListener = (eventName, arguments) -> {
            if ("CAR_GPS_STATE".equals(eventName)) {
                // The value is forwarded as is, so a missing key posts a CarGPSBus holding null.
                Boolean CAR_GPS_STATE = (Boolean) arguments.get("CAR_GPS_STATE");
                EventBus.getDefault().post(new CarGPSBus(CAR_GPS_STATE));
            }
        };
        _carGPSStateRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("CAR_GPS_STATE", _carGPSStateListener);
        XCEventListener _placeDeleteListener = (eventName, arguments) -> {
            if ("__Place_delete__".equals(eventName)) {
                String placeId = (String) arguments.get("placeId");

                EventBus.getDefault().post(new PlaceDeleteBus(placeId));
            }
        };
        _placeDeleteRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("__Place_delete__", _placeDeleteListener);

        XCEventListener _switchStateListener = (eventName, arguments) -> {
            if ("__switch_state_changed__".equals(eventName)) {
                String did = (String) arguments.get("did");
                Boolean isOn = (Boolean) arguments.get("isOn");
                String sdid = (String) arguments.get("sdid");
                // All three values are posted together in one SwitchStateChangeBus; missing keys
                // reach it as null.
                EventBus.getDefault().post(new SwitchStateChangeBus(did, isOn, sdid));
            }
        };
        _switchStateRemover = NativeEventChannel.Companion.getINSTANCE().addEventListener("__switch_state_changed__", _switchStateListener);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Both getColor(int) and the light status bar flag need API 23, hence the gate; below it
        // the status bar is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, getColor(R.color.background_white), 0);
            // setSystemUiVisibility replaces all current flags with this single one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setLightMode(this);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void openAlbum() {
        boolean hasAllPermissions = true;
        // Each loop stops at the first permission not granted; one missing permission is enough to
        // take the request branch.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : openAlbumPermissions2) {
                if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
        } else {
            for (String permission : openAlbumPermissions) {
                if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
        }
        // When all are granted the picker opens at once; otherwise the answer comes through
        // onRequestPermissionsResult, which opens it only if every permission is granted.
        if (hasAllPermissions) {
            //如果已经有权限了就直接执行
            MatisseUtils.INSTANCE.createAll(this, 1227, maxCount);
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, openAlbumPermissions2, REQUEST_OPEN_ALBUM);
            } else {
                ActivityCompat.requestPermissions(this, openAlbumPermissions, REQUEST_OPEN_ALBUM);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are handled, and only for code 1227; any other result
        // sends nothing to Flutter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1227:
                    //选择相册返回
                    HashMap<String, Object> pickupPhotoResultMap = new HashMap<>();
                    List<String> pathResultList = Matisse.obtainPathResult(data);
                    List<Map<String, Object>> result = new ArrayList<>();
                    for (String path : pathResultList) {
                        int mimeTypeFlag = 0;
                        // Media type comes from the extension after the last dot: for "clip.mp4"
                        // the text "mp4" maps to a video type and isVideo becomes 1, for "a.jpg"
                        // it stays 0, and a path with no dot stays 0.
                        int index = path.lastIndexOf(".");
                        if (index != -1) {
                            try {
                                String mimeTypeStr = path.substring(index + 1, Math.max(index + 1, path.length()));
                                String mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeStr);
                                if (mType != null && mType.contains("video")) {
                                    mimeTypeFlag = 1;//视频
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", path);
                        // path and realPath are filled with the same value.
                        map.put("realPath", path);
                        //是否视频
                        map.put("isVideo", mimeTypeFlag);//是否视频：0、图片 1、视频
                        result.add(map);
                    }
                    pickupPhotoResultMap.put("pickupPhotoResult", result);
                    // The id is echoed under the key mUniqueId so the Flutter side can match the
                    // result to the page that asked.
                    pickupPhotoResultMap.put("mUniqueId", mUniqueId);

                    NativeEventChannel.Companion.getINSTANCE().eventToFlutter("pickupPhotoResult", pickupPhotoResultMap);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1227:
                    //选择相册返回
                    HashMap<String, Object> pickupPhotoResultMap = new HashMap<>();
                    // A cancel still sends a reply with the same two keys and an empty list, so
                    // the Flutter side always gets an answer to its request.
                    List<String> pathResultList = new ArrayList<>();
                    pickupPhotoResultMap.put("pickupPhotoResult", pathResultList);
                    pickupPhotoResultMap.put("mUniqueId", mUniqueId);
                    NativeEventChannel.Companion.getINSTANCE().eventToFlutter("pickupPhotoResult", pickupPhotoResultMap);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Null checks cover an onCreate that ended before all six listeners were registered.
        if (this._closePageRemover != null) {
            this._closePageRemover.remove();
        }
        if (this._closeAllPageRemover != null) {
            this._closeAllPageRemover.remove();
        }
        if (this._pickupRemover != null) {
            this._pickupRemover.remove();
        }
        if (this._carGPSStateRemover != null) {
            this._carGPSStateRemover.remove();
        }
        if (this._placeDeleteRemover != null) {
            this._placeDeleteRemover.remove();
        }
        if (this._switchStateRemover != null) {
            this._switchStateRemover.remove();
        }

    }

    /**
     * 收到关闭通知时在主线程结束当前页面
     *
     * @param finishActivityBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFinish(FinishActivityBus finishActivityBus) {
        finish();
    }

    /**
     * Returns a Flutter NewEngineIntentBuilder for the given FlutterActivity subclass.
     */
    public static NewEngineIntentBuilder withNewEngineByClass(Class<? extends FlutterActivity> activityClass) {
        return new FlutterActivity.NewEngineIntentBuilder(activityClass);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The animation is set after super.startActivity so it applies to the transition that call
        // starts.
        overridePendingTransition(com.xcthings.jxlpro.R.anim.activity_open_in_anim, com.xcthings.jxlpro.R.anim.activity_open_out_anim);
    }

    @Override
    public void startActivityForResult(@SuppressLint("UnknownNullness") Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(com.xcthings.jxlpro.R.anim.activity_open_in_anim, com.xcthings.jxlpro.R.anim.activity_open_out_anim);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.xcthings.jxlpro.R.anim.activity_close_in_anim, com.xcthings.jxlpro.R.anim.activity_close_out_anim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_OPEN_ALBUM:
                // An empty grantResults array counts as refused; if any permission is refused, the
                // picker stays closed and nothing is sent to Flutter.
                boolean accreditFlag = grantResults.length != 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        accreditFlag = false;
                        break;
                    }
                }
                if (accreditFlag) {
                    //所有权限均已授予时打开相册
                    MatisseUtils.INSTANCE.createAll(this, 1227, maxCount);
                }
                break;
        }
    }
}
