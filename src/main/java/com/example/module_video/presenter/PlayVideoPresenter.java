/*
 * Drives course playback progress against the learning server: it fetches course details, uploads
 * time nodes and per-node study data, and reports rich-media progress, handing results back
 * through the callbacks and listener it holds. Time-node uploads are mirrored into
 * nstdcProgressDao and node study data into nodeSaveDao, each row tagged "online" or "offline", so
 * UploadOfflineTimeNode and postOfflineUserStudyData can resend what was stored while the device
 * had no network. Every request carries the user's sign as an ASPXAUTH header, and most response
 * handlers open the log-out dialog on a Type of "401". Paths that write through saveMp4Progress or
 * saveJYAiccProgress need the four-argument constructor, since the other constructors leave both
 * DAOs null.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.bean.NodeBean;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.utils.ImeiUtils;
import com.example.module_video.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoPresenter {
    private Context mContext;
    /**
     * Receives parsed course details. Only the two- and four-argument constructors set it, so
     * GetCourseDetail needs one of them or onCourseDetail is called on null.
     */
    private ChnnelCallBack.CourseDetailCallBack callBack;
    /**
     * Local time-node progress store used by saveMp4Progress and UploadOfflineTimeNode. Only the
     * four-argument constructor sets it.
     */
    private NstdcProgressDao nstdcProgressDao;
    /**
     * Local per-node study-data store used by saveJYAiccProgress. Only the four-argument
     * constructor sets it. postOfflineUserStudyData takes its own instance as an argument instead.
     */
    private NodeSaveDao nodeSaveDao;

    /**
     * Leaves callBack and both DAOs null, so only calls that touch none of them are usable, such
     * as postUploadCourseProgress or CheckLoginStatus.
     */
    public PlayVideoPresenter(Context context) {
        mContext = context;
    }

    public PlayVideoPresenter(Context context, ChnnelCallBack.CourseDetailCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
    }

    public PlayVideoPresenter(Context context, ChnnelCallBack.CourseDetailCallBack callBack, NstdcProgressDao nstdcProgressDao, NodeSaveDao nodeSaveDao) {
        this.callBack = callBack;
        mContext = context;
        this.nstdcProgressDao = nstdcProgressDao;
        this.nodeSaveDao = nodeSaveDao;
    }

    //获取课程详情
    public void GetCourseDetail(String courseId) {
        // Fetches one course by its id, sent as the "Id" query parameter. Unlike the other
        // requests here, it is built with its own OkHttpUtil builder carrying cache settings
        // rather than getDefault.
        String url = "https://elearning.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", courseId);
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of throwing. The
        // same pattern is used for every header in this class.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .setCacheSurvivalTime(10)
                .setCacheType(4)
                .build(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        Log.e("GetCourseDetail", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields "" when Type is absent, so such a response takes the
                        // else branch and must then contain Data. getJSONObject throws
                        // JSONException otherwise, which propagates out of onSuccess.
                        String Type = jsonObject.optString("Type");
                        if ("401".equals(Type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                        } else {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            CourseInfo courseInfo = JsonUitl.stringToObject(object.toString(), CourseInfo.class);
                            callBack.onCourseDetail(courseInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        // A failure only shows a toast. callBack is not notified, so the caller
                        // never gets onCourseDetail for network errors.
                        ToastUtil.showToast("获取课程信息失败");
                    }
                });
    }

    //视频播放节点记录
    public void uploadTimeNode(String TimeNode,  String CourseId, int ms) {
        // Sends the playback position TimeNode for CourseId with a signed token and records it
        // locally along with ms. TimeNode must be non-null, and the value "000000" is neither sent
        // nor stored.
        Log.e("uploadTimeNode",TimeNode);
        if (TimeNode.equals("000000")) {
            return;
        }
        Log.e("uploadTimeNode",TimeNode);
        String dateTime = EncryptionUtils.getSystemDateTime();
        // sign is encodeHmacSHA1 over private key, app id, current date-time, version, user id,
        // course id and time node, joined by '&'. The date-time ties each token to the moment of
        // the call.
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + dateTime
                + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        // The token is the hex text of sign followed by the same fields minus the private key,
        // which appears only inside the signed input.
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + dateTime
                + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String netstatus;
        // A status above zero counts as connected. The online branch sends now, while the else
        // branch only marks the local row "offline" so it can be resent later.
        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
            netstatus = "online";
            String url = "https://elearning.example/api/mobile/UploadTimeNode";
            Map<String, String> params = new HashMap<>();
            params.put("TimeNode", TimeNode);
            params.put("CourseId", CourseId);
            params.put("jytoken", token);
            Map<String, String> map = new HashMap<>();
            map.put("ASPXAUTH", "" + User.getInstance().getSign());
            OkHttpUtil.getDefault(this)
                    .doAsync(HttpInfo.Builder()
                            .setUrl(url)
                            .addParams(params)
                            .addHeads(map)
                            .setRequestType(1)
                            .build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            Log.e("uploadTimeNode", info.getRetDetail());
                            String result = info.getRetDetail();
                            // A transport failure keeps the position as "offline", overwriting the
                            // row written by the synchronous save at the end of the method.
                            saveMp4Progress(TimeNode, CourseId, ms, "offline");
                            ToastUtil.showToast("进度提交失败,保存本地");
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, JSONException {
                            String result = info.getRetDetail();
                            Log.e("uploadTimeNode", result);
                            JSONObject jsonObject = new JSONObject(result);
                            String type = jsonObject.optString("Type");
                            if ("401".equals(type)) {
                                DialogShowUtils.showLoginOutDialog(mContext);
                            }
                            // Type "1" passes CurrentProgress to courseListener, if one is set,
                            // and rewrites the local row. Any other Type, including "401", falls
                            // through to the failure toast. Only Type "1" needs a Data object.
                            if ("1".equals(type)) {
                                String CurrentProgress = jsonObject.getJSONObject("Data").optString("CurrentProgress");
                                Log.e("sx1", "" + CurrentProgress);
                                if (courseListener != null) {
                                    courseListener.clickCoursePosition(CurrentProgress);
                                }
                                saveMp4Progress(TimeNode, CourseId, ms, "online");
                            } else {
                                ToastUtil.showToast("进度提交失败");
                            }
                        }
                    });
        } else {
            netstatus = "offline";

        }
        // Runs right after the request is queued and before any callback, so the row first gets
        // "online" or "offline" from the connectivity check. A callback may later rewrite it. This
        // needs nstdcProgressDao, that is, the four-argument constructor.
        saveMp4Progress(TimeNode, CourseId, ms, netstatus);
    }

    //课程节点定位
    public ClickCourseListener courseListener;

    /**
     * The listener may stay null. Both time-node upload paths skip it when unset.
     */
    public void setClickCourse(ClickCourseListener courseListener) {
        this.courseListener = courseListener;
    }

    /**
     * Receives the server's CurrentProgress string after a time-node upload answered with Type
     * "1".
     */
    public interface ClickCourseListener {
        void clickCoursePosition(String position);
    }

    //保存视频播放进度
    private void saveMp4Progress(String TimeNode, String CourseId, int ms, String status) {
        // A findProgress result of -1 means no row for this course. Any other value updates that
        // row in place, so this method keeps one row per course id. New rows are stamped with the
        // current username.
        if (nstdcProgressDao.findProgress(CourseId) != -1) {
            nstdcProgressDao.updateProgress(CourseId, ms, TimeNode, status);
        } else {
            nstdcProgressDao.addNstdcProgress(User.getInstance().getUsername(), CourseId, ms, TimeNode, status);
        }
    }

    //上传本地存储的离线视频播放进度
    public void UploadOfflineTimeNode(String CourseId, String TimeNode) {
        // Resends a stored time node with a fresh token built the same way as in uploadTimeNode,
        // using the current date-time rather than the time the node was stored. It does not check
        // connectivity and writes nothing on failure, so the stored row keeps its "offline"
        // status.
        String dateTime = EncryptionUtils.getSystemDateTime();
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + dateTime
                + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + dateTime
                + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String url = "https://elearning.example/api/mobile/UploadTimeNode";
        Map<String, String> params = new HashMap<>();
        params.put("CourseId", CourseId);
        params.put("TimeNode", TimeNode);
        params.put("jytoken", token);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil
                .getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        ToastUtil.showToast("离线进度提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        Log.e("UploadOfflineTimeNode", info.getRetDetail());
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // Returning here skips the failure toast, unlike uploadTimeNode, which
                        // shows both the dialog and the toast for a 401.
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        if ("1".equals(type)) {
                            String CurrentProgress = jsonObject.getJSONObject("Data").optString("CurrentProgress");
                            Log.e("sx2", "" + CurrentProgress);
                            // The two-argument updateProgress changes only the status to "online".
                            // The null check lets presenters built without DAOs call this method.
                            if (nstdcProgressDao != null) {
                                nstdcProgressDao.updateProgress(CourseId, "online");
                            }
                            if (courseListener != null) {
                                courseListener.clickCoursePosition(CurrentProgress);
                            }
                        } else {
                            ToastUtil.showToast("离线进度提交失败");
                        }
                    }
                });
    }

    /**
     * Holds the serialized Data array of the most recent postUserStudyData call. Each call's failure
     * callback saves the copy taken by that call.
     */
    String date = "";

    //提交学习进度,无网络时保存本地
    public void postUserStudyData(String courseId, NodeBean node, final int ms, final int nodePosition) {
        // Builds {"courseId": id, "Data": [{"NodeId", "Time", "Status"}]} with a single node
        // entry. Time is in whole seconds: ms 65400 gives 65, because integer division drops the
        // remainder.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonnode = new JSONObject();
            jsonnode.put("NodeId", node.getNodeId());
            jsonnode.put("Time", ms / 1000);
            // A status equal to "C" in any letter case is sent with the node's own spelling. Every
            // other status, including null, is sent as "S".
            if ("C".equalsIgnoreCase(node.getStatus())) {
                jsonnode.put("Status", node.getStatus());
            } else {
                jsonnode.put("Status", "S");
            }

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, jsonnode);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
            date = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String nodeDate = date;
        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
            String url = "https://elearning.example/api/mobile/SyncUserStudyData";
            Map<String, String> map = new HashMap<>();
            map.put("ASPXAUTH", "" + User.getInstance().getSign());
            OkHttpUtil.getDefault(this)
                    .doAsync(HttpInfo.Builder()
                            .setUrl(url)
                            .addParamJson(jsonObject.toString())
                            .addHeads(map)
                            .setRequestType(1)
                            .build(), new Callback() {
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                            // A failed send is stored in nodeSaveDao, always tagged "offline",
                            // with this call's own array.
                            saveJYAiccProgress(courseId, node, nodePosition, nodeDate);
                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, JSONException {
                            String result = info.getRetDetail();
                            JSONObject jsonObject = new JSONObject(result);
                            String type = jsonObject.optString("Type");
                            if ("401".equals(type)) {
                                DialogShowUtils.showLoginOutDialog(mContext);
                                return;
                            }
                            // A Type other than "1" only shows a toast. Nothing is stored locally,
                            // unlike on the transport-failure path.
                            if (!"1".equals(type)) {
                                ToastUtil.showToast("进度提交失败");
                            }

                        }
                    });
        } else {
            // In the offline case the payload goes straight to nodeSaveDao. date still holds this
            // call's array here, because nothing runs between its assignment and this line.
            saveJYAiccProgress(courseId, node, nodePosition, date);
        }
    }

    //保存JYaicc进度
    private void saveJYAiccProgress(String courseId, NodeBean node, int nodePosition, String date) {
        // isExite checks for an existing course and node pair. The row is updated in place, or
        // inserted with the current username, always with status "offline", so each pair keeps
        // only its latest array.
        if (nodeSaveDao.isExite(courseId, node.getNodeId())) {
            nodeSaveDao.updateVedioProgress(courseId, node.getNodeId(), nodePosition, date, "offline");
        } else {
            nodeSaveDao.insertVedioProgress(User.getInstance().getUsername(), courseId, node.getNodeId(), nodePosition, date, "offline");
        }
    }

    /**
     * 上传课程进度
     */
    public void postUploadCourseProgress(String json, final String courseType, final RichMeidaCourseCallBack richMeidaCourseCallBack) {
        // Posts a JSON body built by the caller. On Type "1" it calls the success hook matching
        // courseType, which must be one of six literal labels: 视频, 音频, 文章, PPT, 考试, 评论. Any other
        // label gets neither a hook call nor a toast.
        String url = "https://elearning.example/api/appplay/UploadCourseProcess";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParamJson(json)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) {
                        String result = info.getRetDetail();
                        Log.e("UPLOADCOURSEPROCESS", result);
                        ToastUtil.showToast(courseType + "进度提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        Log.e("UPLOADCOURSEPROCESS", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // This handler has no 401 check, so a "401" Type lands in the else branch
                        // and only shows a toast.
                        if (jsonObject.optString("Type").equals("1")) {
                            // courseType must be non-null here. Since the labels differ, at most
                            // one hook fires.
                            if (courseType.equals("视频")) {
                                richMeidaCourseCallBack.VideoUploadSuccess();
                            }
                            if (courseType.equals("音频")) {
                                richMeidaCourseCallBack.AudioUploadSuccess();
                            }
                            if (courseType.equals("文章")) {
                                richMeidaCourseCallBack.TextUploadSuccess();
                            }
                            if (courseType.equals("PPT")) {
                                richMeidaCourseCallBack.PPTUploadSuccess();
                            }
                            if (courseType.equals("考试")) {
                                richMeidaCourseCallBack.ExamUploadSuccess();
                            }
                            if (courseType.equals("评论")) {
                                richMeidaCourseCallBack.CommentUploadSuccess();
                            }
                        } else {
                            ToastUtil.showToast(courseType + "进度提交失败");
                        }
                    }
                });
    }

    //提交本地数据
    public void postOfflineUserStudyData(final String courseId, final String nodeId, String Data, final NodeSaveDao nodeSaveDao) {
        // Resends a stored Data array, such as the string saved by saveJYAiccProgress, wrapped
        // with courseId in the same body shape as postUserStudyData. If Data does not parse as a
        // JSON array, the exception is swallowed and an empty object is sent.
        String url = "https://elearning.example/api/mobile/SyncUserStudyData";
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(Data);
            jsonObject.put("courseId", courseId);
            jsonObject.put("Data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParamJson(jsonObject.toString())
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        if ("1".equals(type)) {
                            // The stored row is removed only after the server accepts it, so a
                            // failure or any other Type leaves it for another attempt. This uses
                            // the nodeSaveDao argument, not the field.
                            nodeSaveDao.deleteofflineInfo(courseId, nodeId);
                        } else {
                            ToastUtil.showToast("进度提交失败");
                        }

                    }
                });
    }


    //检查单点否
    public String CheckLoginStatus() {
        // Queries the login status with the device IMEI passed as "Mac". The OnlineFlag in the
        // response is read inside the asynchronous callback.
        String url = "https://elearning.example/api/mobile/CheckLoginStatus?";
        Map<String, String> params = new HashMap<>();
        params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        String status = null;
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        if ("401".equals(type)) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        boolean onlineFlag = jsonObject.getJSONObject("Data").optBoolean("OnlineFlag");
                    }
                });
        return status;
    }

    public void LoginOut() {
        // Sends the same request as CheckLoginStatus, with the device IMEI as "Mac". Both
        // callbacks only read the response text.
        String url = "https://elearning.example/api/mobile/CheckLoginStatus?";
        Map<String, String> params = new HashMap<>();
        params.put("Mac", ImeiUtils.getImei(BaseApplication.getIns().getApplicationContext()));
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                    }
                });
    }
}
