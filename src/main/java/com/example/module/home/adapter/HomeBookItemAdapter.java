/*
 * Shows a list of books as cards with a cover image, an author line and, when the cover URL is
 * empty, a name label. The owner fills the list through AddHeaderItem, which replaces every row
 * and redraws. getItemCount follows the list size, and onBindViewHolder reads the row at the bound
 * position. A tap hands the reader a RecommendBooks object built from that row.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.Recommend;
import com.example.module.home.R;
import com.example.module.home.data.bean.BookInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Backing rows; it starts empty, so the list shows nothing until AddHeaderItem is called.
     */
    List<BookInfoBean> mDatas;

    public HomeBookItemAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.layout_book_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Declared final so the click listener set below opens the book bound here. A reused
        // holder gets a new listener on its next bind.
        final BookInfoBean bookInfo = mDatas.get(position);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and above, the reader only opens once the app may write system
                // settings. Until then, a click sends the user to the system screen that grants
                // it, and a later click opens the book. Below API 23 the right is granted at
                // install, so the book opens at once.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(mContext)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivity(intent);
                } else {
                    // The reader takes a RecommendBooks rather than a BookInfoBean, so only id,
                    // author and title are copied. The numeric book id becomes a string through
                    // concatenation, e.g. 42 becomes "42". isFromSD is passed as the new object's
                    // own value, since nothing here sets it.
                    Recommend.RecommendBooks recommendBooks = new Recommend.RecommendBooks();
                    recommendBooks._id = bookInfo.getBookNameId() + "";
                    recommendBooks.author = bookInfo.getAutoName();
                    recommendBooks.title = bookInfo.BookName;
                    ARouter.getInstance().build("/ebook/ReadActivity")
                            .withSerializable("recommendBooksBean", recommendBooks)
                            .withBoolean("isFromSD", recommendBooks.isFromSD)
                            .navigation();
                }
            }
        });
        itemViewHolder.bookAuthorTv.setText("作者: " + bookInfo.getAutoName());
        itemViewHolder.bookname.setText(bookInfo.getBookName());
        // Glide shows the bundled book image both while loading and when loading fails, so a row
        // with no usable cover still shows an image.
        Glide
                .with(mContext)
                .load(bookInfo.getBookImg())
                .placeholder(R.mipmap.bookimg)//加载时所占位置的图像
                .error(R.mipmap.bookimg)//加载失败时所占位置的图像
                .into(itemViewHolder.bookImgIv);
        // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
        // book name label. Any other value hides it again, which matters because a recycled holder
        // may still have it visible from an earlier row.
        if (TextUtils.isEmpty(bookInfo.getBookImg())) {
            itemViewHolder.bookNameTv.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.bookNameTv.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces rather than prepends: the list is cleared first, so inserting at index 0 sets the
     * whole contents. An empty list leaves no rows, and notifyDataSetChanged redraws every row.
     */
    public void AddHeaderItem(List<BookInfoBean> items) {
        mDatas.clear();
        mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the four views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView bookAuthorTv;
        TextView bookname;
        ImageView bookImgIv;
        TextView bookNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bookAuthorTv = itemView.findViewById(R.id.bookAuthorTv);
            bookname = itemView.findViewById(R.id.bookname);
            bookImgIv = itemView.findViewById(R.id.bookImgIv);
            bookNameTv = itemView.findViewById(R.id.bookNameTv);
            // Hidden by default; onBindViewHolder shows it for a book without a cover.
            bookNameTv.setVisibility(View.GONE);
        }
    }
}
