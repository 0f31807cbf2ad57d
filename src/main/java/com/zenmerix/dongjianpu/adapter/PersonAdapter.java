/*
 * Shows exactly one RecyclerView row: four tab buttons and a grid backed by a GridAdapter.
 * onCreateViewHolder inflates the row, and onBindViewHolder wires the grid's item taps and the
 * buttons' clicks. Button clicks arrive at the adapter's own onClick, which maps the button id to
 * a tab index from 0 to 3. Grid taps pass straight through. Both kinds of event go to the single
 * optional OnItemClickListener.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.MyGridView;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.HeaderRecycleViewHolder> implements View.OnClickListener {



    public Context context;
    public PersonAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderRecycleViewHolder holder, int position) {
        // A fresh GridAdapter is made on each bind, so the grid is rebuilt whenever the row is
        // rebound.
        GridAdapter gridAdapter = new GridAdapter(context);
        holder.grid.setAdapter(gridAdapter);
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Forwards the grid's position and row id unchanged.
                if (onItemClickListener != null)
                    onItemClickListener.onGridItemClick(view,i,l);
            }
        });
        // The adapter itself handles all four buttons, and onClick tells them apart by view id.
        holder.qianZhou.setOnClickListener(this);
        holder.meiNv.setOnClickListener(this);
        holder.solo.setOnClickListener(this);
        holder.zhiNeng.setOnClickListener(this);
    }



    @NonNull
    @Override
    public HeaderRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_person_header,parent,false);
        return new HeaderRecycleViewHolder(view);
    }

    public OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored.
        if (onItemClickListener == null)
            return;
        // Maps each button to its tab index: qianZhou to 0, meiNv to 1, solo to 2 and zhiNeng to
        // 3. Any other id matches no case and is ignored.
        switch (view.getId()){
            case R.id.adapter_person_header_qian_zhou:
                onItemClickListener.onTabClick(view,0);
                break;
            case R.id.adapter_person_header_mei_nv:
                onItemClickListener.onTabClick(view,1);
                break;
            case R.id.adapter_person_header_solo:
                onItemClickListener.onTabClick(view,2);
                break;
            case R.id.adapter_person_header_zhi_neng:
                onItemClickListener.onTabClick(view,3);
                break;
        }
    }

    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.adapter_person_header_qian_zhou)
        public Button qianZhou;
        @BindView(R.id.adapter_person_header_mei_nv)
        public Button meiNv;
        @BindView(R.id.adapter_person_header_solo)
        public Button solo;
        @BindView(R.id.adapter_person_header_zhi_neng)
        public Button zhiNeng;
        @BindView(R.id.adapter_person_header_grid)
        public MyGridView grid;

        public HeaderRecycleViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Always one row, the header, no matter what data the grid holds.
        return 1;
    }

    /**
     * onTabClick gets an index from 0 to 3; onGridItemClick gets the grid's position and item id.
     */
    public interface OnItemClickListener {
        void onTabClick(View v, int position);
        void onGridItemClick(View v,int position,long id);
    }
}
