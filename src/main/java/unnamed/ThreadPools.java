package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executors: one for app work and one for network and stream I/O.
 */
public final class ThreadPools {
    private static ThreadPools instance;
    /**
     * Two fixed threads for app work. I/O goes to a cached pool, so slow network calls do not
     * queue behind app tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    /**
     * Created on first use; synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized ThreadPools getInstance() {
        if (instance == null) {
            instance = new ThreadPools();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getIoExecutor() {
        return ioExecutor;
    }
}
