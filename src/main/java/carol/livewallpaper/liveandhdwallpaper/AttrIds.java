package carol.livewallpaper.liveandhdwallpaper;

public final class AttrIds
{
	/**
	 * Holds one attribute id and is set once when the class loads. The array is shared, so its
	 * element can be overwritten by any caller, and every reader would see that.
	 */
	public static final int[] attrs;

	static {
		// The typeface attribute. Index 0 is the only valid index.
		attrs = new int[]{2130903196};
	}
}
