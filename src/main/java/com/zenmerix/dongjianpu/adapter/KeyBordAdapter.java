/*
 * Renders a row of keys from a list of KeyBordBean. Each key shows its content text, a number of
 * under marks and a right-side mark, all chosen from counts on the bean. onBindViewHolder reads
 * the bean at the position and switches the visibility of the holder's prebound views, so the
 * counts decide what each key looks like. setData replaces the list and redraws, getItems returns
 * that same list, and taps go to the optional OnItemClickListener with the bound position.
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
import com.zenmerix.dongjianpu.bean.KeyBordBean;

import java.util.ArrayList;
import java.util.List;

public class KeyBordAdapter extends RecyclerView.Adapter<KeyBordAdapter.ContentRecycleViewHolder> {
    /**
     * After setData this holds the caller's list, not a copy, so changes made through getItems
     * show up the next time a row is bound.
     */
    public List<KeyBordBean> items = new ArrayList<>();
    public Context context;

    public KeyBordAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public KeyBordAdapter.ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_keybord, viewGroup, false);
        KeyBordAdapter.ContentRecycleViewHolder contentRecycleViewHolder = new KeyBordAdapter.ContentRecycleViewHolder(view);
        return contentRecycleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final KeyBordAdapter.ContentRecycleViewHolder holder, final int position) {
        // The listener is set again on every bind, so a tap reports the position this holder last
        // received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.content.setText(items.get(position).getContent());

        // underCount shows that many under views in order and hides the rest with GONE. For 2,
        // under1 and under2 are shown and under3 and under4 are removed from layout. A value
        // outside 0 to 4 matches no branch and keeps whatever the recycled holder showed before.
        int underCount = items.get(position).getUnderCount();
        if (underCount == 0) {
            holder.under1.setVisibility(View.GONE);
            holder.under2.setVisibility(View.GONE);
            holder.under3.setVisibility(View.GONE);
            holder.under4.setVisibility(View.GONE);
        } else if (underCount == 1) {
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.GONE);
            holder.under3.setVisibility(View.GONE);
            holder.under4.setVisibility(View.GONE);
        } else if (underCount == 2) {
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.GONE);
            holder.under4.setVisibility(View.GONE);
        } else if (underCount == 3) {
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.GONE);
        } else if (underCount == 4) {
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.VISIBLE);
        }

        // rightCount picks the right-hand mark: 1 shows the single view one, while 2 and 3 show
        // right with that many dashes, so 3 gives "---". Values other than 0 to 3 leave the
        // previous state of a recycled holder.
        int rightCount = items.get(position).getRightCount();
        if (rightCount == 0) {
            holder.right.setVisibility(View.GONE);
            holder.one.setVisibility(View.GONE);
        } else if (rightCount == 1) {
            holder.one.setVisibility(View.VISIBLE);
            holder.right.setVisibility(View.GONE);
            // The dash is written to right while right stays hidden, so only one is seen for this
            // count.
            holder.right.setText("-");
        } else if (rightCount == 2) {
            holder.one.setVisibility(View.GONE);
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setText("--");
        } else if (rightCount == 3) {
            holder.one.setVisibility(View.GONE);
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setText("---");
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_keybord_content)
        public TextView content;
        @BindView(R.id.adapter_keybord_under1)
        public View under1;
        @BindView(R.id.adapter_keybord_under2)
        public View under2;
        @BindView(R.id.adapter_keybord_under3)
        public View under3;
        @BindView(R.id.adapter_keybord_under4)
        public View under4;
        @BindView(R.id.adapter_keybord_right)
        public TextView right;
        @BindView(R.id.adapter_keybord_one)
        public View one;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes the list by reference and rebinds every visible row.
     */
    public void setData(List<KeyBordBean> keyBordBeans) {
        this.items = keyBordBeans;
        KeyBordAdapter.this.notifyDataSetChanged();

    }

    public List<KeyBordBean> getItems() {
        return items;
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public KeyBordAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(KeyBordAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
