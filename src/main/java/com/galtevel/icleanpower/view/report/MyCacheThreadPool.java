package com.galtevel.icleanpower.view.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cached thread pool for building parts of the station tree in parallel: each task gets an idle
 * thread or a new one, and idle threads end after a minute.
 */
public class MyCacheThreadPool {

    private final ExecutorService executorService;

    private MyCacheThreadPool() {
        executorService = Executors.newCachedThreadPool();
    }

    public static MyCacheThreadPool createMyMyCacheThreadPool() {
        return new MyCacheThreadPool();
    }

    public void startExecute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
