/*
 * Supplies JSON text and an optional file for a multipart upload.
 */
package com.norvivia.okhttp;

import java.io.File;

public interface MultipartPayload {
    public String getJson();

    public File getFile();
}
