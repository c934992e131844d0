/*
 * Holds the name of one exam type, read through its getter.
 */
package com.example.module.exam.bean;

public class ExamTypeBean {

    private String TypeName;

    public String getTypeName() {
        return TypeName;
    }
}
