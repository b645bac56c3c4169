/*
 * Feeds a list view with rows built from the public items list. Each row is inflated from
 * item_menu as an ItemMenuView and bound to a MenuItem, and a row click goes to the listener with
 * its position and the item's actionId. getItem and getItemId return null and 0, so callers read
 * items directly.
 */
package d.a.b.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.colorlife360.commonLibs.view.ItemMenuView;

import com.drarelix.xemtivi.xembongda.R;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    public OnItemClickListener listener;
    public ArrayList<MenuItem> items = new ArrayList<>();

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the click listener set below replaces the one left from
        // the row's earlier position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        }
        ItemMenuView itemMenuView = (ItemMenuView) convertView;
        final MenuItem item = items.get(position);
        itemMenuView.bind(item);
        itemMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so calling setListener after rows are bound
                // still takes effect.
                if (listener != null) {
                    listener.onItemClick(position, item.actionId);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String actionId);
    }
}
