package com.valvivio.gsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK work off the UI thread.
 */
public class Dispatcher {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runAsync(Runnable task) {
        executor.execute(task);
    }
}
