/*
 * One single-thread executor, created when the class loads and never shut down in this code; tasks
 * from all callers queue behind each other.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background thread for work kept off the main thread; tasks run in order.
 */
public class ExecutorHolder {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
