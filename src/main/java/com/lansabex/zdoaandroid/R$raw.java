/*
 * Holds eight raw-resource ids as constants, 0x7f0f0000 through 0x7f0f0007 in name order; their
 * high half, 0x7f0f, differs from the image ids' 0x7f0e.
 */
package com.lansabex.zdoaandroid;

public final class R$raw {
    public static final int detect_face_in = 0x7f0f0000;
    public static final int face_good = 0x7f0f0001;
    public static final int liveness_eye = 0x7f0f0002;
    public static final int liveness_head_down = 0x7f0f0003;
    public static final int liveness_head_left = 0x7f0f0004;
    public static final int liveness_head_right = 0x7f0f0005;
    public static final int liveness_head_up = 0x7f0f0006;
    public static final int liveness_mouth = 0x7f0f0007;

    private R$raw() {
    }
}
