/*
 * Holds one app-wide fixed-size thread pool that runs submitted Runnables and can drop tasks still
 * waiting.
 */
package com.renvivo.parents.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static ThreadPoolManager mInstance = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return mInstance;
    }

    /* 配置参数 */
    private long keepAliveTime = 1; // 存活时间
    private TimeUnit unit = TimeUnit.HOURS; // 存活时间单位：小时
    /**
     * Core and maximum size are equal, e.g. 9 threads on a 4-core device. These fields must stay
     * declared before executor, which reads them during field initialization.
     */
    private int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1; // 核心线程池数量
    private int maximumPoolSize = corePoolSize; // 最大线程池数量

    /* 线程池 */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());

    // 禁止外部实例化
    private ThreadPoolManager() {

    }

    /**
     * 单个线程添加到线程池中
     */
    public void execute(Runnable runnable) {
        // Null tasks are ignored instead of reaching the executor, which would throw.
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    /**
     * 从线程池中移除这个线程
     */
    public void remove(Runnable runnable) {
        // ThreadPoolExecutor.remove only takes out a task still in the queue and needs the same
        // Runnable instance; a running task is not stopped.
        if (runnable == null) {
            return;
        }
        executor.remove(runnable);
    }
}
