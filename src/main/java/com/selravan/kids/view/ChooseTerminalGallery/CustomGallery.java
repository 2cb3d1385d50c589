/*
 * Draws a Gallery whose selected child sits in front of the others. A custom drawing order paints
 * the selected child last. A per-child static transformation uses a Camera to push every other
 * child back in depth, so those children render smaller. The one Camera instance is shared by all
 * children, so each transformation saves its state and restores it afterwards.
 */
package com.selravan.kids.view.ChooseTerminalGallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

    private Camera camera;

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both flags must be enabled, or the framework never calls getChildStaticTransformation
        // and getChildDrawingOrder.
        this.setStaticTransformationsEnabled(true);
        this.setChildrenDrawingOrderEnabled(true);
        camera = new Camera();
    }

    // Children after the selected one are drawn in reverse order, so the selected child ends up on top.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Converts the adapter position into an index among the visible children. It is negative
        // when the selection has scrolled off the left edge, and then plain order is kept.
        // Example: with 5 children and selected index 2, the order is 0, 1, 4, 3, 2.
        int selectedItemPosition = getSelectedItemPosition() - getFirstVisiblePosition();

        if (selectedItemPosition < 0 || i < selectedItemPosition) {
            return i;
        } else if (i >= selectedItemPosition && i >= selectedItemPosition) {
            return childCount - 1 - i + selectedItemPosition;
        } else {
            return i;
        }
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        camera.save();

        final Matrix matrix = transformation.getMatrix();

        if (this.getSelectedView() == child) {
            camera.translate(0.0f, 0.0f, 0.0f);
        } else {
            // A positive z moves the child away from the viewer, so unselected children shrink.
            camera.translate(0.0f, 0.0f, 300.0f);
        }

        camera.getMatrix(matrix);

        // Translating by minus half the size before the camera matrix and by plus half after it
        // makes the depth scaling happen about the child's centre, not its top-left corner.
        matrix.preTranslate(-child.getWidth() / 2, -child.getHeight() / 2);

        matrix.postTranslate(child.getWidth() / 2, child.getHeight() / 2);

        // restore undoes the translate, so the next child starts from an untouched camera.
        camera.restore();

        return true;
    }
}
