/*
 * Forwards data set events to its owner. For kind 0, a popup list that is already open is shown
 * again on change and is dismissed on invalidation. For any other kind, the adapter's dataValid
 * flag is set to true or false and the matching notification is sent.
 */
package app.core;

import android.database.DataSetObserver;

public final class TaggedDataSetObserver extends DataSetObserver {
    // Selects whether the owner is a popup list (0) or an adapter.
    public final int kind;
    public final Object owner;

    public TaggedDataSetObserver(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            default:
                DataAdapter adapter = (DataAdapter) this.owner;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
                break;
            case 0:
                PopupList popupList = (PopupList) this.owner;
                // A hidden popup stays hidden; only an open one is shown again so it reflects the
                // new data.
                if (popupList.popup.isShowing()) {
                    popupList.show();
                }
                break;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            default:
                DataAdapter adapter = (DataAdapter) this.owner;
                // The flag is cleared before listeners are notified, so they see the invalid
                // state.
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
                break;
            case 0:
                ((PopupList) this.owner).dismiss();
                break;
        }
    }
}
