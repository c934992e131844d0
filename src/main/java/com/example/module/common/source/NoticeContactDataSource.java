/*
 * Asynchronous request for the notice contact list; the callback has only a success path, which
 * carries the list.
 */
package com.example.module.common.source;

import com.example.module.common.cn.Contact;

import java.util.List;

public interface NoticeContactDataSource {

    void getContactListRequest(LoadNoticeContactCallback callback);

    interface LoadNoticeContactCallback {
        void loadContactList(List<Contact> list);
    }
}
