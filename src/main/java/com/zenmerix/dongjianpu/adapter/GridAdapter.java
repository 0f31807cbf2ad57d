/*
 * BaseAdapter for a fixed grid of ten cells, each pairing the image in imageIds with the title at
 * the same index in titles. getView inflates a cell only when no convertView is offered. It keeps
 * the looked-up views in a ViewHolder stored as the view's tag, so recycled cells skip
 * findViewById. The holder is filled by findViewById here, not by ButterKnife.bind.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

public class GridAdapter extends BaseAdapter {
    public Context context;
    /**
     * titles must keep the same length and order: getCount uses imageIds.length, and getView
     * indexes both arrays by the same position.
     */
    public int[] imageIds = new int[]{R.mipmap.huazhou, R.mipmap.zhaolei, R.mipmap.zhoujielun,
            R.mipmap.douyin, R.mipmap.songdongye, R.mipmap.wangfei,
            R.mipmap.beyond, R.mipmap.lizongsheng, R.mipmap.zhaojunyang, R.mipmap.more_search};
    public String[] titles = new String[]{"花粥", "赵雷", "周杰伦", "抖音热曲", "宋冬野", "王菲", "beyond", "李宗盛", "赵君羊", "搜索"};

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed drawable resource id, not the title.
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_person, parent, false);
            holder.circleImageView = view.findViewById(R.id.adapter_person_circle);
            holder.title = view.findViewById(R.id.adapter_person_title);
            // Storing the holder as the tag lets the reuse branch below get it back from a
            // recycled convertView.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.circleImageView.setImageResource(imageIds[position]);
        holder.title.setText(titles[position]);
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.adapter_person_circle)
        public CircleImageView circleImageView;

        @BindView(R.id.adapter_person_title)
        public TextView title;
    }
}
