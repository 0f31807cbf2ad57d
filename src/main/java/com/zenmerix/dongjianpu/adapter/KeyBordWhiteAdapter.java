/*
 * Shows one RecyclerView item per KeyBordWhiteBean: the bean's text, plus up to four marks above
 * or below it chosen by the bean's under count. setData replaces the list and asks the
 * RecyclerView to refresh. The RecyclerView then calls getItemCount, onCreateViewHolder to inflate
 * a row whose fields ButterKnife fills, and onBindViewHolder to set the text, the marks and a
 * click handler. Taps on the row's background image reach onItemClickListener with the position
 * the row was bound at.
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
import com.zenmerix.dongjianpu.bean.KeyBordWhiteBean;

import java.util.ArrayList;
import java.util.List;

public class KeyBordWhiteAdapter extends RecyclerView.Adapter<KeyBordWhiteAdapter.ContentRecycleViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder. It starts empty, so a new adapter
     * shows no rows. setData stores the caller's list reference itself rather than a copy.
     */
    public List<KeyBordWhiteBean> beans = new ArrayList<>();

    /**
     * Returns the live list. Changes made through it reach the screen only after one of the
     * adapter's notify calls.
     */
    public List<KeyBordWhiteBean> getBeans() {
        return beans;
    }

    /**
     * Used here only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;

    public KeyBordWhiteAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // item. The null check runs at click time, so a listener registered after binding still
        // receives clicks. The position reported is the one passed to this bind.
        holder.inputWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        // Throws IndexOutOfBoundsException unless position is below beans.size(), so the list must
        // not shrink without notifying the adapter.
        KeyBordWhiteBean bean = beans.get(position);

        holder.content.setText(bean.getContent());

        // negative counts show that many marks above the key, positive counts that many below
        int count = bean.getUnderCount();

        // Each branch sets all eight marks because holders are reused, and a mark left visible for
        // an earlier item would otherwise stay. For example, a count of -2 shows top1 and top2,
        // while a count of 3 shows under1 to under3. Only counts from -4 to 4 match a branch; any
        // other value leaves the marks as they were. INVISIBLE, unlike GONE, keeps each hidden
        // mark's space in the layout.
        if (count == -4){
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.VISIBLE);
            holder.top4.setVisibility(View.VISIBLE);

            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == -3){
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.VISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == -2){
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == -1){
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == 0){
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.INVISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == 1){
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.INVISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == 2){
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.INVISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == 3){
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.INVISIBLE);
        }else if (count == 4){
            holder.top1.setVisibility(View.INVISIBLE);
            holder.top2.setVisibility(View.INVISIBLE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);

            holder.under1.setVisibility(View.VISIBLE);
            holder.under2.setVisibility(View.VISIBLE);
            holder.under3.setVisibility(View.VISIBLE);
            holder.under4.setVisibility(View.VISIBLE);
        }

    }


    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_keybord_white,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Replaces the whole list, so a null list would make getItemCount throw. notifyDataSetChanged
     * rebinds every visible row.
     */
    public void setData(List<KeyBordWhiteBean> beans){
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * May stay null; both the click handler and setOnItemClickListener allow that.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_keybord_white_top1)
        public ImageView top1;
        @BindView(R.id.adapter_keybord_white_top2)
        public ImageView top2;
        @BindView(R.id.adapter_keybord_white_top3)
        public ImageView top3;
        @BindView(R.id.adapter_keybord_white_top4)
        public ImageView top4;

        @BindView(R.id.adapter_keybord_white_content)
        public TextView content;

        @BindView(R.id.adapter_keybord_white_bg)
        public ImageView inputWhite;

        @BindView(R.id.adapter_keybord_white_under1)
        public ImageView under1;
        @BindView(R.id.adapter_keybord_white_under2)
        public ImageView under2;
        @BindView(R.id.adapter_keybord_white_under3)
        public ImageView under3;
        @BindView(R.id.adapter_keybord_white_under4)
        public ImageView under4;

        public ContentRecycleViewHolder(View itemView){
            super(itemView);
            // Fills the @BindView fields from itemView. They stay null until this runs, so it must
            // come before onBindViewHolder touches them.
            ButterKnife.bind(this,itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped view and the adapter position it was bound at.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
