/*
 * Builds Google Maps info windows by marker snippet: "1" inflates a location layout, and "2"
 * inflates a device-status layout filled from JSON in the marker title. One cached view is reused
 * until the snippet type changes. Listeners are told of each shown view after a fixed 1000 ms
 * delay on a Handler. For "2", whether to look up the address is decided while the view is built:
 * it requires isLocationUpdated or a failed last lookup, and also isNeedQuery. The delayed
 * callback then clears both flags and asks the listener to search, and showLocationInfo writes
 * back the answer.
 */
package com.xc.august.smart.widge.map.marker.googleMap;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.map.marker.InfoWindowBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class XCGoogleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context mContext;
    private View mInfoWindow = null;
    private Gson gson;
    private String lastMarkerType;
    private String lastLocationInfo;
    private TextView mAddressView;
    private TextView mUpdateTimeView;
    private TextView mRunStateTextView;
    private ImageView mRunStateView;
    private TextView mRecordDurView;
    private Button mTimeLapseVideoView;
    private TextView mRecordDurTitleView;

    private OnGoogleInfoWindowShow onInfoWindowShow;
    private Button mGuideButton;
    /**
     * Starts true. setLocationUpdate sets it, and a render that requests a lookup clears it.
     */
    private boolean isLocationUpdated = true;
    /**
     * Second gate on lookups, combined with AND with the first one; a lookup needs both, and both
     * are cleared together.
     */
    private boolean isNeedQuery = true;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * delayed callbacks run there; that thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    public XCGoogleInfoWindowAdapter(Context context) {
        mContext = context;
        gson = new Gson();
    }

    public void setOnInfoWindowShow(OnGoogleInfoWindowShow onInfoWindowShow) {
        this.onInfoWindowShow = onInfoWindowShow;
    }

    public void setLocationUpdate(boolean locationUpdated) {
        isLocationUpdated = locationUpdated;
    }

    public void setNeedQuery(boolean needQuery) {
        isNeedQuery = needQuery;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String snippet = marker.getSnippet();

        // A change of snippet type drops the cached view. If the old type was "2", its address
        // text is saved first, since mAddressView is set only by that branch.
        if (lastMarkerType != null && !lastMarkerType.equals(snippet)) {
            if ("2".equals(lastMarkerType)) {
                lastLocationInfo = mAddressView.getText().toString();
            }
            mInfoWindow = null;
        }

        lastMarkerType = snippet;

        if ("1".equals(snippet)) {
            if (mInfoWindow == null) {
                mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_location_marker_infowindow_layout, null);
                // The guide button is looked up but given no click listener here.
                mGuideButton = mInfoWindow.findViewById(R.id.map_location_guide_btn);
            }
            final View infoWindow = mInfoWindow;
            // Each call queues its own callback and none is cancelled, so repeated calls within a
            // second each notify the listener once, with the view and marker captured at that
            // call.
            mHandler.postDelayed(() -> {
                Log.d("mInfoWindow", "高度: " + infoWindow.getMeasuredHeight() + " 宽度: " + infoWindow.getMeasuredWidth());
                if (onInfoWindowShow != null) {
                    onInfoWindowShow.onInfoWindowShow(infoWindow, marker);
                }
            }, 1000);
        } else if ("2".equals(snippet)) {
            if (mInfoWindow == null) {
                mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_marker_infowindow_layout, null);
                mAddressView = mInfoWindow.findViewById(R.id.xc_info_address_v);
                mUpdateTimeView = mInfoWindow.findViewById(R.id.xc_info_update_time_v);
                mRunStateTextView = mInfoWindow.findViewById(R.id.xc_info_run_state_text);
                mRunStateView = mInfoWindow.findViewById(R.id.xc_info_run_state_img);
                mRecordDurView = mInfoWindow.findViewById(R.id.xc_info_record_dur_v);
                mTimeLapseVideoView = mInfoWindow.findViewById(R.id.xc_info_time_lapse_video);
                mRecordDurTitleView = mInfoWindow.findViewById(R.id.xc_info_record_dur_title_v);
            }
            render(marker, mInfoWindow);
        }
        return mInfoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Log.d("", "");
        return null;
    }

    /**
     * 自定义infywinwow窗口
     */
    private void render(final Marker marker, final View view) {
        updateWindowInfo(marker);

        if (lastLocationInfo != null && !lastLocationInfo.isEmpty()) {
            mAddressView.setText(lastLocationInfo);
        }


        // Detects a failed earlier lookup by comparing the shown address with the failure string,
        // which showLocationInfo puts there for a null or empty answer.
        boolean isLoadFail = mContext.getString(R.string.car_3_35_instant_location_request_fail).equals(mAddressView.getText().toString());

        boolean isQueryInfo = isLocationUpdated || isLoadFail;

        // Snapshot so the delayed callback acts on the decision made now, whatever the setters do
        // in the meantime.
        final boolean finalNeedQuery = isNeedQuery;
        // With both flags true, a lookup runs, and the callback then clears both. After that,
        // setLocationUpdate(true) alone gives true && false, so there is no lookup until
        // setNeedQuery(true) is also called; a failed last lookup likewise needs isNeedQuery.
        final boolean finalIsQueryInfo = isQueryInfo && finalNeedQuery;

        // Set at once so the view handed back to the map already shows the "requesting" text.
        if (finalIsQueryInfo) startSearchAddress();


        mHandler.postDelayed(() -> {
            Log.d("GoogleInfoWindowAdapter", "高度: " + view.getMeasuredHeight() + " 宽度: " + view.getMeasuredWidth());
            if (onInfoWindowShow != null) {
                onInfoWindowShow.onInfoWindowShow(view, marker);

                // Flags are reset only here, so without a listener nothing is reset and every
                // render keeps showing the "requesting" text.
                if (finalIsQueryInfo) {
                    //重置变量
                    isLocationUpdated = false;
                    isNeedQuery = false;
                    onInfoWindowShow.onSearchAddress(XCGoogleInfoWindowAdapter.this, marker);
                }
            }
        }, 1000);
    }

    /**
     * Parses the marker title as JSON into the "2" views, which must already be inflated. A null
     * or empty title changes nothing, and malformed JSON is printed without changing any view.
     */
    public void updateWindowInfo(final Marker marker) {

        String snippet = marker.getTitle();

        if (snippet != null && !snippet.isEmpty()) {
            try {
                InfoWindowBean infoWindowBean = gson.fromJson(snippet, InfoWindowBean.class);
                mUpdateTimeView.setText(infoWindowBean.getUpdateTime());

                if (infoWindowBean.getState() == 145) {
                    mRunStateTextView.setText(R.string.car_3_35_info_run);
                    mRunStateView.setBackgroundResource(R.drawable.shape_dot_green);
                } else if (infoWindowBean.getState() == 156) {
                    mRunStateTextView.setText(R.string.car_off_156);
                    mRunStateView.setBackgroundResource(R.drawable.shape_dot_red);
                } else if (infoWindowBean.getState() == 157) {
                    mRunStateTextView.setText(R.string.car_off_157);
                    mRunStateView.setBackgroundResource(R.drawable.shape_dot_red);
                } else {
                    mRunStateTextView.setText(R.string.car_3_35_info_off);
                    mRunStateView.setBackgroundResource(R.drawable.shape_dot_red);
                }

                // Placed after the state mapping so offline status wins; a last-online time of -1
                // keeps the bean's update time.
                if (infoWindowBean.isOffLine()) {
                    mRunStateTextView.setText(R.string.device_offline_text);
                    mRunStateView.setBackgroundResource(R.drawable.shape_dot_red);

                    if (infoWindowBean.getLastOnlineMs() != -1) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                Locale.getDefault());
                        mUpdateTimeView.setText(formatter.format(infoWindowBean.getLastOnlineMs()));
                    }
                }

                mRecordDurView.setText(sec2String(infoWindowBean.getRecordSecDur()));

                if (infoWindowBean.isTimeLapseVideoOn()) {
                    mTimeLapseVideoView.setText(R.string.car_3_35_info_exit_time_lapse_video);
                } else {
                    mTimeLapseVideoView.setText(R.string.car_3_35_info_time_lapse_video_off);
                }

                if (infoWindowBean.isLastDataFromServer()) {
                    mRunStateTextView.setVisibility(View.INVISIBLE);
                    mRunStateView.setVisibility(View.INVISIBLE);
                    mRecordDurView.setVisibility(View.GONE);
                    mTimeLapseVideoView.setVisibility(View.GONE);
                    mRecordDurTitleView.setVisibility(View.GONE);
                } else {
                    mRunStateTextView.setVisibility(View.VISIBLE);
                    mRunStateView.setVisibility(View.VISIBLE);
                    mRecordDurView.setVisibility(View.VISIBLE);
                    mRecordDurTitleView.setVisibility(View.VISIBLE);
                }

                //暂时禁止侧边定时视频
                mTimeLapseVideoView.setVisibility(View.GONE);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pads each part to two digits without wrapping hours: 59 gives "00:00:59", and 86399 gives
     * 23, 59 and 59, so "23:59:59".
     */
    private String sec2String(long seconds) {
        String hours = "" + seconds / 3600;
        if (hours.length() == 1)
            hours = "0" + hours;
        String minutes = "" + (seconds / 60) % 60;
        if (minutes.length() == 1)
            minutes = "0" + minutes;
        String sec = "" + seconds % 60;
        if (sec.length() == 1)
            sec = "0" + sec;
        return hours + ":" + minutes + ":" + sec;
    }

    private void startSearchAddress() {
        if (mAddressView != null) {
            mAddressView.setText(R.string.car_3_35_instant_location_request);
        }
    }

    /**
     * Stores the answer even when it is null or empty, so render restores it only when non-empty.
     * A missing answer shows the failure text, which makes the next render look up again if
     * isNeedQuery is set. Nothing here re-sends the view to the listener.
     */
    public void showLocationInfo(String address) {
        this.lastLocationInfo = address;

        if (mAddressView != null) {
            if (address != null && !address.isEmpty()) {
                mAddressView.setText(address);
            } else {
                mAddressView.setText(R.string.car_3_35_instant_location_request_fail);
            }
        }
    }


}
