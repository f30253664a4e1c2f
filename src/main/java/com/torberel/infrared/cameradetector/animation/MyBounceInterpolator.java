/*
 * Animation timing curve that computes 1 − e^(−t/amplitude)·cos(frequency·t); at t = 0 it gives 0,
 * then it swings around 1 with shrinking swings, slower to settle for larger amplitude.
 */
package com.torberel.infrared.cameradetector.animation;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Damped oscillation settling at 1
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
