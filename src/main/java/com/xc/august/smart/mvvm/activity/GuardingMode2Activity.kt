/*
 * Hosts a two-screen Compose settings flow for a device's motion detection alarm inside an
 * activity whose layout binding holds a compose view. initData stores the launching intent's
 * device and command list on the shared view model, asks the view model to fetch current settings,
 * then mounts a NavHost with a root page and a sensitivity page. Both pages redraw from view model
 * state flows and send every user change back through view model calls. Schedule edits run through
 * the TimeSetActivity result launcher, which turns the returned day list and time range into a new
 * task for the view model.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.xc.august.ipc.bean.XCTimeInfo
import com.xc.august.ipc.bean.XCTimeTask
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityGuardingMode2Binding
import com.xc.august.smart.extension.noRippleClick
import com.xc.august.smart.extension.screenWidth
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.GuardRoute
import com.xc.august.smart.mvvm.viewmodel.GuardingModeViewModel
import com.xc.august.smart.ui.SwitchButton
import common.device.DeviceAdvinfo
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Each page is a method on the activity, so every composable reads and writes the same mViewModel
 * instance that MiddleActivity supplies, and navigating between the two pages keeps that shared
 * state.
 */
class GuardingMode2Activity : MiddleActivity<ActivityGuardingMode2Binding, GuardingModeViewModel>() {

