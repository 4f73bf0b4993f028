// Stand-in for ThreadManager of the identity SDK (com.sdk.interaction.interactionidentity; its
// screens and UPSDKManager are in the app, the rest is missing and no registry serves it): one
// shared pool for the SDK's network calls.
package com.sdk.interaction.interactionidentity.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    // daemon threads, so a pending request never keeps the process alive
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "UPSDK-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
