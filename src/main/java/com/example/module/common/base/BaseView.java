/*
 * View half of an MVP pair; the view receives its presenter of type T through setPresenter.
 */
package com.example.module.common.base;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
