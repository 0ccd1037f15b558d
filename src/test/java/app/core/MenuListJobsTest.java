/*
 * Checks, under Robolectric, how a MenuPresenter relays calls made on its root model's callback,
 * and how a DataAdapter and PopupList follow their cursor. Each menu test records every relayed
 * call in heard, so the list's content and order are what is asserted. Nothing is relayed until
 * presenter.callback is set.
 */
package app.core;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuListJobsTest {
    /**
     * Recorded calls in arrival order, such as "root false", "sub true" or "remove".
     */
    private final List<String> heard = new ArrayList<>();
    private final menu.MenuModel root = new menu.MenuModel();
    private final MenuPresenter presenter = new MenuPresenter(root);
    /**
     * Built on root with a mocked MenuItem, so no real menu is needed.
     */
    private final menu.SubMenuModel sub = new menu.SubMenuModel(root, mock(MenuItem.class));

    private menu.MenuCallback recorder() {
        return new menu.MenuCallback() {
            @Override
            public void handleChildChange(menu.MenuModel child, boolean allClosing) {
                // Labels the child by identity, so the expected order can be checked as plain
                // strings.
                heard.add((child == root ? "root " : "sub ") + allClosing);
            }

            @Override
            public boolean removeEntry(menu.MenuModel child) {
                heard.add("remove");
                return true;
            }
        };
    }

    @Test
    public void submenuChangeClosesTheRootThenIsForwarded() {
        // No presenter callback is set yet, so this call must leave heard empty.
        root.callback.handleChildChange(sub, true);
        assertTrue(heard.isEmpty());
        presenter.callback = recorder();
        root.callback.handleChildChange(sub, true);
        // The root is closed with false first, then the submenu's change is passed on with true.
        assertEquals(List.of("root false", "sub true"), heard);
    }

    @Test
    public void removeEntryForwardsOnlySubmenus() {
        presenter.callback = recorder();
        // The root itself is not forwarded: false comes back and nothing is recorded.
        assertFalse(root.callback.removeEntry(root));
        assertTrue(heard.isEmpty());
        assertTrue(root.callback.removeEntry(sub));
        assertEquals(List.of("remove"), heard);
    }

    @Test
    public void adapterAndPopupFollowTheCursor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MatrixCursor cursor = new MatrixCursor(new String[] {"name"});
        cursor.addRow(new Object[] {"first"});
        cursor.addRow(new Object[] {"second"});
        DataAdapter adapter = new DataAdapter(cursor);
        assertEquals("second", ((TextView) adapter.getView(1, null, new FrameLayout(activity))).getText().toString());
        PopupList popupList = new PopupList(anchor, adapter);
        popupList.show();
        // Requerying keeps the popup open; only deactivating the cursor dismisses it and empties
        // the adapter until the next requery makes its two rows valid again.
        cursor.requery();
        assertTrue(popupList.popup.isShowing());
        cursor.deactivate();
        assertFalse(popupList.popup.isShowing());
        assertEquals(0, adapter.getCount());
        cursor.requery();
        assertTrue(adapter.dataValid);
        assertEquals(2, adapter.getCount());
    }
}
