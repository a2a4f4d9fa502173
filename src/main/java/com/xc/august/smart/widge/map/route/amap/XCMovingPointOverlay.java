/*
 * Animates a marker along a track on an AMap map, one 20 ms step at a time on a background thread.
 * setPoints stores the track, the length of each segment and the time each segment took (from
 * timestamps), and parks the marker on the first point. startSmoothMove then submits
 * SmoothMoveTask, which calls getCurPosition on each step to advance passedDistance by speed ×
 * step and to place the marker inside the current segment. stopMove and startSmoothMove switch a
 * pause that the running loop honors, while the seek methods set passedDistance directly. Status,
 * percent and segment changes reach listeners through a Handler.
 */
package com.xc.august.smart.widge.map.route.amap;

import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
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

public class XCMovingPointOverlay {
    /**
     * Used both as the loop's sleep and, divided by 1000, as the 0.02 s that getCurPosition
     * advances per step.
     */
    private final long mStepDuration = 20L; //移动的默认间隔

    private AMap mAMap;
    private ExecutorService mThreadPools; //线程池管理
    private LinkedList<LatLng> points = new LinkedList<LatLng>(); // 轨迹坐标点
    /**
     * Meters per segment from AMapUtils.calculateLineDistance, one entry per pair of neighboring
     * points, so its size is points.size() - 1.
     */
    private LinkedList<Double> eachDistance = new LinkedList<>(); // 每段距离
    /**
     * Seconds per segment, taken from the absolute difference of neighboring timestamps divided by
     * 1000.
     */
    private LinkedList<Double> eachTime = new LinkedList<>(); // 每段时间
    private double totalDistance = 0; //总距离
    /**
     * Meters from the start, kept between 0 and totalDistance; getCurPosition turns it into a
     * segment, a fraction of that segment and the overall percent.
     */
    private double passedDistance; //走过的距离
    /**
     * Held by setPoints, each task step, stopMove, the seek methods, updateTotalDurationWithFlag
     * and the clearing in destroy, so a step never sees the lists half rebuilt by those calls.
     */
    private final Object mLock = new Object(); //同步锁
    private MoveStatus STATUS;  //状态

    private BasePointOverlay baseOverlay = null; //移动的点

    private int index = 0;  // 当前所在段的索引
    /**
     * Seconds; used only as the fallback speed basis totalDistance / duration when a segment has
     * no usable time.
     */
    private long duration = 10L; //总共的时间
    private boolean useDefaultDescriptor = false;
    private MoveListener moveListener;
    private MovePercentChangeListener percentChangeListener;

    private double currentPassedDisPercent;

    private MoveStatusChangeListener moveStatusChangeListener;

    public interface MoveListener {
        void move(double passDistance,int index);
    }

    public interface MovePercentChangeListener {
        void onPercentChange(double percent);
    }

    public interface MoveStatusChangeListener {
        void onStatusChanged(MoveStatus status);
    }

    /**
     * Set when getCurPosition reaches the end or when reset stops a run; cleared by SmoothMoveTask
     * when it starts.
     */
    AtomicBoolean exitFlag = new AtomicBoolean(false);

    /**
     * Created with no Looper argument, so listener callbacks posted here run on the thread that
     * built this object.
     */
    private Handler handler = new Handler();

    /**
     * When map or baseObj is null it returns before the thread pool and the multiplier list are
     * created.
     */
    public XCMovingPointOverlay(AMap map, BasePointOverlay baseObj, MoveStatusChangeListener moveStatusChangeListener) {
        this.moveStatusChangeListener = moveStatusChangeListener;
        setStatus(MoveStatus.initStatus);
        if (map == null || baseObj == null) {
            return;
        }
        mAMap = map;
        // 真正实现移动的线程
        mThreadPools = new ThreadPoolExecutor(1, 2, 5L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new MoveThreadFactory());
        baseOverlay = baseObj;

        // Fills replayFlagArray with the speed multipliers 1, 5, 10, 15, 20, 25, 30 in that order;
        // index 0 (multiplier 1) is the default.
        for (int i = 0; i <= 30; i++) {
            if (i == 1) {
                if (!replayFlagArray.contains(1)) {
                    replayFlagArray.add(1);
                }
            } else {
                if (i != 0 && i % 5 == 0) {
                    if (!replayFlagArray.contains(i)) {
                        replayFlagArray.add(i);
                    }
                }
            }
        }
    }

