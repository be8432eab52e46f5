package org.cynoza.version;

import android.os.Build;

public final class ApiLevel {

	/**
	 * Read once when the class loads, which is safe because the platform level never changes while
	 * running.
	 */
	public static final boolean honeycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	
	// The argument is ignored; only the running platform's level is checked.
	public static boolean isFroyoOrOlder(int level) {
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
	}

	// The arguments are ignored; the range is fixed to HONEYCOMB through HONEYCOMB_MR2.
	public static boolean isHoneycombRange(int minLevel, int maxLevel) {
		// Inclusive at both ends, so levels 11 through 13 return true.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2);
	}
}
