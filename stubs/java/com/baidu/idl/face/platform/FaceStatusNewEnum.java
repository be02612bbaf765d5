// Stand-in for the Baidu face SDK and its face-ui module (com.baidu.idl.face.platform), not served: own
// code written from the app's callers.
// The outcome FaceDetectActivity reports to onDetectCompletion.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    /** A face was captured. */
    OK,
    /** No face was found before the detection time ran out. */
    DetectRemindCodeTimeout,
    /** A face was found but the liveness action was not seen before the time ran out. */
    FaceLivenessActionCodeTimeout
}
