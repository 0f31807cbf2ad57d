/*
 * Shows a list of tutorial entries in a RecyclerView, one row per element of data, each with a
 * cover image, subject, price or free label and view count. setData swaps in a new list and
 * redraws. onCreateViewHolder inflates a row whose views the holder binds through ButterKnife, and
 * onBindViewHolder fills them from the element at the given position. Taps on a row go to the
 * optional OnItemClickListener with that position.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JiaoChengDetailBean;

import app.config2.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengDetailAdapter extends RecyclerView.Adapter<JiaoChengDetailAdapter.ContentRecycleViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData replaces this
     * reference with the caller's list rather than copying it.
     */
    public List<JiaoChengDetailBean.Data> data = new ArrayList<>();
    public Context context;

    public JiaoChengDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_jiao_cheng_detail, viewGroup, false);
        ContentRecycleViewHolder contentRecycleViewHolder = new ContentRecycleViewHolder(view);
        return contentRecycleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        // A new listener is set on every bind, so onItemClick receives the position this holder
        // was last bound with. While no listener is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        System.out.println("############position:" + position);
        JiaoChengDetailBean.Data content = data.get(position);
        // The URL is AppConfig.siteUrl with the cover path appended as it is. override asks Glide
        // to decode the image at 540x960, and DiskCacheStrategy.ALL keeps both the source and the
        // resized result on disk.
        Glide.with(context).load(AppConfig.siteUrl + content.getCoverpath()).diskCacheStrategy(DiskCacheStrategy.ALL).override(540, 960).into(holder.img);
        holder.title.setText(content.getSubject());
        // Only the exact string "0" gets the free label; a price such as "0.00" is shown as its
        // own text.
        if (content.getPrice().equalsIgnoreCase("0")) {
            holder.pay.setText("免费");
        } else {
            holder.pay.setText(content.getPrice());
        }
        setBound(holder.count);
        holder.count.setText(content.getViews());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_jiao_cheng_detail_img)
        public ImageView img;
        @BindView(R.id.adapter_jiao_cheng_detail_title)
        public TextView title;
        @BindView(R.id.adapter_jiao_cheng_detail_pay)
        public TextView pay;
        @BindView(R.id.adapter_jiao_cheng_detail_count)
        public TextView count;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setBound(TextView textView) {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.view_count);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set first, at
        // 2.5 times the minimum size. For example, a 16x16 icon becomes 40x40, and the int cast
        // drops any fraction.
        drawable.setBounds(0, 0,
                (int) (drawable.getMinimumWidth() * 2.5),
                (int) (drawable.getMinimumHeight() * 2.5));
        textView.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * The list must not be null, because its size is printed before notifyDataSetChanged makes
     * every visible row rebind from the new list.
     */
    public void setData(List<JiaoChengDetailBean.Data> data) {
        this.data = data;
        System.out.println("############contents:" + data.size());
        JiaoChengDetailAdapter.this.notifyDataSetChanged();

    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public JiaoChengDetailAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(JiaoChengDetailAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
