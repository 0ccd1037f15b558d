/*
 * A menu that is its own root; close forwards to the callback when one is set and otherwise does
 * nothing.
 */
package menu;

public class MenuModel {
    public MenuCallback callback;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allClosing) {
        if (callback != null) {
            callback.handleChildChange(this, allClosing);
        }
    }
}
