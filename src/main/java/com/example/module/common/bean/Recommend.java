/*
 * Outer holder for the nested RecommendBooks type, whose public fields are read and written
 * directly.
 */
package com.example.module.common.bean;

import java.io.Serializable;

public class Recommend {

    /**
     * 交给阅读页的图书
     */
    public static class RecommendBooks implements Serializable {
        public String _id;
        public String author;
        public String title;
        public boolean isFromSD;
    }
}
