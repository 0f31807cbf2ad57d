/*
 * Lists tutorial sections in a RecyclerView. Each row shows a name, a topic-count line and a round
 * icon that Glide loads from the server. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills it from the item at that position and attaches a tap handler. The handler
 * reads the listener only when tapped, and setData swaps the list and rebinds every row.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JiaoChengBean;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

import app.config2.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengAdapter extends RecyclerView.Adapter<JiaoChengAdapter.ContentRecycleViewHolder> {

    public List<JiaoChengBean.Data> items = new ArrayList<>();
    public Context context;

    public OnItemClickListener onItemClickListener;


    /**
     *构造函数
     */
    public JiaoChengAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {

        // The whole row is tappable. It reports the bind-time position, or does nothing when no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getOnItemClickListener(JiaoChengAdapter.this)!=null){
                    getOnItemClickListener(JiaoChengAdapter.this).onItemClick(v,position);
                }
            }
        });

        //标题赋值
        holder.title.setText(items.get(position).getName());
        //简介赋值
        holder.style.setText("主题" + items.get(position).getThreads());

        // The URL is AppConfig.baseUrl, a slash, then the icon path, so an icon of "a.png" gives
        // baseUrl + "/a.png". Glide caches both the source and the resized image on disk, shows
        // header_default while loading and again if the load fails, and ties the request to this
        // adapter's context.
        Glide.with(this.context)
                .load(AppConfig.baseUrl+ "/"+items.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.header_default)
                .error(R.mipmap.header_default)
                .into(holder.img);
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_jiao_cheng, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 更新数据
     */
    public void setData(List<JiaoChengBean.Data> data){
        // Stores the caller's list itself rather than a copy; null would make getItemCount throw.
        items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public static OnItemClickListener getOnItemClickListener(JiaoChengAdapter adapter){
        return adapter.onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_jiao_cheng_img)
        public CircleImageView img;
        @BindView(R.id.adapter_jiao_cheng_title)
        public TextView title;
        @BindView(R.id.adapter_jiao_cheng_style)
        public TextView style;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
