/*
 * Holds only constants: a distance and Y delta of 80, a 1000 duration, alpha from 1 to 0, and text
 * size and colour.
 */
package net.nordazo.kindergarten.widget;

import android.graphics.Color;

public interface ILoveView {
    int DISTANCE = 80;
    int DURATION = 1000;
    String TEXT = "";
    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;
    int TEXT_SIZE = 16;
    int TEXT_COLOR = Color.BLACK;
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = 80;
}
