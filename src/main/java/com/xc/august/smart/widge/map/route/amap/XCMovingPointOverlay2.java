/*
 * Plays a route back on an AMap map by stepping a marker through a list of points on a worker
 * thread. Each step runs under mLock: it moves to the next point, may turn the marker, and reports
 * progress. The worker then sleeps 1000 ms divided by the chosen speed multiplier. Playback state
 * lives in STATUS, index and exitFlag, which the worker, the seek methods and setPoints share.
 * Status, progress and move callbacks are posted through a Handler to the thread that built the
 * object. The constructor must get a non-null map and marker before setPoints or startSmoothMove
 * are used.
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

public class XCMovingPointOverlay2 {

    /**
     * 点列表
     */
    private final LinkedList<LatLng> points;
    //速度列表
    private final LinkedList<Integer> speedList;
    /**
     * 轨迹动画播放间隔
     */
    private final long mStepDuration = 1000;
    /**
     * Guards points, index and STATUS changes between the worker thread and callers that seek,
     * pause or load points.
     */
    private final Object mLock = new Object();

    /**
     * 移动点
     */
    private BasePointOverlay baseOverlay = null;

    private final MoveStatusChangeListener moveStatusChangeListener;
    private MoveStatus STATUS;
    private AMap mAMap;

    private MovePercentChangeListener percentChangeListener;
    private MoveListener moveListener;
    private ExecutorService mThreadPools;
    /**
     * Position of the next point the worker will show; getPositionByIndex advances it and the seek
     * methods overwrite it.
     */
    private int index = 0;
    /**
     * 终止移动循环
     */
    AtomicBoolean exitFlag = new AtomicBoolean(false);

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this object.
     */
    private final Handler handler = new Handler();
    /**
     * Position in replayFlagArray of the current speed multiplier; the multiplier divides
     * mStepDuration, so flag 5 gives 200 ms per step.
     */
    private int replayFlagIndex = 0;
    private ReplayFlagChangeListener replayFlagChangeListener;
    private List<Integer> replayFlagArray = new ArrayList<>();

    public void setPoints(List<LatLng> points, List<Integer> speeds) {
        synchronized (mLock) {
            try {
                if (points == null || points.size() < 2)
                    return;

                // Reports 0% and pauses any running playback before the lists are replaced, so
                // listeners never see progress on stale points.
                resetDurData();
                stopMove();
                this.points.clear();
                this.speedList.clear();
                int i = 0;
                // Null points are dropped while i keeps counting original positions, so each kept
                // point takes the speed from its own original index when one exists.
                for (LatLng point : points) {
                    if (point != null) {
                        this.points.add(point);
                        if (i < speeds.size())
                            this.speedList.add(speeds.get(i));
                    }
                    i++;
                }

                LatLng t = this.points.get(0);
                this.baseOverlay.setPosition(t);

                // reset waits for the worker to end and returns the status to init; index is then
                // set back to the first point.
                reset();
                resetIndex();

                callReplayFlagChange();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only acts while playback is running or paused: it raises exitFlag to end the worker loop and
     * waits up to one second for the pool to finish.
     */
    private void reset() {
        try {
            if (STATUS == MoveStatus.startStatus
                    || STATUS == MoveStatus.stopStatus) {
                exitFlag.set(true);
                mThreadPools.awaitTermination(1000, TimeUnit.MILLISECONDS);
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

    public void setReplayFlagChangeListener(ReplayFlagChangeListener replayFlagChangeListener) {
        this.replayFlagChangeListener = replayFlagChangeListener;
    }

    /**
     * Cycles to the next multiplier and wraps, e.g. from 30 (last of 1, 5, 10, 15, 20, 25, 30)
     * back to 1; the new value takes effect on the worker's next sleep.
     */
    public void updateTotalDurationWithFlag() {
        synchronized (mLock) {
            int count = replayFlagArray.size();
            replayFlagIndex++;
            replayFlagIndex %= count;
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

    /**
     * A paused playback resumes by changing status only, because the existing worker keeps looping
     * while paused. From init, ready or done a new task is submitted, and done first rewinds to
     * the start.
     */
    public void startSmoothMove() {
        if (STATUS == MoveStatus.stopStatus) {
            setStatus(MoveStatus.startStatus);
        } else if (STATUS == MoveStatus.initStatus
                || STATUS == MoveStatus.doneStatus
                || STATUS == MoveStatus.readyStatus) {

            if (points.size() < 1) {
                return;
            }
            if (STATUS == MoveStatus.doneStatus) {
                resetIndex();
            }

            try {
                // The pool has at most two threads and a SynchronousQueue, so a submission while
                // both threads are busy is rejected and the exception is printed.
                mThreadPools.execute(new SmoothMoveTask());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void resetDurData() {
        callPercentChange(0.0);
    }

    private void callPercentChange(final double passedPercent) {
        if (percentChangeListener != null) {
            // 回调主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    percentChangeListener.onPercentChange(passedPercent);
                }
            });
        }
    }

    private int replayFlag() {
        return replayFlagArray.get(replayFlagIndex);
    }

    /**
     * Fraction of points already passed, e.g. index 3 of 10 points gives 0.3.
     */
    private double passedPercent() {
        if (points.size() == 0) {
            return 0.0;
        }
        return index * 1.0 / points.size();
    }

    /**
     * Returns the geo point for index and advances index by one. At or past the last point it
     * clamps to the last point and raises exitFlag so the worker loop ends. It reports 100% there
     * and leaves index unchanged.
     */
    private IPoint getPositionByIndex() {

        if (index >= points.size() - 1) {
            exitFlag.set(true);
            index = points.size() - 1;
            LatLng lastPoint = points.get(index);
            IPoint lastGeoPoint = new IPoint();
            MapProjection.lonlat2Geo(lastPoint.longitude, lastPoint.latitude, lastGeoPoint);

            callPercentChange(1.0);
            callMovingListener(index);
            return lastGeoPoint;
        }

        LatLng curPoint = points.get(index);
        IPoint curGeoPoint = new IPoint();
        MapProjection.lonlat2Geo(curPoint.longitude, curPoint.latitude, curGeoPoint);
		
		
        LatLng nextPoint = points.get(index + 1);
        // Straight-line distance in metres between the current and next point, used only to decide
        // whether to turn.
        float dis = AMapUtils.calculateLineDistance(curPoint, nextPoint);

        int nextIndex = index + 1;
        // The speed belonging to the next point; a missing speed counts as 0, so the marker does
        // not turn.
        int speed = nextIndex < speedList.size() ? speedList.get(nextIndex) : 0;

        // 距离大于1且速度大于5时才转向
        if (dis > 1 && speed > 5) {

            IPoint nextGeoPoint = new IPoint();
            MapProjection.lonlat2Geo(nextPoint.longitude, nextPoint.latitude, nextGeoPoint);

            float rotate = getRotate(curGeoPoint, nextGeoPoint);

            if (mAMap != null) {
                CameraPosition cameraPosition = mAMap.getCameraPosition();
                if (cameraPosition != null) {
                    float bearing = cameraPosition.bearing;
                    // Adds the camera bearing so the icon keeps its heading when the map is
                    // rotated, e.g. rotate 90 and bearing 0 give 270.
                    float trueRotate = 360 - rotate + bearing;
                    baseOverlay.setRotateAngle(trueRotate);
                }
            }

        }

        // Progress is reported for the point being shown, before index moves on.
        callPercentChange(passedPercent());
        callMovingListener(index);
        index++;
        return curGeoPoint;
    }

    /**
     * Rounds to two decimals, e.g. 0.30000000000000004 becomes 0.3, so seek steps land on exact
     * tenths.
     */
    private double round2Dot(double origin) {
        return Math.round(origin * 100) / 100.0;
    }

    private void callMovingListener(final int index) {
        if (moveListener != null) {
            // 回调主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (moveListener != null) {
                        // The index passed here is the value captured when the call was made, not
                        // the field's value when the Handler runs it.
                        moveListener.move(-1D, index);
                    }
                }
            });
        }
    }

    private float getRotate(IPoint start, IPoint end) {
        if (start == null || end == null) {
            return 0.0F;
        }
        // Heading in degrees from start to end in the range -180 to 180, using the x difference
        // and the reversed y difference, e.g. equal y with a larger end x gives 90.
        double deg = Math.atan2(end.x - (double) start.x, (double) start.y - end.y);
        return (float) (deg / Math.PI * 180);
    }

    private class MoveThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }

    }

    /**
     * 构造函数
     *
     * @param amap 在amap上添加移动点
     */
    public XCMovingPointOverlay2(AMap amap, BasePointOverlay baseOverlay, MoveStatusChangeListener moveStatusChangeListener) {
        // The lists and the init status are set before the null check, so they exist even when the
        // map or marker is missing.
        points = new LinkedList<LatLng>();
        speedList = new LinkedList<>();

        this.moveStatusChangeListener = moveStatusChangeListener;
        // STATUS starts as null, so this always posts an init callback to the listener.
        setStatus(MoveStatus.initStatus);

        // With a null map or marker the pool, marker and multiplier list stay unset or empty.
        if (amap == null || baseOverlay == null) {
            return;
        }
        this.mAMap = amap;

        mThreadPools = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new MoveThreadFactory());
        this.baseOverlay = baseOverlay;

        // Fills the multipliers 1, 5, 10, 15, 20, 25 and 30, in that order; index 0 is the normal
        // speed.
        for (int i = 0; i <= 30; i++) {
            if (i == 1) {
                if (!replayFlagArray.contains(1)) {
                    replayFlagArray.add(1);
                }
            } else if (i != 0 && i % 5 == 0) {
                if (!replayFlagArray.contains(i)) {
                    replayFlagArray.add(i);
                }
            }
        }

    }

    /**
     * 平滑移动任务
     */
    private class SmoothMoveTask implements Runnable {
        @Override
        public void run() {
            try {
                // Clears exitFlag at the start of every run, so a flag raised earlier by reset or
                // the end of the route does not stop a new task.
                setStatus(MoveStatus.readyStatus);
                exitFlag.set(false);
                while (!exitFlag.get() && index <= points.size() - 1) {

                    synchronized (mLock) {
                        // Checked again inside the lock because reset or a seek to the end can
                        // raise the flag while the worker sleeps; this return skips the done
                        // status.
                        if (exitFlag.get()) {
                            return;
                        }
                        // While paused the loop keeps sleeping and rechecking without moving,
                        // which is how startSmoothMove can resume by changing status alone.
                        if (STATUS != MoveStatus.stopStatus) {
                            IPoint t = getPositionByIndex();
                            baseOverlay.setGeoPoint(t);
                            setStatus(MoveStatus.startStatus);
                        }
                    }
                    Thread.sleep(mStepDuration / replayFlag());
                }
                setStatus(MoveStatus.doneStatus);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停平滑移动
     */
    public void stopMove() {
        // Only a running playback becomes paused; any other status is left as it is.
        synchronized (mLock) {
            if (STATUS == MoveStatus.startStatus) {
                setStatus(MoveStatus.stopStatus);
            }
        }
    }

    public BasePointOverlay getObject() {
        return this.baseOverlay;
    }

    public LatLng getPosition() {
        if (baseOverlay != null) {
            return this.baseOverlay.getPosition();
        }
        return null;
    }

    /**
     * The next point the worker will show, not necessarily the one on screen.
     */
    public int getIndex() {
        return index;
    }

    /**
     * 销毁点
     */
    public void destroy() {
        try {
            removeMarker();
            // Called after removeMarker has already stopped the worker; shutdownNow interrupts a
            // sleeping worker, which ends through its catch block.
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
     * Stops playback before removing the marker, so the worker stops calling setGeoPoint on a
     * marker that has been removed.
     */
    public void removeMarker() {
        try {
            reset();
            if (this.baseOverlay != null) {
                this.baseOverlay.remove();
                this.baseOverlay = null;
            }
            points.clear();
            speedList.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the marker directly and leaves index and playback progress unchanged.
     */
    public void setPosition(final LatLng point) {
        try {
            if (this.baseOverlay != null) {
                this.baseOverlay.setPosition(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a heading in degrees and applies the same bearing adjustment as playback.
     */
    public void setRotate(float rotate) {
        try {
            if (this.baseOverlay != null && mAMap != null) {
                CameraPosition cameraPosition = mAMap.getCameraPosition();
                if (cameraPosition != null) {
                    float bearing = cameraPosition.bearing;
                    float trueRotate = 360 - rotate + bearing;
                    baseOverlay.setRotateAngle(trueRotate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(boolean visible) {
        try {
            if (this.baseOverlay != null) {
                this.baseOverlay.setVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setPercentChangeListener(
            MovePercentChangeListener percentChangeListener) {
        this.percentChangeListener = percentChangeListener;
    }

    /**
     * 前进 10%
     * @return 是否未超出终点
     */
    public boolean moveForward() {
        synchronized (mLock) {
            // One tenth of the route ahead of the current progress, e.g. 0.3 becomes 0.4. The
            // result is false when the rounded target was above 1.0 before it was clamped.
            double newPercent = passedPercent() + 0.1;
            newPercent = round2Dot(newPercent);

            boolean enabled = !(newPercent > 1.0);

            newPercent = Math.min(newPercent, 1.0);

            moveWithPerByTotalDuration(newPercent);
            return enabled;
        }
    }

    /**
     * 后退 10%
     * @return 是否未超出起点
     */
    public boolean moveBackward() {
        synchronized (mLock) {
            // One tenth of the route back; the result is false when the rounded target was below 0
            // before it was clamped to the start.
            double newPercent = passedPercent() - 0.1;
            newPercent = round2Dot(newPercent);

            boolean enabled = !(newPercent < 0.0);

            newPercent = Math.max(newPercent, 0.0);

            moveWithPerByTotalDuration(newPercent);
            return enabled;
        }
    }

    /**
     * 移动位置
     * @param percent 目标进度 (0~1)
     */
    public void setMovePosition(double percent) {
        synchronized (mLock) {
            double p = round2Dot(percent);
            moveWithPerByTotalDuration(p);
        }
    }

    private void moveWithPerByTotalDuration(double per) {

        // Maps a fraction to a point position by truncation, e.g. 0.45 of 10 points gives index 4.
        int startIndex = (int) (points.size() * per);
        index = startIndex;

        MoveStatus temp = STATUS;
        // STATUS is set directly rather than through setStatus, so a running playback is paused
        // for this jump without any status callback.
        if (temp == MoveStatus.startStatus) {
            STATUS = MoveStatus.stopStatus;
        }

        // 获取当前位置
        IPoint t = getPositionByIndex();

        baseOverlay.setGeoPoint(t);

        // 状态恢复
        STATUS = temp;
        // A finished playback becomes ready, so startSmoothMove later submits a task without
        // rewinding to the start.
        if (STATUS == MoveStatus.doneStatus) {
            STATUS = MoveStatus.readyStatus;
        }
    }

    public interface MoveListener {
        /**
         * 执行移动回调
         *
         * @param v     固定为 -1
         * @param index 当前点索引
         */
        void move(double v, int index);
    }

    /**
     * Receives progress from 0 to 1 on the Handler's thread.
     */
    public interface MovePercentChangeListener {
        void onPercentChange(double v);
    }

    //状态改变
    private void setStatus(MoveStatus status) {
        // Only real changes post a callback; the posted status is fixed at this call, so the
        // listener gets every change in order even if STATUS changes again first.
        if (STATUS != status) {
            STATUS = status;
            dPrint("状态改变: " + STATUS);
            final MoveStatus newStatus = status;
            // 状态改变回调主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports the state that was set by this call.
                    if (moveStatusChangeListener != null) {
                        moveStatusChangeListener.onStatusChanged(newStatus);
                    }
                }
            });

        }
    }

    /**
     * Has an empty body, so status messages are discarded.
     */
    private void dPrint(String msg) {
    }

    /**
     * Receives the current multiplier value, such as 1 or 10, not its position in the list.
     */
    public interface ReplayFlagChangeListener {

        void onReplayFlagUpdated(int replayFlag);
    }

    public interface MoveStatusChangeListener {

        /**
         * 状态改变
         */
        void onStatusChanged(MoveStatus status);
    }

}
