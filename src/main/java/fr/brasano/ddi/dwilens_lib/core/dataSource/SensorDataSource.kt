/*
 * Reads the Android accelerometer, gravity and magnetic-field sensors and republishes each reading
 * as a reactive stream. One shared SensorEventListener is registered for the three sensors by
 * startSensorMonitoring and detached sensor by sensor by removeSensorMonitoring. Its callback
 * sorts events by sensor type, converts acceleration and gravity to milli-g, and pushes each
 * result into the matching relay. Consumers subscribe to the three Flowable properties, which emit
 * nothing until startSensorMonitoring has run and a first reading has arrived.
 */
package fr.brasano.ddi.dwilens_lib.core.dataSource

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.tools.Optional
import fr.brasano.ddi.dwilens_lib.core.tools.filterEmptyOptional

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class SensorDataSource (

    private val context : Context

) {

    /**
     * Holds one reading per axis. X, Y and Z are var, and one instance is handed to every
     * subscriber, so a change made by one consumer is seen by all the others.
     */
    data class SensorEventData (
        val timestamp : Long,
        var X : Float,
        var Y : Float,
        var Z : Float
    )

    /**
     * Each relay starts with Optional.empty() so it has a value from construction. BehaviorRelay
     * replays its latest value to each new subscriber, so a late subscriber still receives the
     * last reading.
     */
    private val mGravityDataEventRelay : BehaviorRelay<Optional<SensorEventData>> = BehaviorRelay.createDefault<Optional<SensorEventData>>(Optional.empty())
    private val mAccelerometerDataEventRelay : BehaviorRelay<Optional<SensorEventData>> = BehaviorRelay.createDefault<Optional<SensorEventData>>(Optional.empty())
    private val mGeomagneticDataEventRelay : BehaviorRelay<Optional<SensorEventData>> = BehaviorRelay.createDefault<Optional<SensorEventData>>(Optional.empty())

    /**
     * A new Flowable is built on each access. filterEmptyOptional drops the empty seed value, and
     * LATEST keeps only the newest reading when a subscriber falls behind the sensor rate.
     */
    val gravityDataObservable : Flowable<SensorEventData> get() = mGravityDataEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    val accelerometerDataObservable : Flowable<SensorEventData> get() = mAccelerometerDataEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)
    val geomagneticDataObservable : Flowable<SensorEventData> get() = mGeomagneticDataEventRelay.filterEmptyOptional().toFlowable(BackpressureStrategy.LATEST)

    // region ACCELEROMETRE

    private val sensorListener : SensorEventListener = getSensorListener()

    // Manager se mutualise pour les accéléromètres et capteurs gravitationnels
    private fun getSensorManager() : SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * The declared non-null return type means a device with no accelerometer fails here rather
     * than passing null on to registerListener.
     */
    private fun getAccelerometerSensorManager() : Sensor = getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private fun startAccelerometerMonitoring() {

        try {

            // The Boolean returned by registerListener is not checked, so the success line below
            // is logged whenever no exception is thrown.
            getSensorManager().registerListener(
                //Accès aux données du capteur pour l'accéléromètre
                sensorListener,
                //Types de capteur à aquérir
                getAccelerometerSensorManager(),
                SENSOR_ACCELEROMETER_HZ_FREQUENCY
            )

            Logger.i("SensorDataSource => ✅ Lancement des accelerometres")

        }
        catch (se : SecurityException) {

            // Failures are only logged and never rethrown, so startSensorMonitoring still goes on
            // to the remaining sensors.
            Logger.e(se, "SensorDataSource => ❌ Echec du lancement des accelerometres")

        }
        catch (iae : IllegalArgumentException) {

            Logger.e("SensorDataSource => ❌ Echec du lancement des accelerometres"+iae.message)

        }
    }

    /**
     * Passing the sensor removes the shared listener from the accelerometer only, so any other
     * sensors it is registered on keep delivering events.
     */
    private fun stopAccelerometerMonitoring() {

        //Arrêt des événements accéléromètre
        getSensorManager().unregisterListener(
            //Fin d'accès aux données du capteur pour l'accéléromètre
            sensorListener,
            //Fermeture de l''accès capteur pour l'accéléromètre
            getSensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        )

        Logger.i("SensorDataSource => ⛔ Arret des accelerometres")

    }

    // endregion

    // region GRAVITATION

    private fun getGravitySensorManager() : Sensor? = getSensorManager().getDefaultSensor(Sensor.TYPE_GRAVITY)

    private fun startGravityMonitoring() {

        try {

            // The sensor may be null on devices without a gravity sensor, since
            // getGravitySensorManager returns Sensor?.
            getSensorManager().registerListener(
                //Ecouteur des changement de valeurs du capteur
                sensorListener,
                //Capteur intialisé pour l'état gravité
                getGravitySensorManager(),
                //Délai entre 2 lectures
                SENSOR_ACCELEROMETER_HZ_FREQUENCY
            )

            Logger.i("SensorDataSource => ✅ Lancement des capteurs de gravités")

        }
        catch (se : SecurityException) {

            Logger.e(se, "SensorDataSource => ❌ Echec du lancement des capteurs de gravité")

        }
        catch (iae : IllegalArgumentException) {

            Logger.e("SensorDataSource => ❌ Echec du lancement des capteurs de gravité "+iae.message)

        }
    }

    /**
     * Detaches the shared listener from the gravity sensor only, in the same way as
     * stopAccelerometerMonitoring.
     */
    private fun stopGravityMonitoring() {

        //Arrêt des événements gravitation
        getSensorManager().unregisterListener(
            //Ecouteur des changement de valeurs du capteur
            sensorListener,
            //Fermeture de l''accès capteur pour la gravité
            getSensorManager().getDefaultSensor(Sensor.TYPE_GRAVITY)
        )

        Logger.i("SensorDataSource => ⛔ Arret des capteurs de gravité")

    }

    // endregion

    // region BOUSSOLE

    private fun getMagneticFieldSensorManager() : Sensor? = getSensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    private fun startMagneticFieldMonitoring() {

        try {

            // Uses the same sampling value as the other two sensors, so all three streams are
            // requested at the same rate.
            getSensorManager().registerListener(
                //Ecouteur des changement de valeurs du capteur
                sensorListener,
                //Capteur intialisé pour le champ magnétique
                getMagneticFieldSensorManager(),
                //Délai entre 2 lectures
                SENSOR_ACCELEROMETER_HZ_FREQUENCY

            )

            Logger.i("SensorDataSource => ✅ Lancement des capteurs magnetique (boussole)")

        }
        catch (se : SecurityException) {

            Logger.e(se, "SensorDataSource => ❌ Echec du lancement des capteurs magnetique (boussole)")

        }
        catch (iae : IllegalArgumentException) {

            Logger.e("SensorDataSource => ❌ Echec du lancement des capteurs magnetique (boussole) "+iae.message)

        }
    }

    /**
     * Detaches the shared listener from the magnetic-field sensor only, in the same way as the
     * other two stop methods.
     */
    private fun stopMagneticFieldMonitoring() {

        //Arrêt des événements boussole
        getSensorManager().unregisterListener(
            //Ecouteur des changement de valeurs du capteur
            sensorListener,
            //Fermeture de l''accès capteur pour le champ magnétique
            getSensorManager().getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        )

        Logger.i("SensorDataSource => ⛔ Arret des capteurs magnetique (boussole)")

    }

    // endregion

    // region ROOT

    fun startSensorMonitoring() {

        // The three start calls are independent. A failure in one is logged and does not prevent
        // the later calls from running.
        startAccelerometerMonitoring()
        startGravityMonitoring()
        startMagneticFieldMonitoring()

    }

    /**
     * Mirrors startSensorMonitoring. After this call the relays keep their last readings, and
     * subscribers simply stop receiving new ones.
     */
    fun removeSensorMonitoring() {

        stopAccelerometerMonitoring()
        stopGravityMonitoring()
        stopMagneticFieldMonitoring()

    }

    /**
     * Called once, from the sensorListener initializer. The same object is the one later passed to
     * unregisterListener, which removal requires.
     */
    private fun getSensorListener() : SensorEventListener {

        return object : SensorEventListener {

            override fun onSensorChanged(event: SensorEvent) {

                // Event types other than the three handled here are ignored.
                when (event.sensor.type) {

                    // Dividing m/s² by 9.807 and multiplying by 1000 gives milli-g. For example,
                    // 9.807 becomes 1000 and 4.9035 becomes 500.
                    Sensor.TYPE_ACCELEROMETER -> {

                        //Valeurs converties en milli-g
                        val accelerometerData = SensorEventData(
                            event.timestamp,
                            event.values[0] / 9.807f * 1000f,
                            event.values[1] / 9.807f * 1000f,
                            event.values[2] / 9.807f * 1000f
                        )

                        mAccelerometerDataEventRelay.accept(Optional.of(accelerometerData))

                    }

                    Sensor.TYPE_GRAVITY -> {

                        //Valeurs converties en milli-g
                        val timestamp = event.timestamp
                        val X = event.values[0] / 9.807f * 1000f
                        val Y = event.values[1] / 9.807f * 1000f
                        val Z = event.values[2] / 9.807f * 1000f

                        val gravityData = SensorEventData(
                            timestamp = timestamp,
                            X = X,
                            Y = Y,
                            Z = Z
                        )

                        // A reading with any axis exactly 0.0f is only logged at debug level and
                        // is still published to the relay below.
                        if (gravityData.X == 0.0f || gravityData.Y == 0.0f || gravityData.Z == 0.0f) {
                            Logger.d("startAcquireAccDataSet : WARNING ->  null values for TYPE_GRAVITY ! -> X = " + gravityData.X + ", Y = " + gravityData.Y + ", Z = " + gravityData.Z)
                        }

                        mGravityDataEventRelay.accept(Optional.of(gravityData))

                    }

                    Sensor.TYPE_MAGNETIC_FIELD -> {

                        // Magnetic values are passed through unconverted, in the platform's unit
                        // for this sensor type (microtesla).
                        val geomagneticData = SensorEventData(
                            timestamp = event.timestamp,
                            X = event.values[0],
                            Y = event.values[1],
                            Z = event.values[2]
                        )

                        mGeomagneticDataEventRelay.accept(Optional.of(geomagneticData))

                    }

                }

            }

            /**
             * Accuracy changes are ignored, so readings are published whatever their reported
             * accuracy.
             */
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }

        }

    }

    // endregion

    companion object {

        /**
         * Passed as the third argument of registerListener, which the platform reads as a sampling
         * period in microseconds. 10,000 µs is 10 ms, which asks for about 100 readings per
         * second.
         */
        private const val SENSOR_ACCELEROMETER_HZ_FREQUENCY = 10_000

    }
}
