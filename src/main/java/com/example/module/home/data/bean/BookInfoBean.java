/*
 * Holds one e-book's numeric id and its AutoName, BookName and BookImg strings, read through
 * getters; BookName is also a public field.
 */
package com.example.module.home.data.bean;

/**
 * One e-book of the GetBookInfoList Data.List.
 */
public class BookInfoBean {

    private int BookNameId;
    private String AutoName;
    public String BookName;
    private String BookImg;

    public int getBookNameId() {
        return BookNameId;
    }

    public String getAutoName() {
        return AutoName;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookImg() {
        return BookImg;
    }
}
