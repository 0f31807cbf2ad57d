/*
 * RecyclerView adapter for collection rows, drawn from one of two lists chosen by type, which is
 * fixed at construction. Type 0 uses songs and shows song names, and any other type uses
 * otherSongs and shows titles. setData and setOtData replace the matching list and refresh every
 * row. getItemCount and onBindViewHolder branch the same way, so positions always index the list
 * being shown. A row click and a cancle icon click go to the same single listener.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.CollectListBean;
import com.zenmerix.dongjianpu.bean.CollectOtListBean;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ContentRecycleViewHolder> {

    /**
     * Starts empty, so the count is 0 until data arrives; it is read only when type is 0.
     */
    public List<CollectListBean.Data> songs = new ArrayList<>();
    public List<CollectOtListBean.Data> otherSongs = new ArrayList<>();

    public OnItemClickListener onItemClickListener;

    public Context context;
    /**
     * 0 selects songs; any other value selects otherSongs.
     */
    public int type;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CollectAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    @NonNull
    public CollectAdapter.ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_collection, parent, false);
        CollectAdapter.ContentRecycleViewHolder viewHolder = new CollectAdapter.ContentRecycleViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CollectAdapter.ContentRecycleViewHolder holder, int position) {
        // The position captured at this bind is what the listener receives; with no listener set,
        // clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        // The cancle icon reports the same position as the row, so the listener can tell the two
        // apart only by the view passed in.
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (type == 0) holder.title.setText(songs.get(position).getSong_name());
        else holder.title.setText(otherSongs.get(position).getTitle());
    }

    /**
     * The caller's list is kept by reference, not copied, and is shown only when type is 0.
     */
    public void setData(List<CollectListBean.Data> songs1) {
        songs = songs1;
        notifyDataSetChanged();
    }

    public void setOtData(List<CollectOtListBean.Data> songs1) {
        otherSongs = songs1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // This branch must match the one in onBindViewHolder, or positions would index the wrong
        // list.
        if (type == 0) return songs.size();
        else return otherSongs.size();
    }

    public void setOnItemClickListener(CollectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_collection_title)
        public TextView title;

        @BindView(R.id.adapter_collection_cancle)
        public ImageView cancle;

        /**
         * ButterKnife.bind fills title and cancle from this view.
         */
        public ContentRecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
