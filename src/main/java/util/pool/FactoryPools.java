package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for using and creating {@link androidx.core.util.Pools.Pool} instances that implement support
 * for {@link Poolable} interface.
 */
public abstract class FactoryPools {

    /**
     * Implement this interface to create new instances of an object to be stored in a pool.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Interface for resetting an object when it is released back to the pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }
    /**
     * Implemented by pooled objects whose state verifier is updated when they are acquired and released.
     */
    public interface Poolable {
        /**
         * Returns the state verifier for this object.
         */
        @NonNull
        StateVerifier getStateVerifier();
    }

    /**
     * Returns a {@link Pools.Pool} that creates missing instances with the given factory and does not reset
     * released instances, using the given backing pool.
     *
     * @param pool The backing pool to use.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object stored in the pool.
     */
    public static <T> Pools.Pool<T> simple(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // Uses the no-op resetter, so released objects go back to the pool with their state
        // unchanged.
        return simple(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    /**
     * Returns a {@link Pools.Pool} that creates missing instances with the given factory and resets released
     * instances with the given resetter, using the given backing pool.
     *
     * @param pool The backing pool to use.
     * @param factory The factory to use to create new instances.
     * @param resetter The resetter to use to reset released instances.
     * @param <T> The type of object stored in the pool.
     */
    public static <T> Pools.Pool<T> simple(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                                   @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        // One shared instance serves every T. The unchecked cast holds because reset ignores its
        // argument.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a pool backed by a {@link Pools.SynchronizedPool} of the given size that creates missing instances
     * with the given factory.
     *
     * @param size The maximum size of the pool.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object stored in the pool.
     */
    public static <T> Pools.Pool<T> threadSafe(int size, @NonNull Factory<T> factory) {
        // Only the backing pool is synchronized. The factory and the resetter run on the calling
        // thread without a lock.
        return simple(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Returns a pool of {@link ArrayList}s backed by a {@link Pools.SynchronizedPool} of the given size. Lists
     * are cleared when released to the pool.
     *
     * @param size The maximum size of the pool.
     * @param <T> The type of object that will be stored in the list.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // Each list is emptied on release, so an acquired list is empty unless it was changed
        // after its release.
        return simple(new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * The cap applies to idle lists only; acquire creates more whenever the pool is empty.
     */
    private static final int DEFAULT_POOL_SIZE = 20;

    /**
     * Returns a pool of {@link ArrayList}s as {@link #threadSafeList(int)} does, with a maximum pool size of 20.
     *
     * @param <T> The type of object that will be stored in the list.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Same as threadSafeList(20): at most 20 released lists are kept, and any further releases
        // are not kept.
        return threadSafeList(DEFAULT_POOL_SIZE);
    }

    /**
     * Adds creation on empty to a backing pool. Because of that, acquire returns null only if the
     * factory does.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // The message is built but never written to the log.
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            // The same call runs for new and reused objects alike, with false; release passes
            // true.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            // The verifier is updated and the object reset before it is offered back. This way no
            // other thread can acquire it half-reset.
            resetter.reset(instance);
            // For a SynchronizedPool this returns false when the pool is full and the object is
            // dropped. By then it has already been reset.
            return pool.release(instance);
        }
    }
}
