/*
 * Callback interface through which a click passes a URL and integer id.
 */
package com.example.module.home.interfaces;

public interface SignClickListener {

    void  openLive(String url,int id);
}
