package com.selravan.kids.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selravan.kids.paths.AppPaths;
import com.selravan.kids.view.dialog.PhotoPickCallback;

import java.io.File;

/**
 * The avatar dialog's two choices for TerminalInfoActivity: a cropped 160x160 picture from the
 * album (request 1, PHOTO_REQUEST_GALLERY) or a camera shot into photoFile (request 2,
 * PHOTO_REQUEST_CAREMA), which is cropped afterwards.
 */
class AvatarChoiceListener implements PhotoPickCallback {
    final TerminalInfoActivity activity;

    AvatarChoiceListener(TerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.photoFile = new File(AppPaths.tempDir + "/" + "tempImage.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 1);
    }
}
