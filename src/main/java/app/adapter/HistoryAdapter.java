/*
 * Shows a list of strings as rows in a list view, inflating one item layout per row. setData swaps
 * in a new list and calls notifyDataSetChanged, so the view asks getCount and getView again.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag, which avoids repeated
 * findViewById lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmerix.dongjianpu.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    public Context context;
    public List<String>  items = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and tagged.
        // Otherwise the holder tagged on it earlier is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history_item, parent, false);
            holder.textView =  convertView.findViewById(R.id.adapter_history_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        System.out.println("############holder"+items.get(position));
        holder.textView.setText(items.get(position));
        return convertView;
    }

    public void setData(List<String> historyBeans) {
        // Keeps the caller's list itself, not a copy; a null list makes the size lookup below
        // throw.
        this.items = historyBeans;
        System.out.println("############historyBeans"+historyBeans.size());
        notifyDataSetChanged();
    }

    public class ViewHolder  {
        public TextView textView;
    }
}
