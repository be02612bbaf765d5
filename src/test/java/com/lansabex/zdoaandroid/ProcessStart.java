package com.lansabex.zdoaandroid;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a device does as the app's process starts and Robolectric 4.18 leaves off (its flag for it is
 * off by default): create the content providers that the manifest declares. The push stand-in
 * registers from one of them, as the push service does by itself once the process runs.
 */
public final class ProcessStart {
    private ProcessStart() {
    }

    public static void createManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }
}
