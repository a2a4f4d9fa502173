/*
 * Moves a Google Maps marker along a route with timestamps, using AMap helpers to measure distance
 * and project coordinates. setPoints builds one distance and one duration per pair of neighbouring
 * points. startSmoothMove then hands a SmoothMoveTask to a small thread pool. Every 20 ms, while
 * holding mLock, the task calls getCurPosition to advance passedDistance and posts the new marker
 * position through the Handler. getCurPosition turns passedDistance into a segment index and a
 * fraction of that segment, interpolates in projected coordinates, and reports percent, segment
 * changes and rotation to the listeners. Seeks set passedDistance directly and place the marker on
 * the calling thread.
 */
package com.xc.august.smart.widge.map.route.googleMap;

import android.os.Handler;

import com.amap.api.maps.AMapUtils;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.xc.august.smart.widge.map.route.MoveStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 代表一个可以移动的覆盖物.支持多种状态的切换,通过不同的状态区分
 * 并且在不同的时间间隔中提供移动信息
 * */

public class XCGoogleMovingOverlay {
    /**
     * Holds only the non-null points from setPoints. eachDistance and eachTime hold one entry per
     * neighbouring pair, so each is one entry shorter than this list.
     */
    private LinkedList<LatLng> points = new LinkedList<LatLng>(); //待移动的点
    private LinkedList<Double> eachDistance = new LinkedList<Double>(); //前后两个点之间距离
    private LinkedList<Double> eachTime = new LinkedList<Double>(); //前后两个点之间时间--单位s

    /**
     * Core size 1 and maximum 2 with a SynchronousQueue. A submission with no idle thread starts a
     * new thread, up to two threads. Past that, execute throws, and startSmoothMove catches it.
     */
    private ExecutorService mThreadPools; //line move 线程池

    private MoveListener moveListener;
    private MovePercentChangeListener percentChangeListener;
    private ReplayFlagChangeListener replayFlagChangeListener;

    private GoogleMap mMap;
    private Marker marker;

    /**
     * Measured in meters, as AMapUtils.calculateLineDistance returns. getCurPosition clamps it to
     * the range 0 to totalDistance.
     */
    private double passedDistance; //已经移动的距离
    private double totalDistance = 0d; //总的路线距离

    //当前移动的百分比百分比
    private double currentPassedDisPercent;

    //移动的线路index
    private int index;
    /**
     * Seconds used for the fallback speed totalDistance / duration. With the default 10, a 1000 m
     * route falls back to 100 m/s before the replay factor is applied.
     */
    private long duration = 10;
    /**
     * Milliseconds slept between steps. Each step advances 0.02 s of route time, so at factor 1
     * the playback runs close to real time.
     */
    private final long mStepDuration = 20;
    /**
     * Set by reset and by the end-of-route branch of getCurPosition. Cleared each time a
     * SmoothMoveTask starts.
     */
    AtomicBoolean exitFlag;

    /**
     * Shared by the move thread and by callers of setPoints, the seek methods and destroy. It
     * keeps the lists and the step computation from running at the same time.
     */
    private final Object mLock = new Object();
    private Handler handler = new Handler();
    /**
     * Changed through setStatus, except in moveWithPerByTotalDuration, which writes it directly so
     * no listener callback fires.
     */
    private MoveStatus STATUS;

