/*
 * Pairs this device with a DwilenS. It asks the API whether one exists; if not, it creates one on
 * the API and fetches again. It then activates the local database record whose comKey equals the
 * returned label. startPairing returns a Completable that does nothing until subscribed. A failed
 * second fetch or an activation exception reaches the subscriber as an error.
 */
package fr.brasano.ddi.dwilens_lib.core

import android.content.Context
import android.content.pm.PackageManager
import fr.brasano.ddi.dwilens_lib.core.api.ApiHelper
import fr.brasano.ddi.dwilens_lib.core.api.DwilenSActivationBody
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.DeviceInfo
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.ui.utils.PreferencesUtils
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale

class DwilenSPairingManager(
    val context: Context,
    val apiHelper: ApiHelper
) {

    fun startPairing(): Completable {
        return fetchDwilenS()
            .flatMapCompletable { info ->
                when (info.isPresent()) {
                    true -> {
                        Logger.i("DwilenS already created")
                        try {
                            // Activation runs synchronously inside the lambda. The try/catch turns
                            // its exception, such as a record that is already activated, into an
                            // error Completable.
                            activateDwilenS(info.get().label)
                            Completable.complete()
                        } catch (e: Throwable) {
                            Completable.error(e)
                        }
                    }

                    false -> {
                        Logger.i("DwilenS not yet created")
                        // Creation yields no data, so the info is fetched again. An empty result
                        // there means creation did not take.
                        createDWSOnAPI()
                            .andThen(fetchDwilenS())
                            .flatMapCompletable { deviceInfo ->
                                when (deviceInfo.isPresent()) {
                                    false -> {
                                        Logger.i("DwilenS create error, no DwilenS founded")
                                        Completable.error(Throwable("Failed to create DwilenS"))
                                    }

                                    true -> {
                                        Logger.i("DwilenS create success")
                                        try {
                                            activateDwilenS(deviceInfo.get().label)
                                            Completable.complete()
                                        } catch (e: Throwable) {
                                            Completable.error(e)
                                        }
                                    }
                                }
                            }
                    }
                }
            }
    }

    private fun fetchDwilenS(): Single<Optional<DeviceInfo>> {
        return apiHelper.fetchDwilenS()
    }

    private fun activateDwilenS(comkey: String) {
        // Scans every stored record for the comKey. If the match is already activated it throws;
        // if it is inactive it is activated. With no match, a record is inserted, reloaded and
        // activated.
        DwilenS.DwilenSDao().all.find { it.comKey == comkey }
            ?.run {
                if (activated) {
                    throw IllegalStateException("DwilenS already activated with comkey $comkey")
                } else {
                    activate() // Active l'entité existante
                }
            } ?: run {
            createDWSOnDB(comkey)
            DwilenS.DwilenSDao().getForComKey(comkey)?.let {
                it.activate()
            } ?: throw IllegalStateException("Failed to create DwilenS on DB for comkey $comkey")
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun createDWSOnAPI(): Completable {
        // If appId is null, !! throws inside the flatMapCompletable lambda, and RxJava routes that
        // to the subscriber as an error.
        val appId = PreferencesUtils(context).appId!!
        // For example, appId "AB-12" becomes "ab12", which fills both device id arguments.
        val deviceId = appId.replace("-", "").lowercase(Locale.ROOT)
        // String templates render a missing provider's values as the text "null".
        val name = "${DwilenSManager.INSTANCE.provider?.appName} - ${DwilenSManager.INSTANCE.provider?.appVersion}_${DwilenSManager.INSTANCE.provider?.appBuild} - 1.9.2"
        val activationBody = DwilenSActivationBody(deviceId, deviceId, name)
        return apiHelper.createDwilenSRequest(apiUserId = appId, loBody = activationBody)
    }

    private fun createDWSOnDB(comkey: String) {
        // The comkey fills both constructor arguments.
        DwilenS.DwilenSDao().addDwilenS(DwilenS(comkey,comkey))
    }
}
