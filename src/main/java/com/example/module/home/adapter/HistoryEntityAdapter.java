/*
 * Flattens titled groups of play-history courses into one RecyclerView list of mixed rows. setData
 * rebuilds mItems from the groups and notifies the view. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all tell rows apart by whether the item is a String. For example, groups ("今天",
 * [a, b]) and ("更早", []) become the rows [今天, a, b].
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.R;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history: each non-empty group's title, then its courses with the date last studied.
 */
public class HistoryEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_COURSE = 1;
    LayoutInflater mInflater;
    /**
     * Holds titles as String and courses as CourseInfoBean; the instanceof checks below rely on no
     * other type being added.
     */
    List<Object> mItems = new ArrayList<>();

    public HistoryEntityAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HistotyCourseBean> groups) {
        mItems.clear();
        for (HistotyCourseBean group : groups) {
            // Skipping empty groups keeps a title from appearing with nothing under it. The groups
            // list and each group's list must be non-null, or this line throws.
            if (!group.getList().isEmpty()) {
                mItems.add(group.getTitle());
                mItems.addAll(group.getList());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Titles map to TYPE_GROUP and every other item maps to TYPE_COURSE.
        return mItems.get(position) instanceof String ? TYPE_GROUP : TYPE_COURSE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.item_history_group : R.layout.item_history_course;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made. Binding
        // then finds its TextViews through itemView each time.
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        View view = holder.itemView;
        if (item instanceof String) {
            ((TextView) view.findViewById(R.id.historyGroupTv)).setText((String) item);
        } else {
            // Any non-String item is cast to CourseInfoBean, which matches what setData adds.
            CourseInfoBean course = (CourseInfoBean) item;
            ((TextView) view.findViewById(R.id.historyCourseNameTv)).setText(course.getCourseName());
            ((TextView) view.findViewById(R.id.historyCourseDateTv)).setText(course.getActiveDate());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
