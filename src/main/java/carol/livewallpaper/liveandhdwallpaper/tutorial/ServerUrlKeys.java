/*
 * Holds the three preference keys as plain strings that all start out equal.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

/**
 * Preference keys of the content server's base URL: AppUtils.initPaths stores it under base, the
 * catalog reads it under catalog and the premium files under premium. The fields are not final, so
 * any class can reassign them.
 */
public final class ServerUrlKeys {
    public static String base = "mydata";
    /**
     * Both copy base once at class load; later changes to base leave them as they were.
     */
    public static String catalog = base;
    public static String premium = base;
}
