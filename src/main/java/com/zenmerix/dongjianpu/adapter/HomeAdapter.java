/*
 * Feeds a RecyclerView whose first row is a header with four buttons and a grid, and whose other
 * rows each show one score item. getItemViewType picks the header only for position 0.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts to that holder type
 * and fills it. Every click path reaches one OnItemClickListener, read at click time through
 * getOnItemClickListener, so a listener set after rows were bound is still called. setData swaps
 * the list that both getItemCount and the content rows read.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.ContentListBean;
import com.zenmerix.dongjianpu.ui.customview.MyGridView;

import app.prirarix.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{

    /**
     * View type codes; getItemViewType, onCreateViewHolder and onBindViewHolder all branch on
     * them, so the two values must stay distinct.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_CONTENT=1;

    /**
     * Replaced, not copied, by setData; must not be null, because getItemCount calls size on it.
     */
    public  List<ContentListBean.Content> contents;
    public Context context;

    public OnItemClickListener onItemClickListener;


    public HomeAdapter(Context context)
    {
        this.context = context;
        contents=new ArrayList<>();
    }


    @Override
    public int getItemViewType(int position) {
        if (position==0)
        {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount()
    {
        // The header takes a slot inside this count, so with 5 items the list shows the header
        // plus rows for indices 1 to 4. The element at index 0 is never drawn as a row, and an
        // empty list shows no header at all.
        return contents.size();
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
    {
        if (getItemViewType(position)==TYPE_HEADER)
        {
            // This cast holds only because onCreateViewHolder builds a HeaderRecycleViewHolder for
            // TYPE_HEADER; changing one branch without the other breaks binding.
            HeaderRecycleViewHolder viewHolder= (HeaderRecycleViewHolder) holder;

            //配置网格
           final GridAdapter gridAapter=new GridAdapter(context);
            // A fresh grid adapter is set every time the header row is bound.
            viewHolder.grid.setAdapter(gridAapter);
            viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The listener is read when the tap happens; with none set, grid taps are
                    // ignored.
                    if (getOnItemClickListener(HomeAdapter.this)!=null)
                    {
                        getOnItemClickListener(HomeAdapter.this).onGridItemClick(view,position,id);
                    }
                }
            });

            //点击事件
            viewHolder.qianZhou.setOnClickListener(this);
            viewHolder.meiNv.setOnClickListener(this);
            viewHolder.solo.setOnClickListener(this);
            viewHolder.zhiNeng.setOnClickListener(this);
        }else
            {
                // The click callback keeps the position given at bind time and passes it unchanged
                // to onContentClick.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        if (getOnItemClickListener(HomeAdapter.this)!=null)
                        {
                            getOnItemClickListener(HomeAdapter.this).onContentClick(v,position);
                        }
                    }
                });

                ContentRecycleViewHolder viewHolder= (ContentRecycleViewHolder) holder;
                // The list is indexed with the raw adapter position, so row 1 shows
                // contents.get(1).
                viewHolder.title.setText(contents.get(position).getTitle());
                // The arranger label prefix is followed directly by the username.
                viewHolder.from.setText("制谱:"+contents.get(position).getUsername());

                String catid=contents.get(position).getCatid();
                viewHolder.viewNum.setText(NumberFormatter.formatBigNum(contents.get(position).getViewnum()));
                // A catid of "2" shows the text guitar tab label and "10" the six-line guitar tab
                // label, compared ignoring case. Any other value, and null or empty, shows the
                // other-articles label.
                if (!TextUtils.isEmpty(catid)) {
                    if(catid.equalsIgnoreCase("2")){
                        viewHolder.name.setText("文本吉他谱");
                    }else if(catid.equalsIgnoreCase("10")){
                        viewHolder.name.setText("六线吉他谱");
                    }else{
                        viewHolder.name.setText("其他文章");
                    }
                }else {
                    viewHolder.name.setText("其他文章");
                }
                //标记是否属于教学
                if(contents.get(position).getTag().equalsIgnoreCase("16")){
                    // Tag "16" shows the teaching marker. The INVISIBLE branch keeps the marker's
                    // space in the layout, and it is needed because a recycled holder keeps the
                    // visibility left by its previous item.
                    viewHolder.jiaoXue.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.jiaoXue.setVisibility(View.INVISIBLE);
                }


            }

    }


    /**
     * 给GridView用的holder
     */
    public class HeaderRecycleViewHolder extends RecyclerView.ViewHolder
    {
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


        /**
         * After bind the annotated fields hold views from itemView, so they are usable from the
         * end of this constructor.
         */
        public HeaderRecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * 曲谱内容
     */
    public  class ContentRecycleViewHolder extends RecyclerView.ViewHolder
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
    public void setData(List<ContentListBean.Content> data)
    {
        // Keeps the caller's list itself, so the caller's later edits appear only after another
        // notify call. notifyDataSetChanged rebinds every row, header included.
        contents=data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener
    {
        void onContentClick(View v, int position);

        void onGridItemClick(View v, int position,long id);

        /**
         * position is 0 to 3, one per header button, as assigned in onClick.
         */
        void onHeaderButtonClick(View v,int position);
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener, header button taps are dropped.
        if (onItemClickListener==null)
        {
            return;
        }
        // All four header buttons share this handler and are told apart by view id; any other id
        // falls through and does nothing. Example: tapping the solo button calls
        // onHeaderButtonClick(v, 2).
        switch (v.getId())
        {
            case R.id.adapter_person_header_qian_zhou:
                onItemClickListener.onHeaderButtonClick(v,0);
                break;

            case R.id.adapter_person_header_mei_nv:
                onItemClickListener.onHeaderButtonClick(v,1);
                break;

            case R.id.adapter_person_header_solo:
                onItemClickListener.onHeaderButtonClick(v,2);
                break;

            case R.id.adapter_person_header_zhi_neng:
                onItemClickListener.onHeaderButtonClick(v,3);
                break;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Static accessor the click callbacks use to read whichever listener is current when the tap
     * arrives.
     */
    public static OnItemClickListener getOnItemClickListener(HomeAdapter adapter)
    {
        return adapter.onItemClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Any viewType other than TYPE_HEADER gets the content row layout.
        if (viewType==TYPE_HEADER)
        {
            View view=LayoutInflater.from(context).inflate(R.layout.adapter_person_header,parent,false);
            return new HeaderRecycleViewHolder(view);
        }
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_home_content,parent,false);

        return new ContentRecycleViewHolder(view);
    }


}
