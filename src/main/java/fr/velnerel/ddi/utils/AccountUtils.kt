/*
 * Caches, for each Dwilen model, how many stored devices of that model have distinct labels and
 * whether a paired device of that model exists, behind synchronous getters backed by
 * MutableLiveData. Each init method chains five Single steps with flatMap, one per model, so the
 * models are handled one after another and each step posts its result to its own LiveData. Because
 * postValue hands the value to the main thread later, the getters still return the seeded 0 or
 * false until that dispatch has run.
 */
package fr.velnerel.ddi.utils

import androidx.lifecycle.MutableLiveData
import fr.velnerel.ddi.dwilen.DwilenType
import fr.velnerel.ddi.model.realm.DeviceInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.Realm
import io.realm.kotlin.where
import timber.log.Timber

object AccountUtils {

    object DwilenOnUserAccount {

        /**
         * Seeded with 0 so that the non-null assertion in each getter does not throw before a
         * count is posted.
         */
        private val dwilen2OnAccount = MutableLiveData(0)
        private val dwilen3OnAccount = MutableLiveData(0)
        private val dwilen3BisOnAccount = MutableLiveData(0)
        private val dwilen4OnAccount = MutableLiveData(0)
        private val dwilenSOnAccount = MutableLiveData(0)

        fun getDwilen2OnAccount(): Int = dwilen2OnAccount.value!!
        fun getDwilen3OnAccount(): Int = dwilen3OnAccount.value!!
        fun getDwilen3bisOnAccount(): Int = dwilen3BisOnAccount.value!!
        fun getDwilen4OnAccount(): Int = dwilen4OnAccount.value!!
        fun getDwilenSOnAccount(): Int = dwilenSOnAccount.value!!

        internal fun initDwilenOnUserAccountUtil(realm: Realm) {
            // Holds the chain's subscription; the success callback clears it once the last model
            // has been counted.
            val disposable = CompositeDisposable()

            // Each flatMap ignores the Unit it receives and only sequences the next model; an
            // error in any step skips the remaining steps and is just logged at debug level.
            countDwilenOnAccount(realm, DeviceInfo.TYPE.DWILEN2)
                .flatMap { countDwilenOnAccount(realm, DeviceInfo.TYPE.DWILEN3) }
                .flatMap { countDwilenOnAccount(realm, DeviceInfo.TYPE.DWILEN3BIS) }
                .flatMap { countDwilenOnAccount(realm, DeviceInfo.TYPE.DWILEN4) }
                .flatMap { countDwilenOnAccount(realm, DeviceInfo.TYPE.DWILENS) }.subscribe({
                    disposable.clear()
                }, {
                    Timber.d(it)
                }).addTo(disposable)
        }

        private fun countDwilenOnAccount(
            realm: Realm,
            type: DeviceInfo.TYPE
        ): Single<Unit> {
            // Loads every DeviceInfo row, keeps those of the requested type and counts distinct
            // labels, so rows labelled A, A and B give 2.
            return Observable.fromIterable(realm.where<DeviceInfo>().findAll().toList())
                .filter { it.type == type }
                .distinct { it.label }.toList()
                .map { it.size }
                .map { count ->
                    when (type) {
                        DeviceInfo.TYPE.DWILEN2 -> dwilen2OnAccount.postValue(count)
                        DeviceInfo.TYPE.DWILEN3 -> dwilen3OnAccount.postValue(count)
                        DeviceInfo.TYPE.DWILEN3BIS -> dwilen3BisOnAccount.postValue(count)
                        DeviceInfo.TYPE.DWILEN4 -> dwilen4OnAccount.postValue(count)
                        DeviceInfo.TYPE.DWILENS -> dwilenSOnAccount.postValue(count)
                        else -> {}
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    object DwilenPairedOnAccount {
        /**
         * Seeded with false so that the getters' non-null assertions hold before any result is
         * posted.
         */
        private val dwilen2Paired = MutableLiveData(false)
        private val dwilen3Paired = MutableLiveData(false)
        private val dwilen3bisPaired = MutableLiveData(false)
        private val dwilen4Paired = MutableLiveData(false)
        private val dwilenSPaired = MutableLiveData(false)

        fun hasDwilen2PairedOnAccount(): Boolean = dwilen2Paired.value!!
        fun hasDwilen3PairedOnAccount(): Boolean = dwilen3Paired.value!!
        fun hasDwilen3bisPairedOnAccount(): Boolean = dwilen3bisPaired.value!!
        fun hasDwilen4PairedOnAccount(): Boolean = dwilen4Paired.value!!
        fun hasDwilenSPairedOnAccount(): Boolean = dwilenSPaired.value!!

        internal fun initDwilenPairedOnAccountUtil(type: List<DwilenType>) {
            val disposable = CompositeDisposable()

            // Codes run in the order 2, 3, 4, 40, 5; an error stops the chain and leaves the later
            // flags at their previous values.
            hasDwilenTypePaired(type, 2)
                .flatMap { hasDwilenTypePaired(type, 3) }
                .flatMap { hasDwilenTypePaired(type, 4) }
                .flatMap { hasDwilenTypePaired(type, 40) }
                .flatMap { hasDwilenTypePaired(type, 5) }.subscribe({
                    disposable.clear()
                }, {
                    Timber.d(it)
                }).addTo(disposable)
        }

        private fun hasDwilenTypePaired(
            dwilenType: List<DwilenType>,
            deviceType: Int
        ): Single<Unit> {
            // find takes the first entry whose type matches; a missing entry or a null wrapper
            // counts as not paired.
            return Single.just<List<DwilenType>>(dwilenType)
                .map { types ->
                    types.find { it.type == deviceType }?.wrapper?.hasPairedDwilen() ?: false
                }
                .map { isPaired ->
                    // Device type codes: 4 is the Dwilen 3bis, 40 the Dwilen 4
                    when (deviceType) {
                        2 -> dwilen2Paired.postValue(isPaired)
                        3 -> dwilen3Paired.postValue(isPaired)
                        4 -> dwilen3bisPaired.postValue(isPaired)
                        5 -> dwilenSPaired.postValue(isPaired)
                        // Code 40 feeds the Dwilen 4 flag, while code 4 above feeds the 3bis flag.
                        40 -> dwilen4Paired.postValue(isPaired)
                        else -> {}
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
