package com.alriro.yz.jobs;

import android.view.View;

import com.alriro.yz.host.HDHost;

/** What the password and gesture jobs share beside JobTestBase: gesture drawing. */
abstract class PasswordJobBase extends JobTestBase {

    /** Draws a gesture through the given dots (0-8, row by row) of the 3x3 gesture view. */
    static void draw(HDHost host, int... dots) {
        View v = host.findById("gesture_login");
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float[][] points = new float[dots.length][];
        for (int i = 0; i < dots.length; i++) {
            points[i] = new float[]{cell * (dots[i] % 3) + cell / 2, cell * (dots[i] / 3) + cell / 2};
        }
        host.drag("gesture_login", points).waitFor(1000);
    }
}
