/*
 * Builds android.support Pools.Pool instances that allocate new objects when the pool is empty and
 * reset objects when they are released. Every pool returned is a FactoryPool wrapping a SimplePool
 * or SynchronizedPool. On acquire it takes an idle object or allocates one, then marks a Poolable
 * object's ReleaseTracker as in use. On release it marks the tracker released, runs the resetter
 * and hands the object to the inner pool. simplePool and synchronizedPool need Poolable types and
 * reset nothing, while the list pools clear each list on release.
 */
package app.pool;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {

    /**
     * One shared instance serves every type through the cast in noopResetter; this works because
     * reset ignores its argument.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    @NonNull
    private static <T extends ObjectPools.Poolable> Pools.Pool<T> create(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator) {
        return createPool(pool, allocator, ObjectPools.<T>noopResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, allocator, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noopResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Allocator<T> allocator;
        private final Resetter< T> resetter;
        private final Pools.Pool< T> pool;

        FactoryPool(@NonNull Pools.Pool< T> pool, @NonNull Allocator< T> allocator, @NonNull Resetter< T> resetter) {
            this.pool = pool;
            this.allocator = allocator;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when it has no idle object, and then a new one is
            // allocated. maxPoolSize therefore limits only how many idle objects are kept, not how
            // many exist.
            T ret = pool.acquire();
            if (ret == null) {
                ret = allocator.allocate();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(ret.getClass());
                }
            }

            // The flag is cleared on every acquire, reused objects included, so checkNotReleased
            // passes while the caller holds the object.
            if (ret instanceof Poolable) {
                ((Poolable) ret).getReleaseTracker().setReleased(false);
            }

            return ret;
        }

        @Override
        public boolean release(@NonNull T object) {
            // The released flag is set before reset and before the object goes back to the pool. A
            // holder that keeps using the object then gets IllegalStateException from
            // checkNotReleased.
            if (object instanceof Poolable) {
                ((Poolable) object).getReleaseTracker().setReleased(true);
            }
            resetter.reset(object);

            // The inner pool returns false when it is already full, and the object, already reset
            // and marked released, is simply not kept. A SimplePool also throws
            // IllegalStateException if the same object is released twice while it is still pooled.
            return pool.release(object);
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public interface Allocator<T> {
        T allocate();
    }

    /**
     * Implementations must return the same tracker on each call, or the flags set on acquire and
     * release would be lost.
     */
    public interface Poolable {
        @NonNull
        ReleaseTracker getReleaseTracker();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simplePool(int maxPoolSize, @NonNull Allocator<T> allocator) {
        return ObjectPools.create(
                new Pools.SimplePool<T>(maxPoolSize),
                allocator
        );
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int maxPoolSize, @NonNull Allocator<T> allocator) {
        return ObjectPools.create(
                new Pools.SynchronizedPool<T>(maxPoolSize),
                allocator
        );
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        // Keeps at most 20 idle lists.
        return boundedListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> boundedListPool(int size) {
        // size caps the number of idle lists kept. Lists are cleared on release, so every acquirer
        // gets an empty ArrayList, whether it is new or reused.
        return ObjectPools.createPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Allocator<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> allocate() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> list) {
                        list.clear();
                    }
                });
    }
}
