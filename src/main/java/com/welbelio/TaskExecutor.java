/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.welbelio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在一个后台线程上依次执行 Task
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void submit(final Task task) {
        // The wrapper is needed because Task is not a Runnable. If a task throws, the executor
        // replaces its thread and later tasks still run.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }
}
