// Stand-in for the Baidu face SDK and its face-ui module (com.baidu.idl.face.platform), not served: own
// code written from the app's callers.
// One captured image, as Base64 (no line breaks) JPEG.
package com.baidu.idl.face.platform.model;

public class ImageInfo {
    private final String base64;

    public ImageInfo(String base64) {
        this.base64 = base64;
    }
}
