package com.valdavio.droidify;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdavio.droidify.installer.InstallManager;

/**
 * The listener that injects the installer ($r8$classId 0).
 */
public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final int $r8$classId;
    public final MainActivity this$0;

    public Hilt_MainActivity$1(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.$r8$classId) {
            case 0:
                MainActivity mainActivity = this.this$0;
                // Guards against injecting twice if the context becomes available again for the
                // same instance.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    mainActivity.installer = (InstallManager) ((DaggerDroidify_HiltComponents_SingletonC.ActivityCImpl) ((MainActivity_GeneratedInjector) mainActivity.generatedComponent())).singletonCImpl.providesInstallerProvider.get();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
