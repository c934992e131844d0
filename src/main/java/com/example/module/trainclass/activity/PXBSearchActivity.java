/*
 * Searches training classes by keyword. Tapping the search text trims what was typed and posts it
 * to Constants.GET_TRAIN_CLASS, with TypeId and JoinStatus sent empty. A reply whose Type is 1
 * replaces the adapter's rows with Data.List and shows the no-data image when that list is empty.
 * Any other Type toasts the server's Message. The adapter and the no-data view are fields because
 * the request callback updates them after onCreate has returned.
 */
package com.example.module.trainclass.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.trainclass.Constants;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.PxbListAdapter;
import com.example.module.trainclass.bean.PxbInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按名称搜索培训班，结果行与培训班列表相同
 */
public class PXBSearchActivity extends BaseActivity {

    private EditText searchEt;
    private ImageView noDataIv;
    /**
     * Holds the current results only; each successful search clears it before adding, so results
     * from different searches never pile up.
     */
    private PxbListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxbsearch);
        searchEt = findViewById(R.id.searchEt);
        noDataIv = findViewById(R.id.noDataIv);
        RecyclerView searchRv = findViewById(R.id.searchRv);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PxbListAdapter(this);
        searchRv.setAdapter(adapter);

        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView searchTv = findViewById(R.id.searchTv);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only box still sends a request, with an empty Keyword.
                search(searchEt.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        Map<String, String> heads = new HashMap<>();
        // The user's sign is sent as the ASPXAUTH header; a null sign becomes the text "null".
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        // Both filters are sent as empty strings, so Keyword is the only value set by this screen.
        params.put("TypeId", "");
        params.put("JoinStatus", "");
        params.put("Keyword", keyword);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.GET_TRAIN_CLASS)
                .addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // optInt returns 0 when Type is missing or not a number, so such a reply is
                // treated as failure, and its Message (or an empty string) is toasted.
                if (jsonObject.optInt("Type") != 1) {
                    showToast(jsonObject.optString("Message"));
                    return;
                }
                // getJSONObject and getJSONArray throw JSONException if Data or List is missing.
                // That exception leaves onSuccess before adapter.clear, so the previous results
                // stay on screen.
                List<PxbInfo> list = JsonUitl.stringToList(jsonObject.getJSONObject("Data").getJSONArray("List").toString(), PxbInfo.class);
                adapter.clear();
                adapter.addAll(list);
                // Example: a reply with an empty List clears the rows and shows the image; a reply
                // with three items shows those three and hides it.
                noDataIv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(HttpInfo info) {
                // The failure detail is toasted, and the rows already shown are left untouched.
                showToast(info.getRetDetail());
            }
        });
    }
}
