/*
 * One catalog entry: a file path, an enabled flag and the category that owns it, which decides
 * whether the entry counts as animated.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

public final class MediaItem {
    private Category category;
    private boolean enabled;
    private String path;

    public MediaItem(String path, boolean flag, boolean enabled) {
        this.path = path;
        this.enabled = enabled;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void disable(boolean flag) {
        this.enabled = false;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    public final boolean isAnimated() {
        // An item with a category takes the category's live flag and ignores its extension; only
        // an item without a category is judged by its path, so "a.mp4" on its own gives true.
        if (this.category != null) {
            return this.category.isLive();
        }
        if (this.path.endsWith("gif") || this.path.endsWith("mp4")) {
            return true;
        }
        return false;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
