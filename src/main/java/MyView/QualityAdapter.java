/*
 * Supplies a list widget with the strings given to setData, where getCount and getItem read the
 * held list and getView puts the string at each position into one reusable text row, the same row
 * layout SpeedAdapter uses.
 */
package MyView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.karaokeonline.R;

import java.util.ArrayList;

/**
 * List of the video quality titles shown in the full-screen player, one text row each.
 */
public class QualityAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Starts empty so getCount is 0 before setData runs.
     */
    public ArrayList<String> qualities = new ArrayList<>();

    public QualityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held as passed, not copied, so later edits to it show once the adapter is told
     * again to refresh.
     */
    public void setData(ArrayList<String> list) {
        this.qualities = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return qualities.size();
    }

    public Object getItem(int position) {
        return qualities.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is and only its text is replaced, so any other per-row
            // change made here would also have to be reset here.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_speed_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.speed_text);
        text.setText(qualities.get(position));
        return convertView;
    }
}
