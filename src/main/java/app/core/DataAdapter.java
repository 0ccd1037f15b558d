/*
 * Shows a Cursor's rows as TextViews, one per row, using the text of column 0. The count is zero
 * while dataValid is false, even if the cursor has rows. Positions double as item ids.
 */
package app.core;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class DataAdapter extends BaseAdapter {
    public final Cursor cursor;
    public boolean dataValid = true;

    public DataAdapter(Cursor cursor) {
        this.cursor = cursor;
        cursor.registerDataSetObserver(new TaggedDataSetObserver(this, 1));
    }

    @Override
    public int getCount() {
        return dataValid ? cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The shared cursor itself is returned, moved to the position, so it is only valid until
        // the next move by getItem or getView.
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other recycled view is discarded for a fresh one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cursor.moveToPosition(position);
        view.setText(cursor.getString(0));
        return view;
    }
}
