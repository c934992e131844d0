/*
 * Event carrying a single tab position that cannot be changed after construction; receivers read
 * it through getPosition.
 */
package com.example.module.common.event;

/**
 * EventBus 事件: 切换主页面的第 position 个标签。
 */
public class EventChangeFragmnet {
    private int position;

    public EventChangeFragmnet(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
