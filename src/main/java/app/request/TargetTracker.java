/*
 * Keeps a weakly held set of Glide targets and passes each onStart, onStop and onDestroy call on
 * to every target in the set.
 */
package app.request;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds a set of targets and forwards lifecycle events to them.
 */
public final class TargetTracker implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target no longer strongly referenced elsewhere can drop out
     * without removeTarget; duplicates are merged by equals.
     */
    private final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    @Override
    public void onStart() {
        // Loops over a snapshot rather than the live set, so a target that adds or removes targets
        // in its callback does not disturb the loop.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    public void clear() {
        // onDestroy(或其他生命周期)只负责把对应的生命周期事件转发给target，这里不负责对targets本身的清空操作
        targets.clear();
    }

    @NonNull
    public List<Target<?>> getTargets() {
        return Util.getSnapshot(targets);
    }

    public void addTarget(@NonNull Target<?> target) {
        targets.add(target);
    }

    public void removeTarget(@NonNull Target<?> target) {
        targets.remove(target);
    }
}
