/*
 * Scans QR codes with the camera and, when a result holds a valid payload, opens
 * AuthorizationActivity with its values and finishes the host activity. onResume calls
 * restartCamera, which clears scanFound, installs a result handler and starts the camera; onPause
 * stops it. Each decoded text goes through parseResult: a launch stops scanning, while blank,
 * malformed or repeated results resume the preview, with a snackbar only for malformed ones. The
 * flash choice lives in a field so it carries across pause and resume, and configureView applies
 * colours and fonts from Dwilen3Api.Style.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.core.model.QRCodeData
import fr.velnerel.dwilen3.core.utils.FlashUtils
import fr.velnerel.dwilen3.ui.utils.configure
import fr.velnerel.dwilen3.ui.wizard.AuthorizationActivity
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.android.synthetic.main.fragment_scan_qr_code.*
import me.dm7.barcodescanner.zxing.ZXingScannerView

class FragmentScanQRcode : AbstractFragment() {

    companion object {
        /**
         * Passed to setAspectTolerance on every camera restart.
         */
        private const val ASPECT_RATIO = 0.9f
    }

    /**
     * Last flash state chosen by the user; restartCamera sets it on the scanner after each
     * startCamera.
     */
    private var flash: Boolean = false
    /**
     * Set once a wizard is launched so later results are ignored; cleared by each restartCamera.
     */
    private val scanFound = AtomicBoolean(false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Opens the same wizard as a scan, but with no extras.
        buttonManual.setOnClickListener {
            startActivity(Intent(context, AuthorizationActivity::class.java))
            activity?.finish()
        }

        floatingActionButtonFlash.setOnClickListener {
            flash = !flash
            zbarScannerView.flash = flash
        }

        imageButtonCameraBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        restartCamera()
    }

    override fun onPause() {
        super.onPause()
        zbarScannerView.stopCamera()
    }

    override fun setScreenAnalytics() {
    }

    private fun restartCamera() {
        // Remise à zéro du scan trouvé
        scanFound.set(false)

        zbarScannerView.setResultHandler(object : ZXingScannerView.ResultHandler {
            override fun handleResult(result: Result?) {
                // Reste vrai tant que l'assistant d'autorisation n'a pas été lancé : on reprend alors l'aperçu
                var showWrong = true

                // Blank text skips parsing, so no snackbar appears; an exception is only logged
                // and the preview still resumes.
                try {
                    result?.text?.let {
                        if (it.isNotBlank())
                            it
                        else
                            null
                    }?.let {
                        showWrong = !it.parseResult()
                    }
                } catch (e: Exception) {
                    Logger.e(e)
                }

                if (showWrong) {
                    // Runs whenever no wizard was launched, including duplicate results after
                    // scanFound is set.
                    zbarScannerView.resumeCameraPreview(this)
                }
            }
        })

        zbarScannerView.setFormats(listOf(BarcodeFormat.QR_CODE))
        zbarScannerView.setAspectTolerance(ASPECT_RATIO)
        zbarScannerView.startCamera()
        zbarScannerView.flash = flash
        zbarScannerView.setAutoFocus(true)
    }

    /**
     * Retourne true si l'assistant d'autorisation a été lancé
     */
    private fun String.parseResult(): Boolean {
        // Accepts exactly four slash-separated parts with the first starting with "3": "3a/b/c/d"
        // passes, while "3a/b/c" or "2a/b/c/d" become null and show the wrong-code snackbar. Parts
        // 2, 3 and 1 go to QRCodeData in that order.
        val parts = this.split("/")

        return if (parts.size == 4 && parts[0].startsWith("3")) {
            QRCodeData(parts[2], parts[3], parts[1]).run {
                // A blank pin or deviceName also becomes null and gets the same error as a
                // malformed code.
                if (pin.isBlank() || deviceName.isBlank()) null else this
            }?.run {
                // Returns false rather than null once a wizard was launched, so a duplicate scan
                // resumes the preview without a snackbar.
                if (!scanFound.get()) {
                    scanFound.set(true)
                    startAuthorizationWizard(
                        pin,
                        deviceName.uppercase(Locale.getDefault()),
                        macAdress ?: ""
                    )
                    true
                } else {
                    false
                }
            }
        } else {
            null
        } ?: run {
            showWrongQRCode()
            false
        }
    }

    private fun startAuthorizationWizard(
        pinCode: String,
        name: String = "",
        macAdress: String = "",

        ) {
        // Packs the values under fixed keys; the caller passes the name uppercased with the
        // default locale and a null MAC as "".
        val bundle = Bundle().apply {
            putString("KEY_DWILEN_PIN", pinCode)
            putString("KEY_DWILEN_NAME", name)
            putString("KEY_DWILEN_MAC", macAdress)
        }

        startActivity(Intent(context, AuthorizationActivity::class.java).apply { putExtras(bundle) })
        // Finishing the host activity keeps the scanner out of the back stack.
        activity?.finish()
    }

    private fun showWrongQRCode() {
        // The format string takes the product display name as its argument.
        val errorMessage = getString(
            R.string.dwilen_wrong_qrcode_type_format_dw3,
            requireContext().getString(R.string.generic_dw3_display_name_dw3)
        )

        showMessage(
            errorMessage,
            Snackbar.LENGTH_SHORT
        )
    }

    override fun configureView() {
        val bgColor = Dwilen3Api.Style.getBackgroundColor(requireContext())
        requireActivity().window.statusBarColor = bgColor

        fragmentDwilenCamera_TextView_ManualTitle.run {
            setTextColor(bgColor)
        }


        val buttonColorStr = Dwilen3Api.Style.getButtonColorStr(requireContext())
        val buttonColor = Color.parseColor(buttonColorStr)
        buttonManual.setBackgroundColor(buttonColor)

        val textColor = Dwilen3Api.Style.getFontColor(requireContext())
        buttonManual.setTextColor(textColor)

        val font = Dwilen3Api.Style.getFont(requireContext())
        buttonManual.typeface = font
        FragmentDwilenCamera_TextView_ManualDescription.typeface = font

        val boldFont = Dwilen3Api.Style.getBoldFont(requireContext())
        fragmentDwilenCamera_TextView_ManualTitle.typeface = boldFont

        floatingActionButtonFlash.configure(requireContext())

        // Hides the toggle on devices where FlashUtils reports no flash.
        if (!FlashUtils.isFlashAvailable(requireContext())) {
            floatingActionButtonFlash.hide()
        }
    }

    override fun getLayoutId() = R.layout.fragment_scan_qr_code
}
