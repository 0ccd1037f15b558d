/*
 * Shows an adapter's rows in a ListView inside a wrap-content PopupWindow that drops below the
 * anchor view. The adapter also gets a TaggedDataSetObserver of kind 0 for this list.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public final class PopupList {
    public final View anchor;
    public final PopupWindow popup;

    public PopupList(View anchor, ListAdapter adapter) {
        this.anchor = anchor;
        ListView list = new ListView(anchor.getContext());
        list.setAdapter(adapter);
        this.popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter.registerDataSetObserver(new TaggedDataSetObserver(this, 0));
    }

    /**
     * While the popup is visible this only refreshes the window; otherwise it opens the popup
     * below the anchor.
     */
    public void show() {
        if (popup.isShowing()) {
            popup.update();
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
