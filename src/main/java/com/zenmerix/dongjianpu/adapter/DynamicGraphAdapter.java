/*
 * RecyclerView adapter that lists score entries from items. Each row shows the song name and a
 * fixed label. A singer line and an arranger line each appear only when that value is non-empty.
 * setData swaps in a new list and refreshes every row. A row click is passed to an optional
 * listener with the row's position.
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
import com.zenmerix.dongjianpu.bean.DynamicGraphBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicGraphAdapter extends RecyclerView.Adapter<DynamicGraphAdapter.ContentRecycleViewHolder> {
    /**
     * Starts empty, so the count is 0 before setData; afterwards it holds the caller's list by
     * reference.
     */
    public List<DynamicGraphBean.Data.SecondData> items = new ArrayList<>();

    public Context context;

    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public DynamicGraphAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public DynamicGraphAdapter.ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_graph, parent, false);
        DynamicGraphAdapter.ContentRecycleViewHolder viewHolder = new DynamicGraphAdapter.ContentRecycleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicGraphAdapter.ContentRecycleViewHolder holder, int position) {
        // The listener gets the position captured at this bind; with none set, clicks are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
        holder.title.setText(items.get(position).getSong_name());
        // Every row gets the same label in the name view, whatever the item.
        holder.name.setText("简谱");
        // Visibility is set in both branches because holders are recycled: a view hidden for one
        // item must be shown again for the next. A singer "X" gives "歌手:X", and a null or empty
        // singer hides the view.
        if (TextUtils.isEmpty(items.get(position).getSinger())){
            holder.viewNum.setVisibility(View.GONE);
        }else {
            holder.viewNum.setVisibility(View.VISIBLE);
            holder.viewNum.setText("歌手:"+items.get(position).getSinger());
        }

        // Same rule for the arranger, with the prefix "制谱:".
        if (TextUtils.isEmpty(items.get(position).getArranger())){
            holder.from.setVisibility(View.GONE);
        }else {
            holder.from.setVisibility(View.VISIBLE);
            holder.from.setText("制谱:"+items.get(position).getArranger());
        }
    }

    public void setData(List<DynamicGraphBean.Data.SecondData> items1) {
        items = items1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the list onBindViewHolder indexes.
        return items.size();
    }

    public void setOnItemClickListener(DynamicGraphAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_dynamic_graph_title)
        public TextView title;

        @BindView(R.id.adapter_dynamic_graph_viewnum)
        public TextView viewNum;

        @BindView(R.id.adapter_dynamic_graph_name)
        public TextView name;

        @BindView(R.id.adapter_dynamic_graph_from)
        public TextView from;

        @BindView(R.id.adapter_dynamic_graph_jiao_xue)
        public TextView jiaoXue;

        public ContentRecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
