/*
 * Scans QR codes with the device camera and turns the first valid code into a pairing request for
 * AuthorizationActivity. The camera is opened in onResume through restartCamera and stopped in
 * onPause. restartCamera also clears scanFound and reapplies the saved flash flag, so each visible
 * session can pair once and keeps the torch state. Each decoded result goes through the handler:
 * the text is split on "/", parsed by Utils.getQRCodeData and checked for a PIN and a device name.
 * An error is shown for bad codes, and the preview is resumed unless pairing has started. A button
 * leads to manual entry instead.
 */
package fr.velnerel.dwilen2.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.ui.activity.ActivityDwilenManual
import fr.velnerel.dwilen2.ui.activity.AuthorizationActivity
import fr.velnerel.dwilen2.ui.utils.Utils
import fr.velnerel.dwilen2.ui.utils.configure
import fr.velnerel.dwilen2.ui.utils.configureAll
import fr.velnerel.dwilen2.ui.utils.setFont
import kotlinx.android.synthetic.main.fragment_dwilen_camera_dw2.*
import me.dm7.barcodescanner.zxing.ZXingScannerView
import java.util.concurrent.atomic.AtomicBoolean

class FragmentDwilenScan : AbstractFragment() {
    companion object {
        /**
         * This value is used as the scanner's aspect tolerance in restartCamera.
         */
        private const val ASPECT_RATIO = 0.9f
    }
    // region variables
    private var flash: Boolean = false

    /**
     * It is set on the first accepted code and cleared on each restartCamera, so later scans in
     * the same session do not start pairing again.
     */
    private var scanFound = AtomicBoolean(false)

    // endregion
    // region to override

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        buttonManual.setOnClickListener {
            startActivity(Intent(context, ActivityDwilenManual::class.java))
            // Finishing here means going back from manual entry does not return to the scanner.
            activity?.finish()
        }

        floatingActionButtonFlash.setOnClickListener {
            flash = !flash
            zbarScannerView.setFlash(flash)
        }
        imageButtonCameraBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // onPause stops the camera, so it has to be opened and the handler set again on every
        // resume.
        restartCamera()
    }

    override fun onPause() {
        super.onPause()

        zbarScannerView.stopCamera()
    }

    override fun getLayoutId() = R.layout.fragment_dwilen_camera_dw2

    override fun setScreenAnalytics() {
        // Nothing to do
    }

    override fun configureView() {
        FragmentDwilenScan_TextView_ManualTitle.setFont(requireContext())
        FragmentDwilenScan_TextView_ManualSubTitle.setFont(requireContext())
        FragmentDwilenScan_TextView_ManualSubTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_grey))
        floatingActionButtonFlash.configure(requireContext())
        buttonManual.configureAll(requireContext())

        requireActivity().window.statusBarColor = Dwilen2Api.Style.getBackgroundColor(requireContext())
    }

    /**
     * The error text is filled in with the generic display name string.
     */
    private fun showWrongQRCode() {
        val errorMessage = getString(R.string.dwilen_wrong_qrcode_type_format_dw2,
                requireContext().getString(R.string.generic_dw2_display_name_dw2))
        showMessage(errorMessage, -1)
    }

    // endregion
    // region functions
    private fun restartCamera() {
        scanFound.set(false)
        zbarScannerView.setResultHandler(object : ZXingScannerView.ResultHandler {
            override fun handleResult(result: Result?) {
                // After it delivers a result, the scanner waits until resumeCameraPreview is
                // called. Leaving this true keeps scanning, and only a started pairing sets it to
                // false.
                var shouldResumePreview = true
                try {
                    // A null or blank result is ignored with no message, and the preview simply
                    // resumes.
                    if (result?.text?.isNotBlank() == true) {
                        // The QR code content is made of 3 or 4 parts separated by "/"
                        val data = result.text?.split("/") ?: listOf()
                        // For example, "a/b/c" gives 3 parts and goes on, "a/b" gives 2 and shows
                        // an error, and "a/b/c/" gives 4 parts with an empty last part.
                        if (data.size == 3 || data.size == 4) {
                            val qrCodeData = Utils.getQRCodeData(data)
                            var scanSuccess = false
                            // A null parse result, or a blank PIN or device name, counts as a
                            // wrong code.
                            if (qrCodeData != null && qrCodeData.pin.isNotBlank() && qrCodeData.deviceName.isNotBlank()) {
                                // Start the pairing only once, even if the code is scanned again
                                if (!scanFound.get()) {
                                    scanFound.set(true)
                                    // The no-argument toUpperCase uses the default locale.
                                    val name = qrCodeData.deviceName.toUpperCase()
                                    startPairingWithPinCode(qrCodeData.pin, name)
                                    shouldResumePreview = false
                                }
                                // A repeat of an already accepted code still counts as a success,
                                // so no error appears while the pairing screen opens.
                                scanSuccess = true
                            }
                            if (!scanSuccess) {
                                showWrongQRCode()
                            }
                        } else {
                            showWrongQRCode()
                        }
                    }
                } catch (ex: Exception) {
                    // An exception is logged and swallowed, and the preview still resumes if
                    // pairing had not yet set the flag to false.
                    Logger.e(javaClass.name, ex)
                }
                if (shouldResumePreview) {
                    zbarScannerView.resumeCameraPreview(this)
                }
            }
        })
        // Only QR codes are decoded, so other barcode types never reach the handler.
        zbarScannerView.setFormats(listOf<BarcodeFormat>(BarcodeFormat.QR_CODE))
        zbarScannerView.setAspectTolerance(ASPECT_RATIO)
        zbarScannerView.startCamera()
        zbarScannerView.setFlash(flash)
        zbarScannerView.setAutoFocus(true)
    }

    /**
     * The name here is the uppercased device name from the QR code. Finishing the host stops any
     * further scanning.
     */
    private fun startPairingWithPinCode(pinCode: String, name: String = "") {
        val extras = Bundle()

        extras.putString("KEY_DWILEN_PIN", pinCode)
        extras.putString("KEY_DWILEN_NAME", name)

        val intent = Intent(context, AuthorizationActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)

        activity?.finish()
    }

// endregion
}
