/*
 * Turns accelerometer readings into shake events. The constructor calls start, which registers for
 * the default accelerometer at game rate, and each reading is compared with the previous sampled
 * one. When the rate of change reaches the threshold, the listener's onShake is called; stop
 * unregisters.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeDetector implements SensorEventListener {

   private SensorManager sensorManager;
   private Sensor accelerometer;
   private ShakeListener listener;
   /**
    * Time and axes of the last sample that passed the rate gate; all start at zero, so the first
    * event's time gap is huge and its speed tiny.
    */
   private long lastTimestamp;
   private float lastX;
   private float lastY;
   private float lastZ;
   private Context context;

   public ShakeDetector(Context context) {
      this.context = context;
      start();
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {

   }

   public void start() {
      sensorManager = (SensorManager) context
            .getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager != null) {
         accelerometer = sensorManager
               .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }

      if (accelerometer != null) {
         sensorManager.registerListener(this, accelerometer,
               SensorManager.SENSOR_DELAY_GAME);
      }
   }

   public void setShakeListener(ShakeListener listener) {
      this.listener = listener;
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      long currentTimestamp = System.currentTimeMillis();
      long deltaTimestamp = currentTimestamp - lastTimestamp;

      // Readings less than 70 ms after the last sample are dropped without updating any state.
      if (deltaTimestamp < 70) {
         return;
      }

      lastTimestamp = currentTimestamp;
      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];
      float deltaX = x - lastX;
      float deltaY = y - lastY;
      float deltaZ = z - lastZ;
      lastX = x;
      lastY = y;
      lastZ = z;
      // change of acceleration per time, scaled; large values count as a shake
      double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
            * deltaZ)
            / deltaTimestamp * 10000;

      // For example deltas of 15, 20 and 0 give a magnitude of 25; over 70 ms that is 25 / 70 *
      // 10000 ≈ 3571, a shake, while over 100 ms it is 2500, not one.
      if (speed >= 3500) {
         listener.onShake();
      }

   }

   public void stop() {
      sensorManager.unregisterListener(this, accelerometer);
   }

}
