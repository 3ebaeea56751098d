package com.tapjoy.mediation;

import android.os.Bundle;

import com.google.ads.mediation.tapjoy.TapjoyAdapter;

/**
 * <p>Builds the mediation extras bundle for the Tapjoy adapter.</p>
 */
public class TapjoyBundleBuilder
{
	/**
	 * Static, so one value is shared by every caller, and the last setUserId wins.
	 */
	private static String _userId = null;
	/**
	 * Stores the user id; an empty bundle is built while it is unset
	 */
	public static void setUserId(String userIdValue)
	{
		_userId = userIdValue;
	}

	public static Bundle build()
	{
		// The user id only decides which bundle is returned. The extras come from
		// TapjoyExtrasBundleBuilder with no arguments.
		if (_userId != null) {
			return new TapjoyAdapter.TapjoyExtrasBundleBuilder().build();
		}
		return new Bundle();
	}
}
