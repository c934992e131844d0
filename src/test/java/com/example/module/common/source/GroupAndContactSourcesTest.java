/*
 * Drives the group tree, group list and contact list data sources against the test server seeded
 * with DATA. Each asynchronous callback stores its result in a field, and the test waits with
 * until before asserting. The tree tests flatten the result with describe, so the whole shape,
 * with channel ids and levels, is compared in one string. Tests that need an authenticated request
 * call loginAs before using the source, and the refusal test leaves that call out.
 */
package com.example.module.common.source;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.cn.Contact;
import com.example.module.common.source.darasource.GroupListDataSource;
import com.example.module.common.source.darasource.GroupTreeListDataSource;
import com.example.module.common.source.darasource.RemoteNoticeContactPlainSource;
import com.example.module.common.treeview.TreeNode;

import org.junit.Test;

import java.util.List;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GroupAndContactSourcesTest extends ServerTest {

    /**
     * Users u1 and u2; the groups form a chain 1 > 10 > 11 > 12 > 13 plus a second child, 20, of
     * group 1, so group 13 sits four levels below group 1.
     */
    private static final String DATA = "{'users':[{'UserId':'u1','Account':'zhangsan','Password':'123456','Username':'张三'},"
            + "{'UserId':'u2','Account':'lisi','Password':'123456','Username':'李四'}],"
            + "'groups':[{'GroupId':1,'ParentId':0,'Name':'南通市'},{'GroupId':10,'ParentId':1,'Name':'教育局'},"
            + "{'GroupId':11,'ParentId':10,'Name':'办公室'},{'GroupId':12,'ParentId':11,'Name':'文书组'},"
            + "{'GroupId':13,'ParentId':12,'Name':'第四级'},{'GroupId':20,'ParentId':1,'Name':'财政局'}]}";

    /**
     * Set by treeBack: tree on success, treeError on error or failure, so the wait ends on either
     * outcome.
     */
    private TreeNode tree;
    private String treeError;
    private List<GroupInfo> groups;
    private List<Contact> contacts;

    private final GroupTreeListSource.GetTreeGroudList treeBack = new GroupTreeListSource.GetTreeGroudList() {
        @Override
        public void getGroupListSuccess(TreeNode root) {
            tree = root;
        }

        @Override
        public void OnError(String message) {
            treeError = message;
        }

        @Override
        public void OnFailure() {
            treeError = "failure";
        }
    };

    /**
     * Writes each child as value:channelId:level followed by its own children in brackets, depth
     * first; a leaf gives empty brackets, and the node passed in is not written itself.
     */
    private static String describe(TreeNode node) {
        StringBuilder text = new StringBuilder();
        for (TreeNode child : node.getChildren()) {
            text.append(child.getValue()).append(':').append(child.getChannelId()).append(':').append(child.getLevel())
                    .append('[').append(describe(child)).append(']');
        }
        return text.toString();
    }

    @Test
    public void groupTreeStartsWithAllThenThreeLevels() throws Exception {
        startServer(DATA);
        loginAs("u1");
        new GroupTreeListDataSource().getTreeGroudList("1", treeBack);
        until(() -> tree != null || treeError != null);

        assertNull(treeError);
        // Asking for parent 1 gives a leading 全部 entry with channel 0, then groups 10 and 20 at
        // level 0, with 11 and 12 below at levels 1 and 2; group 13, one level deeper, is left
        // out.
        assertEquals("全部:0:0[]教育局:10:0[办公室:11:1[文书组:12:2[]]]财政局:20:0[]", describe(tree));
    }

    @Test
    public void groupTreeRefusalReachesOnErrorWithMessage() throws Exception {
        startServer(DATA);
        // No loginAs here, so the request reaches the server without a session and the refusal
        // text must come through OnError.
        new GroupTreeListDataSource().getTreeGroudList("1", treeBack);
        until(() -> tree != null || treeError != null);

        assertNull(tree);
        assertEquals("登录已失效，请重新登录", treeError);
    }

    @Test
    public void groupListGivesChildrenOfParent() throws Exception {
        startServer(DATA);
        new GroupListDataSource().getGroupList("1", new GroupListSource.GetGroudList() {
            @Override
            public void getGroupListSuccess(List<GroupInfo> list) {
                groups = list;
            }

            @Override
            public void getGroupListError() {
            }
        });
        until(() -> groups != null);

        // Only groups 10 and 20 have ParentId 1; deeper groups are not counted.
        assertEquals(2, groups.size());
    }

    @Test
    public void contactListGivesEveryUser() throws Exception {
        startServer(DATA);
        loginAs("u1");
        new RemoteNoticeContactPlainSource().getContactListRequest(list -> contacts = list);
        until(() -> contacts != null);

        // Both seeded users are returned, including the logged-in u1.
        assertEquals(2, contacts.size());
    }
}
