/*
 * Shows ranking keywords in a RecyclerView, one TextView row per PaiHangBean.Content, and reports
 * row taps to one optional listener. setData puts the caller's list in place and redraws every
 * row. getItemCount and onBindViewHolder both read that same list, so it must not be null.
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

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.PaiHangBean;

import java.util.ArrayList;
import java.util.List;

public class SearchPaiHangAdapter extends RecyclerView.Adapter<SearchPaiHangAdapter.ContentRecycleViewHolder> {

    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    public OnItemClickListener onItemClickListener;
    public List<PaiHangBean.Content> contents = new ArrayList<>();

    public Context context;

    public SearchPaiHangAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed is the one captured when this row was last bound, not
                    // one looked up at tap time.
                    onItemClickListener.onRankItemClick(v, position);
                }
            }
        });
        holder.title.setText(contents.get(position).getKeywd());
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while
        // parent still supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search_pai_hang, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Holds the row's keyword TextView; ButterKnife.bind builds the matching ViewBinding, which
     * fills the title field.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_search_pai_hang)
        public TextView title;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * only after another notify call.
     */
    public void setData(List<PaiHangBean.Content> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onRankItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
