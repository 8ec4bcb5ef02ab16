/*
 * Serves the list of assigned devices either from the local Realm store or from the web API. It
 * chooses by comparing the elapsed time since a timestamp kept in preferences with a cache
 * duration. The API path flattens every vehicle's device assignments and keeps only the DWILEN3_I
 * type. It then converts them to Realm objects, replaces the whole stored table with them and
 * records the current time. Later calls made within the cache window read those rows back from the
 * database.
 */
package fr.velnerel.dwilen4.core.repository

import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.model.DeviceInfo
import fr.velnerel.dwilen4.core.model.DeviceInfoRealmClass
import fr.velnerel.dwilen4.core.rest.model.VehicleInfo

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.Date

class UserRepository(
    private val webApiDataSourceWrapper: WebApiDataSourceWrapper,
    private val preferencesDataSource: PreferencesDataSource,
    private val realmDataSource: RealmDataSource
) {

    /**
     * validCacheDuration is compared in milliseconds with the time elapsed since the last save.
     * For example, a save 10 000 ms ago with a duration of 60 000 reads the database. With the
     * default of 0, only a stored date in the future would avoid the API.
     */
    fun getDevicesAssignemnt(validCacheDuration: Long = 0): Single<List<DeviceInfoRealmClass>> {

        val lastUpdateDate: Long = preferencesDataSource.getLong(PreferencesDataSource.Key.Device_Assignment_Last_Update_Date)

        return if (Date().time - lastUpdateDate < validCacheDuration) {
            Logger.i("UserRepository => Récupération des devices assignés depuis la base de données du téléphone")
            // Single.just takes an already computed value, so the database read runs at once on
            // the calling thread, before anything subscribes.
            Single.just(getDeviceAssignmentFromDataBase())
        } else {
            Logger.i("UserRepository => Récupération des devices assignés depuis l'API web")
            getDevicesAssignmentFromApi()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getDeviceAssignmentFromDataBase(): List<DeviceInfoRealmClass> {
        // copyFromRealm detaches the results so the list stays usable after the read ends. The
        // unchecked cast is needed because the result of readInRealm is not typed as this list.
        return realmDataSource.readInRealm { val realm = this
            realm.copyFromRealm(realm.where(DeviceInfoRealmClass::class.java).findAll())
        } as List<DeviceInfoRealmClass>
    }

    private fun getDevicesAssignmentFromApi(): Single<List<DeviceInfoRealmClass>> {
        // The catch only covers exceptions thrown while the chain is built. Failures during the
        // request reach subscribers as the Single's error.
        return try {
            webApiDataSourceWrapper.webApiDataSource()
                .getVehicles()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { vehicles ->
                    extractDevices(vehicles)
                }
                .map { devices ->
                    filterDwilen3i(devices)
                }
                .map { devices ->
                    saveDevices(devices)
                }
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    private fun extractDevices(vehicles: List<VehicleInfo>): List<DeviceInfo> {
        val devices: MutableList<DeviceInfo> = mutableListOf()
        vehicles.forEach { vehicleInfo ->
            devices.addAll(vehicleInfo.devicesAssignments.orEmpty())
        }
        return devices
    }

    private fun filterDwilen3i(devices: List<DeviceInfo>): List<DeviceInfo> {
        return devices.filter { deviceInfo ->
            deviceInfo.type == DeviceInfo.TYPE.DWILEN3_I
        }
    }

    private fun saveDevices(devices: List<DeviceInfo>): List<DeviceInfoRealmClass> {

        val devicesRealm: MutableList<DeviceInfoRealmClass> = mutableListOf()
        devices.forEach {
            val ddi: DeviceInfoRealmClass = DeviceInfoRealmClass(
                it.label,
                it.deviceGeneration,
                it.tsp,
                it.status,
                it.model
            )
            devicesRealm.add(ddi)
        }

        realmDataSource.writeInRealm { val realm = this
            // Clearing the table before copying makes the store match exactly this fetch, so
            // devices no longer assigned disappear.
            realm.delete(DeviceInfoRealmClass::class.java)
            realm.copyToRealmOrUpdate(devicesRealm)
        }
        // This time starts the cache window checked by getDevicesAssignemnt.
        preferencesDataSource.put(Date().time, PreferencesDataSource.Key.Device_Assignment_Last_Update_Date)

        return devicesRealm
    }

}
