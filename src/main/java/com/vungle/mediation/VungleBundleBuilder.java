package com.vungle.mediation;

import android.os.Bundle;

/**
 * <p>Builds the mediation extras bundle for the Vungle adapter.</p>
 */
public class VungleBundleBuilder
{
	/**
	 * Static, so one value is shared process-wide, and the last setUserId wins.
	 */
	private static String _userId = null;
	/**
	 * Stores the user id passed on in the extras bundle
	 */
	public static void setUserId(String userIdValue)
	{
		_userId = userIdValue;
	}

	public static Bundle build()
	{
		// Without a user id, the empty Bundle also carries no sound setting.
		if (_userId != null) {
			return new VungleExtrasBuilder().setUserId(_userId).
				setSoundEnabled(true).build();
		}
		return new Bundle();
	}
}
