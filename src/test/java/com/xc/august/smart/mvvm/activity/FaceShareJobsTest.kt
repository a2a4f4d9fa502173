/*
 * Drives the face library, pass-rule and sharing screens end to end under Robolectric, checking
 * what ends up stored in `cloud` and on the `me` account from `AddDeviceSession`. Each test seeds
 * data, opens a first screen, and clicks through rows, dialogs and buttons. Every screen the app
 * starts next is caught with `up`, which also records its controller so `closeScreens` can tear it
 * down after the test. A child screen's result reaches its parent only through `backTo`.
 * Asynchronous reloads are waited out with `done`, which returns the block's value once it is
 * non-null.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xc.august.smart.R
import com.xc.august.smart.dialog.DataRepeatDialog
import com.xc.august.smart.dialog.DeviceChooseDialog
import com.xc.august.smart.dialog.RuleChooseDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TrafficRuleDialog
import com.xc.august.smart.mvvm.fragment.ShareAgreeFragment
import com.xc.august.smart.mvvm.fragment.ShareDeviceFragment
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.Matisse
import common.face.PeopleV2
import faceUser.PassRuleList.RuleInfo
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.cloud.Cloud

/**
 * Face library, pass rules and sharing: from Mine's face AI and share entries, each
 * screen stores what the user enters in the stand-in cloud, and the lists show it.
 */
@RunWith(RobolectricTestRunner::class)
class FaceShareJobsTest : AddDeviceSession() {

    // ---------------------------------------------------------------- helpers

    /** A camera of mine; [face] 3 is a face-recognition camera. */
    private fun camera(did: String = "IPAV-400001-FACES", face: Int = 0) =
        cloud.addDevice(did, "Porch", "IPAV", me, """{"mconf":[{"class_code":"IPAV","conf":{"face":$face}}]}""")

    /**
     * Stores the person under `id` in `me.people`, the map the face screens read and write;
     * reusing an `id` replaces the earlier person.
     */
    private fun person(id: String, name: String) {
        me.people[id] = PeopleV2.newBuilder().setPeopleId(id).setName(name).build()
    }

    /**
     * Controllers of the screens opened by `up`, in opening order, so teardown can close the
     * topmost screen first.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Opens the next screen the app starts, checking that it is [cls]; the screen under it takes the user back. */
    private fun <A : Activity> up(cls: Class<A>): A {
        // The class name is checked before anything is built, so a test stops at the first screen
        // the app opened in place of the expected one.
        val intent = next()
        assertEquals(cls.name, intent.component?.className)
        // The activity is built from the app's own intent, so it sees the same extras. `setup()`
        // takes it through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get()
    }

    /**
     * `runCatching` keeps one screen that fails to stop from blocking teardown of the screens
     * under it.
     */
    @After
    fun closeScreens() = screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Hands the block to `idleUntil` and gives back its value as non-null, so callers can use a
     * row or record directly once it appears.
     */
    private fun <T> done(what: () -> T?): T = idleUntil(done = what)

    /**
     * `takeIf` turns "not finishing yet" into null, so this waits until the activity has called
     * `finish`.
     */
    private fun closed(a: Activity) = done { a.isFinishing.takeIf { it } }

    /** Hands [child]'s result back to [parent] once it closes, as the system does. */
    private fun backTo(parent: Activity, child: Activity) {
        // Waiting for the child to finish first means its result code and data are already set
        // when they are read.
        closed(child)
        // The child's own launching intent is passed back, so the parent receives the result for
        // the request it started.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** Types [text] on the input screen just opened, and confirms it. */
    private fun input(text: String): ManualInputActivity = up(ManualInputActivity::class.java).also {
        // Only types and confirms the text. The caller still needs `backTo` or `closed` to see the
        // result land.
        it.mBinding.uniformInput.setText(text)
        click(it.mBinding.manualInputSure)
    }

    /**
     * Confirms the `SureDialog` currently shown over `a`, as the delete flows require.
     */
    private fun sure(a: FragmentActivity) = click(dialog<SureDialog>(a).mBinding.root.findViewById(R.id.sure))

    /** The list of the pager tab holding fragment [F]. */
    private inline fun <reified F : Fragment> tab(a: FragmentActivity): RecyclerView = done {
        // The window is measured and laid out at 1080×1920 on every retry, so the pager and its
        // fragment lists get a real size and can bind rows.
        a.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // This stays null until a fragment of type `F` is attached and has a view, so `done` keeps
        // waiting until then.
        a.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv)
    }

    // ---------------------------------------------------------------- face library (108, 109)

