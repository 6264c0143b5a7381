/*
 * Adds dependency-injection plumbing to a screen fragment: a component manager built on first
 * demand, a context wrapper built on first attach or context request, and layout inflaters cloned
 * around fresh wrappers. Both onAttach overloads initialize the wrapper and share the injected
 * flag, so the generated component is resolved only once. getContext hands out the wrapper instead
 * of the base context.
 */
package com.valdavio.droidify.ui.appDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider$Factory;

import com.valdavio.droidify.ui.ScreenFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.io.TextStreamsKt;
import kotlin.jdk7.AutoCloseableKt;

import rikka.sui.Sui;

public abstract class Hilt_AppDetailFragment extends ScreenFragment implements GeneratedComponentManagerHolder {
    public ViewComponentManager$FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Stays false until initializeComponentContext sets it from the base context.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock so two threads racing past the first check create
                // only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While the flag is false, a missing base context makes this return null instead of a
        // wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider$Factory getDefaultViewModelProviderFactory() {
        // The fragment and the superclass factory go to Sui.getFragmentFactory, whose result
        // replaces the default.
        return Sui.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Both fields are set only once, so the flag reflects the base context seen at first
        // initialization.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = AutoCloseableKt.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ViewComponentManager$FragmentContextWrapper componentContext = this.componentContext;
        // On first attach the wrapper is null and this passes; later, the activity found from the
        // existing wrapper must be the very instance passed in.
        TextStreamsKt.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the component is only resolved and checked.
            final AppDetailFragment_GeneratedInjector injector = (AppDetailFragment_GeneratedInjector) this.generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call builds a new wrapper, so views inflated through the clone get it as their
        // context.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Runs before the injected check so the wrapper exists even if the other overload already
        // resolved the component.
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; the component is only resolved and checked.
            final AppDetailFragment_GeneratedInjector injector = (AppDetailFragment_GeneratedInjector) this.generatedComponent();
            injector.getClass();
        }
    }
}
