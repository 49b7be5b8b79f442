/*
 * A single daemon thread runs tasks in submission order.
 */
package com.cocos.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Cocos engine's CocosHelper (the engine is not part of this project): runs the
 * tasks in order on a game thread of its own.
 */
public class CocosHelper {

    private static final ExecutorService gameThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GameThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnGameThread(Runnable task) {
        gameThread.execute(task);
    }
}
