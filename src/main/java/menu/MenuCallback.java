/*
 * Hooks a menu calls on its owner: a child's change and the removal of a child entry.
 */
package menu;

public interface MenuCallback {
    void handleChildChange(MenuModel child, boolean allClosing);

    boolean removeEntry(MenuModel child);
}
