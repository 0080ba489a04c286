package util.pool;

/**
 * The state verifier of a pooled object: FactoryPools marks it recycled on release and live on acquire.
 */
public class c {
    private volatile boolean isRecycled;

    public void b(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }
}
