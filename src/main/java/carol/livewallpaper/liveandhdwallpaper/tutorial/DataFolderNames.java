package carol.livewallpaper.liveandhdwallpaper.tutorial;

/**
 * Data folder names. The fields are not final, so any class can reassign them.
 */
public final class DataFolderNames {
    public static String primaryDataDir = "mydata";
    public static String secondaryDataDir = primaryDataDir;
    public static String tertiaryDataDir = primaryDataDir;
}
