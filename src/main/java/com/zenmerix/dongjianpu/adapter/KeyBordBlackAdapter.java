/*
 * Renders a strip of key cells from a list of KeyBordWhiteBean. Each cell shows content text, up
 * to four marks above or below it, and a background image that can be shown or removed.
 * onBindViewHolder takes the bean at the position, maps its signed underCount to the top and under
 * marks, and applies isShow to the background. It then sets outer margins from the position, so
 * the first and last cells get extra space at the ends. Taps are taken only on the background view
 * and passed with the position to the optional OnItemClickListener.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;

import app.prirarix.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyBordBlackAdapter extends RecyclerView.Adapter<KeyBordBlackAdapter.ContentRecycleViewHolder> {
    /**
     * Shared with the caller after setData. getItemCount and the last-cell margin check both read
     * its current size.
     */
    public List<KeyBordWhiteBean> items = new ArrayList<>();
    public Context context;

    public KeyBordBlackAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_keybord_black, viewGroup, false);
        ContentRecycleViewHolder contentRecycleViewHolder = new ContentRecycleViewHolder(view);
        return contentRecycleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        // The listener is on inputWhite, not itemView, so a cell whose background is GONE because
        // isShow is false cannot be tapped.
        holder.inputWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        KeyBordWhiteBean item = items.get(position);

        holder.content.setText(item.getContent());

        // underCount is signed: a negative value shows that many top marks and a positive value
        // that many under marks. All other marks become INVISIBLE, so the cell keeps its size. For
        // example, -3 shows top1 to top3, 2 shows under1 and under2, and 0 hides all eight. A
        // value outside -4 to 4 matches no branch and keeps the marks the recycled holder showed
        // before.
        int underCount = item.getUnderCount();
        if (underCount == -4) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.VISIBLE);
            holder.top4.setVisibility(View.VISIBLE);
            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        }else if (underCount == -3) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.VISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == -2) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == -1) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == 0) {
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == 1) {
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == 2) {
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == 3) {
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);

        } else if (underCount == 4) {
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.VISIBLE);
        }

        // GONE rather than INVISIBLE removes the background from layout as well as from view.
        if (item.isShow()) {
            holder.inputWhite.setVisibility(View.VISIBLE);
        } else {
            holder.inputWhite.setVisibility(View.GONE);
        }

        // The same params object is edited in place below and then set back on the view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.all.getLayoutParams();
        // The first cell gets 30 dp on the left and none on the right. This is checked before the
        // last-cell case, so a one-item list gets only the left margin.
        if (position == 0) {
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, 30);
            layoutParams.rightMargin = 0;
        } else if (position == items.size() - 1) {
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, 10);
            layoutParams.rightMargin = DisplayUtils.dpToPx(context, 30);
        } else {
            layoutParams.leftMargin = DisplayUtils.dpToPx(context, 10);
            layoutParams.rightMargin = 0;
        }
        // Setting the params back makes the view request a layout, so the changed margins take
        // effect.
        holder.all.setLayoutParams(layoutParams);
    }


    /**
     * Replaces the list by reference and rebinds every visible cell, which also recomputes which
     * cell is last for the margins.
     */
    public void setData(List<KeyBordWhiteBean> items) {
        this.items = items;
        KeyBordBlackAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_keybord_black_content)
        public TextView content;
        @BindView(R.id.adapter_keybord_black_under1)
        public ImageView under1;
        @BindView(R.id.adapter_keybord_black_under2)
        public ImageView under2;
        @BindView(R.id.adapter_keybord_black_under3)
        public ImageView under3;
        @BindView(R.id.adapter_keybord_black_under4)
        public ImageView under4;
        @BindView(R.id.adapter_keybord_black_top1)
        public ImageView top1;
        @BindView(R.id.adapter_keybord_black_top2)
        public ImageView top2;
        @BindView(R.id.adapter_keybord_black_top3)
        public ImageView top3;
        @BindView(R.id.adapter_keybord_black_top4)
        public ImageView top4;
        @BindView(R.id.adapter_keybord_black_all)
        public FrameLayout all;
        @BindView(R.id.adapter_keybord_black_bg)
        public ImageView inputWhite;


        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; taps on the background are ignored while it is
     * null.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
