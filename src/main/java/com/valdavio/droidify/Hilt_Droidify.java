/*
 * Lazily holds the app-wide singleton dependency graph through an ApplicationComponentManager and,
 * on the first onCreate, copies the settings repository, installer, downloader and HTTP client out
 * of it into the Droidify subclass. It also assembles a worker factory keyed by worker class name.
 * All of this is done before Application.onCreate runs, so the subclass fields are filled by then.
 */
package com.valdavio.droidify;

import android.app.Application;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;
import com.valdavio.droidify.datastore.SettingsRepository;
import com.valdavio.droidify.installer.InstallManager;
import com.valdavio.droidify.network.Downloader;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import io.ktor.client.HttpClient;

public abstract class Hilt_Droidify extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards injection so that a repeated onCreate call does not pull the singletons and rebuild
     * the worker factory a second time.
     */
    public boolean injected = false;
    /**
     * The supplier builds the singleton component around an ApplicationContextModule that wraps
     * this application as its context.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new DaggerDroidify_HiltComponents_SingletonC.SingletonCImpl(new ApplicationContextModule(this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            Droidify droidify = (Droidify) this;
            // The cast holds because the supplier above is the only thing that builds this
            // manager's component, and it always builds a SingletonCImpl.
            DaggerDroidify_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = (DaggerDroidify_HiltComponents_SingletonC.SingletonCImpl) this.componentManager.generatedComponent();
            droidify.settingsRepository = (SettingsRepository) singletonCImpl.provideSettingsRepositoryProvider.get();
            droidify.installer = (InstallManager) singletonCImpl.providesInstallerProvider.get();
            droidify.downloader = (Downloader) singletonCImpl.provideDownloaderProvider.get();
            droidify.httpClient = (HttpClient) singletonCImpl.provideHttpClientProvider.get();
            // Assisted worker factories, one entry per worker class name
            ImmutableMap map = ImmutableMap.of(
                    "com.valdavio.droidify.work.CleanUpWorker", singletonCImpl.cleanUpWorker_AssistedFactoryProvider,
                    "com.valdavio.droidify.work.DownloadStatsWorker", singletonCImpl.downloadStatsWorker_AssistedFactoryProvider,
                    "com.valdavio.droidify.work.RBLogWorker", singletonCImpl.rBLogWorker_AssistedFactoryProvider,
                    "com.valdavio.droidify.work.SyncWorker", singletonCImpl.syncWorker_AssistedFactoryProvider,
                    "com.valdavio.droidify.work.UnarchiveWorker", singletonCImpl.unarchiveWorker_AssistedFactoryProvider);
            // Each key is a fully qualified worker class name. A worker class that is not listed
            // has no entry in the map handed to provideFactory.
            droidify.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
        }
        // Runs on every call, after injection and also when injection was already done, so the
        // platform callback is never skipped.
        super.onCreate();
    }
}
