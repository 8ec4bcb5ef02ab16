/*
 * Tells the user that a newer firmware version exists and, on OK, restarts the update through the
 * device wrapper. newInstance stores the version and the wrapper's type index in the fragment
 * arguments. onCreate reads them back before onCreateDialog uses them, so a dialog the system
 * re-creates shows the same content.
 */
package fr.velnerel.ddi.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dwilen.DwilenType
import fr.velnerel.ddi.dwilen.DwilenWrapper

class DialogDwilenNewUpdateFound : AbstractDialog() {

    var version: String = ""
    lateinit var wrapper: DwilenWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        version = arguments?.getString(KEY_VERSION) ?: ""
        // The type is kept as an index into MetaWrapperImpl.types. When there are no arguments at
        // all, index 0 is used, so the first registered wrapper gets picked.
        wrapper = MetaWrapperImpl.types[arguments?.getInt(KEY_TYPE) ?: 0].wrapper
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.dwilen_check_for_update_available_title)
            .setMessage(getString(R.string.dwilen_check_for_update_available_message_format, version))
            .setPositiveButton(R.string.generic_ok) { dialog, which ->
                wrapper.resetLastFirmwareUpdateTime(requireContext())
                // Runs only after the same wrapper's last firmware update time has been reset in
                // the line above.
                wrapper.startService(requireContext())
            }
            .create()
    }

    companion object {

        private const val KEY_VERSION = "KEY_VERSION"
        private const val KEY_TYPE = "KEY_TYPE"

        fun newInstance(version: String, type: DwilenType): DialogDwilenNewUpdateFound {
            return DialogDwilenNewUpdateFound().apply {
                // The type is stored as its index rather than as the object, because the bundle
                // holds only plain values and onCreate resolves the index back to a wrapper.
                arguments = bundleOf(KEY_VERSION to version, KEY_TYPE to MetaWrapperImpl.getIndexForType(type))
            }
        }
    }
}
