/*
 * Tracks whether a pooled object has been released, so code still holding it can detect use after
 * release by calling checkNotReleased. The private constructor allows only the nested
 * implementation, and setReleased is package-private, so only code in app.pool, such as
 * FactoryPool, can change the flag.
 */
package app.pool;

import android.support.annotation.NonNull;

public abstract class ReleaseTracker {
    @NonNull
    public static ReleaseTracker create() {
        return new ReleaseTracker.ReleaseTrackerImpl();
    }

    private ReleaseTracker() {
    }

    abstract void setReleased(boolean isReleased);

    public abstract void checkNotReleased();

    private static class ReleaseTrackerImpl extends ReleaseTracker {
        /**
         * 是否已经被放入池子
         */
        private volatile boolean released;

        @Override
        public void setReleased(boolean isReleased) {
            released = isReleased;
        }

        /**
         * 检查是否已经放入池子，而不在使用，如果是则抛错，说明对象使用不当
         */
        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
