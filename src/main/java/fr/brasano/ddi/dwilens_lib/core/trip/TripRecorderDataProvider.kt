/*
 * Turns raw accelerometer, gravity and magnetic sensor readings into trip frames sent as 41-byte
 * payloads. Each sensor triple rotates the accelerometer vector into world axes, then about the
 * vertical axis by the GPS bearing, and is buffered in a list guarded by a semaphore. A 200 ms
 * timer drains that buffer into one averaged frame, and every fifth average is paired with the
 * last location and pushed to a relay. startAcquireAccDataSet must run before frames appear;
 * stopAcquireAccDataSet stops the sources and disposes every subscription.
 */
package fr.brasano.ddi.dwilens_lib.core.trip

import android.hardware.SensorManager
import android.location.Location

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource.SensorEventData
import fr.brasano.ddi.dwilens_lib.core.helper.DataHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt16
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt8

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo

import java.nio.ByteBuffer
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

import org.apache.commons.math3.linear.MatrixUtils
import org.apache.commons.math3.linear.RealMatrix

class TripRecorderDataProvider(
    private val locationDataSource: LocationDataSource,
    private val sensorDataSource: SensorDataSource
) {

    /**
     * Averaged frames waiting for a batch of five; only the timer subscriber adds to it or clears
     * it.
     */
    private val averageAcceleometersFrames = mutableListOf<AccelerometerDataFrame>()
    /**
     * Rotated samples written by the sensor subscriber and drained by the timer, which may run on
     * different threads, so every access goes through accelerometerAccessSemaphore.
     */
    private val accelerometerFrames = mutableListOf<AccelerometerDataFrame>()
    /**
     * A single permit makes this a lock; fairness hands it out in request order, so neither the
     * timer nor the sensor thread is starved.
     */
    private val accelerometerAccessSemaphore = Semaphore(1, true)
    /**
     * A BehaviorRelay never completes or errors and replays the latest frame to each new
     * subscriber.
     */
    private val tripDataFramesRelay = BehaviorRelay.create<TripDataFrame>()
    /**
     * clear() in stopAcquireAccDataSet disposes the timer and sensor chains but leaves this
     * container usable, so acquisition can be started again.
     */
    private val disposable = CompositeDisposable()

    /**
     * With LATEST, a slow consumer skips intermediate frames and gets the newest one when it
     * requests more.
     */
    val tripDataFrameObservable: Flowable<TripDataFrame>
        get() = tripDataFramesRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Start the acquisition of accelerometer data set
     */
    internal fun startAcquireAccDataSet() {
        // Sensors and location start before the timer so the first tick can find samples and a
        // fix.
        startAccelerometerFetching()
        startLocationFetching()
        // Five ticks of 200 ms each make one TripDataFrame, about once per second.
        Observable.interval(200, TimeUnit.MILLISECONDS)
            .doOnSubscribe { Logger.d("TripRecorderDataProvider => ✅ Lancement de la construction des datas") }
            .doFinally { Logger.d("TripRecorderDataProvider => ❌ Arret de la construction des datas") }
            .map {
                // acquire() blocks this timer thread until the sensor subscriber releases the
                // lock.
                accelerometerAccessSemaphore.acquire()

                // Copying and clearing under the lock keeps the critical section short; summing
                // runs on the copy while new samples build up.
                val accelerometerFramesToAverage = accelerometerFrames.toList()
                accelerometerFrames.clear()

                accelerometerAccessSemaphore.release()

                var sumX = 0f
                var sumY = 0f
                var sumZ = 0f
                for (frame in accelerometerFramesToAverage) {
                    sumX += frame.X
                    sumY += frame.Y
                    sumZ += frame.Z
                }

                var averageX = 0f
                var averageY = 0f
                var averageZ = 0f
                // If a check throws, all three averages are set back to 0f.
                try {
                    // With an empty window, 0f / 0 gives NaN, so the check throws and the frame
                    // becomes (0, 0, 0); this happens, for example, when no sensor triple arrived
                    // during the last 200 ms.
                    averageX = sumX / accelerometerFramesToAverage.size
                    checkFloatInfinity(averageX)
                    averageY = sumY / accelerometerFramesToAverage.size
                    checkFloatInfinity(averageY)
                    averageZ = sumZ / accelerometerFramesToAverage.size
                    checkFloatInfinity(averageZ)
                } catch (e: Exception) {
                    Logger.d("Error cause $e")
                    averageX = 0f
                    averageY = 0f
                    averageZ = 0f
                }

                // Invert the X axis
                AccelerometerDataFrame(
                    averageX * -1,
                    averageY,
                    averageZ
                )
            }
            .subscribe({ averageFrame ->
                if (averageFrame.Z == 0f) Logger.d(
                    "startAcquireAccDataSet : WARNING -> Z axis data null ! -> Recalibrate sensor data are X = ${averageFrame.X}, Y = ${averageFrame.Y}, Z = ${averageFrame.Z}"
                )
                averageAcceleometersFrames.add(averageFrame)
                // Example: ticks 1 to 4 only add to the list; tick 5 emits all five averages and
                // clears it, so the next batch starts empty.
                if (averageAcceleometersFrames.size == 5) {
                    tripDataFramesRelay.accept(
                        TripDataFrame(
                            averageAcceleometersFrames.toList(),
                            locationDataSource.getLastLocation() ?: Location("")
                        )
                    )
                    averageAcceleometersFrames.clear()
                }
            }, { error ->
                Logger.e("TripRecorderDataProvider => ❌ Erreur dans la construction des données $error")
            })
            .addTo(disposable)
    }

    /**
     * Stop the acquisition of accelerometer data set
     */
    internal fun stopAcquireAccDataSet() {
        // Stopping the sources first and then clearing the subscriptions ends both the timer and
        // the zip chain.
        stopFetchingLocation()
        stopFetchingAccelerometer()
        disposable.clear()
    }

    /**
     * Start accelerometer values fetching
     *
     */
    private fun startAccelerometerFetching() {
        sensorDataSource.startSensorMonitoring()
        // zip emits only when each of the three streams has a new value and pairs them by arrival
        // index, so the slowest sensor sets the sample rate.
        Flowable.zip(
            sensorDataSource.accelerometerDataObservable,
            sensorDataSource.gravityDataObservable,
            sensorDataSource.geomagneticDataObservable,
            Function3<SensorEventData, SensorEventData, SensorEventData, Triple<SensorEventData, SensorEventData, SensorEventData>> { t1, t2, t3 ->
                Triple(t1, t2, t3)
            }
        )
            .map { triple ->
                recalibrateXY(
                    recalibrateZ(
                        triple.first,
                        triple.second,
                        triple.third
                    ),
                    locationDataSource.getLastLocation(),
                    triple.first.timestamp
                )
            }
            .doOnError { error ->
                Logger.e("TripRecorderDataProvider => ❌ Erreur capteurs, reprise de l'acquisition $error")
            }
            .retry()
            .subscribe({ accelerometerData ->
                accelerometerAccessSemaphore.acquire()
                // The sample is copied into the buffer under the same lock the timer takes before
                // draining it.
                accelerometerFrames.add(
                    AccelerometerDataFrame(
                        accelerometerData.X,
                        accelerometerData.Y,
                        accelerometerData.Z
                    )
                )
                accelerometerAccessSemaphore.release()
            }, { })
            .addTo(disposable)
    }

    private fun stopFetchingAccelerometer() {
        sensorDataSource.removeSensorMonitoring()
    }

    /**
     * The parameter named gyro receives the gravity stream. getRotationMatrix builds a row-major
     * 3x3 matrix from gravity and the magnetic field that maps device axes to world axes (east,
     * north, up), and R times the accelerometer column vector gives the acceleration in those
     * world axes.
     */
    private fun recalibrateZ(
        accl: SensorEventData,
        gyro: SensorEventData,
        magn: SensorEventData
    ): RealMatrix {
        val rotationMatrix = FloatArray(9)
        val accelerometer = doubleArrayOf(
            accl.X.toDouble(),
            accl.Y.toDouble(),
            accl.Z.toDouble()
        )
        val gravity = floatArrayOf(
            gyro.X,
            gyro.Y,
            gyro.Z
        )
        val geomagnetic = floatArrayOf(
            magn.X,
            magn.Y,
            magn.Z
        )

        // Passing null skips the inclination matrix, which is not needed here.
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)

        val accelerometerRealMatrix = MatrixUtils.createRealMatrix(
            arrayOf(
                doubleArrayOf(accelerometer[0]),
                doubleArrayOf(accelerometer[1]),
                doubleArrayOf(accelerometer[2])
            )
        )
        val rotationRealMatrix = MatrixUtils.createRealMatrix(
            arrayOf(
                doubleArrayOf(
                    rotationMatrix[0].toDouble(),
                    rotationMatrix[1].toDouble(),
                    rotationMatrix[2].toDouble()
                ),
                doubleArrayOf(
                    rotationMatrix[3].toDouble(),
                    rotationMatrix[4].toDouble(),
                    rotationMatrix[5].toDouble()
                ),
                doubleArrayOf(
                    rotationMatrix[6].toDouble(),
                    rotationMatrix[7].toDouble(),
                    rotationMatrix[8].toDouble()
                )
            )
        )

        return rotationRealMatrix.multiply(accelerometerRealMatrix)
    }

    /**
     * Rotates the world-frame vector about the vertical axis by the bearing. Example: bearing 90°
     * gives cos 0 and sin 1, so x becomes the old y and y becomes minus the old x, while z is
     * unchanged. A null location gives bearing 0, the identity.
     */
    private fun recalibrateXY(
        accelerometerMatrix: RealMatrix,
        location: Location?,
        timestamp: Long
    ): SensorEventData {
        // Location.bearing is in degrees, so it is converted to radians for cos and sin.
        val bearing = Math.toRadians(location?.bearing?.toDouble() ?: 0.0)

        val bearingRealMatrix = MatrixUtils.createRealMatrix(
            arrayOf(
                doubleArrayOf(cos(bearing), sin(bearing), 0.0),
                doubleArrayOf(-sin(bearing), cos(bearing), 0.0),
                doubleArrayOf(0.0, 0.0, 1.0)
            )
        )
        val resultOperation = bearingRealMatrix.multiply(accelerometerMatrix)
        return SensorEventData(
            timestamp,
            resultOperation.data[0][0].toFloat(),
            resultOperation.data[1][0].toFloat(),
            resultOperation.data[2][0].toFloat()
        )
    }

    /**
     * Start location values fetching
     *
     */
    private fun startLocationFetching() {
        locationDataSource.startLocationMonitoring(LocationDataSource.LocationMonitoringAccuracy.HIGH_UPDATES)
    }

    private fun stopFetchingLocation() {
        locationDataSource.stopLocationMonitoring(LocationDataSource.LocationMonitoringAccuracy.HIGH_UPDATES)
    }

    /**
     * To prevent a division by 0
     *
     * @param value : Value to check for infinity
     */
    private fun checkFloatInfinity(value: Float) {
        // The NaN check catches the 0/0 case of an empty window, and the infinity checks catch a
        // nonzero sum divided by zero.
        if (value == Float.POSITIVE_INFINITY || value == Float.NEGATIVE_INFINITY || value.isNaN()) {
            throw (ArithmeticException("Divide by 0"))
        }
    }

    /**
     * One acceleration sample or average on three axes; the timer path stores X already negated.
     */
    data class AccelerometerDataFrame(
        val X: Float,
        val Y: Float,
        val Z: Float
    )

    /**
     * Five averaged accelerometer frames and the location taken when the fifth was added.
     */
    data class TripDataFrame(
        val accelerometerDataFrames: List<AccelerometerDataFrame>,
        val location: Location
    ) : Frame {

        /**
         * Convert frame in ByteArray
         *
         * @return is the ready to send bytes array
         */
        override fun toByteArray(): ByteArray {
            // Capacity is fixed at 41 bytes, and a put past it throws BufferOverflowException;
            // array() returns the whole backing array, including any bytes left unwritten.
            val payloadByteArray = ByteBuffer.allocate(41)

            // Leading constant byte 35.
            payloadByteArray.put(byteArrayOf(35))

            // Writes the accelerometer entries in list order, five per frame when built by the
            // timer.
            accelerometerDataFrames.forEach { acceleroFrame ->
                payloadByteArray.put(
                    DataHelper.acceleroValuesToData12bArray(
                        acceleroFrame.X, acceleroFrame.Y, acceleroFrame.Z
                    )
                )
            }

            // Degrees are scaled by 10^7 and truncated, e.g. 45.1234567 becomes 451234567.
            payloadByteArray.put(UInt32((location.latitude * 10.0.pow(7.0)).toLong()).array)
            payloadByteArray.put(UInt32((location.longitude * 10.0.pow(7.0)).toLong()).array)

            // Location speed is in m/s, so multiplying by 3.6 gives km/h, e.g. 10 m/s becomes 36.
            payloadByteArray.put(UInt16(location.speed * 3.6).array)
            // Altitude is passed as a Double in meters.
            payloadByteArray.put(UInt16(location.altitude).array)

            // The accuracy is truncated to Int, then toByte keeps the low 8 bits, so 300 m is
            // written as 44.
            payloadByteArray.put(
                UInt8(location.accuracy.toInt().toByte()).array
            )

            // A constant zero byte after the accuracy.
            payloadByteArray.put(byteArrayOf(0))

            // Trailing constant byte 0x60 closes the payload.
            payloadByteArray.put(0x60)
            return payloadByteArray.array()
        }
    }
}
