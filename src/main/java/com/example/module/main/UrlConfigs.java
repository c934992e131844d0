/*
 * Holds one static constant: the URL of an update .ini file.
 */
package com.example.module.main;

public class UrlConfigs {

    /***
     * 升级(更新）地址
     */
    public static final String UPDATEURL = "https://updates.example:8080/update/client/androidupdate_new.ini";

}
