/*
 * Camera screen that scans QR codes and, from a valid one, opens AuthorizationActivity with a PIN,
 * a name and a MAC in its extras before finishing its own activity. onResume starts the camera and
 * installs the result handler through restartCamera, and onPause stops the camera. The scanFound
 * flag keeps a session from launching pairing twice. A manual button opens AuthorizationActivity
 * without extras, a floating button toggles the torch on devices that have one, and a back button
 * defers to the activity. Bad codes show a short Snackbar while scanning goes on.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.core.model.QRCodeData
import fr.velnerel.dwilen3bis.core.utils.FlashUtils
import fr.velnerel.dwilen3bis.ui.utils.configure
import fr.velnerel.dwilen3bis.ui.utils.configureAll
import fr.velnerel.dwilen3bis.ui.utils.setBoldFont
import fr.velnerel.dwilen3bis.ui.utils.setFont
import fr.velnerel.dwilen3bis.ui.views.CustomZBarScannerView
import fr.velnerel.dwilen3bis.ui.wizard.AuthorizationActivity

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import me.dm7.barcodescanner.zxing.ZXingScannerView

class FragmentScanQRcode : Fragment() {

    /**
     * Torch state chosen by the user; it survives pause and resume and is reapplied each time
     * restartCamera starts the camera.
     */
    private var flash = false
    /**
     * Set once a valid code has launched pairing, so later results in the same camera session are
     * ignored; every restart clears it.
     */
    private var scanFound = AtomicBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dwilen3bis_scan_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs before the listeners are set; both reach their views through requireView,
        // which is available from this callback on.
        customUi()
        displayDefaultUi()
    }

    private fun customUi() {
        requireView().findViewById<TextView>(R.id.dw3bis_scan_camera_tv).setBoldFont(requireContext())
        requireView().findViewById<TextView>(R.id.dw3bis_scan_tv_desc).setFont(requireContext())
        requireView().findViewById<TextView>(R.id.dw3bis_scan_tv_desc).setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_grey))

        requireView().findViewById<Button>(R.id.dw3bis_scan_button_manual).configureAll(requireContext())
        requireView().findViewById<FloatingActionButton>(R.id.dw3bis_scan_floating_button_flash).configure(requireContext())

        //Mask flash action if it is not available
        if (!FlashUtils.isFlashAvailable(requireContext())) {
            // Without a flash unit the toggle is hidden, so flash stays false for the whole
            // screen.
            requireView().findViewById<FloatingActionButton>(R.id.dw3bis_scan_floating_button_flash).hide()
        }
    }

    private fun displayDefaultUi() {
        //Go to dwilen pairing
        requireView().findViewById<Button>(R.id.dw3bis_scan_button_manual).setOnClickListener {
            // Manual route: AuthorizationActivity starts with no pairing extras, and finishing
            // this activity keeps back from returning to the scanner.
            startActivity(Intent(context, AuthorizationActivity::class.java))
            activity?.finish()
        }

        //Change flash state
        requireView().findViewById<FloatingActionButton>(R.id.dw3bis_scan_floating_button_flash).setOnClickListener {
            // Changes only the local state and the live camera; restartCamera reapplies the same
            // value after a pause.
            flash = !flash
            requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setFlash(flash)
        }

        //Back button
        requireView().findViewById<ImageButton>(R.id.dw3bis_scan_camera_back_button).setOnClickListener {
            // Defers to the host activity's back handling, and does nothing if the fragment is
            // detached.
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera and result handler are rebuilt on every resume, since onPause stops the
        // camera.
        restartCamera()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is not in the foreground.
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).stopCamera()
    }

    private fun restartCamera() {
        // Clearing the flag lets a code be accepted again after the user comes back to this
        // screen.
        scanFound.set(false)
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setResultHandler(object : ZXingScannerView.ResultHandler {
            override fun handleResult(result: Result?) {
                // The scanner pauses its preview after each delivered result; the preview is
                // resumed at the end unless pairing was launched.
                var resumeCameraNeeded = true

                try {
                    // Splitting on "/" must give exactly 4 parts with the first starting with "3".
                    // For example, "3A/M1/1234/D9" gives MAC "M1", PIN "1234" and obu "D9". A
                    // blank text is dropped without a message, while a wrong part count, a wrong
                    // first part, or a blank PIN or getDeviceName() shows the Snackbar.
                    result?.text?.takeIf { it.isNotBlank() }?.let { scanOutput ->
                        scanOutput.split("/").takeIf { it.size == 4 }?.let { values ->
                            if (values[0].startsWith("3")) {
                                QRCodeData(
                                    pin = values[2],
                                    obu = values[3],
                                    macAdress = values[1]
                                ).takeIf { qrCodeData -> qrCodeData.pin.isNotBlank() && qrCodeData.getDeviceName().isNotBlank() }?.let { qrCodeData ->
                                    if (!scanFound.get()) {
                                        scanFound.set(true)
                                        startPairingWithPinCode(
                                            qrCodeData.pin,
                                            qrCodeData.getDeviceName().uppercase(
                                                Locale.getDefault()
                                            ), qrCodeData.macAdress ?: ""
                                        )
                                        resumeCameraNeeded = false
                                    }
                                } ?: showWrongQRCode()
                            } else showWrongQRCode()
                        } ?: showWrongQRCode()
                    }
                } catch (e: Exception) {
                    // Any failure while parsing or launching is logged, and the preview still
                    // resumes so scanning continues.
                    Logger.e(e)
                }

                if (resumeCameraNeeded) {
                    requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).resumeCameraPreview(this)
                }
            }
        })
        // Only QR codes are decoded; other barcode formats are not reported to the handler.
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setFormats(listOf(BarcodeFormat.QR_CODE))
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setAspectTolerance(ASPECT_RATIO)
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).startCamera()
        // Flash and autofocus are set after startCamera, so the stored torch state carries over to
        // each new camera session.
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setFlash(flash)
        requireView().findViewById<CustomZBarScannerView>(R.id.dw3bis_scan_view).setAutoFocus(true)
    }

    private fun startPairingWithPinCode(pinCode: String, name: String = "", macAdress: String = "") {
        // AuthorizationActivity must read the extras under these same keys; an empty name or MAC
        // is sent as an empty string rather than left out.
        val bundle = Bundle().also {
            it.putString("KEY_DWILEN_PIN", pinCode)
            it.putString("KEY_DWILEN_NAME", name)
            it.putString("KEY_DWILEN_MAC", macAdress)
        }
        AuthorizationActivity::class.java.let {
            Intent(context, it).apply {
                this.putExtras(bundle)
            }
        }.also {
            startActivity(it)
            // Finishing this activity removes the scanner, so going back from pairing does not
            // reopen the camera.
            activity?.finish()
        }
    }

    private fun showWrongQRCode() {
        // The view is null once the fragment's view is destroyed, and the Snackbar is then skipped
        // instead of throwing.
        this.view?.let {
            // The message takes the product display name as its format argument.
            Snackbar.make(it, getString(R.string.dwilen_wrong_qrcode_type_format_dw3,
                requireContext().getString(R.string.generic_dw3_display_name_dw3)), BaseTransientBottomBar.LENGTH_SHORT)
                .show()
        }
    }

    companion object {
        private const val ASPECT_RATIO = 0.9F
    }
}