    private class MoveThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    /**
     * 设置平滑移动的坐标点
     */
    public void setPoints(List<LatLng> points, List<Long> times) {
        synchronized (mLock) {
            try {
                // The size check runs before nulls are filtered out, so a list holding nulls can
                // still pass it.
                if (points == null || points.size() < 2) {
                    return;
                }
                // Zeroes the progress and reports 0 percent before the old run is paused and the
                // track replaced.
                resetDurData();

                stopMove();
                this.points.clear();
                //过滤掉空值
                for (LatLng latlng : points) {
                    if (latlng != null) {
                        this.points.add(latlng);
                    }
                }
                eachDistance.clear();
                eachTime.clear();
                totalDistance = 0;
                for (int i = 0; i < this.points.size() - 1; i++) {
                    double distance = AMapUtils.calculateLineDistance(this.points.get(i), this.points.get(i + 1));
                    eachDistance.add(distance);
                    totalDistance += distance;
                }
                // Each segment time pairs times[i] with times[i + 1], so times needs at least as
                // many entries as non-null points; e.g. 1000 and 4500 give 3.5 s.
                for (int i = 0; i < this.points.size() - 1; i++) {
                    Long l = times.get(i);
                    Long m = times.get(i + 1);
                    Long timeDiff = Math.abs(l - m);
                    eachTime.add(timeDiff / 1000.0D);
                }

                // 小车移到起点
                passedDistance = 0;
                LatLng first = this.points.get(0);
                baseOverlay.setPosition(first);
                // Ends a run that is moving or paused and returns the status to init, so
                // startSmoothMove can submit a new task.
                reset();
                callReplayFlagChange();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void reset() {
        try {
            if (STATUS == MoveStatus.startStatus || STATUS == MoveStatus.stopStatus) {
                exitFlag.set(true);
                // The pool is not shut down here, so this simply waits up to 20 ms, about one
                // step, for the task to see exitFlag.
                mThreadPools.awaitTermination(20, TimeUnit.MILLISECONDS);
                baseOverlay.setAnimation(null);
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
     * 设置总时间（秒）
     */
    public void setTotalDuration(int duration) {
        this.duration = duration;
    }

    private int replayFlagIndex = 0;
    private List<Integer> replayFlagArray = new ArrayList<>();
    private ReplayFlagChangeListener replayFlagChangeListener;

    public void setReplayFlagChangeListener(ReplayFlagChangeListener replayFlagChangeListener) {
        this.replayFlagChangeListener = replayFlagChangeListener;
    }

    public void updateTotalDurationWithFlag() {
        synchronized (mLock) {
            int count = replayFlagArray.size();
            // Pre-increments then wraps: with seven multipliers the index goes 0→1…→6→0, i.e.
            // speeds ×1, ×5, …, ×30, then ×1 again.
            replayFlagIndex = ++replayFlagIndex % count;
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

    public interface ReplayFlagChangeListener {
        void onReplayFlagUpdated(int flag);
    }

    /**
     * 开始移动
     */
    public void startSmoothMove() {
        MoveStatus s = MoveStatus.doneStatus;
        // A paused run is resumed only by switching the status back to start; the task that is
        // still looping picks it up on its next step.
        if (STATUS != MoveStatus.stopStatus) {
            if ((STATUS != MoveStatus.initStatus) && (STATUS != MoveStatus.doneStatus)) {
                return;
            }
            if (points.size() < 1) {
                return;
            }
            resetIndex();
            // A finished run is restarted from the beginning; otherwise it continues from the
            // current or seeked position.
            if (passedDistance >= totalDistance) {
                passedDistance = 0;
            }
        } else {
            setStatus(MoveStatus.startStatus);
            return;
        }

        try {
            // With a SynchronousQueue and at most two threads, a submit while two tasks are busy
            // is rejected with an exception that the catch below swallows.
            mThreadPools.execute(new SmoothMoveTask());
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private void resetDurData() {
        passedDistance = 0;
        currentPassedDisPercent = 0;
        callPercentChange();
    }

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

    private class SmoothMoveTask implements Runnable {

        @Override
        public void run() {
            try {
                // Status goes to ready first and becomes start after the first step that actually
                // moves the marker.
                setStatus(MoveStatus.readyStatus);
                exitFlag.set(false);
                while (!exitFlag.get()) {
                    // Also ends the loop when the point list has been cleared, as removeMarker and
                    // destroy do.
                    if (index > points.size() - 1) {
                        break;
                    }
                    synchronized (mLock) {
                        // Checked again under the lock because reset or the end of the track may
                        // have set it during the sleep; this path returns without setting done.
                        if (exitFlag.get()) {
                            return;
                        }

                        // 暂停时不移动，但仍按间隔等待
                        if (STATUS != MoveStatus.stopStatus) {
                            IPoint point = getCurPosition(mStepDuration * 1.0D / 1000.0D, true);
                            baseOverlay.setGeoPoint(point);
                            setStatus(MoveStatus.startStatus);
                        }
                    }
                    // Sleeps outside the lock so setPoints, stopMove and the seek methods can take
                    // it between steps.
                    Thread.sleep(mStepDuration);
                }
                // Reached after getCurPosition has set exitFlag at the end of the track.
                setStatus(MoveStatus.doneStatus);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private int replayFlag() {
        return replayFlagArray.get(replayFlagIndex);
    }

    /**
     * 获取当前位置
     */
    private IPoint getCurPosition(double selectSeconds, boolean shouldAddCustomFlag) {
        double speed = 0;
        // Uses the timing of the current segment; past the last segment, or when that segment took
        // 0 s, it falls back to total distance over the total duration. Example: 500 m over 10 s is
        // 50 m/s; with multiplier 5 that becomes 250 m/s, or 5 m per 20 ms step.
        if (index < eachTime.size()) {
            double eachTimeAtIndex = eachTime.get(index);
            if (eachTimeAtIndex > 0) {
                //          每段速度 = 每段距离 / 每段时间
                speed = eachDistance.get(index) / eachTimeAtIndex;
            }
        }
        if (speed == 0) {
            speed = totalDistance / duration;
        }
        if (shouldAddCustomFlag) {
            speed *= replayFlag();
        }
        //            距离 = 速度 X 时间
        double speedOffset = selectSeconds * speed;

        // 一次移动计算
        passedDistance += speedOffset;
        // Clamps the new distance into 0..totalDistance so overshoot on the last step lands
        // exactly on the end.
        passedDistance = Math.min(passedDistance, totalDistance);
        passedDistance = Math.max(passedDistance, 0); //保证在0与总距离之间

        dPrint("时间:" + selectSeconds + " 速度:" + speed + " 距离:" + passedDistance);

        double passTemp = passedDistance;

        //播放完毕
        if (passedDistance >= totalDistance) {
            exitFlag.set(true);
            IPoint iPoint = new IPoint();
            index = points.size() - 1;
            LatLng latLng = points.get(index);
            passedDistance = totalDistance;
            MapProjection.lonlat2Geo(latLng.longitude, latLng.latitude, iPoint);
            currentPassedDisPercent = 1;
            callPercentChange();
            callMovingListener(index);
            return iPoint;
        }

        int oldIndex = 0;
        double percent = 1;
        // Walks the segments, subtracting each length until the remainder fits; e.g. lengths [100,
        // 200] and 150 m passed give segment 1 with fraction 50 / 200 = 0.25.
        for (int i = 0; i < eachDistance.size(); i++) {
            double dis = eachDistance.get(i);
            if (passTemp <= dis) {
                if (dis > 0) {
                    percent = passTemp / dis;
                }
                oldIndex = i;
                break;
            } else {
                passTemp -= dis; //距离重计算
            }
        }

        // Percent of the whole track, rounded to two decimals; the seek methods step from this
        // value.
        currentPassedDisPercent = round2Dot(passedDistance / totalDistance);

        callPercentChange();

        // The move listener hears only when the segment changes, with the remaining distance and
        // the new segment index.
        if (oldIndex != index) {
            callMovingListener(oldIndex);
        }
        this.index = oldIndex;

        //            点在航点中的位置
        LatLng curLatlng = points.get(oldIndex);
        LatLng next = points.get(oldIndex + 1);

        // Interpolation is done in projected map coordinates rather than latitude and longitude,
        // then truncated to int.
        IPoint curP = new IPoint();
        MapProjection.lonlat2Geo(curLatlng.longitude, curLatlng.latitude ,curP);
        IPoint nextP = new IPoint();
        MapProjection.lonlat2Geo(next.longitude, next.latitude ,nextP);
        int addX = nextP.x - curP.x;
        int addY = nextP.y - curP.y;

        // Segments of 1 m or less keep the previous heading, since their direction is too short to
        // be meaningful.
        if (AMapUtils.calculateLineDistance(curLatlng, next) > 1) {
            float rotate = getRotate(curP, nextP);
            if (mAMap != null) {
                CameraPosition cameraPosition = mAMap.getCameraPosition();
                if (cameraPosition != null) {
                    // Converts the heading into the marker's angle, offset by the current camera
                    // bearing so the icon tracks the map's rotation.
                    baseOverlay.setRotateAngle(360f - rotate + cameraPosition.bearing);
                }
            }
        }

        return new IPoint((int) (curP.x + addX * percent), (int) (curP.y + addY * percent));
    }

    private double round2Dot(double value) {
        // E.g. 0.456 × 100 = 45.6, rounds to 46, giving 0.46.
        return Math.round(value * 100) / (double) 100;
    }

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

    /**
     * 根据点获取图标转的角度
     */
    private float getRotate(IPoint efrom, IPoint to) {
        if (efrom == null || to == null) {
            return 0;
        }
        // Degrees in (-180, 180]: 0 when the target has the same x and a smaller y, 90 when it has
        // the same y and a larger x.
        return (float) (Math.atan2(to.x - (double) efrom.x, efrom.y - (double) to.y) / Math.PI * 180);
    }

    /**
     * 停止移动
     */
    public void stopMove() {
        synchronized (mLock) {
            // Only a moving run can be paused; in any other status this does nothing.
            if (STATUS == MoveStatus.startStatus) {
                setStatus(MoveStatus.stopStatus);
            }
        }
    }

    /**
     * 获取Maker
     */
    public BasePointOverlay getObject() {
        return baseOverlay;
    }

    /**
     * 获取经纬度
     */
    public LatLng getPosition() {
        return baseOverlay != null ? baseOverlay.getPosition() : null;
    }

    /**
     * 获取当前的索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * Maker 销毁资源
     */
    public void destroy() {
        try {
            removeMarker();
            //关闭线程池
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
     * 删除Maker
     */
    public void removeMarker() {
        try {
            // reset runs first so the task stops before the overlay is removed and set to null.
            reset();
            if (baseOverlay != null) {
                baseOverlay.remove();
                baseOverlay = null;
            }

            points.clear();
            eachDistance.clear();
            eachTime.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Maker的位置
     */
    public void setPosition(LatLng point) {
        try {
            if (baseOverlay != null) {
                baseOverlay.setPosition(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Maker 旋转角度
     */
    public void setRotate(float rotate) {
        try {
            if (baseOverlay != null && mAMap != null) {
                CameraPosition cur = mAMap.getCameraPosition();
                if (cur != null) {
                    // Uses the same bearing-adjusted formula as the per-step rotation, so a manual
                    // angle lines up with animated ones.
                    baseOverlay.setRotateAngle(360f - rotate + cur.bearing);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Maker 显示状态
     */
    public void setVisible(boolean isVisible) {
        try {
            if (baseOverlay != null) {
                baseOverlay.setVisible(isVisible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置监听
     */
    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void setPercentChangeListener(MovePercentChangeListener listener) {
        percentChangeListener = listener;
    }

    public boolean moveForward() {
        synchronized (mLock) {
            // Steps 5 percent and clamps at 1; e.g. from 0.97 the target 1.02 returns false but
            // still moves to the end.
            double temp = round2Dot(currentPassedDisPercent + 0.05);
            boolean result = !(temp > 1);
            moveWithPerByTotalDuration(Math.min(temp, 1));
            return result;
        }
    }

    public boolean moveBackward() {
        synchronized (mLock) {
            double temp = round2Dot(currentPassedDisPercent - 0.05);
            boolean result = !(temp < 0);
            moveWithPerByTotalDuration(Math.max(temp, 0));
            return result;
        }
    }

    public void setMovePosition(double percent) {
        synchronized (mLock) {
            double temp = round2Dot(percent);
            moveWithPerByTotalDuration(temp);
        }
    }

    private void moveWithPerByTotalDuration(double percent) {
        // Sets the passed distance for the percent directly. The multiplier is not
        // applied, so the replay speed does not scale a seek.
        passedDistance = percent * totalDistance;
        // The status field is swapped directly rather than through setStatus, so no status
        // callback is posted for this brief change.
        MoveStatus tempStatus = STATUS;
        if (STATUS == MoveStatus.startStatus) {
            STATUS = MoveStatus.stopStatus;
        }
        // Zero seconds means passedDistance is not advanced, only resolved to a point; a seek to
        // 100 percent sets exitFlag and ends a running task.
        IPoint geoPoint = getCurPosition(0, false);
        baseOverlay.setGeoPoint(geoPoint);
        STATUS = tempStatus;
    }

    private void setStatus(MoveStatus status) {
        if (STATUS != status) {
            STATUS = status;
            dPrint("状态改变: " + STATUS);
            // The listener is told the status this call set.
            final MoveStatus newStatus = status;
            // Posted, not called, so listeners run on the Handler's thread even when the status
            // changes on the worker thread.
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

    private void dPrint(String content) {

    }
}
