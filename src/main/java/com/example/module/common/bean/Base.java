package com.example.module.common.bean;

import java.io.Serializable;

/**
 * 接口无状态返回基类
 */
public class Base implements Serializable {
    /**
     * 表示后台接口是否正确返回
     */
    public boolean ok;
}
