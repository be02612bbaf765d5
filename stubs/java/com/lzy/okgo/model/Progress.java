// Stand-in for OkGo 3 (com.lzy.okgo), not served: own code written from the app's callers.
package com.lzy.okgo.model;

/**
 * Progress of a download. totalSize is -1 when the server sends no Content-Length.
 */
public class Progress {
    public long currentSize;
    public long totalSize = -1;
    /** currentSize / totalSize, 0 when the total is unknown. */
    public float fraction;
}
