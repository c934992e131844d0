/*
 * Filter event with a training-class type id and a join-status string; PxActivity posts it with
 * type 0 and a STATUS value.
 */
package com.example.module.trainclass.event;

/**
 * 培训班列表的筛选条件：类型与报名状态
 */
public class Pxevent {
    private int typeId;
    private String status;

    public Pxevent(int typeId, String status) {
        this.typeId = typeId;
        this.status = status;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getStatus() {
        return status;
    }
}
