/*
 * Immutable drawer entry holding a screen id, the title shown and an icon drawable resource id.
 */
package d.a.b.menu;

/**
 * One drawer entry: actionId tells the listener which screen to show.
 */
public class MenuItem {
    public final String actionId;
    public final String title;
    public final int icon;

    public MenuItem(String actionId, String title, int icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
