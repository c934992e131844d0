/*
 * Lists messages in a RecyclerArrayAdapter; each row shows a title, a date and, for course
 * messages, a video marker. Tapping a notice opens a web page with its content. Tapping a course
 * first requests the course detail from the server and, on success, routes to a screen picked by
 * course type in toplayVideo. GetCourseDetail is the only caller of toplayVideo, and both of its
 * failure paths show the same toast.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module_video.bean.CourseInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends RecyclerArrayAdapter<MessageContentBean> {
    /**
     * Kept for starting the notice screen from click handlers; the superclass also receives the
     * context.
     */
    Context mContext;

    public MessageListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which inflates item_message.
        return new MessageListHolder(parent);
    }

    private class MessageListHolder extends BaseViewHolder<MessageContentBean> {
        /**
         * These field initializers run after the superclass constructor returns, so they find
         * their views in the item view built from item_message.
         */
        TextView message_titleTv = (TextView) itemView.findViewById(R.id.message_title);
        TextView message_dateTv = (TextView) itemView.findViewById(R.id.message_date);
        ImageView message_videoIv = (ImageView) itemView.findViewById(R.id.message_video);

        public MessageListHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
        }

        @Override
        public void setData(final MessageContentBean data) {
            super.setData(data);
            message_titleTv.setText(data.getTitle());
            // Only the exact type string Course shows the video marker. Visibility is set both
            // ways because holders are reused.
            if ("Course".equals(data.getType())) {
                message_videoIv.setVisibility(View.VISIBLE);
            } else {
                message_videoIv.setVisibility(View.GONE);
            }
            // Timestamps arrive as yyyy-MM-dd HH:mm:ss and are shown as yyyy.MM.dd, dropping the
            // time. If parsing fails, the date view is left empty in this bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            try {
                Date date = getDateWithDateString(data.getCreatedate());
                message_dateTv.setText(sdf.format(date));
            } catch (ParseException e) {
                // Clears the date so a recycled holder does not keep the date from an earlier row.
                message_dateTv.setText("");
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notice rows open the notice content by id; Course rows fetch details first.
                    // Any other type, or none, ignores the click.
                    if ("Notice".equals(data.getType())) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", "https://elearning.example/api/mobile/GetNoticeInfoContent?id=" + data.getId());
                        intent.putExtra("Title", "消息详情");
                        mContext.startActivity(intent);
                    }
                    if ("Course".equals(data.getType())) {
                        // Concatenation turns the id into the string form the request parameter
                        // needs.
                        GetCourseDetail(data.getId() + "");
                    }
                }
            });
        }
    }

    /**
     * Parses the server's timestamp format. A string that cannot be parsed from its start raises
     * ParseException, which setData catches.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    /**
     * Routes by course type. JYScorm, JYAicc, Mp4 and Mp3 go to the video player with the id. H5,
     * and separately H5RichCourse and VR, go to web-based screens that also get the online URL.
     * Office goes to the PDF screen, and NativeRichCourse passes the id as an int. Any other type
     * opens nothing.
     */
    private void toplayVideo(CourseInfo data) {
        if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4")
                || data.getCourseType().equals("Mp3")) {
            ARouter.getInstance().build("/video/PlayVideoActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if (data.getCourseType().equals("H5")) {
            ARouter.getInstance().build("/video/H5CourseActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if ("H5RichCourse".equals(data.getCourseType())
                || "VR".equals(data.getCourseType())) {
            ARouter.getInstance().build("/video/RichMediaActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .withCharSequence("COURSE_URL", data.getOnlineUrl())
                    .navigation();
        } else if ("Office".equals(data.getCourseType())) {
            ARouter.getInstance().build("/video/PlayPdfActivity")
                    .withCharSequence("COURSE_ID", data.getCourseId())
                    .navigation();
        } else if("NativeRichCourse".equals(data.getCourseType())){
            // Integer.valueOf throws NumberFormatException when the course id is not a decimal
            // integer.
            ARouter.getInstance().build("/video/NewPlayCourseActivity")
                    .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                    .navigation();
        }
    }

    public void GetCourseDetail(String courseId) {
        String url = "https://elearning.example/api/mobile/GetCourseDetail?";
        Map<String, String> params = new HashMap<>();
        params.put("Id", courseId);
        Map<String, String> map = new HashMap<>();
        // The user's sign is sent as the ASPXAUTH header. Concatenating it with an empty string
        // turns a null sign into the text null.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        // The request runs asynchronously, so its results arrive in the callback below and not in
        // this method.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().setUrl(url)
                        .addParams(params)
                        .addHeads(map)
                        .setRequestType(1)
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The failure detail is read but not shown; the user sees only the fixed
                        // toast.
                        info.getRetDetail();
                        ToastUtils.showShortToast("获取课程信息失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when Type is missing, so only an
                        // explicit "0" counts as failure. Any other value falls through to reading
                        // Data.
                        String Type = jsonObject.optString("Type");
                        if("0".equals(Type)){
                            ToastUtils.showShortToast("获取课程信息失败");
                        }else {
                            // getJSONObject throws JSONException when Data is missing or is not an
                            // object, and onSuccess passes that exception on. Otherwise Data is
                            // converted to a CourseInfo and routed.
                            JSONObject object = jsonObject.getJSONObject("Data");
                            toplayVideo(JsonUitl.stringToObject(object.toString(), CourseInfo.class));
                        }
                    }
                });
    }
}
