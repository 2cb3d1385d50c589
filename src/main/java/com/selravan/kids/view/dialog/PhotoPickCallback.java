/*
 * Called by PhotoPickDialog's buttons to start the camera path or the album path.
 */
package com.selravan.kids.view.dialog;

public interface PhotoPickCallback {
	void onCamera();
	void onAlbum();
}