    /**
     * A list with fewer than two entries is ignored, and the previous route stays. timestamps is
     * read by point index, so it needs at least as many entries as the kept points.
     */
    public void setPoints(List<LatLng> middleList, List<Long> timestamps) {
        synchronized (mLock) {
            try {
                if (middleList == null || middleList.size() < 2) {
                    return;
                }
                // Clears progress and pauses a running move before the lists are rebuilt. The move
                // thread cannot step meanwhile, because this thread holds mLock.
                resetDurData();
                stopMove();
                points.clear();
                for (LatLng l : middleList) {
                    if (l != null) {
                        points.add(l);
                    }
                }
                eachDistance.clear();
                eachTime.clear();
                totalDistance = 0;
                for (int i = 0; i < points.size() - 1; i++) {
                    LatLng startLatLng = points.get(i);
                    LatLng endLatLng = points.get(i + 1);
                    double distance = AMapUtils.calculateLineDistance(convertLatLng(startLatLng), convertLatLng(endLatLng));
                    eachDistance.add(distance);
                    totalDistance += distance;
                }
                for (int i = 0; i < points.size() - 1; i++) {
                    // Segment time is the absolute gap between neighbouring timestamps, taken as
                    // milliseconds. For example, 1500 and 4500 give 3.0 s.
                    Long time = Math.abs((timestamps.get(i) - timestamps.get(i + 1)));
                    eachTime.add(time / 1000.0);
                }
                passedDistance = 0.0;
                LatLng latLng = points.get(0);
                if (marker != null) {
                    marker.setPosition(latLng);
                }
                // Leaves a started or paused run and goes back to init, so the next
                // startSmoothMove submits a new task.
                reset(); //退出之前的移动

                callReplayFlagChange();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the coordinates into AMap's LatLng type, which AMapUtils.calculateLineDistance takes.
     */
    com.amap.api.maps.model.LatLng convertLatLng(LatLng latLng) {
        return new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Acts only in the start or stop state. It sets exitFlag so the running loop ends, blocks for
     * up to mStepDuration, then sets init.
     */
    private void reset() {
        try {
            if (STATUS == MoveStatus.startStatus || STATUS == MoveStatus.stopStatus) {
                exitFlag.set(true);
                mThreadPools.awaitTermination(mStepDuration, TimeUnit.MILLISECONDS);
                setStatus(MoveStatus.initStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void resetIndex() {

        index = 0;
    }

    /**
     * Affects only the fallback speed in getCurPosition. Segments with a recorded time keep their
     * own speed.
     */
    public void setTotalDuration(int time) {

        this.duration = time;
    }

    private MoveStatusChangeListener moveStatusChangeListener;

    /**
     * Position in replayFlagArray. The factor found there multiplies the speed during automatic
     * moves, but seeks ignore it.
     */
    private int replayFlagIndex = 0;
    private List<Integer> replayFlagArray = new ArrayList<>();

    public void setReplayFlagChangeListener(ReplayFlagChangeListener replayFlagChangeListener) {
        this.replayFlagChangeListener = replayFlagChangeListener;
    }

    /**
     * 切换到下一个回放倍率,到末尾后回到第一个
     */
    public void updateTotalDurationWithFlag() {
        synchronized (mLock) {
            int size = replayFlagArray.size();
            // Wraps to the first factor after the last: with seven factors, index 6 becomes 0. The
            // array is filled only when the constructor got both a map and a marker.
            replayFlagIndex = (++replayFlagIndex) % size;
            callReplayFlagChange();
        }
    }

    public void resetReplayFlag() {
        replayFlagIndex = 0;
    }

    private void callReplayFlagChange() {
        if (replayFlagChangeListener != null) {
            replayFlagChangeListener.onReplayFlagUpdated(replayFlag());
        }
    }

    public XCGoogleMovingOverlay(GoogleMap map, Marker marker, MoveStatusChangeListener moveStatusChangeListener) {
        exitFlag = new AtomicBoolean(false);
        this.moveStatusChangeListener = moveStatusChangeListener;
        setStatus(MoveStatus.initStatus);
        // With a null map or marker, the constructor returns before the pool and the replay
        // factors are created.
        if (map == null || marker == null) {
            return;
        }
        this.mMap = map;
        mThreadPools = new ThreadPoolExecutor(1, 2, 5L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new SmoothThreadFactory());
        this.marker = marker;

        // Builds the replay factors 1, 5, 10, 15, 20, 25 and 30. It skips 0, adds 1 when i is 1,
        // and adds each other multiple of 5 up to 30.
        for (int i = 0; i <= 30; i++) {
            if (i == 1) {
                if (!replayFlagArray.contains(1)) {
                    replayFlagArray.add(1);
                }
            } else if (i != 0) {
                if (i % 5 == 0) {
                    if (!replayFlagArray.contains(i)) {
                        replayFlagArray.add(i);
                    }
                }
            }
        }
    }

    private int replayFlag() {
        return replayFlagArray.get(replayFlagIndex);
    }

    private class SmoothThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    /**
     * From stop, it only switches the status back to start, and the waiting task resumes stepping.
     * From init or done, it submits a new task and resets passedDistance only if the last run
     * reached the end. The first step recomputes index from passedDistance, so a seeked position
     * is kept. Ready and start are ignored.
     */
    public void startSmoothMove() {

        if (STATUS == MoveStatus.stopStatus) {
            setStatus(MoveStatus.startStatus);
        } else if (STATUS == MoveStatus.initStatus || STATUS == MoveStatus.doneStatus) {
            if (points.size() < 1) {
                return;
            }
            resetIndex();
            if (passedDistance >= totalDistance) {
                passedDistance = 0;
            }
            try {
                mThreadPools.execute(new SmoothMoveTask());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private class SmoothMoveTask implements Runnable {
        @Override
        public void run() {
            try {
                //准备就绪时机
                setStatus(MoveStatus.readyStatus);
                // Cleared after ready, so a flag left by reset or by the previous run's end does
                // not stop this run at once.
                exitFlag.set(false);
                // Ends when exitFlag is set by the end-of-route branch or by reset.
                while (!exitFlag.get() && index <= points.size() - 1) {
                    synchronized (mLock) {
                        if (exitFlag.get()) {
                            return;
                        }
                        // In the stop state the loop keeps waking every 20 ms without moving,
                        // which is how a pause holds.
                        if (STATUS != MoveStatus.stopStatus) {
                            double stepLen = 0.02;
                            final IPoint mIPoint = getCurPosition(stepLen, true);
                            final DPoint dPoint = new DPoint();
                            // Projected coordinates convert back with longitude in x and latitude
                            // in y, hence the swapped order in the new LatLng.
                            MapProjection.geo2LonLat(mIPoint.x, mIPoint.y, dPoint);
                            // The loop runs on a pool thread, so the marker is updated through the
                            // Handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (marker != null) {
                                        marker.setPosition(new LatLng(dPoint.y, dPoint.x));
                                    }
                                }
                            });
                            setStatus(MoveStatus.startStatus);
                        }
                    }
                    Thread.sleep(mStepDuration);
                }
                // Reached when the loop condition fails, for example after the end-of-route branch
                // set exitFlag.
                setStatus(MoveStatus.doneStatus);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void resetDurData() {
        //当前移动的百分比百分比
        passedDistance = 0;
        currentPassedDisPercent = 0;
        callPercentChange();
    }

    /**
     * The posted runnable reads currentPassedDisPercent when it runs, so a later step may already
     * have changed the value.
     */
    private void callPercentChange() {
        if (percentChangeListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    percentChangeListener.onPercentChange(currentPassedDisPercent);
                }
            });
        }
    }

    /**
     * timeStep is in seconds; seeks set passedDistance and pass 0. timeAuto applies the replay
     * factor, which seeks skip.
     */
    private IPoint getCurPosition(double timeStep, boolean timeAuto) {
        double v;
        // Speed comes from the current segment's distance over its recorded time. Past the last
        // segment, or with a zero time, it falls back to the average speed.
        if (index < eachTime.size()) {
            double dissDuration = eachTime.get(index);
            v = dissDuration > 0 ? (eachDistance.get(index) / dissDuration) : 0;
        } else {
            v = 0;
        }
        // With a 1000 m route and a duration of 10, the fallback speed is 100 m/s.
        if (v == 0) {
            v = totalDistance / duration;
        }

        if (timeAuto) {
            v *= replayFlag();
        }
        // For example, a 300 m segment recorded over 60 s gives 5 m/s. With factor 10 and a step
        // of 0.02 s, that moves 1 m.
        double moveDistance = v * timeStep;
        passedDistance += moveDistance;
        passedDistance = Math.min(passedDistance, totalDistance);
        passedDistance = Math.max(passedDistance, 0);
        dPrint("时间:" + timeStep
                + " 速度:" + v + " 距离:"
                + passedDistance);

        // At the end, the marker is placed on the last point and passedDistance stays at the route
        // length, so a backward step lands just before the end; startSmoothMove begins the next
        // run at the route start.
        if (passedDistance >= totalDistance) {
            // This also ends a running task when a seek targets 100%, since every path that
            // reaches the end comes here.
            exitFlag.set(true);
            IPoint iPoint = new IPoint();
            index = points.size() - 1;
            LatLng lastPoint = points.get(index);

            passedDistance = totalDistance;
            MapProjection.lonlat2Geo(lastPoint.longitude, lastPoint.latitude, iPoint);

            currentPassedDisPercent = 1.0d;
            callPercentChange();

            callMovingListener(index);
            return iPoint;
        }

        //找出已移动距离所在的分段及其在该分段中的比例
        int newIndex = 0;
        double subDistance = 1;
        double remainDistance = passedDistance;

        double subDistance2;
        // Subtracts segment lengths until the remainder fits. With segments of 100 m and 200 m and
        // a passedDistance of 150 m, newIndex is 1 and the fraction is 0.25. A zero-length segment
        // gets fraction 1.
        for (int i = 0; i < eachDistance.size(); i++) {
            subDistance2 = eachDistance.get(i);
            if (remainDistance <= subDistance2) {
                newIndex = i;
                subDistance = subDistance2 > 0 ? (remainDistance / subDistance2) : 1;
                break;
            }
            remainDistance -= subDistance2;
        }
        // Rounded to two decimals, so 0.456 becomes 0.46 and listeners see steps of 0.01.
        currentPassedDisPercent = passedDistance / totalDistance;
        currentPassedDisPercent = round2Dot(currentPassedDisPercent);
        callPercentChange();

        // The move listener hears only about segment changes, plus the end-of-route call above.
        if (newIndex != index) {
            callMovingListener(newIndex);
        }
        index = newIndex;

        LatLng startLatLng = points.get(index);
        // index + 1 exists here, because the end branch above already handled passedDistance equal
        // to totalDistance.
        LatLng endLatLng = points.get(index + 1);
        IPoint startP = new IPoint();
        MapProjection.lonlat2Geo(startLatLng.longitude, startLatLng.latitude, startP);
        IPoint endP = new IPoint();
        MapProjection.lonlat2Geo(endLatLng.longitude, endLatLng.latitude, endP);
        int dxp = endP.x - startP.x;
        int dyp = endP.y - startP.y;

        float dis = AMapUtils.calculateLineDistance(convertLatLng(startLatLng), convertLatLng(endLatLng));
        // Rotation changes only on segments longer than 1 m, so points that nearly coincide do not
        // turn the marker.
        if (dis > 1) {
            final float rotate = getRotate(startP, endP);
            if (mMap != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CameraPosition camera = mMap.getCameraPosition();
                        if (marker != null) {
                            // The camera bearing is added to the rotation, as setRotate also does.
                            marker.setRotation(rotate + camera.bearing);
                        }
                    }
                });
            }
        }
        // Linear interpolation in projected coordinates, truncated to int.
        int x = (int) (startP.x + dxp * subDistance);
        int y = (int) (startP.y + dyp * subDistance);
        return new IPoint(x, y);
    }

    /**
     * Rounds half up to two decimals: 0.125 becomes 0.13.
     */
    private double round2Dot(double value) {
        return Math.round(value * 100d) / 100d;
    }

    /**
     * The runnable reads passedDistance when it runs, so the reported remaining distance can be
     * newer than the index.
     */
    private void callMovingListener(final int index) {
        if (moveListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moveListener != null) {
                        moveListener.move(totalDistance - passedDistance, index);
                    }
                }
            });
        }
    }