    @Test
    fun peopleAreListedAndOneIsDeletedAfterConfirming() {
        // Two people are seeded, and the test expects the first row's delete to remove Ann.
        person("H1", "Ann")
        person("H2", "Bob")
        val ai = open(FaceAiActivity::class.java)
        click(ai.findViewById(R.id.face_manage))
        val faces = up(FaceManageActivity::class.java)
        clickRow(faces.mBinding.rvFace, 0, R.id.delete)
        sure(faces)
        // A single remaining row shows the list reloaded after the deletion.
        done { faces.mViewModel.mAdapter.value?.data?.singleOrNull() }
        assertEquals(listOf("Bob"), me.people.values.map { it.name })
    }

    @Test
    fun aPersonAddedWithANameAndAPhotoIsStoredThenEdited() {
        val faces = open(FaceManageActivity::class.java)
        click(faces.findViewById(R.id.rl_right))
        val new = up(FaceNewActivity::class.java)
        // nothing entered yet: a nameless person with no face can't be stored
        assertFalse(new.mBinding.sure.isEnabled)
        click(new.mBinding.clickFaceNewName)
        // an empty name is refused with the input's own hint
        val name = up(ManualInputActivity::class.java)
        // Confirms with the field still empty.
        click(name.mBinding.manualInputSure)
        assertEquals(app.getString(R.string.name_input_hint), toast())
        name.mBinding.uniformInput.setText("Carol")
        click(name.mBinding.manualInputSure)
        backTo(new, name)
        // a new person needs a photo too
        assertFalse(new.mBinding.sure.isEnabled)
        click(new.mBinding.clickFaceNewPortrait)
        // The photo picker's intent is answered directly with a `Matisse` selection, in place of
        // any real picking.
        val pick = next()
        // A 64×64 PNG is written to the cache directory to serve as the chosen face photo.
        val photo = File(app.cacheDir, "carol.png").apply { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outputStream()) }
        shadowOf(new).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, arrayListOf(Uri.fromFile(photo))))
        val crop = up(UCropActivity::class.java)
        // The crop screen's confirm button is found by its "✓" text among all views in the window.
        click(views(crop.window.decorView).filterIsInstance<TextView>().first { it.text == "✓" })
        backTo(new, crop)
        assertTrue(new.mBinding.sure.isEnabled)
        click(new.mBinding.sure)
        // Waits until the stored person carries exactly one face.
        val carol = done { me.people.values.firstOrNull()?.takeIf { it.facesCount == 1 } }
        assertEquals("Carol", carol.name)
        assertTrue(carol.getFaces(0).faceBody.size() > 0)
        done { faces.mViewModel.mAdapter.value?.data?.singleOrNull() }
        // Tapping the row opens the same new-person screen, prefilled for editing.
        clickRow(faces.mBinding.rvFace, 0, R.id.face_people_root)
        val edit = up(FaceNewActivity::class.java)
        assertEquals("Carol", edit.mBinding.faceNewName.text.toString())
        click(edit.mBinding.clickFaceNewEmail)
        backTo(edit, input("carol@example.com"))
        click(edit.mBinding.sure)
        done { me.people.values.single().takeIf { it.email == "carol@example.com" } }
        // Changing only the email must leave the one stored face in place.
        assertEquals(1, me.people.values.single().facesCount)
    }

    // ---------------------------------------------------------------- pass rules (110), access (111)

    @Test
    fun aPassRuleIsAddedWithItsTimesAndDaysThenEditedAndDeleted() {
        val ai = open(FaceAiActivity::class.java)
        click(ai.findViewById(R.id.traffic_rules))
        val rules = up(TrafficRulesActivity::class.java)
        click(rules.findViewById(R.id.rl_right))
        val new = up(TrafficRulesNewActivity::class.java)
        assertFalse(new.mBinding.sure.isEnabled)
        click(new.mBinding.clickRuleName)
        backTo(new, input("Workdays"))
        click(new.mBinding.clickTrafficState)
        // Picks "through" in the state dialog; this is later read back as `passFlag` true.
        click(dialog<TrafficRuleDialog>(new).mBinding.through)
        click(new.mBinding.clickRuleStartTime)
        pickTime(8, 0)
        click(new.mBinding.clickRuleEndTime)
        pickTime(18, 30)
        // Name, state and times alone still leave the save button disabled until repeat days are
        // chosen.
        assertFalse(new.mBinding.sure.isEnabled)
        click(new.mBinding.clickRuleRepeat)
        val repeat = dialog<DataRepeatDialog>(new)
        // Switches the repeat dialog to its second page, the weekly one.
        repeat.mBinding.vpDate.currentItem = 1
        // no day picked: the dialog's own message, and it stays open
        click(repeat.mBinding.sure)
        assertEquals(app.getString(R.string.please_select_date), toast())
        click(repeat.fragments[1].requireView().findViewById(R.id.week_monday))
        click(repeat.mBinding.sure)
        assertEquals(app.getString(R.string.week_cycle), new.mBinding.ruleRepeat.text.toString())
        click(new.mBinding.sure)
        val rule = done { me.passRules.values.firstOrNull() }
        // minutes of the day (the picker keeps the seconds of the moment it opened)
        assertEquals(listOf(8 * 60, 18 * 60 + 30), listOf(rule.tt.getTime(0).startSec / 60, rule.tt.getTime(0).endSec / 60))
        // Monday is stored as day 1.
        assertEquals(listOf(1), rule.tt.weekDayList)
        assertTrue(rule.passFlag)
        done { rules.mViewModel.mAdapter.value?.data?.singleOrNull() }
        clickRow(rules.mBinding.rvTrafficRule, 0, R.id.traffic_rule_root)
        val edit = up(TrafficRulesNewActivity::class.java)
        assertEquals("Workdays", edit.mBinding.ruleName.text.toString())
        click(edit.mBinding.clickTrafficState)
        // Cancel in the state dialog sets the rule to not pass, which the wait below checks.
        click(dialog<TrafficRuleDialog>(edit).mBinding.cancel)
        click(edit.mBinding.sure)
        done { me.passRules.values.single().takeIf { !it.passFlag } }
        clickRow(rules.mBinding.rvTrafficRule, 0, R.id.delete)
        sure(rules)
        done { me.passRules.isEmpty().takeIf { it } }
    }

    @Test
    fun aPersonIsGivenAccessOnAFaceCameraUnderARuleAndLosesItAgain() {
        // This face-capable camera is the only device the chooser should list; the second camera
        // has `face` 0.
        val face = camera(face = 3)
        camera("IPAV-400002-PLAIN")
        person("H1", "Dan")
        // Seeds a second rule, so the chooser shows the default rule first and this one at index
        // 1.
        me.passRules["R1"] = RuleInfo.newBuilder().setRuleId("R1").setName("Nights").build()
        val faces = open(FaceManageActivity::class.java)
        clickRow(faces.mBinding.rvFace, 0, R.id.face_associated)
        val access = up(TrafficRulesDeviceActivity::class.java)
        click(access.findViewById(R.id.rl_right))
        val add = up(AssociatedDeviceActivity::class.java)
        click(add.mBinding.clickFaceAddDevice)
        // only cameras that recognise faces are offered
        val devices = dialog<DeviceChooseDialog>(add)
        assertEquals(listOf(face.did), devices.data.map { it.bi.did })
        clickRow(devices.mBinding.rvChooseDevice, 0)
        // Choosing a device without a rule keeps submit disabled.
        assertFalse(add.mBinding.submit.isEnabled)
        click(add.mBinding.clickFaceAddRule)
        val choose = dialog<RuleChooseDialog>(add)
        assertEquals(listOf(app.getString(R.string.default_rule), "Nights"), choose.data.map { it.name })
        clickRow(choose.mBinding.rvChooseRule, 1)
        click(add.mBinding.submit)
        closed(add)
        val row = done { access.mViewModel.mAdapter.value?.data?.singleOrNull() }
        // The new row ties the face camera to rule R1, the rule picked at index 1.
        assertEquals(face.did to "R1", row.rule.did to row.rule.ruleId)
        clickRow(access.mBinding.rvRuleDevice, 0, R.id.delete)
        sure(access)
        done { access.mViewModel.mAdapter.value?.data?.isEmpty()?.takeIf { it } }
    }

    // ---------------------------------------------------------------- sharing (112-115)

    @Test
    fun aCameraIsSharedByAccountWithThePermissionsChosen() {
        // A camera with the default `face` 0 is enough for sharing.
        camera()
        val friend = cloud.addAccount("friend@example.com", "pass1234")
        val manager = open(ShareManagerActivity::class.java)
        clickRow(tab<ShareDeviceFragment>(manager), 0)
        val users = up(ShareUserListActivity::class.java)
        click(users.findViewById(R.id.rl_right))
        val add = up(ShareUserAddActivity::class.java)
        // A partial account keeps the add button disabled.
        add.mBinding.shareToAccount.setText("frie")
        assertFalse(add.mBinding.shareAdd.isEnabled)
        add.mBinding.shareToAccount.setText("nobody@example.com")
        click(add.mBinding.shareAdd)
        // An unknown account is reported with the `error_816` message, and the flow stays on this
        // screen.
        done { toast()?.takeIf { it == app.getString(R.string.error_816) } }
        add.mBinding.shareToAccount.setText(friend.email)
        click(add.mBinding.shareAdd)
        val permission = up(SharePermissionActivity::class.java)
        assertEquals(friend.email, permission.mBinding.sharePermissionAccount.text.toString())
        // Ticking only the first permission row leads to the ACL list 3, 4 shown below.
        clickRow(permission.mBinding.rvAcl, 0)
        click(permission.mBinding.surePermission)
        closed(add)
        assertEquals(listOf(friend to listOf(3, 4)), cloud.shares.map { it.user to it.acls.sorted() })
    }

    @Test
    fun aSocketIsSharedAtOnceByScanningTheOtherUsersCard() {
        val socket = cloud.addDevice("SCKT-400003-SHARE", "Lamp socket", "SCKT", me)
        val friend = cloud.addAccount("friend@example.com", "pass1234")
        val add = open(ShareUserAddActivity::class.java, Intent(app, ShareUserAddActivity::class.java).putExtra("did", socket.did))
        // The friend's uid is queued as JSON before the scan screen opens.
        inView("""{"uid":"${friend.userId}"}""")
        click(add.findViewById(R.id.rl_right))
        up(ScanCodeActivity::class.java)
        closed(add)
        // No permission screen opens for the socket; the whole list below is stored at once.
        assertEquals(listOf(friend to listOf(1, 2, 3, 4, 5, 6, 7, 56)), cloud.shares.map { it.user to it.acls.sorted() })
    }

    @Test
    fun aSharedUsersPermissionsAreChangedFromTheirInfo() {
        val cam = camera()
        val friend = cloud.addAccount("friend@example.com", "pass1234")
        cloud.shares += Cloud.Share(cam, friend, "Pal", listOf(3, 4))
        val users = open(ShareUserListActivity::class.java, Intent(app, ShareUserListActivity::class.java).putExtra("did", cam.did))
        clickRow(users.mBinding.rvShareUser, 0, R.id.cl_share_user)
        val info = up(ShareUserInfoActivity::class.java)
        assertEquals(friend.email, info.mBinding.shareAccount.text.toString())
        done { info.mBinding.setPermission.takeIf { it.visibility == View.VISIBLE } }
        click(info.mBinding.setPermission)
        val permission = up(SharePermissionActivity::class.java)
        val acl = done { permission.mViewModel.aclAdapter.value }
        // With ACLs 3 and 4 already shared, only the first of the three rows starts ticked.
        assertEquals(listOf(true, false, false), acl.data.map { it.checked })
        // Ticking row 2 adds 7, so the stored list becomes 3, 4, 7.
        clickRow(permission.mBinding.rvAcl, 2)
        click(permission.mBinding.surePermission)
        closed(permission)
        assertEquals(listOf(3, 4, 7), cloud.shares.single().acls.sorted())
    }

    @Test
    fun aSharedUserIsRenamedThenRemovedAfterConfirming() {
        val cam = camera()
        cloud.shares += Cloud.Share(cam, cloud.addAccount("friend@example.com", "pass1234"), "Pal", listOf(3, 4))
        val users = open(ShareUserListActivity::class.java, Intent(app, ShareUserListActivity::class.java).putExtra("did", cam.did))
        clickRow(users.mBinding.rvShareUser, 0, R.id.edit_nickname)
        // Entering a nickname closes the input screen; the rename goes to the cloud without a
        // `backTo`.
        closed(input("Neighbour"))
        assertEquals("Neighbour", cloud.shares.single().name)
        // Waits for the list to reload and show the new name.
        done { users.mViewModel.mAdapter.value?.data?.singleOrNull()?.takeIf { it.shareName == "Neighbour" } }
        clickRow(users.mBinding.rvShareUser, 0, R.id.delete)
        sure(users)
        done { cloud.shares.isEmpty().takeIf { it } }
    }

    @Test
    fun devicesSharedWithMeAreAcceptedOrRefused() {
        val owner = cloud.addAccount("other@example.com", "pass1234")
        // Both shares are from another owner to `me` with an empty nickname, which puts them in
        // the incoming tab.
        cloud.shares += Cloud.Share(cloud.addDevice("IPAV-400004-HALLS", "Hall", "IPAV", owner), me, "", listOf(3, 4))
        cloud.shares += Cloud.Share(cloud.addDevice("IPAV-400005-YARDS", "Yard", "IPAV", owner), me, "", listOf(7))
        val manager = open(ShareManagerActivity::class.java)
        click(manager.mBinding.tvShareAgree)
        val list = tab<ShareAgreeFragment>(manager)
        clickRow(list, 0, R.id.agree)
        // Agreeing on the first row sets that share's state to 1.
        done { cloud.shares[0].state.takeIf { it == 1 } }
        clickRow(list, 1, R.id.refuse)
        // Refusing the second row removes the Yard share, leaving only Hall.
        done { cloud.shares.singleOrNull()?.takeIf { it.device.did == "IPAV-400004-HALLS" } }
    }
}
