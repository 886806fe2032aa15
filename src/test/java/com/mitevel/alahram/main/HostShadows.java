package com.mitevel.alahram.main;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows named in robolectric.properties so that the host runs the tabs as a device does.
 */
public class HostShadows {

	/** Replaces Robolectric's TabHost shadow, which fakes addTab: the real TabHost runs. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Replaces Robolectric's TabSpec shadow: the real TabSpec runs. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** No SDK sandbox here, so LocalActivityManager can start the tab activities. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandboxActivities {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
