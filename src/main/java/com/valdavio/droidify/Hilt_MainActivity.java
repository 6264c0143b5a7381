package com.valdavio.droidify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatActivity$1;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.room.EntityUpsertAdapter;

import coil3.util.UtilsKt;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentViewModel;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.LazyClassKeyMap;

import io.ktor.utils.io.WriterJob;

import java.util.Objects;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.internal.Composer;

/**
 * Activity base that builds its component on first use and injects MainActivity once a context is
 * available.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    /**
     * These listeners only fire once a context is available, so they see fully built fields even
     * though the lock is assigned after the first one is added.
     */
    public Hilt_MainActivity() {
        final MainActivity mainActivity = (MainActivity) this;
        ((EntityUpsertAdapter) savedStateRegistryController.updateAdapter).registerSavedStateProvider("androidx:appcompat", new AppCompatActivity$1(mainActivity));
        // Listener 1 sets up the AppCompat delegate, listener 0 performs injection
        addOnContextAvailableListener(new Hilt_MainActivity$1(mainActivity, 1));
        this.componentManagerLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new Hilt_MainActivity$1(mainActivity, 0));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked check see a fully built
     * manager, and the lock ensures only one ActivityComponentManager is ever created.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider$Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models come from the Hilt map and all others fall
        // back to it. requireNonNull fails at once if the default is missing.
        ViewModelProvider$Factory defaultViewModelProviderFactory = (ViewModelProvider$Factory) defaultViewModelProviderFactory$delegate.getValue();
        WriterJob hiltInternalFactoryFactory = ((DaggerDroidify_HiltComponents_SingletonC$ActivityCImpl) (DefaultViewModelFactories$ActivityEntryPoint) UtilsKt.get(this, DefaultViewModelFactories$ActivityEntryPoint.class)).getHiltInternalFactoryFactory();
        return new HiltViewModelFactory((LazyClassKeyMap) hiltInternalFactoryFactory.channel, Objects.requireNonNull(defaultViewModelProviderFactory), (EntityUpsertAdapter) hiltInternalFactoryFactory.job);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityComponentManager componentManager = componentManager();
        ActivityRetainedComponentManager retainedManager = componentManager.activityRetainedComponentManager;
        // The holder lives in a retained view model, so it outlives this activity instance across
        // recreation.
        Composer composer = ((ActivityRetainedComponentManager$ActivityRetainedComponentViewModel) ActivityRetainedComponentManager.getViewModelProvider(retainedManager.viewModelStoreOwner, retainedManager.context).get(Reflection.getOrCreateKotlinClass(ActivityRetainedComponentManager$ActivityRetainedComponentViewModel.class))).savedStateHandleHolder;
        componentManager.activitySavedStateHandleHolder = composer;
        // Extras are attached only while none are held. checkState throws if the holder was not
        // made for a ComponentActivity.
        if (composer.writer == null) {
            MutableCreationExtras defaultViewModelCreationExtras = componentManager.activity.getDefaultViewModelCreationExtras();
            TextStreamsKt.checkState(composer.writingFirst, "setExtras should only be called for an Activity that extends ComponentActivity");
            composer.writer = defaultViewModelCreationExtras;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the extras on destroy stops the retained holder from keeping this instance's
        // extras. The next instance then attaches its own in onCreate.
        super.onDestroy();
        Composer composer = componentManager().activitySavedStateHandleHolder;
        if (composer != null) {
            composer.writer = null;
        }
    }
}
