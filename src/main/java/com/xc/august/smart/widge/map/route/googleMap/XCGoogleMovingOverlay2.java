/*
 * Animates a map marker along a polyline of points at a playback speed picked from a cycle of
 * factors, and reports status, progress and step index to listeners. The caller loads the route
 * with setPoints, then calls startSmoothMove, which hands a SmoothMoveTask to the thread pool.
 * Each tick of that task takes the marker to the next point through getPositionByIndex, posts the
 * UI change to the handler, and sleeps one second divided by the current factor. The seek methods
 * (moveForward, moveBackward, setMovePosition) map a fraction to an index under mLock. The points,
 * speeds, index and STATUS are shared between the caller's thread and the moving thread.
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

public class XCGoogleMovingOverlay2 {

    public interface MoveStatusChangeListener {
        void onStatusChanged(MoveStatus status);
    }
    public interface MoveListener {
        /**
         * called on every moving step
         *
         * @param index         the index of current moving step
         */
        void move(double widthOfScreen, int index);
    }
    public interface ReplayFlagChangeListener {
        void onReplayFlagUpdated(int replayFlag);
    }

    public interface MovePercentChangeListener {
        void onPercentChange(double percent);
    }

    /**
     * Current playback state; change it through setStatus so listeners hear about it, except for
     * the silent pause inside moveWithPerByTotalDuration.
     */
    private MoveStatus STATUS;

    private final MoveStatusChangeListener moveStatusChangeListener;

    private final Handler handler;
    /**
     * Route points with nulls removed; speedList holds the speed for each kept point that has one.
     */
    private final LinkedList<LatLng> points;

    private final LinkedList<Integer> speedList;

    private Marker marker;
    private MoveListener moveListener;
    private MovePercentChangeListener percentChangeListener;

    private  GoogleMap mMap;
    /**
     * Position of the next point to show; getPositionByIndex advances it by one per call and
     * clamps it to the last point.
     */
    private int index;

    /**
     * Guards the points, the index and the status between the moving thread and the public seek
     * and stop calls.
     */
    private final Object mLock;

    /**
     * Base pause between steps in milliseconds, divided by the replay factor: factor 5 gives 200
     * ms, factor 30 gives 33 ms after long division.
     */
    private static final long mStepDuration = 1000L;

    /**
     * Set to end the moving loop; set by reset and by getPositionByIndex on reaching the last
     * point, cleared when a task starts.
     */
    AtomicBoolean exitFlag = new AtomicBoolean(false);
    /**
     * True while a SmoothMoveTask is queued or running, so at most one task moves the marker at a
     * time.
     */
    private final AtomicBoolean moveRunning = new AtomicBoolean(false);
    private List<Integer> replayFlagArray;
    /**
     * Index into replayFlagArray of the current speed factor.
     */
    private int replayFlagIndex = 0;
    private ExecutorService mThreadPools;

    private ReplayFlagChangeListener replayFlagChangeListener;

    public XCGoogleMovingOverlay2(GoogleMap mMap, Marker marker, MoveStatusChangeListener moveStatusChangeListener) {

        points = new LinkedList<>();
        speedList = new LinkedList<>();
        mLock = new Object();
        this.marker = null;
        index = 0;
        // The no-argument Handler binds to the constructing thread's Looper, so every posted
        // marker and listener update runs on that thread.
        handler = new Handler();
        replayFlagArray = new ArrayList<>();
        this.moveStatusChangeListener  = moveStatusChangeListener;

        setStatus(MoveStatus.initStatus);

        if (mMap == null || marker == null) {
            return;
        }
        this.mMap = mMap;
        // The SynchronousQueue has no buffer, so a task needs a free thread out of the two
        // allowed; otherwise execute rejects it.
        mThreadPools = new ThreadPoolExecutor(1, 2, 5L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new MoveThreadFactory());
        this.marker = marker;
        //初始化回放因子数组 1，5，10，15，20，25,30
        for (int i=0; i<=30; i++){
            if (i == 1) {
                if (!replayFlagArray.contains(1)) {
                    replayFlagArray.add(1);
                }
            }else if (i!=0 && i % 5 == 0){
                if (!replayFlagArray.contains(i)) {
                    replayFlagArray.add(i);
                }
            }
        }
    }

    /**
     * set the point list and the speed of each point
     *
     * @param pointList  the point list
     * @param speedList2 the speed list
     */

    public void setPoints(List<LatLng> pointList, List<Integer> speedList2) {

        synchronized (mLock) {
            try {
                // A route needs at least two points, so a shorter or null list leaves the current
                // route untouched.
                if (pointList == null || pointList.size() < 2) {
                    return;
                }
                // Progress goes to 0 and a running move is paused before the lists are replaced,
                // so the moving thread never reads a half-built list.
                resetDurData();
                stopMove();
                points.clear();
                speedList.clear();
                for (int i = 0; i < pointList.size(); i++) {
                    if (pointList.get(i) != null) {
                        points.add(pointList.get(i));
                        // A speed is kept only for kept points whose index exists in speedList2,
                        // so a shorter speed list leaves the later points without speeds.
                        if (i < speedList2.size()) speedList.add(speedList2.get(i));
                    }

                }

                final LatLng firstPoint = points.get(0);

                if (marker != null) {
                   marker.setPosition(firstPoint);
                }

                // Ends any running task, then rewinds to the first point and announces the current
                // replay factor.
                reset();
                resetIndex();
                callReplayFlagChange();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts to the AMap LatLng type that AMapUtils.calculateLineDistance takes.
     */
    com.amap.api.maps.model.LatLng convertLatLng (LatLng latLng) {
        com.amap.api.maps.model.LatLng latLng2 = new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude);
        return latLng2;
    }

    private void reset() {
        //结束线程
        try {
            // Only a started or paused task needs ending; the caller blocks for up to one second
            // in awaitTermination before the status returns to init.
            if (STATUS == MoveStatus.startStatus || STATUS == MoveStatus.stopStatus) {
                exitFlag.set(true);
                mThreadPools.awaitTermination(1000, TimeUnit.MILLISECONDS);
                setStatus(MoveStatus.initStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resetIndex() {//时间前后调节到起点
        index = 0;
    }

    public void setReplayFlagChangeListener(ReplayFlagChangeListener listener) {
        replayFlagChangeListener = listener;
    }

    /**
     * 速度+1
     */
    public void updateTotalDurationWithFlag() { //速度变化
        synchronized (mLock) {
            final int s = replayFlagArray.size();
            // Moves to the next factor and wraps around: from index 6 (factor 30) it goes to 7 % 7
            // = 0 (factor 1).
            replayFlagIndex = ++replayFlagIndex % s;
            callReplayFlagChange();
        }
    }

    public void resetReplayFlag() {
        replayFlagIndex = 0;
    }

    /**
     * 将回放因子的改变通知出去
     */
    private void callReplayFlagChange() {
        // The listener gets the factor value, for example 10, not its index.
        if (null != replayFlagChangeListener) {
            replayFlagChangeListener.onReplayFlagUpdated(replayFlag());
        }
    }

    /**
     * start move smoothly
     *
     */
    public void startSmoothMove() {

        // A paused move resumes only by a status change, because the running task keeps looping
        // and skipping steps while paused.
        if (STATUS == MoveStatus.stopStatus) {
            setStatus(MoveStatus.startStatus);
        } else if (STATUS == MoveStatus.initStatus || STATUS == MoveStatus.doneStatus || STATUS == MoveStatus.readyStatus) {
            if (points.size() < 1) {
                return;
            }

            // Refuses to start a second task while one is still running.
            if (!moveRunning.compareAndSet(false, true)) {
                return;
            }

            // After a finished run the replay starts again from the first point.
            if (STATUS == MoveStatus.doneStatus) {
                resetIndex();
            }

            try {
                mThreadPools.execute(new SmoothMoveTask());
            } catch (Throwable e) {
                // If the pool rejects the task, moveRunning is cleared so a later start can retry.
                moveRunning.set(false);
                e.printStackTrace();
            }
        }
    }

    private class SmoothMoveTask implements Runnable {

        @Override
        public void run() {
            try {
                // The status goes to ready, then to start after the first real step.
                setStatus(MoveStatus.readyStatus);
                exitFlag.set(false);
                while (!exitFlag.get() && index <= (points.size() - 1)) {
                    synchronized (mLock) {
                        if (exitFlag.get()) {
                            return; //reset方法有可能会触发
                        }
                        // While paused the loop still sleeps each tick, polling until the status
                        // returns to start or exitFlag is set.
                        if (STATUS != MoveStatus.stopStatus) {
                            final IPoint position = getPositionByIndex();

                            final DPoint point = new DPoint();
                            // The projected grid point is turned back into longitude (x) and
                            // latitude (y) for the Google marker.
                            MapProjection.geo2LonLat(position.x, position.y, point);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (marker != null) {
                                        marker.setPosition(new LatLng(point.y, point.x));
                                    }
                                }
                            });
                            setStatus(MoveStatus.startStatus);
                          }
                        }
                        // The factor is read again each tick, so a speed change takes effect on
                        // the next step.
                        Thread.sleep(mStepDuration/replayFlag());
                 }
                 setStatus(MoveStatus.doneStatus);
                 } catch (Throwable e) {
                    e.printStackTrace();
               } finally {
                    // Always clears the running flag, including after the interrupt sent by
                    // shutdownNow, so startSmoothMove can launch a new task.
                    moveRunning.set(false);
               }
            }
    }

    private class MoveThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    private void resetDurData() {
        callPercentChange(0);

    }

    private void callPercentChange(final double passedPercent) {
        if (null != percentChangeListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    percentChangeListener.onPercentChange(passedPercent);
                }
            });
        }
    }


    /**
     * Returns the current speed factor, between 1 and 30.
     */
    private int replayFlag() {
        return replayFlagArray.get(replayFlagIndex);
    }

    /**
     * Share of the route passed, index divided by point count: at index 4 of 10 points it returns
     * 0.4.
     */
    private double passedPercent() {
        if (points.size() == 0) {
            return 0;
        }
        return index * 1.0 / points.size();
    }

    /**
     * Returns the projected position of the point at the index and, except on the last point,
     * advances the index by one.
     */
    private IPoint getPositionByIndex() {

        // On the last point, or past it, the index is clamped, exitFlag is set so the moving loop
        // stops after this tick, and progress is reported as 1.
        if (index >= points.size() - 1) {
            exitFlag.set(true);
            index = points.size() - 1;
            final LatLng latLng = points.get(index);
            IPoint p = new IPoint();
            MapProjection.lonlat2Geo(latLng.longitude, latLng.latitude, p);
            callPercentChange(1);
            callMovingListener(index);
            return p;
        } else {

            LatLng currentLatLng = points.get(index);

            IPoint currentPos = new IPoint();
            MapProjection.lonlat2Geo(currentLatLng.longitude, currentLatLng.latitude, currentPos);

            final LatLng nextLatLng = points.get(index + 1);
            float dis = AMapUtils.calculateLineDistance(convertLatLng(currentLatLng), convertLatLng(nextLatLng));

            int speed = 0;
            // The speed of the point being approached decides the rotation; a point with no speed
            // counts as 0.
            if (index + 1 < speedList.size()) {
                 speed = speedList.get(index + 1);
            }

            // The marker turns only when the next point is more than 1 apart and the speed is
            // above 5, so short hops and slow points keep the last heading.
            if (dis > 1 && speed > 5) {
                IPoint point2 = new IPoint();
                MapProjection.lonlat2Geo(nextLatLng.longitude, nextLatLng.latitude, point2);

                final float rotate = getRotate(currentPos, point2);


                if (mMap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CameraPosition cameraPosition = mMap.getCameraPosition();
                            if (marker != null) {
                                // The heading is offset by the camera bearing so it matches the
                                // direction shown on a rotated map.
                                marker.setRotation(rotate + cameraPosition.bearing);
                            }
                        }
                    });

                }
            }

            // Progress and the step index are reported before the increment, so they describe the
            // point being shown.
            callPercentChange(passedPercent());

            callMovingListener(index);

            index += 1;

            return currentPos;

        }

    }

    private double round2Dot(double d) {
        // Rounds to two decimals, for example 0.30000000000000004 becomes 0.3, so the 0.1 steps do
        // not build up float error.
        return Math.round(d * 100.) / 100.;
    }

    private void callMovingListener(final int index) {
        if (moveListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moveListener != null) {
                        // The width argument is always -1 here.
                        moveListener.move(-1, index);
                    }
                }
            });
        }
    }


    /**
     * 偏移角
     */
    private float getRotate(IPoint beginLatLngIPoint, IPoint endLatLngIPoint) {
        // Returns degrees from atan2: an end point with the same x and a smaller y gives 0, and
        // one with the same y and a larger x gives 90.
        if (beginLatLngIPoint != null && endLatLngIPoint != null) {
            double deltaX = endLatLngIPoint.x - (double) beginLatLngIPoint.x;
            double deltaY = beginLatLngIPoint.y - (double) endLatLngIPoint.y;
            return (float) (Math.atan2(deltaX, deltaY) / Math.PI * 180.0);
        }
        return 0.0f;
    }

    /**
     * stop move
     */
    public void stopMove() {
        synchronized (mLock) {
            // Only a running move can be paused; other states are left as they are.
            if (STATUS == MoveStatus.startStatus) {
                setStatus(MoveStatus.stopStatus);
            }
        }
    }

    /**
     * get current marker object
     *
     * @return marker object
     */
    public Marker getObject() {
        return marker;
    }

    /**
     * get current position of marker
     *
     * @return latitude and longitude
     */
    public LatLng getPosition() {
        return marker != null ? marker.getPosition() : null;
    }

    public int getIndex() {
        return index;
    }

    public void destroy() {
        try {
            removeMarker();
            // shutdownNow interrupts the sleeping task so its loop ends at once.
            mThreadPools.shutdownNow();
            synchronized (mLock) {
                points.clear();
                speedList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * remove marker from view
     */
    public void removeMarker() {
        try {
            // Ends any task before the marker is removed, so no posted update acts on a removed
            // marker.
            reset();
            if (marker != null) {
                marker.remove();
                marker = null;
            }

            points.clear();
            speedList.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPosition(LatLng point) {

        try {
            if (null != marker) {
                marker.setPosition(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRotate(float rotate) {

        try {
            if (null != marker && null != mMap) {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                // The heading is offset by the camera bearing, as in the animated steps.
                marker.setRotation(rotate + cameraPosition.bearing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(boolean visible) {

        try {
            if (null != marker) {
                marker.setVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set the listener
     *
     * @param listener point move changed
     */
    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setPercentChangeListener(MovePercentChangeListener listener) {
        percentChangeListener = listener;
    }

    /**
     * 步进前
     * move the figure one step forward
     */

    public boolean moveForward() {
        synchronized (mLock) {
            // Steps forward by a tenth of the route: at 0.9 it goes to 1.0 and returns true; a sum
            // above 1 is clamped to 1 and returns false.
            double p = passedPercent();
            p = p + 0.1;
            p = round2Dot(p);
            boolean resultFlag = !(p > 1.0);
            moveWithPerByTotalDuration(Math.min(p, 1.0));
            return resultFlag;
        }
    }

    /**
     * 步退
     * move the figure one step backward
     */
    public boolean moveBackward() {
        synchronized (mLock) {
            // Steps back by a tenth: at 0.05 it goes to -0.05, returns false and is clamped to 0.
            double p = passedPercent();
            p = p - 0.1;
            p = round2Dot(p);
            boolean retFlag = !(p < 0.0);
            moveWithPerByTotalDuration(Math.max(p, 0.0));
            return retFlag;
        }
    }

    /**
     * move to position
     *
     * @param f per
     */
    public void setMovePosition(double f) {
        synchronized (mLock) {
            double p = round2Dot(f);
            moveWithPerByTotalDuration(p);
        }
    }

    private void moveWithPerByTotalDuration(double per) {
        if (points.isEmpty()) {
            return;
        }
        // Maps the fraction to a point: 20 points at 0.35 gives index 7, and 1.0 gives 20, which
        // getPositionByIndex clamps to 19.
        index = (int) (points.size() * per);
        final MoveStatus oStatus = STATUS;
        // The running task is paused without notifying listeners, so it does not step the marker
        // while the seek does.
        if (oStatus == MoveStatus.startStatus) {
            STATUS = MoveStatus.stopStatus;
        }
        IPoint position = getPositionByIndex();
        DPoint geoPoint = new DPoint();
        MapProjection.geo2LonLat(position.x, position.y, geoPoint);

        // The marker is set directly on the caller's thread, not posted through the handler.
        if (marker != null) {
            marker.setPosition(new LatLng(geoPoint.y, geoPoint.x));
        }


         STATUS = oStatus;
        // A finished run becomes ready, so startSmoothMove resumes from the seeked point instead
        // of rewinding to the start.
        if (STATUS == MoveStatus.doneStatus) {
            STATUS = MoveStatus.readyStatus;
        }
    }

    private void setStatus(MoveStatus s) {
        // The listener is called only on a real change, with the status this call set.
        if (STATUS != s) {
            STATUS = s;
            dPrint("状态改变: " + STATUS);
            final MoveStatus newStatus = s;
            // The new status is posted to the handler's thread, so listeners hear of changes in
            // order on that thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moveStatusChangeListener != null) {
                        moveStatusChangeListener.onStatusChanged(newStatus);
                    }
                }
            });


        }
    }

    private void dPrint(String msg) {
    }

}