    private void dPrint(String msg) {
    }

    /**
     * Returns degrees from atan2 of the x change over the negated y change. The result is 0 when
     * the end has a smaller y, 90 when it has a larger x, -90 when it has a smaller x, and 180
     * when it has a larger y.
     */
    private float getRotate(IPoint start, IPoint end) {
        if (start != null && end != null) {
            double x = start.y - end.y;
            double y = end.x - start.x;
            return (float) (Math.atan2(y, x) / Math.PI * 180);
        }
        return 0.0f;
    }

    /**
     * Pauses only a started run. The task keeps looping without moving until startSmoothMove
     * switches it back to start.
     */
    public void stopMove() {
        if (STATUS == MoveStatus.startStatus) {
            setStatus(MoveStatus.stopStatus);
        }
    }

    public Marker getObject() {
        return marker;
    }

    public LatLng getPosition() {
        if (marker != null) {
            return marker.getPosition();
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    /**
     * removeMarker runs reset first. shutdownNow then interrupts the move thread, whose sleep
     * throws, and the catch ends the task.
     */
    public void destroy() {
        try {
            removeMarker();
            mThreadPools.shutdownNow();
            synchronized (mLock) {
                points.clear();
                eachDistance.clear();
                eachTime.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除将要移动的marker
     */
    public void removeMarker() {
        try {
            reset();
            if (marker != null) {
                marker.remove();
                marker = null;
            }
            points.clear();
            eachDistance.clear();
            eachTime.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPosition(LatLng latLng) {
        try {
            if (marker != null) {
                marker.setPosition(latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current camera bearing, matching the rotation set during moves.
     */
    public void setRotate(float rotate) {
        try {
            if (marker != null && mMap != null) {
                CameraPosition camera = mMap.getCameraPosition();
                marker.setRotation(rotate + camera.bearing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(boolean vis) {
        try {
            if (marker != null) {
                marker.setVisible(vis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setPercentChangeListener(MovePercentChangeListener percentChangeListener) {
        this.percentChangeListener = percentChangeListener;
    }

    public interface MoveListener {
        void move(double move, int index);
    }

    public interface MovePercentChangeListener {
        void onPercentChange(double curPosPercent);
    }

    public interface MoveStatusChangeListener {
        void onStatusChanged(MoveStatus newStatus);
    }

    public interface ReplayFlagChangeListener {
        void onReplayFlagUpdated(int replayFlag);
    }

    /**
     * Jumps ahead by 5 percentage points, for example from 0.42 to 0.47. Past 1.0 it returns false
     * but still moves to the end, which also sets exitFlag.
     */
    public boolean moveForward() {
        synchronized (mLock) {
            boolean enable;
            double per = currentPassedDisPercent + 0.5 / 10;
            per = round2Dot(per);
            if (per > 1.0) {
                enable = false;
            } else {
                enable = true;
            }
            if (per > 1.0) {
                per = 1.0;
            }
            moveWithPerByTotalDuration(per);
            return enable;
        }
    }

    /**
     * Jumps back by 5 percentage points. Below 0 it returns false but still moves to the route
     * start.
     */
    public boolean moveBackward() {
        synchronized (mLock) {
            boolean enable = true;
            double per = currentPassedDisPercent - 0.5 / 10;
            per = round2Dot(per);
            if (per < 0) {
                enable = false;
            }
            if (per < 0) {
                per = 0;
            }
            moveWithPerByTotalDuration(per);
            return enable;
        }
    }

    /**
     * per is a fraction of the route length, rounded to two decimals. getCurPosition clamps values
     * outside 0 to 1.
     */
    public void setMovePosition(double per) {
        synchronized (mLock) {
            moveWithPerByTotalDuration(round2Dot(per));
        }
    }

    private void moveWithPerByTotalDuration(double per) {
        // Sets the passed distance for the percent directly, so the seek lands on that fraction of
        // the route whatever the segment speeds.
        passedDistance = per * totalDistance;
        // A start status is swapped for stop only for the duration of this call and then restored,
        // with no listener callback.
        MoveStatus movePreStatus = STATUS;
        if (movePreStatus == MoveStatus.startStatus) {
            STATUS = MoveStatus.stopStatus;
        }
        // A zero time step leaves passedDistance as it was just set. The call still updates index,
        // percent, listeners and rotation.
        IPoint mIPoint = getCurPosition(0, false);
        DPoint dPoint = new DPoint();
        MapProjection.geo2LonLat(mIPoint.x, mIPoint.y, dPoint);
        if (marker != null) {
            marker.setPosition(new LatLng(dPoint.y, dPoint.x));
        }
        STATUS = movePreStatus;
    }

    /**
     * Notifies only on a real change. The listener reads STATUS when the runnable runs, so two
     * quick changes can both report the later state.
     */
    private void setStatus(final MoveStatus newStatus) {
        if(STATUS != newStatus) {
            STATUS = newStatus;
            dPrint("状态改变: " + STATUS);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moveStatusChangeListener != null) {
                        moveStatusChangeListener.onStatusChanged(STATUS);
                    }
                }
            });
        }
    }
}
