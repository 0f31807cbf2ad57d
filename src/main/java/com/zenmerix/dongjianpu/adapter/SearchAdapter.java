/*
 * Lists search results in a RecyclerView, one row per ContentListBean.Content. setData swaps in
 * the results and the search keyword, then refreshes. onBindViewHolder fills a row in one of two
 * ways. A type 1 item shows its title, summary, a label picked from its catid, a teaching badge
 * and its user name. Any other type shows data from getSecondData: song name, singer and arranger.
 * Taps on a row go to onItemClickListener with the bound position, and highlightKeyword colours
 * the first match of a keyword in a string.
 */
package com.zenmerix.dongjianpu.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.zenmerix.dongjianpu.bean.ContentListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContentRecycleViewHolder> {

    public List<ContentListBean.Content> contents = new ArrayList<>();
    /**
     * Stored by setData together with each new result list.
     */
    public String keyword;

    public SearchAdapter(Context context){
        this.context = context;
    }
    public Context context;

    @Override
    public void onBindViewHolder(@NonNull ContentRecycleViewHolder holder, final int position) {

        // The whole row is tappable. The listener is replaced on each bind, and the position it
        // reports is the one from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        // Position must be below contents.size(), or this throws IndexOutOfBoundsException.
        ContentListBean.Content content = contents.get(position);

        // Type 1 is the only type that reads the item's own title and summary; every other type
        // reads getSecondData instead.
        if (content.getType() == 1){
            holder.title.setText(content.getTitle());
            holder.time.setVisibility(View.GONE);
            // An empty summary hides the content view with GONE, so it takes no space in the row.
            if (!TextUtils.isEmpty(content.getSummary())){
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(content.getSummary());
            }else {
                holder.content.setVisibility(View.GONE);
            }

            String catid = content.getCatid();
            // Catid "10" gets its own label. Catid "2", an empty catid and every other value all
            // get the same label.
            if (!TextUtils.isEmpty(catid)){
                if (catid.equalsIgnoreCase("2")){
                    holder.count.setText("图片简谱");
                }else {
                    if (catid.equalsIgnoreCase("10")){
                        holder.count.setText("六线简谱");
                    }else {
                        holder.count.setText("图片简谱");
                    }
                }
            }else {
                holder.count.setText("图片简谱");
            }

            // The teaching badge shows only for tag "16". Otherwise it is INVISIBLE, which keeps
            // its space in this branch.
            if (content.getTag().equalsIgnoreCase("16")){
                holder.jiaoXue.setVisibility(View.VISIBLE);
            }else {
                holder.jiaoXue.setVisibility(View.INVISIBLE);
            }

            holder.viewImg.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText("制谱:"+content.getUsername());
        }else {
            // This branch hides the badge, the view-count image and the summary with GONE, because
            // the second data carries none of them.
            holder.title.setText(content.getSecondData().getSong_name());
            holder.jiaoXue.setVisibility(View.GONE);
            //隐藏浏览数
            holder.viewImg.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.count.setText("动态简谱");
            // The singer line and the arranger line each show only when their text is not empty.
            if (!TextUtils.isEmpty(content.getSecondData().getSinger())){
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText("歌手:"+content.getSecondData().getSinger());
            }else {
                holder.time.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content.getSecondData().getArranger())){
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText("制谱人:"+content.getSecondData().getArranger());
            }else {
                holder.name.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Colours only the first occurrence of keyword in content with the app's main colour. For
     * example, with content "abcabc" and keyword "bc", start is 1 and the span covers indices 1 to
     * 3. If there is no match, the plain string is returned.
     */
    public static CharSequence highlightKeyword(Context context,String content, String keyword) {
        // indexOf runs before the contains check, but start is only used once contains has
        // confirmed a match, so it is never -1 there.
        int start = content.indexOf(keyword);
        if (!content.contains(keyword)) {
            return content;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mainColor));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match from taking on
        // the colour.
        spannableString.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @NonNull
    @Override
    public ContentRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search,parent,false);
        return new ContentRecycleViewHolder(view);
    }

    /**
     * Keeps the caller's list reference as is; a null list would make getItemCount throw.
     * notifyDataSetChanged redraws every visible row.
     */
    public void setData(List<ContentListBean.Content> beans, String keyword){
        this.contents = beans;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public OnItemClickListener onItemClickListener;

    /**
     * A non-static inner class whose ButterKnife.bind call fills the fields below from the row
     * view.
     */
    public class ContentRecycleViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.adapter_search_title)
        public TextView title;

        @BindView(R.id.adapter_search_count)
        public TextView count;

        @BindView(R.id.adapter_search_content)
        public TextView content;

        @BindView(R.id.adapter_search_time)
        public TextView time;

        @BindView(R.id.adapter_search_name)
        public TextView name;

        @BindView(R.id.adapter_search_jiao_xue)
        public TextView jiaoXue;

        @BindView(R.id.adapter_search_time_viewimg)
        public ImageView viewImg;

        public ContentRecycleViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