    /**
     * Registered as a property initializer, so it runs while the activity is being constructed,
     * before it is started, which registerForActivityResult requires. Both the add icon and each
     * existing task row launch it.
     */
    private val addTime: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled or empty result has no data, so both reads come back null and the block
            // below is skipped, leaving the schedule unchanged.
            val timeInfo: XCTimeInfo? = it.data?.getSerializableExtra("timeInfo") as XCTimeInfo?
            val days: IntArray? = it.data?.getIntArrayExtra("days")
            // The task is only built when both extras are present; a result with a time but no
            // days, or the reverse, is ignored.
            if (timeInfo != null && days != null) {
                // The returned task wraps exactly one time range, the single timeInfo, in an
                // array, with the returned days and a null first argument; setNewData2 gets it
                // whether the user added a new schedule or edited an existing one.
                val xcTimeTask = XCTimeTask(null, days, arrayOf(timeInfo), 1)
                mViewModel.setNewData2(xcTimeTask)
            }
        }

    /**
     * The order matters: device and cmds are set on the view model before notifyGet2 runs and
     * before either page is composed and reads them.
     */
    override fun initData() {
        // The cast yields null when the extra is missing, so later reads such as the did passed to
        // MotionZoneActivity go through safe calls.
        mViewModel.device = intent.getSerializableExtra("device") as DeviceAdvinfo?
        intent.getIntArrayExtra("cmds")?.let { arr -> arr.forEach { mViewModel.cmds.add(it) } }
        // Fires the settings request before the UI is mounted; the pages start from whatever
        // uiState holds and redraw when it changes.
        mViewModel.notifyGet2()
        // Compose content goes into the compose view from the binding instead of replacing the
        // activity's layout, so the binding set up by MiddleActivity stays in use.
        mBinding.compose.setContent {
            val navController = rememberNavController()
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                NavHost(
                    navController = navController,
                    startDestination = GuardRoute.Root.route,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The root page is the start destination; the sensitivity page is only reached
                    // by a guard row tap, which navigates to GuardRoute.Sensitivity.route.
                    composable(GuardRoute.Root.route) { GuardingModePage(navController) }
                    composable(GuardRoute.Sensitivity.route) { GuardingModelSensitivityPage(navController) }
                }
            }
        }
    }

    /**
     * Shared 48dp header: the caller decides what the back arrow does, which is finish on the root
     * page and a pop of the nav back stack on the sensitivity page.
     */
    @Composable
    fun ToolBar(title: String, back: () -> Unit) {
        // The 1dp bottom padding sits before the white background, so a 1dp strip of the parent's
        // background shows under the bar as a divider.
        Box(
            modifier = Modifier
                .padding(bottom = 1.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // clickable is applied before the 12dp padding, so the whole 48dp square takes taps
            // while the icon is drawn in the inner 24dp.
            Image(
                painter = painterResource(id = R.drawable.black_back_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clickable { back() }
                    .padding(12.dp)
            )
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.uniform_text_black_color),
                fontSize = 18.sp
            )
        }
    }

    /**
     * Draws the main switch and, only while it is on, the detection area entry, the alarm voice
     * entry, one row per guard setting and the schedule section. The fields of uiState that it
     * reads are time, guards and timeTask.
     */
    @Composable
    fun GuardingModePage(navController: NavController) {
        val context = LocalContext.current
        val ui = mViewModel.uiState.collectAsState()
        val density = LocalDensity.current
        // The width of the red delete button, in pixels, also used as the farthest a task row can
        // slide; at density 2.0 that is 144px.
        val rowW = with(density) { 72.dp.toPx() }
        // A single offset shared by every task row drawn below. It starts at rowW, which places
        // the delete button fully off the row's right edge. remember keeps the first value even if
        // rowW changes on a later composition.
        val xPx = remember { mutableStateOf(rowW) }
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.grey_F4F7FA)).verticalScroll(rememberScrollState())) {
            // The title and the switch label use the same string resource, and back closes the
            // whole activity rather than popping navigation.
            ToolBar(title = stringResource(R.string.ipc_3_9_4_3_1_motion_detection_alarm), back = ::finish)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .background(Color.White)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ipc_3_9_4_3_1_motion_detection_alarm),
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 14.sp
                )
                Spacer(Modifier.weight(1f))
                // A missing time object counts as state 0, so the switch shows off until the view
                // model supplies a state of 1. The click only calls notifySet2; the displayed
                // state changes when uiState does.
                SwitchButton(
                    toggle = (ui.value.time?.states ?: 0) == 1,
                    click = { mViewModel.notifySet2() }
                )
            }
            // Every row below this point is hidden unless states is exactly 1, so turning the
            // switch off collapses the area, voice, guard and schedule sections together.
            if ((ui.value.time?.states ?: 0) == 1) {
                // The area row shows only when customVis, given true and command 2642, returns
                // true; both values are passed as they stand.
                if (mViewModel.customVis(oriVis = true, cmd = 2642)) {
                    Row(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth()
                            .height(55.dp)
                            .background(Color.White)
                            .noRippleClick {
                                // Opens the motion zone editor with the device did, the view
                                // model's grid scale, newCover set to false, and the screen width
                                // under the key height. It is started without a result launcher,
                                // so nothing on this page reacts directly when that screen closes.
                                val intent = Intent(this@GuardingMode2Activity, MotionZoneActivity::class.java)
                                intent.putExtra("did", mViewModel.device?.bi?.did)
                                intent.putExtra("motion_grid_scale", mViewModel.motion_grid_scale)
                                intent.putExtra("newCover", false)
                                intent.putExtra("height", screenWidth())
                                startActivity(intent)
                            }
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.area_to_detect),
                            color = colorResource(R.color.uniform_text_black_color),
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(R.drawable.right_gray_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .size(12.dp)
                        )
                    }
                }

                // Wraps the alarm voice row and the guard rows so that they stack with only 1dp
                // gaps between them, separate from the 12dp gaps around the other sections.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The onClick handler is the value that OpenAlarmVoicePage returns. That call
                    // is evaluated each time this row is composed, not when the row is tapped.
                    Row(
                        modifier = Modifier
                            .padding(top = 1.dp)
                            .fillMaxWidth()
                            .height(55.dp)
                            .background(Color.White)
                            .clickable(onClick = OpenAlarmVoicePage(context, this@GuardingMode2Activity))
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.device_alarm_voice),
                            color = colorResource(R.color.uniform_text_black_color),
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.weight(1f))
                        Image(
                            painter = painterResource(R.drawable.right_gray_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .size(12.dp)
                        )
                    }
                    // Loops over list positions. isSwitch takes the position, while the title, the
                    // toggle and the sensitivity update all take the guard's own index field, so
                    // the two numbers need not match.
                    for (index in 0 until ui.value.guards.size) {
                        // Every guard value must hold an Int; any other type makes this cast throw
                        // during composition.
                        val intValue = ui.value.guards[index].value.value as Int
                        // A guard whose value is 99 gets no row at all; every other value produces
                        // either a switch row or a sensitivity row.
                        if (intValue != 99) {
                            // A switch row shows on when the value is 1 and any other value as
                            // off. A sensitivity row shows the label from sensitivityByValue and
                            // opens the picker page.
                            if (mViewModel.isSwitch(index)) {
                                Row(
                                    modifier = Modifier
                                        .padding(top = 1.dp)
                                        .fillMaxWidth()
                                        .height(55.dp)
                                        .background(Color.White)
                                        .padding(horizontal = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = mViewModel.conversionTitleByIndex(ui.value.guards[index].index),
                                        color = colorResource(R.color.uniform_text_black_color),
                                        fontSize = 14.sp
                                    )
                                    Spacer(Modifier.weight(1f))
                                    // setAiConf gets only the guard's index, not the new state;
                                    // the view model decides how the value flips, and the switch
                                    // follows the next uiState.
                                    SwitchButton(
                                        toggle = intValue == 1,
                                        click = {
                                            mViewModel.setAiConf(ui.value.guards[index].index)
                                        }
                                    )
                                }
                            } else {
                                Row(
                                    modifier = Modifier
                                        .padding(top = 1.dp)
                                        .fillMaxWidth()
                                        .height(55.dp)
                                        .background(Color.White)
                                        .clickable {
                                            // The tapped guard is handed to the view model before
                                            // navigating, so it is already in place when the
                                            // sensitivity page reads guardItem from
                                            // sensitivityState.
                                            mViewModel.updateSens(ui.value.guards[index])
                                            navController.navigate(GuardRoute.Sensitivity.route)
                                        }
                                        .padding(horizontal = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = mViewModel.conversionTitleByIndex(ui.value.guards[index].index),
                                        color = colorResource(R.color.uniform_text_black_color),
                                        fontSize = 14.sp
                                    )
                                    Spacer(Modifier.weight(1f))
                                    Text(
                                        text = mViewModel.sensitivityByValue(value = intValue),
                                        color = colorResource(R.color.uniform_text_black_color),
                                        fontSize = 14.sp
                                    )
                                    Image(
                                        painter = painterResource(R.drawable.right_gray_icon),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = 12.dp)
                                            .size(12.dp)
                                    )
                                }
                            }
                        }
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(Color.White)
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.time),
                        color = colorResource(R.color.uniform_text_black_color),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The add icon appears only while no task exists, so this page lets the user
                    // create at most one schedule; after that, the task rows are the only way to
                    // edit.
                    if (ui.value.timeTask.isEmpty()) {
                        Image(
                            painter = painterResource(id = R.drawable.circle_edit_black_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .clickable {
                                    val intent = Intent(this@GuardingMode2Activity,TimeSetActivity::class.java)
                                    addTime.launch(intent)
                                }
                                .padding(12.dp)
                        )
                    }
                }
                // Each task is drawn as a Box that stacks a sliding content row over a red delete
                // button aligned to the right edge. Tapping the Box reopens TimeSetActivity to
                // edit that task.
                ui.value.timeTask.forEach { task ->
                    Box(
                        modifier = Modifier
                            .padding(1.dp)
                            .fillMaxWidth()
                            .height(55.dp)
                            .clickable {
                                // Pre-fills the editor with this task's weekdays and its first
                                // time range. The result comes back through addTime like a new
                                // entry, so an edit reaches setNewData2 as a new one-range task.
                                val intent = Intent(this@GuardingMode2Activity,TimeSetActivity::class.java)
                                intent.putExtra("days", task.task.week_day)
                                // The !! throws if a task has no time array, and the [0] index
                                // fails if the array is empty; only the first range is ever sent
                                // for editing.
                                intent.putExtra("timeInfo", task.task.time!![0])
                                addTime.launch(intent)
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The row's offset is xPx minus rowW: at rest xPx equals rowW and the row
                        // sits at 0. Fully dragged, xPx is 0 and the row sits at minus rowW,
                        // exactly the button width, uncovering the button.
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                // row slides left while the delete button slides in
                                .offset { IntOffset((xPx.value - rowW).roundToInt(), 0) }
                                .background(Color.White)
                                .pointerInput(Unit) {
                                    // Each drag step adds the horizontal change to xPx and clamps
                                    // it to 0..rowW. Dragging left lowers xPx, so the row slides
                                    // left while the button slides in from the right.
                                    detectHorizontalDragGestures(
                                        onDragEnd = {
                                            scope.launch {
                                                // On release the offset snaps to whichever end is
                                                // closer. With rowW at 144px, a 100px left drag
                                                // leaves xPx at 44, below 72, so it snaps to 0 and
                                                // the delete button stays open; a 40px drag leaves
                                                // 104 and snaps back to closed.
                                                xPx.value = if (xPx.value > rowW / 2) rowW else 0f
                                            }
                                        }
                                    ) { _, dragAmount ->
                                        xPx.value = (xPx.value + dragAmount).coerceIn(0f, rowW)
                                    }
                                }
                                .padding(horizontal = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.guarding_mode_clock_icon),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(30.dp)
                                    .background(
                                        colorResource(R.color.uniform_text_gray_white_color),
                                        CircleShape
                                    )
                                    .padding(5.dp)
                            )
                            Column(
                                modifier = Modifier.padding(start = 12.dp).fillMaxHeight(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Shows the task's start and end names joined by the localized to
                                // string; both names come from the task object as they are, with
                                // no formatting here.
                                Text(text = "${task.startName} ${stringResource(R.string.to)} ${task.endName}", color = colorResource(R.color.uniform_text_black_color), fontSize = 14.sp)
                                Spacer(modifier = Modifier.height(3.dp))
                                // A null week label is drawn as empty text, so the row keeps its
                                // layout with one blank line.
                                Text(
                                    text = task.week ?: "",
                                    color = colorResource(R.color.uniform_text_black_color),
                                    fontSize = 14.sp
                                )
                            }
                        }
                        // The button's offset is xPx itself, so it starts one full button width to
                        // the right of its slot at the right edge and moves in step with the
                        // content row above.
                        Box(
                            modifier = Modifier
                                .width(72.dp)
                                .height(55.dp)
                                .offset { IntOffset(xPx.value.roundToInt(), 0) }
                                .align(Alignment.CenterEnd)
                                .background(colorResource(R.color.uniform_bg_red_color))
                                .noRippleClick {
                                    // Delete passes no task or index; deleteTime2 works from view
                                    // model state, and the row disappears only when timeTask is
                                    // updated.
                                    mViewModel.deleteTime2()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.delete),
                                color = colorResource(R.color.uniform_text_white_color),
                                fontSize = 15.sp
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Nothing is refreshed when reload is called; the pages depend on notifyGet2 in initData and
     * on the state flows for updates.
     */
    override fun reload() {}

    /**
     * No observers are registered here because both pages collect view model flows directly with
     * collectAsState.
     */
    override fun initObserve() {}

    /**
     * Radio-style list for one guard's sensitivity: the rows send 3, 2, 1 and 0 (high, middle,
     * low, closed), and the checked icon marks the row equal to the guard's current value.
     */
    @Composable
    fun GuardingModelSensitivityPage(navController: NavController) {
        BackHandler(enabled = false, onBack = { navController.popBackStack() })
        val ui = mViewModel.sensitivityState.collectAsState()
        Column(modifier = Modifier.fillMaxSize()) {
            // With no selected guard the title lookup gets minus one. The back arrow pops back to
            // the root page instead of closing the activity.
            ToolBar(
                title = mViewModel.conversionTitleByIndex(ui.value.guardItem?.index ?: -1),
                { navController.popBackStack() }
            )
            // If no guard has been selected only the toolbar is drawn. Each row below casts the
            // guard value to Int, so a non-Int value throws here too.
            ui.value.guardItem?.let { guard ->
                Row(
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(Color.White)
                        .clickable { mViewModel.sensSet(guard.index, 3) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.high),
                        color = colorResource(R.color.uniform_text_black_color),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The check mark follows the value held in sensitivityState, not the tap
                    // itself, so it moves only once sensSet leads to a new guardItem being
                    // emitted.
                    Image(
                        painter = painterResource(if ((guard.value.value as Int) == 3) R.drawable.blue_checked_icon else R.drawable.blue_no_checked_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(21.dp)
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(Color.White)
                        .clickable { mViewModel.sensSet(guard.index, 2) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.middle),
                        color = colorResource(R.color.uniform_text_black_color),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(if ((guard.value.value as Int) == 2) R.drawable.blue_checked_icon else R.drawable.blue_no_checked_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(21.dp)
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(Color.White)
                        .clickable { mViewModel.sensSet(guard.index, 1) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.low),
                        color = colorResource(R.color.uniform_text_black_color),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(if ((guard.value.value as Int) == 1) R.drawable.blue_checked_icon else R.drawable.blue_no_checked_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(21.dp)
                    )
                }

                // Choosing closed sends 0. On the root page 0 is just another value passed to
                // sensitivityByValue; only 99 hides a guard's row there.
                Row(
                    modifier = Modifier
                        .padding(top = 1.dp)
                        .fillMaxWidth()
                        .height(55.dp)
                        .background(Color.White)
                        .clickable { mViewModel.sensSet(guard.index, 0) }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.closed),
                        color = colorResource(R.color.uniform_text_black_color),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.weight(1f))
                    Image(
                        painter = painterResource(if ((guard.value.value as Int) == 0) R.drawable.blue_checked_icon else R.drawable.blue_no_checked_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(21.dp)
                    )
                }
            }
        }
    }
}
