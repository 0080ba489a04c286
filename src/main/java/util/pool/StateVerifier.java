package util.pool;

/**
 * The state verifier of a pooled object: FactoryPools marks it recycled on release and live on acquire.
 */
public class StateVerifier {
    private volatile boolean isRecycled;

    public void setRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }
}
