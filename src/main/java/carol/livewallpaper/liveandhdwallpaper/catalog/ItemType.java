/*
 * Int codes 0 to 4 for the catalog's category types; nothing checks a value against them.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

/**
 * The category types of the catalog's "type" field.
 */
public final class ItemType {
    public static final int STATIC = 0;
    public static final int LIVE = 1;
    public static final int RATE = 2;
    public static final int THREE_D = 3;
    public static final int OTHER = 4;
}
