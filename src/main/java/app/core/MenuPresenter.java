/*
 * Ties a MenuModel to this presenter at construction and overwrites any callback the menu already
 * had.
 */
package app.core;

public final class MenuPresenter {
    public final menu.MenuModel menu;
    public menu.MenuCallback callback;

    public MenuPresenter(menu.MenuModel menu) {
        this.menu = menu;
        // The menu reports its changes through a holder of this presenter.
        menu.callback = new DispatchHolder(this, 0);
    }
}
