/*
 * Receives the height and weight chosen in HeightWeightDialog when OK is pressed.
 */
package com.selravan.kids.view.dialog;

public interface HeightWeightCallback {
	void onSelected(int height,int weight);
}
