/*
 * Implements HomeDataSource by posting form parameters to a remote web API with OkHttpUtil and
 * turning each asynchronous response into one call on the caller's callback. Every request except
 * the banner one sends the current User's sign as an ASPXAUTH header. Success bodies are read
 * twice: into HttpResult for Type and Message, where only Type 1 counts as success, and into an
 * org.json tree to reach the data array, which JsonUitl then maps to beans. HTTP failures go to
 * the error method with info.toString(), apart from the banner request's own handling.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.GsonTools;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {


    @Override
    public void requestRollList(RollCallback callback) {
        // The banner list is requested without the ASPXAUTH header. Only Type 1 counts as success.
        String url ="https://elearning.example/api/mobile/GetLink";
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("LinkType", "IndexBannerList");
        // Unlike the other requests, no cache type is set on the builder here.
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(stringMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("requestRollList",info.getRetDetail());
                // The whole body maps onto LinkListBean, which carries Type and Message itself, so
                // no separate HttpResult parse is needed.
                LinkListBean linkList=GsonTools.changeGsonToBean(info.getRetDetail(),LinkListBean.class);
                if (linkList.getType()!=1){
                    callback.onGetRollFailure(linkList.getType(),linkList.getMessage());
                    return;
                }
                // The whole LinkListBean goes to the callback, so callers read the links from it.
                callback.onGetRollSuccess(linkList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On HTTP failure a body in the Type and Message form reaches onGetRollFailure.
                // Any other body, such as an empty one or a network error's text, goes to
                // onGetRollError with info.toString(), as in the other requests.
                Log.e("requestRollList",info.getRetDetail());
                LinkListBean linkList;
                try {
                    linkList=GsonTools.changeGsonToBean(info.getRetDetail(),LinkListBean.class);
                } catch (JsonSyntaxException e) {
                    linkList=null;
                }
                if (linkList==null){
                    callback.onGetRollError(info.toString());
                    return;
                }
                callback.onGetRollFailure(linkList.getType(),linkList.getMessage());
            }
        });

    }
    @Override
    public void requestRecommendCourse(RecommendCourseCallback callback) {
        String url ="https://elearning.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<String, String>();
        // Page 1 with 3 rows, sorted by CreateDate descending, asks for the three most recently
        // created courses.
        stringMap.put("Page", "1");
        stringMap.put("Rows", "3");
        stringMap.put("sort", "CreateDate");
        stringMap.put("order", "desc");
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with an empty string turns the sign into its String form for the header
        // value.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // A body that is not a JSON object throws JSONException here, before any callback
                // method is called; the same body is then read a second time into HttpResult for
                // Type and Message.
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                //获取服务那边返回的code
                HttpResult result= JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                // A Type other than 1 returns before Data is read, so a failure body needs no Data
                // field.
                if (result.getType()!=1){
                    callback.onGetRecommendCourseFailure(result.getType(),result.getMessage());
                    return;
                }else {
                    // Data must be an object holding a List array; getJSONObject and getJSONArray
                    // throw JSONException when either is missing or of another type.
                    JSONObject  data=jsonObject.getJSONObject("Data");
                    JSONArray array = data.getJSONArray("List");
                    // The array is written back to text so JsonUitl can map each element onto a
                    // CourseInfoBean.
                    List<CourseInfoBean> courseInfoList= JsonUitl.stringToList(array.toString(),CourseInfoBean.class);
                    Log.e("requestRecommendCourse",""+courseInfoList.size()+"s  ");

                    callback.onGetRecommendCourseSuccess(courseInfoList);

                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("requestRecommendCourse",info.getRetDetail());
                // The error receives info.toString(), not the response body logged above.
                callback.onGetRecommendCourseError( info.toString());
            }
        });

    }

    @Override
    public void requestOtherCourse(String ChannelCode,OtherCourseCallback callback) {
        String url ="https://elearning.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Page", "1");
        stringMap.put("Rows", "4");
        // Unlike the recommended list, no sort or order is sent, so the four rows come in whatever
        // order the server returns them.
        stringMap.put("ChannelCode", ChannelCode);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        // Cache type 4 is set here and on the category and webinar requests, but not on the banner
        // or recommended ones.
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                //获取服务那边返回的code
                HttpResult result= JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                if (result.getType()!=1){
                    callback.onGetOtherCourseFailure(result.getType(),result.getMessage());
                    return;
                }else {
                    JSONObject  data=jsonObject.getJSONObject("Data");
                    JSONArray array = data.getJSONArray("List");
                    List<CourseInfoBean> courseInfoList= JsonUitl.stringToList(array.toString(),CourseInfoBean.class);
                    callback.onGetOtherCourseSuccess(courseInfoList);

                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // This path logs nothing before reporting the error.
                callback.onGetOtherCourseError( info.toString());
            }
        });

    }

    @Override
    public void PagelectCategoryByType(String type, PagelectCategoryByTypeCallback callback) {
        String url ="https://elearning.example/api/mobile/selectCategoryByType?";
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("sort", "sort");
        stringMap.put("order", "DESC");
        stringMap.put("type", type);
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                //获取服务那边返回的code
                HttpResult result= JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                if (result.getType()!=1){
                    callback.onGetPagelectCategoryByTypeFailure(result.getType(),result.getMessage());
                    return;
                }else {
                    // Here Data is itself the array, unlike the course and webinar responses,
                    // where Data is an object wrapping a List array; a Data object instead of an
                    // array makes getJSONArray throw.
                    JSONArray  data=jsonObject.getJSONArray("Data");
                    List<SelectCategoryByTypeBean> selectCategoryByTypeBeans= JsonUitl.stringToList(data.toString(),SelectCategoryByTypeBean.class);
                    callback.onGetPagelectCategoryByTypeSuccess(selectCategoryByTypeBeans);

                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetPagelectCategoryByTypeError( info.toString());
            }
        });
    }

    @Override
    public void requestWebInarList(WebInarListCallback callback) {
        String url ="https://elearning.example/api/AppLiveTelecast/GetWebInarList";
        Map<String, String> stringMap = new HashMap<String, String>();
        // Keys are lowercase page and rows here, while the course requests send Page and Rows; the
        // server receives exactly these spellings.
        stringMap.put("page", "1");
        stringMap.put("rows", "4");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                Log.e("requestWebInarList",info.getRetDetail());
                //获取服务那边返回的code
                HttpResult result= JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);
                if (result.getType()!=1){
                    // The early return keeps the Data lookup below from running on a failure body
                    // that may lack it.
                    callback.onGetWebInarListFailure(result.getType(),result.getMessage());
                    return;
                }
                // Same Data object with a List array as the course responses; the elements are
                // mapped onto LiveInfo.
                JSONObject  data=jsonObject.getJSONObject("Data");
                JSONArray array = data.getJSONArray("List");
                List<LiveInfo> liveInfos= JsonUitl.stringToList(array.toString(),LiveInfo.class);
                callback.onGetWebInarListSuccess(liveInfos);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Logs the raw response detail, then reports info.toString() as the error.
                Log.e("requestWebInarList",info.getRetDetail());
                callback.onGetWebInarListError( info.toString());
            }
        });
    }
}
