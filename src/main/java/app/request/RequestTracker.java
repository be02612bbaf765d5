package app.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed requests.
 */
public class RequestTracker {
    private static final String TAG = "RequestTracker";
    /**
     * Weak keys let a request that nothing else references be collected without being cancelled.
     * pendingRequests holds strong references, so paused requests stay until they are resumed or
     * cleared.
     */
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    private final List<Request> pendingRequests = new ArrayList<>();
    private boolean isPaused;

    /**
     * Returns true for null, so callers treat a missing request as already removed. A request is
     * cleared, and recycled only if asked, when it was found in either collection.
     */
    private boolean removeRequest(@Nullable Request request, boolean recycle) {
        if (request == null) {
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
            if (recycle) {
                request.recycle();
            }
        }
        return isOwnedByUs;
    }

    /**
     * Stops tracking the given request, clears, and recycles it, and returns {@code true} if the
     * request was removed or if it was null and {@code false} if the request was not found.
     */
    public boolean cancelRequest(@Nullable Request request) {
        return removeRequest(request, true /*recycle*/);
    }

    /**
     * Stops tracking and clears all requests without recycling them.
     */
    public void clearRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            removeRequest(request, /*recycle=*/ false);
        }
        // Unlike cancelRequest, nothing is recycled here.
        pendingRequests.clear();
    }

    /**
     * Pauses all running requests and moves them into the pending list.
     */
    public void pauseRequests() {
        // Only running requests are cleared and queued. Complete and failed requests keep their
        // state.
        isPaused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Restarts requests that are neither complete nor failed.
     */
    public void restartRequests() {
        // Complete and failed requests are skipped, so their results survive. While paused, the
        // rest are only cleared and queued instead of being started.
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isComplete() || request.isFailed()) {
                continue;
            }
            request.clear();
            if (!isPaused) {
                request.begin();
            } else {
                // Ensure the request will be restarted in onResume.
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Restarts all incomplete tracked requests.
     */
    public void resumeRequests() {
        // Begins every request that is neither complete nor running, failed ones included. Every
        // pending entry was added from requests, so emptying the list afterwards loses nothing.
        isPaused = false;
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * Runs the given request, adding it to the list of known requests, and begins the request if
     * we are not paused.
     */
    public void runRequest(@NonNull Request request) {
        // The request is tracked before it begins, so a later pause, clear or cancel can find it.
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            // Ensure the request will be restarted in onResume.
            request.clear();
            Log.isLoggable(TAG, Log.VERBOSE);
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
