/*
 * Keeps one static user ID set by setUserId and puts it into a new Bundle under "user_id" on each
 * build call; before any setUserId the value is null.
 */
package com.fyber.mediation;

import android.os.Bundle;

public class FyberBundleBuilder {
	
	private static String _userId = null;		

	public static void setUserId(String userId) {
		_userId = userId;
	}
	
	public static Bundle build() {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", _userId);
		return bundle;
	}
}
