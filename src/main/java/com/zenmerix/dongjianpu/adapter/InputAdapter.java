/*
 * Shows a row of tappable text cells, one per string in items, each sized to an eighth of the
 * screen width. onBindViewHolder sets the text, the click handler and the width. Taps go to the
 * listener read at tap time, with the position from bind time.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;

import app.prirarix.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class InputAdapter extends RecyclerView.Adapter<InputAdapter.ContentRecycleViewHolder> {

    public List<String> items = new ArrayList<>();
    public Context context;


    public OnItemClickListener onItemClickListener;


    /**
     *构造函数
     */
    public InputAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentRecycleViewHolder holder, final int position) {

        // Only the text view takes taps here, not the whole item view.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getOnItemClickListener(InputAdapter.this)!=null){
                    getOnItemClickListener(InputAdapter.this).onItemClick(v,position);
                }
            }
        });

        //设置显示内容
        holder.content.setText(items.get(position));

        //动态设置宽度为屏幕宽度的八分之一
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) holder.content.getLayoutParams();

        // Integer division: a first getScreenSize value of 1080 gives 135, and 1085 also gives
        // 135. The cast above requires the text view's parent in the cell layout to be a
        // LinearLayout.
        layoutParams.width = DisplayUtils.getScreenSize()[0]/8;

        holder.content.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_input, parent, false);
        return new ContentRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 更新数据
     */
    public void setData(List<String> data){
        // Keeps the caller's list reference and rebinds all cells; null would make getItemCount
        // throw.
        items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public static OnItemClickListener getOnItemClickListener(InputAdapter adapter){
        return adapter.onItemClickListener;
    }

    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_input_content)
        public TextView content;

        public ContentRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
