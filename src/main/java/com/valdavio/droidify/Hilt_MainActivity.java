/*
 * Gives MainActivity a single ActivityComponentManager, created on demand with double-checked
 * locking. It registers a context-available listener that injects the subclass, and sends default
 * view-model creation through Hilt's activity factory. It also ties the saved-state handle holder
 * to the activity lifecycle: extras are attached in onCreate and cleared in onDestroy.
 */
package com.valdavio.droidify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread reading it outside the lock sees the manager fully built once it
     * was published inside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    /**
     * The listener only fires once a context is available, so it sees fully built fields.
     */
    public Hilt_MainActivity() {
        final MainActivity mainActivity = (MainActivity) this;
        // Listener 0 performs injection
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection happens as soon as a context is attached,
        // before onCreate.
        addOnContextAvailableListener(new Hilt_MainActivityInjectListener(mainActivity, 0));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the first check and taking the lock.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models come from the Hilt map and all others fall
        // back to it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first, so the activity's default creation extras are available when
        // they are read below.
        super.onCreate(bundle);
        ActivityComponentManager componentManager = componentManager();
        SavedStateHandleHolder savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
        // Extras are attached only while none are held.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the holder after the superclass teardown. componentManager() returns the existing
        // manager here rather than creating a new one.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
