/*
 * Unit of work for TaskExecutor. run is package-private, so concrete subclasses must live in this
 * package.
 */
package com.welbelio;

public abstract class Task {

    abstract void run();
}
