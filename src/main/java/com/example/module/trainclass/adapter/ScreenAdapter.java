/*
 * A ListView adapter over a FilterEntity list supplied by the caller. Each row shows the entry's
 * icon and text. When the entry is selected, the text takes the primary color and the row view is
 * marked selected. The field holds the caller's list reference, so selection changes made in that
 * list appear after the owner calls notifyDataSetChanged.
 */
package com.example.module.trainclass.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.trainclass.R;
import com.example.module.trainclass.bean.FilterEntity;

import java.util.List;

/**
 * 培训班报名状态筛选列表，选中项文字高亮
 */
public class ScreenAdapter extends BaseAdapter {
    private Context mContext;
    private List<FilterEntity> list;

    public ScreenAdapter(Context context, List<FilterEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the position rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Icon, text, color and selected state are all set
        // again below on every call, so nothing from a previous entry carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen, parent, false);
        }
        FilterEntity entity = list.get(position);
        // No holder is cached on the row, so both views are looked up on every bind.
        ImageView iconIv = convertView.findViewById(R.id.screenIconIv);
        TextView textTv = convertView.findViewById(R.id.screenTextTv);
        iconIv.setImageResource(entity.getIcon());
        textTv.setText(entity.getText());
        textTv.setTextColor(ContextCompat.getColor(mContext, entity.isSelected() ? R.color.colorPrimary : R.color.trainclass_text));
        convertView.setSelected(entity.isSelected());
        return convertView;
    }
}
