/*
 * A context listener that fills MainActivity.installer once a context becomes available. classId
 * picks the action, and only 0 does anything. The activity's injected flag limits injection to
 * once per instance. The installer comes from the singleton component's provider, reached through
 * the activity's generated component, which is cast to ActivityCImpl.
 */
package com.valdavio.droidify;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdavio.droidify.installer.InstallManager;

/**
 * The listener that injects the installer (classId 0).
 */
public final class Hilt_MainActivityInjectListener implements OnContextAvailableListener {
    public final int classId;
    public final MainActivity activity;

    public Hilt_MainActivityInjectListener(MainActivity mainActivity, int classId) {
        this.classId = classId;
        this.activity = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.classId) {
            case 0:
                MainActivity mainActivity = this.activity;
                // Guards against injecting twice if the context becomes available again for the
                // same instance.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    mainActivity.installer = (InstallManager) ((DaggerDroidify_HiltComponents_SingletonC.ActivityCImpl) mainActivity.generatedComponent()).singletonCImpl.providesInstallerProvider.get();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
