/*
 * A training-class type: id and name, with getters only.
 */
package com.example.module.trainclass.bean;

/**
 * 培训班类型
 */
public class TrainClass {
    private int TypeId;
    private String TypeName;

    public int getTypeId() {
        return TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }
}
