/*
 * Callback that ShakeDetector invokes once per detected shake.
 */
package com.valrevia.easytaxi.activity;

interface ShakeListener {
   void onShake();
}
