/*
 * Supplies a list widget with the strings given to setData, where getCount and getItem read the
 * held array and getView writes the string at each position into a reusable text row.
 */
package MyView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.karaokeonline.R;

/**
 * List of the playback speeds shown in the full-screen player, one text row each.
 */
public class SpeedAdapter extends BaseAdapter {
    public final Context context;
    /**
     * An empty array rather than null, so getCount returns 0 before setData runs.
     */
    public String[] speeds = new String[0];

    public SpeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * The array is held as passed, not copied.
     */
    public void setData(String[] array) {
        this.speeds = array;
        notifyDataSetChanged();
    }

    public int getCount() {
        return speeds.length;
    }

    public Object getItem(int position) {
        return speeds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps its views and only the text is replaced.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_speed_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.speed_text);
        text.setText(speeds[position]);
        return convertView;
    }
}
