/*
 * Presenter contract with a single start() entry point that its view calls.
 */
package com.example.module.common.base;

public interface BasePresenter {

    void start();
}
