/*
 * Shows a flat list of score items in a RecyclerView, one content row per list element, with no
 * header. onCreateViewHolder inflates the same row layout whatever the view type. onBindViewHolder
 * fills the title, arranger, formatted view count, category label and teaching marker from the
 * element at that position. Row taps go to one OnItemClickListener read at tap time, and setData
 * replaces the list and rebinds everything.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.ContentListBean;

import app.prirarix.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class HomePagerFragmentAdapter extends RecyclerView.Adapter<HomePagerFragmentAdapter.ContentRecycleViewHolder> {

    public List<ContentListBean.Content> contents = new ArrayList<>();
    public Context context;
    public HomePagerFragmentAdapter.OnItemClickListener onItemClickListener;

    public HomePagerFragmentAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {

        // The listener is attached on every bind so the callback carries this row's bind-time
        // position. A tap with no listener set is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener(HomePagerFragmentAdapter.this)!=null){
                    getOnItemClickListener(HomePagerFragmentAdapter.this).onItemClick(view,position);
                }
            }
        });

        holder.title.setText(contents.get(position).getTitle());
        holder.from.setText("制谱:" + contents.get(position).getUsername());

        String catid=contents.get(position).getCatid();
        holder.viewNum.setText(NumberFormatter.formatBigNum(contents.get(position).getViewnum()));//格式化待转化的数据

        // Every branch, and the null or empty case too, sets the same jianpu label, so the shown
        // text never depends on catid.
        if (!TextUtils.isEmpty(catid)) {
            if(catid.equalsIgnoreCase("2")){
                holder.name.setText("简谱");
            }else if(catid.equalsIgnoreCase("10")){
                holder.name.setText("简谱");
            }else{
                holder.name.setText("简谱");
            }
        }else {
            holder.name.setText("简谱");
        }

        //标记是否属于教学
        try {
            // Tag "16" shows the marker. A null tag, or any other exception while reading it,
            // leaves the marker INVISIBLE instead of failing the bind, and INVISIBLE keeps its
            // space in the row.
            if(contents.get(position).getTag().equalsIgnoreCase("16")){
                holder.jiaoXue.setVisibility(View.VISIBLE);
            }else{
                holder.jiaoXue.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            holder.jiaoXue.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored; all rows share one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_content, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.adapter_home_content_title)
        public TextView title;
        @BindView(R.id.adapter_home_content_viewnum)
        public TextView viewNum;
        @BindView(R.id.adapter_home_content_name)
        public TextView name;
        @BindView(R.id.adapter_home_content_from)
        public TextView from;
        @BindView(R.id.adapter_home_content_jiao_xue)
        public TextView jiaoXue;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 更新数据
     */
    public void setData(List<ContentListBean.Content> data){

        // Stores the caller's list itself; passing null would make getItemCount throw.
        contents=data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(HomePagerFragmentAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public static HomePagerFragmentAdapter.OnItemClickListener getOnItemClickListener(HomePagerFragmentAdapter adapter){
        return adapter.onItemClickListener;
    }
}
