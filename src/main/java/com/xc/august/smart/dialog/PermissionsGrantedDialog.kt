/*
 * Shows a checklist of required runtime permissions and the GPS and Bluetooth switches, and sends
 * the user to the matching system settings screen when they tap a row. The caller's list goes to
 * the adapter. Each onResume re-checks every row, writes the result into the row's granted flag
 * and redraws the list. Once every row passes, the granted callback runs and the dialog closes
 * itself. Callers should set the granted and cancel callbacks before showing the dialog, because
 * both default to no-ops.
 */
package com.xc.august.smart.dialog

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogPermissionsGrantedBinding
import com.xc.august.smart.extension.isBluetoothEnabled
import com.xc.august.smart.extension.isGpsEnabled
import com.xc.august.smart.mvvm.adapter.PermissionsGrantedAdapter
import kotlinx.coroutines.launch

class PermissionsGrantedDialog(val permissions: List<PermissionsGranted>) :
    BaseDialog<DialogPermissionsGrantedBinding>() {
    /**
     * Rows are read back through mAdapter.data, both in the click handler and in onResume.
     */
    val mAdapter = PermissionsGrantedAdapter(R.layout.item_permissions_granted, permissions)
    override fun initData() {
        // Outside taps and the back key cannot close the dialog. It closes only through the cancel
        // button or when every row is granted.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mBinding.permissionsRv.layoutManager = LinearLayoutManager(requireContext())
        mBinding.permissionsRv.adapter = mAdapter
        // A tap opens the system switch screen for the gps and bluetooth keys. Any other key opens
        // this app's details page in Settings, which lists its runtime permissions. The !! throws
        // if the position has no item.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val data = mAdapter.getItem(position)!!
            when (data.permission) {
                gps->startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                bluetooth->startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                else -> {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        }
        // The dialog is dismissed first, then the caller's cancel callback runs.
        mBinding.cancel.setOnClickListener {
            dismiss()
            cancel.invoke()
        }
    }

    /**
     * These two keys are not Manifest permission strings. They mark rows for device switches and
     * are matched both in the click handler and in onResume.
     */
    companion object {
        const val gps = "GPS"
        const val bluetooth = "Bluetooth"
    }

    var granted = {}
    @JvmName("setGrantedKt") fun setGranted(value: () -> Unit) { granted = value }
    var cancel = {}
    @JvmName("setCancelKt") fun setCancel(value: () -> Unit) { cancel = value }
    /**
     * This runs when the dialog first shows and again on return from a settings screen, so changes
     * the user made there are picked up.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {

            for (item in mAdapter.data) {
                // A row whose key matches no branch keeps its previous granted value.
                when (item.permission) {
                    Manifest.permission.RECORD_AUDIO -> item.granted =
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    Manifest.permission.CAMERA -> item.granted =
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    // All four storage and media keys share one result: on Android 13 and later
                    // the rows need both media permissions, before that both storage permissions.
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_VIDEO -> item.granted =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED else ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    Manifest.permission.BLUETOOTH_SCAN -> item.granted =
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.BLUETOOTH_SCAN
                        ) == PackageManager.PERMISSION_GRANTED
                    // Either location key is granted only if both fine and coarse location are
                    // granted. For example, with only coarse location allowed, both rows read
                    // false.
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION -> item.granted =
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    // These two rows take their state from the context extensions, not from the
                    // permission check.
                    gps -> item.granted =
                        requireContext().isGpsEnabled()
                    bluetooth -> item.granted =
                        requireContext().isBluetoothEnabled()
                }
            }
            mAdapter.notifyDataSetChanged()
            // Example: with 3 rows and 2 granted, 2 != 3, so the dialog stays open. An empty list
            // gives 0 == 0, so granted() runs and the dialog closes on the first resume.
            val count = mAdapter.data.count { it.granted }
            if (count == mAdapter.data.size) {
                // granted() runs before dismiss(), while the dialog is still attached.
                granted()
                dismiss()
            }
        }

    }
}
