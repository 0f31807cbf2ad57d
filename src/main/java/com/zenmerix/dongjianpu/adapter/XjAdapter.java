/*
 * Shows a list of XjBean cells in a RecyclerView. Each cell's content string either matches one of
 * a fixed set of marker strings, which picks a special sub-layout, or is shown as plain text. All
 * cells come from one layout and one holder type. onBindViewHolder picks the sub-layout by hiding
 * and showing view groups inside that shared layout, so a recycled holder must have every
 * visibility it depends on set again. setData and getItems share one live list with callers, and
 * taps go to an optional listener with the row position.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.XjBean;

import java.util.ArrayList;
import java.util.List;

public class XjAdapter extends RecyclerView.Adapter<XjAdapter.ContentRecycleViewHolder> {

    /**
     * Optional; a null listener makes taps do nothing.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before setData. setData replaces it with the caller's
     * list, which must not be null.
     */
    public List<XjBean> items = new ArrayList<>();

    public Context context;

    public XjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // getContent must not return null, because every branch below begins with content.equals.
        String content = items.get(position).getContent();
        // Both the outer frame and the text view take the item's selected flag, so selection shows
        // whichever sub-layout is visible.
        holder.xjAll.setSelected(items.get(position).isSelected());
        holder.content.setSelected(items.get(position).isSelected());
        // Marker values in the content select which sub-layout the cell shows
        if (content.equals("删除")) {
            holder.content.setVisibility(View.GONE);
            holder.lyAll.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("来音start")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.GONE);
            holder.lyAll.setVisibility(View.VISIBLE);
            holder.sx1.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.sx2.setVisibility(View.GONE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("来音end")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.GONE);
            holder.lyAll.setVisibility(View.VISIBLE);
            holder.sx2.setVisibility(View.VISIBLE);
            holder.sx1.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("xx")) {
            // Children of a group are set only in branches that show that group. A hidden group
            // hides its children whatever state they keep from a previous binding. So any new
            // branch that shows a group must set every one of its children.
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.VISIBLE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.GONE);
            holder.m2.setVisibility(View.GONE);
            holder.xx1.setVisibility(View.VISIBLE);
            holder.xx2.setVisibility(View.GONE);
            holder.cx1.setVisibility(View.VISIBLE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("dxc")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.VISIBLE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.VISIBLE);
            holder.m2.setVisibility(View.GONE);
            holder.xx1.setVisibility(View.VISIBLE);
            holder.xx2.setVisibility(View.GONE);
            holder.cx1.setVisibility(View.VISIBLE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("cxd")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.VISIBLE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.GONE);
            holder.m2.setVisibility(View.VISIBLE);
            holder.xx1.setVisibility(View.GONE);
            holder.xx2.setVisibility(View.VISIBLE);
            holder.cx1.setVisibility(View.VISIBLE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("dxcxd")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.VISIBLE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.VISIBLE);
            holder.m2.setVisibility(View.VISIBLE);
            holder.xx1.setVisibility(View.VISIBLE);
            holder.xx2.setVisibility(View.VISIBLE);
            holder.cx1.setVisibility(View.VISIBLE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("x")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.VISIBLE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.GONE);
            holder.m2.setVisibility(View.GONE);
            holder.xx1.setVisibility(View.VISIBLE);
            holder.xx2.setVisibility(View.GONE);
            holder.cx1.setVisibility(View.GONE);
            holder.clearXfz.setVisibility(View.GONE);
        } else if (content.equals("xfz")) {
            holder.content.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.GONE);
            holder.lyAll.setVisibility(View.GONE);
            holder.m1.setVisibility(View.GONE);
            holder.m2.setVisibility(View.GONE);
            holder.xx1.setVisibility(View.GONE);
            holder.xx2.setVisibility(View.GONE);
            holder.cx1.setVisibility(View.GONE);
            holder.clearXfz.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.lyAll.setVisibility(View.GONE);
            holder.xianAll.setVisibility(View.GONE);
            holder.content.setText(content);
            holder.clearXfz.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All cells share this one layout, because there is a single view type.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_xj, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Exposes the cell's views for onBindViewHolder. ButterKnife.bind builds the matching
     * ViewBinding, which fills every annotated field.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_xj_content)
        public TextView content;
        @BindView(R.id.adapter_xj_delete)
        public LinearLayout delete;
        @BindView(R.id.adapter_xj_ly_all)
        public RelativeLayout lyAll;
        @BindView(R.id.adapter_xj_ly_sx1)
        public View sx1;
        @BindView(R.id.adapter_xj_ly_sx2)
        public View sx2;
        @BindView(R.id.adapter_xj_ly_txt)
        public TextView txt;
        @BindView(R.id.adapter_xj_xian_all)
        public LinearLayout xianAll;
        @BindView(R.id.adapter_xj_xian_m1)
        public TextView m1;
        @BindView(R.id.adapter_xj_xian_m2)
        public TextView m2;
        @BindView(R.id.adapter_xj_xian_xx1)
        public View xx1;
        @BindView(R.id.adapter_xj_xian_xx2)
        public View xx2;
        @BindView(R.id.adapter_xj_xian_cx1)
        public View cx1;
        @BindView(R.id.adapter_xj_clear_xfz)
        public RelativeLayout clearXfz;
        @BindView(R.id.adapter_xj_all)
        public FrameLayout xjAll;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setData(List<XjBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller that changes it, for example an item's selected
     * flag, must notify the adapter before the cells redraw.
     */
    public List<XjBean> getItems() {
        return items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
