package com.valdavio.droidify;

import android.app.Application;

import androidx.hilt.work.HiltWorkerFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.RegularImmutableMap;
import com.valdavio.droidify.datastore.SettingsRepository;
import com.valdavio.droidify.installer.InstallManager;
import com.valdavio.droidify.network.Downloader;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;
import io.ktor.events.Events;

import java.util.Map;

/**
 * Application base that fills Droidify's fields from the singleton component before any other
 * startup code runs.
 */
public abstract class Hilt_Droidify extends Application implements GeneratedComponentManagerHolder {
    public boolean injected = false;
    public final FragmentComponentManager componentManager = new FragmentComponentManager(new Events(this));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag limits injection to one pass. The fields are set before
        // super.onCreate() so they are already filled when that call runs.
        if (!this.injected) {
            this.injected = true;
            Droidify_GeneratedInjector droidify_GeneratedInjector = (Droidify_GeneratedInjector) this.componentManager.generatedComponent();
            Droidify droidify = (Droidify) this;
            // Casting to the concrete singleton implementation gives direct access to its
            // providers.
            DaggerDroidify_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = (DaggerDroidify_HiltComponents_SingletonC$SingletonCImpl) droidify_GeneratedInjector;
            droidify.settingsRepository = (SettingsRepository) singletonCImpl.provideSettingsRepositoryProvider.get();
            droidify.installer = (InstallManager) singletonCImpl.providesInstallerProvider.get();
            droidify.downloader = (Downloader) singletonCImpl.provideDownloaderProvider.get();
            droidify.httpClient = (HttpClient) singletonCImpl.provideHttpClientProvider.get();
            Provider cleanUpProvider = singletonCImpl.cleanUpWorker_AssistedFactoryProvider;
            Provider downloadStatsProvider = singletonCImpl.downloadStatsWorker_AssistedFactoryProvider;
            Provider rbLogProvider = singletonCImpl.rBLogWorker_AssistedFactoryProvider;
            Provider syncProvider = singletonCImpl.syncWorker_AssistedFactoryProvider;
            Provider unarchiveProvider = singletonCImpl.unarchiveWorker_AssistedFactoryProvider;
            // Assisted worker factories, one entry per worker class
            ImmutableMap map = RegularImmutableMap.fromEntryArray(5, new Map.Entry[]{
                    ImmutableMap.entryOf(cleanUpProvider, "com.valdavio.droidify.work.CleanUpWorker"),
                    ImmutableMap.entryOf(downloadStatsProvider, "com.valdavio.droidify.work.DownloadStatsWorker"),
                    ImmutableMap.entryOf(rbLogProvider, "com.valdavio.droidify.work.RBLogWorker"),
                    ImmutableMap.entryOf(syncProvider, "com.valdavio.droidify.work.SyncWorker"),
                    ImmutableMap.entryOf(unarchiveProvider, "com.valdavio.droidify.work.UnarchiveWorker")});
            // fromEntryArray is told there are exactly five entries, so adding a worker means
            // raising that count along with the array.
            droidify.workerFactory = new HiltWorkerFactory(map);
        }
        super.onCreate();
    }
}
