/*
 * Operations FencingPicker uses to draw the fence: mode, size in meters, name label and label
 * visibility.
 */
package com.selravan.kids.view.fencing;

public interface FencingRenderer {

    void showLabels();

    void showRadius(int meter);

    void showRect(int width, int height);

    void setFencingName(String name);

    void setIsCircle(boolean circle);
}
