/*
 * Runs CommentPresenter against a seeded stub server and records what it hands back through a
 * CommentCallBack. The outcomes are refreshed or appended comment lists, an added reply, or the
 * expired-login prompt. Each test waits on the field its call should fill.
 */
package com.example.module.home;

import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;
import com.example.module.home.presenter.CommentPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.ServerTest;

import static com.example.module.home.HomeTests.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommentPresenterTest extends ServerTest {

    /**
     * Seed data: two top-level comments and one reply whose ParentId points at comment 1.
     */
    private static final String DATA = "{" + USER + ",'discusses':[{'Id':1,'MainId':'7','ParentId':'0','Content':'第一条'},"
            + "{'Id':2,'MainId':'7','ParentId':'0','Content':'第二条'},{'Id':3,'MainId':'1','ParentId':'1','Content':'回复一'}]}";

    private List<MessageInfoBean> refreshed;
    private List<MessageInfoBean> loaded;
    private String added;
    private boolean expired;

    private CommentPresenter presenter;

    /**
     * getDataError is left empty, so an error reply records nothing in any field.
     */
    private final CommentCallBack callBack = new CommentCallBack() {
        @Override
        public void refresh(List<MessageInfoBean> list) {
            refreshed = list;
        }

        @Override
        public void load(List<MessageInfoBean> list) {
            loaded = list;
        }

        @Override
        public void getDataError(String message) {
        }

        @Override
        public void show401LoginOutDlg() {
            expired = true;
        }

        @Override
        public void addItemComment(int position, String desc) {
            added = position + ":" + desc;
        }
    };

    @Before
    public void create() {
        presenter = new CommentPresenter(RuntimeEnvironment.getApplication(), callBack);
    }

    @Test
    public void commentListComesWithReplies() throws Exception {
        startServer(DATA);
        loginAs("u1");
        // Page 1 with the refresh flag goes to refresh: comment 2 comes first, and comment 1
        // carries reply 回复一 as its child.
        presenter.getCommentList(1, true);
        until(() -> refreshed != null);
        assertEquals("第二条", refreshed.get(0).getContent());
        assertTrue(refreshed.get(0).getGetChildMsgList().isEmpty());
        assertEquals("回复一", refreshed.get(1).getGetChildMsgList().get(0).getContent());

        // Page 2 with the flag off goes to load and is empty, because both top-level comments fit
        // on page 1.
        presenter.getCommentList(2, false);
        until(() -> loaded != null);
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void replyIsStoredAndAddedToTheRow() throws Exception {
        startServer(DATA);
        loginAs("u1");
        // The callback formats its arguments as position, then text, giving "1:回复二".
        presenter.addDiscuss(1, "回复二", 1);
        until(() -> added != null);
        assertEquals("1:回复二", added);

        presenter.getCommentList(1, true);
        until(() -> refreshed != null);
        // The stored reply now sits beside 回复一 under comment 1, which is the second row.
        assertEquals(2, refreshed.get(1).getGetChildMsgList().size());
    }

    @Test
    public void replyWithExpiredLoginAsksToLogInAgain() throws Exception {
        startServer(DATA);
        // Without a login the reply is refused: the 401 prompt shows and addItemComment is never
        // called.
        presenter.addDiscuss(1, "回复二", 1);
        until(() -> expired);
        assertNull(added);
    }
}
