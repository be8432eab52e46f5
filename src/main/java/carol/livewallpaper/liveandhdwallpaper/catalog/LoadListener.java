/*
 * Notified by LoadCallback after Category.loadFromFile has rebuilt the category list.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

public interface LoadListener {
    void onLoaded();
}
