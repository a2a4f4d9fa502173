/*
 * Supplies AMap with custom info-window views chosen by the marker's snippet: "1" gives a location
 * layout with a guide button, and "2" gives a device-status layout filled from JSON in the marker
 * options' title. One inflated view and its child views are cached and reused while successive
 * markers share a snippet. A change of snippet drops the cache, first saving the shown address
 * when leaving "2". Each shown view is passed to OnInfoWindowShow in a posted callback, which for
 * "2" may also show a "requesting" text and ask the listener to look up the address. The answer
 * comes back through showLocationInfo.
 */
package com.xc.august.smart.widge.map.marker.amap;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xc.august.smart.R;
import com.xc.august.smart.widge.map.MapType;
import com.xc.august.smart.widge.map.marker.InfoWindowBean;
import com.xc.august.smart.widge.map.marker.OnTimeLapseVideoClickListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class XCInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context mContext;
    private View mCarInfoContainer;
    private View mInfoWindow = null;
    private Gson gson;
    /**
     * Starts true so the first status window shown starts an address lookup. render clears it, and
     * setQueryInfo(true) arms it again.
     */
    private boolean isQueryInfo = true;
    /**
     * Snippet of the marker last shown, compared with the next one to decide whether the cached
     * view still fits.
     */
    private String lastMarkerType;
    /**
     * Address text carried across rebuilds of the status view; render writes it back into the
     * freshly inflated address field.
     */
    private String lastLocationInfo;
    private TextView mAddressView;
    private TextView mUpdateTimeView;
    private TextView mRunStateTextView;
    private ImageView mRunStateView;
    private TextView mRecordDurView;
    private Button mTimeLapseVideoView;
    private TextView mRecordDurTitleView;

    private OnInfoWindowShow onInfoWindowShow;
    private OnTimeLapseVideoClickListener lapseVideoClickListener;
    private View.OnClickListener onGuideButtonClick;
    private Button mGuideButton;

    public XCInfoWindowAdapter(Context context) {
        mContext = context;
        gson = new Gson();
    }

    public void setOnInfoWindowShow(OnInfoWindowShow onInfoWindowShow) {
        this.onInfoWindowShow = onInfoWindowShow;
    }

    public void setOnGuideButtonClick(View.OnClickListener onGuideButtonClick) {
        this.onGuideButtonClick = onGuideButtonClick;
    }

    public void setLapseVideoClickListener(OnTimeLapseVideoClickListener lapseVideoClickListener) {
        this.lapseVideoClickListener = lapseVideoClickListener;
    }

    public void setQueryInfo(boolean queryInfo) {
        isQueryInfo = queryInfo;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String snippet = marker.getSnippet();

        // A new snippet type makes the cached view unusable. mAddressView is set only by the "2"
        // branch, so it is non-null when the previous type was "2", and its text can be kept
        // before the view is dropped.
        if (lastMarkerType != null && !lastMarkerType.equals(snippet)) {
            if ("2".equals(lastMarkerType)) {
                lastLocationInfo = mAddressView.getText().toString();
            }
            mInfoWindow = null;
        }

        lastMarkerType = snippet;

        // Any snippet other than "1" or "2", null included, builds nothing and returns the current
        // cache, which is null if the type has just changed.
        if ("1".equals(snippet)) {
            if (mInfoWindow == null) {
                mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_location_marker_infowindow_layout, null);
                mGuideButton = mInfoWindow.findViewById(R.id.map_location_guide_btn);
                // The wrapper reads onGuideButtonClick at click time, so a listener set after
                // inflation still receives clicks, and a null listener makes the click do nothing.
                mGuideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onGuideButtonClick!=null){
                            onGuideButtonClick.onClick(v);
                        }
                    }
                });
            }
            // Local copy so the callback reports the view built on this call even if a later call
            // replaces mInfoWindow before it runs.
            final View infoWindow = mInfoWindow;
            infoWindow.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("mInfoWindow", "高度: " + infoWindow.getMeasuredHeight() + " 宽度: " + infoWindow.getMeasuredWidth());
                    if (onInfoWindowShow != null) {
                        onInfoWindowShow.onInfoWindowShow(infoWindow);
                    }
                }
            });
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
                mCarInfoContainer = mInfoWindow.findViewById(R.id.car_info_container);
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
        // Status fields are filled first, then a kept address replaces the layout's default text;
        // updateWindowInfo never writes the address field.
        updateWindowInfo(marker);
        if (lastLocationInfo != null && !lastLocationInfo.isEmpty()) {
            mAddressView.setText(lastLocationInfo);
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                Log.d("XCInfoWindowAdapter", "高度: " + view.getMeasuredHeight() + " 宽度: " + view.getMeasuredWidth());
                if (onInfoWindowShow != null) {
                    onInfoWindowShow.onInfoWindowShow(view);

                    // A failed lookup leaves the failure string in the address field. Matching it
                    // here re-runs the lookup on the next show, for example after showLocationInfo
                    // with a code other than 1000, even when isQueryInfo is already false.
                    boolean isLoadFail = mContext.getString(R.string.car_3_35_instant_location_request_fail).equals(mAddressView.getText().toString());

                    if (isQueryInfo || isLoadFail) {
                        // Cleared before the request so later getInfoWindow calls for the same
                        // marker do not start a second lookup; without a listener it is never
                        // cleared.
                        isQueryInfo = false;
                        startSearchAddress();
                        onInfoWindowShow.onSearchAddress(XCInfoWindowAdapter.this, marker);
                    }
                }
            }
        });
    }

    /**
     * Reads the marker options' title as JSON and needs the "2" views to exist, because every
     * field it writes belongs to that layout. A null or empty title changes nothing, and malformed
     * JSON is printed before any view is touched.
     */
    public void updateWindowInfo(final Marker marker) {
        String snippet = marker.getOptions().getTitle();

        if (snippet != null && !snippet.isEmpty()) {
            try {
                InfoWindowBean infoWindowBean = gson.fromJson(snippet, InfoWindowBean.class);
                mUpdateTimeView.setText(infoWindowBean.getUpdateTime());

                // State 145 shows the running text with a green dot, while 156 and 157 each have
                // their own text with a red dot. Every other value shows the generic off text with
                // a red dot.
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

                // Runs after the state mapping, so an offline device shows the offline text and
                // red dot whatever its state. A last-online time of -1 keeps the bean's update
                // time; any other value is formatted with the default time zone and locale.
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

                // Server data hides the live run state, record duration and its title. The other
                // branch shows them again but leaves the time-lapse button to the line below,
                // which hides it in both cases.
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

                if (infoWindowBean.getType() == MapType.LERIpc) {
                    mCarInfoContainer.setVisibility(View.INVISIBLE);
                } else {
                    mCarInfoContainer.setVisibility(View.VISIBLE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats seconds as hh:mm:ss, padding each part to two digits, and hours do not wrap. For
     * 3725: 3725/3600 = 1 gives "01", (3725/60)%60 = 2 gives "02", and 3725%60 = 5 gives "05", so
     * the result is "01:02:05". 360000 gives "100:00:00".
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
     * Stores the address even on failure, so a later rebuild restores it only if it is non-empty.
     * Code 1000 with a non-empty address shows it and re-sends the view to the listener once the
     * view's queue runs. Code 1000 with an empty address leaves the "requesting" text, and any
     * other code shows the failure text, which render detects in order to retry.
     */
    public void showLocationInfo(String address, int rCode) {
        this.lastLocationInfo = address;
        if (mAddressView != null) {
            if (rCode == 1000) {
                if (address != null && !address.isEmpty()) {
                    mAddressView.setText(address);
                    if (mInfoWindow != null) {
                        mInfoWindow.post(new Runnable() {
                            @Override
                            public void run() {
                                updateInfoWindow();
                            }
                        });
                    }
                }
            } else {
                mAddressView.setText(R.string.car_3_35_instant_location_request_fail);
            }
        }
    }

    public void updateInfoWindow() {
        if (onInfoWindowShow != null) {
            if (mInfoWindow != null) {
                onInfoWindowShow.onInfoWindowShow(mInfoWindow);
            }
        }
    }


}
