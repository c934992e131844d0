/*
 * Loads the group tree under a parent id and turns the flat list the server returns into a
 * TreeNode hierarchy for display. getTreeGroudList posts ParentId with the user's sign in the
 * ASPXAUTH header and checks Type. It then maps Data to GroupTreeInfo objects and passes them
 * through parseData before calling getGroupListSuccess. A Type other than 1 reports the server
 * Message through OnError, and a transport failure calls OnFailure.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.GroupTreeInfo;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupTreeListSource;
import com.example.module.common.treeview.TreeNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupTreeListDataSource implements GroupTreeListSource {
    @Override
    public void getTreeGroudList(String ParentId,final GetTreeGroudList groupTreeBack) {
        String url="https://api.example/api/mobile/GetGroupTreeList";

        Map<String,String> headMap=new HashMap<>();
        // Prefixing with an empty string turns a null sign into the text null rather than a null
        // header value.
        headMap.put("ASPXAUTH",""+ User.getInstance().getSign());

        Map<String,String> params=new HashMap<>();
        params.put("ParentId",ParentId);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url).addHeads(headMap).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        Log.e("树状结构部门",""+result);

                        int type=jsonObject.getInt("Type");
                        // optString falls back to an empty message, so a reply without Message
                        // does not throw before the Type check.
                        String message=jsonObject.optString("Message","");
                        if(type==1){

                            // Here Data is read directly as an array, unlike the group list reply,
                            // where Data is an object holding GroupInfoList.
                            JSONArray jsonArray= jsonObject.getJSONArray("Data");

                            List<GroupTreeInfo> list= JsonUitl.stringToList(jsonArray.toString(), GroupTreeInfo.class);

                            if(list!=null){
                                groupTreeBack.getGroupListSuccess(parseData(list));
                            }else{
                                groupTreeBack.getGroupListSuccess(parseData(list));
                            }

                        }else{
                            groupTreeBack.OnError(message);
                        }
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        groupTreeBack.OnFailure();
                    }
                });
    }

    /**
     * Builds the tree in three passes over the list. Items whose parent id is 1 become level-0
     * nodes, items whose parent is one of those become level 1, and their children become level 2.
     * Deeper items, and items not reached from parent 1, are left out. Example: {5 parent 1}, {7
     * parent 5}, {9 parent 7}, {11 parent 9} gives the leading node, then 5 → 7 → 9, with 11
     * dropped. The passes are nested full scans, so the cost grows with the cube of the list size.
     */
    private TreeNode parseData(List<GroupTreeInfo> list) {

            TreeNode root = TreeNode.root();

            // A fixed leading node with channel id 0 and level 0 is always added first, ahead of
            // every server group.
            TreeNode allNode = new TreeNode("全部");
            allNode.setChannelId(0);
            allNode.setLevel(0);
            root.addChild(allNode);

            //树状结构目录
            for (int i = 0; i < list.size(); i++) {
                GroupTreeInfo groupTreeInfo=list.get(i);
                if(1== groupTreeInfo.getParentId()){
                    TreeNode treeNode = new TreeNode(new String( groupTreeInfo.getName()));
                    treeNode.setChannelId(groupTreeInfo.getGroupId());
                    treeNode.setLevel(0);
                    //添加二级目录
                    for (int j = 0; j <list.size() ; j++) {
                        int channel_id= groupTreeInfo.getGroupId();
                        GroupTreeInfo groupTreeInfo1=list.get(j);
                        if(groupTreeInfo1.getParentId()==channel_id){
                            TreeNode treeNode1 = new TreeNode(new String(new String( groupTreeInfo1.getName())));
                            treeNode1.setChannelId(groupTreeInfo1.getGroupId());
                            treeNode1.setLevel(1);
                            //添加三级目录
                            for (int k = 0; k <list.size() ; k++) {
                                int channel_ids= groupTreeInfo1.getGroupId();
                                GroupTreeInfo groupTreeInfo2=list.get(k);
                                if(groupTreeInfo2.getParentId()==channel_ids){
                                    TreeNode    treeNode2 = new TreeNode(new String( new String(groupTreeInfo2.getName())));
                                    treeNode2.setLevel(2);
                                    treeNode2.setChannelId(groupTreeInfo2.getGroupId());
                                    treeNode1.addChild(treeNode2);
                                }
                            }
                            // Each node gets its children before it is itself added to its parent,
                            // and list order is kept at every level.
                            treeNode.addChild(treeNode1);
                        }
                    }
                    root.addChild(treeNode);
                }
            }
            return root;
        }
}
