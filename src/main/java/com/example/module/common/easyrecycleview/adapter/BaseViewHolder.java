/*
 * Row holder that inflates the given layout without attaching it, leaving attachment to
 * RecyclerView. itemView therefore exists before subclass field initialisers run. setData is an
 * empty hook, and $() returns findViewById cast to the caller's type.
 */
package com.example.module.common.easyrecycleview.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表行: 构造时填充布局, 子类的字段初始化就能用 $() 查找控件。
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) itemView.findViewById(id);
    }
}
