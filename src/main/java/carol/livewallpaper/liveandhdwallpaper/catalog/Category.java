/*
 * Holds the wallpaper catalog as a static list of categories, each with its media items. load
 * resets the list and starts a DownloadTask whose LoadCallback calls loadFromFile once the data
 * file is on disk. loadFromFile parses that JSON array in order, so each category's position
 * equals its index in the list. Items already present in the local data folder get their local
 * path, and the others keep their name from the JSON.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.storage.DownloadTask;
import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Category {
    private static String urlSuffix = "XmyTwVaqlXlT.qjxstovtnq";
    /**
     * Shared by every caller; load replaces it with an empty list and loadFromFile appends to it.
     */
    static List<Category> categories = new ArrayList<>();
    private int type;
    private final String title;
    /**
     * Maps a requested item number to an index in items; getItem always goes through it.
     */
    private final List<Integer> itemOrder;
    private final MediaItem[] items;
    private final String iconUrl;
    int position;

    Category(String title, MediaItem[] mediaItems, String iconUrl, int type) {
        this.title = title;
        this.items = mediaItems;
        this.iconUrl = iconUrl;
        this.type = type;
        this.itemOrder = AppUtils.createIntegerList(mediaItems.length);
    }

    public static Category getCategory(int index) {
        // Returns null for a negative index or one past the end: with 3 categories, index 3 gives
        // 3 < 4 and returns null.
        if (categories == null || index < 0 || categories.size() < index + 1) {
            return null;
        }
        return categories.get(index);
    }

    public static void load(Context context, AlertDialog.Builder builder, LoadListener loadListener, SharedPreferences sharedPreferences) {
        String url = sharedPreferences.getString(ServerUrlKeys.catalog, "") + urlSuffix.replace("X", "").replace("T", "").replace("V", "").replace("x", "").replace("t", "").replace("v", "").replace("q", "");
        // The list stays empty until the download finishes and loadFromFile fills it, so callers
        // that read it early see no categories.
        categories = new ArrayList<>();
        new DownloadTask(context, new LoadCallback(context, sharedPreferences, loadListener, builder), sharedPreferences).execute(url);
    }

    // Builds the category list from the downloaded JSON data file
    static void loadFromFile(Context context, SharedPreferences sharedPreferences) {
        try {
            JSONArray jsonArray = new JSONArray(AppUtils.readFileToString(DownloadTask.getDataFile(sharedPreferences)));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("title");
                String icon = jsonObject.getString("icon");
                String typeName = jsonObject.getString("type");
                int itemType = typeName.equals("static") ? ItemType.STATIC : typeName.equals("live") ? ItemType.LIVE : typeName.equals("rate") ? ItemType.RATE : typeName.equals("3d") ? ItemType.THREE_D : ItemType.OTHER;
                JSONArray itemArray = jsonObject.getJSONArray("items");
                MediaItem[] mediaItems = new MediaItem[itemArray.length()];
                Category category = new Category(title, mediaItems, icon, itemType);
                category.position = i;
                // The category is added before its items array is filled; the array is filled in
                // place, so the category still sees every item set below.
                categories.add(category);
                for (int k = 0; k < itemArray.length(); k++) {
                    // When "mydatapath" plus the item name exists as a file, the item gets that
                    // local path and false as its third argument; otherwise it keeps the bare JSON
                    // name and gets true.
                    String localPath = sharedPreferences.getString("mydatapath", null) + itemArray.getString(k);
                    MediaItem mediaItem;
                    if (new File(localPath).exists()) {
                        mediaItem = new MediaItem(localPath, true, false);
                    } else {
                        mediaItem = new MediaItem(itemArray.getString(k), true, true);
                    }
                    mediaItem.setCategory(category);
                    mediaItems[k] = mediaItem;
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first malformed entry; categories added before it stay in the
            // list.
            e.printStackTrace();
        }
    }

    public static List<Category> getCategories() {
        return categories;
    }

    public final String getItemPath(Integer num) {
        return getItem(num).getPath();
    }

    public final ArrayList<MediaItem> getMissingItems(SharedPreferences sharedPreferences) {
        ArrayList<MediaItem> missing = new ArrayList<>();
        for (MediaItem mediaItem : this.items) {
            // Looks for the unpacked folder under the "path" preference: an item "sea.zip" counts
            // as missing unless path/sea exists. Items come back in array order, not in itemOrder.
            if (!new File(sharedPreferences.getString("path", null) + "/" + mediaItem.getPath().replace(".zip", "")).exists()) {
                missing.add(mediaItem);
            }
        }
        return missing;
    }

    public final boolean is3d() {
        if (this.type == ItemType.THREE_D) {
            return true;
        }
        return false;
    }

    public final int getPosition() {
        return this.position;
    }

    public final MediaItem getItem(Integer num) {
        // Throws when num is null or outside itemOrder.
        return this.items[this.itemOrder.get(num)];
    }

    public final boolean isLive() {
        if (this.type == ItemType.LIVE) {
            return true;
        }
        return false;
    }

    public final int getItemCount() {
        return this.items.length;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }
}
