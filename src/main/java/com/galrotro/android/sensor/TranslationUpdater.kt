package com.galrotro.android.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Turns the device's tilt (its rotation vector sensor) into a translation for the event tickets
 * screen's layered header images: the change of roll and pitch, in radians, since the orientation
 * at the last [resetOrientation].
 */
class TranslationUpdater(context: Context) : SensorEventListener {
    /**
     * Without a sensor service, registering does nothing and no translation is ever sent.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotation = FloatArray(9)
    private val orientation = FloatArray(3)
    /**
     * Null until the first reading after a reset. That reading becomes the reference, so it yields
     * (0, 0).
     */
    private var reference: FloatArray? = null
    private var registered = false

    /** Receives each translation (x from roll, y from pitch). */
    var onTranslation: ((x: Float, y: Float) -> Unit)? = null

    /** While true the sensor is read at the UI rate instead of the game rate (the list is scrolling). */
    var slowUpdates = false
        set(value) {
            // An unchanged value must not re-register the listener.
            if (field == value) return
            field = value
            // A listener that is not registered stays off. The new rate only applies at the next
            // registerSensorManager.
            if (registered) {
                unregisterSensorManager()
                registerSensorManager()
            }
        }

    fun resetOrientation() {
        reference = null
    }

    fun registerSensorManager() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) ?: return
        // registerListener may refuse the sensor. Then registered stays false, and a rate change
        // won't register it.
        registered = sensorManager.registerListener(
            this, sensor, if (slowUpdates) SensorManager.SENSOR_DELAY_UI else SensorManager.SENSOR_DELAY_GAME
        )
    }

    fun unregisterSensorManager() {
        sensorManager?.unregisterListener(this)
        registered = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values)
        SensorManager.getOrientation(rotation, orientation)
        // Copied because orientation is overwritten on every event. Without the copy, the
        // reference would follow it and every translation would be 0.
        val start = reference ?: orientation.copyOf().also { reference = it }
        // getOrientation gives azimuth, pitch and roll at indices 0, 1 and 2. If roll goes from
        // 0.1 to 0.3, then x is 0.2.
        onTranslation?.invoke(orientation[2] - start[2], orientation[1] - start[1])
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
