package com.xc.august.ipc

import android.app.Application
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.ipc.bean.XCHistoryDayListReq
import com.xc.august.ipc.bean.XCPush
import com.xc.august.ipc.bean.XCPushInterface
import com.xc.august.ipc.util.HistoryType
import com.xc.august.smart.mvvm.viewmodel.flipSetCall
import com.xc.august.smart.mvvm.viewmodel.getFlip
import com.xc.august.smart.utils.MediaPool
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.camera.StandInCamera
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The camera layer over the stand-in camera core, driven the way the app drives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IpcLayerTest {

    /** Connects a pooled-style Ipc and makes it the one Ipc.INSTANCE works on, as ConnectPool does. */
    private fun connect(did: String) {
        // The Ipc is connected before it is handed over, so Ipc.INSTANCE only ever gets an Ipc
        // already tied to did.
        val ipc = Ipc()
        ipc.connect(did, 0)
        Ipc.INSTANCE.setNewIpc(ipc)
    }

    @Test
    fun aFlipWrittenByTheAppIsReadBack() = runBlocking {
        connect("IPAV-TEST-FLIP")
        flipSetCall(3)
        assertEquals(3, getFlip())
    }

    @Test
    fun liveViewDeliversPacketsToTheAppsListenerOnceTheAvThreadRuns() {
        val did = "IPAV-TEST-LIVE"
        // A count of one means the first non-empty video packet for this did releases the wait;
        // audio and other devices' packets are skipped.
        val video = CountDownLatch(1)
        MediaPool.INSTANCE.register(this, object : XCAVInterface {
            override fun avCallback(avPacket: AVPacket) {
                if (avPacket.did == did && avPacket.isVideo && avPacket.payload.isNotEmpty()) video.countDown()
            }
        })
        try {
            connect(did)
            assertEquals(0, Ipc.INSTANCE.videoPlay(0, 0, 0).code)
            IpcConfigHelper.INSTANCE.startThread()
            // videoPlay must answer code 0 first; the wait then gives the AV thread up to five
            // seconds to deliver a packet.
            assertTrue(video.await(5, TimeUnit.SECONDS))
        } finally {
            // The thread is stopped and the listener unregistered even when the wait fails.
            IpcConfigHelper.INSTANCE.stopThread()
            MediaPool.INSTANCE.unRegister(this)
        }
    }

    private fun dayRequest(daysAgo: Int): XCHistoryDayListReq {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, -daysAgo)
        // Resetting hour, minute and second, plus the millisecond below, puts timeInMillis at
        // local midnight of that day.
        c.set(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], 0, 0, 0)
        c.set(Calendar.MILLISECOND, 0)
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(c.time).toInt()
        // The request carries the day both as a yyyyMMdd number and as midnight millis, and asks
        // for all record types.
        return XCHistoryDayListReq(0, day, 1, 15, 1, c.timeInMillis, intArrayOf(HistoryType.e_history_record_all.type), 0)
    }

    @Test
    fun historyDayListHasTheRangesOfARecordedDayAndNoneOfAnEmptyDay() {
        connect("IPAV-TEST-SD")
        val recorded = Ipc.INSTANCE.historyDayList(dayRequest(1))
        assertTrue((recorded.total ?: 0) > 0)
        assertFalse(recorded.history_range.isNullOrEmpty())

        val empty = Ipc.INSTANCE.historyDayList(dayRequest(30))
        // total must be exactly 0 here, not null.
        assertEquals(0, empty.total)
        assertTrue(empty.history_range.isNullOrEmpty())
    }

    @Test
    fun aCommandWithoutConnectionThrowsTheNullPointerTheAppTakesForAConnectionError() {
        // A plain Ipc() that was never connected.
        Ipc.INSTANCE.setNewIpc(Ipc())
        assertThrows(NullPointerException::class.java) { Ipc.INSTANCE.storageInfo(0) }
    }

    @Test
    fun anAlarmPushReachesThePushListenerOnlyWhileTheMessageQueueRuns() {
        val did = "IPAV-TEST-PUSH"
        val pushes = mutableListOf<XCPush>()
        IpcConfigHelper.INSTANCE.setPushListener(object : XCPushInterface {
            override fun pushCallback(push: XCPush) {
                pushes.add(push)
            }
        })
        val camera = IpcConfigHelper.INSTANCE.core as StandInCamera
        // With the queue stopped, the first alarm reaches no listener; the single did expected
        // after the restart also shows that it is not replayed later.
        IpcConfigHelper.INSTANCE.stopPpmq()
        camera.alarm(did)
        assertTrue(pushes.isEmpty())

        IpcConfigHelper.INSTANCE.restartPpmq()
        camera.alarm(did)
        assertEquals(listOf(did), pushes.map { it.did })
    }
}
