package com.valdavio.droidify;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.EntityUpsertAdapter;

import com.valdavio.droidify.installer.InstallManager;

/**
 * One listener class with two jobs chosen by $r8$classId. 0 injects the installer, and any other
 * value runs the AppCompat delegate set-up.
 */
public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final int $r8$classId;
    public final MainActivity this$0;

    public Hilt_MainActivity$1(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = mainActivity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity componentActivity) {
        switch (this.$r8$classId) {
            case 0:
                MainActivity mainActivity = this.this$0;
                // Guards against injecting twice if the context becomes available again for the
                // same instance.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    mainActivity.installer = (InstallManager) ((DaggerDroidify_HiltComponents_SingletonC$ActivityCImpl) ((MainActivity_GeneratedInjector) mainActivity.generatedComponent())).singletonCImpl.providesInstallerProvider.get();
                    return;
                }
                return;
            default:
                MainActivity mainActivity2 = this.this$0;
                AppCompatDelegate delegate = mainActivity2.getDelegate();
                // The view factory is installed and the saved AppCompat state consumed before
                // delegate.onCreate() runs.
                delegate.installViewFactory();
                ((EntityUpsertAdapter) mainActivity2.savedStateRegistryController.updateAdapter).consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate();
                return;
        }
    }
}
