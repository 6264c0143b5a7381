/*
 * Wires the app's object graph with Hilt and Dagger, building each dependency and handing it to
 * components scoped to the app, an activity, a fragment, a service or a view model. SingletonCImpl
 * owns memoizing providers for the settings DataStores, coroutine scope, HTTP client, downloader,
 * Room database and its DAOs, and several repositories; each provider resolves its own inputs
 * through other providers on its first get(). Builders chain the scopes: the singleton builds the
 * activity-retained component, which builds activity components, which build fragment components.
 * View models come from ViewModelCImpl, whose class-name map must list the same names as the
 * activity's key map. Each SwitchingProvider turns an integer id into one object through a when.
 */
package com.valdavio.droidify

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.hilt.work.WorkerAssistedFactory as HiltWorkerAssistedFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.room.Room
import androidx.room.RoomDatabase

import com.google.common.collect.ImmutableMap

import com.valdavio.droidify.compose.appDetail.AppDetailViewModel
import com.valdavio.droidify.compose.appList.AppListViewModel
import com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel
import com.valdavio.droidify.compose.repoEdit.RepoEditViewModel
import com.valdavio.droidify.compose.repoList.RepoListViewModel
import com.valdavio.droidify.compose.settings.SettingsViewModel
import com.valdavio.droidify.data.AppRepository
import com.valdavio.droidify.data.PrivacyRepository
import com.valdavio.droidify.data.RepoRepository
import com.valdavio.droidify.data.StringHandler
import com.valdavio.droidify.data.encryption.EncryptionStorage
import com.valdavio.droidify.data.local.DroidifyDatabase
import com.valdavio.droidify.data.local.DroidifyDatabaseCallback
import com.valdavio.droidify.data.local.dao.AppDao_Impl
import com.valdavio.droidify.data.local.dao.AuthDao_Impl
import com.valdavio.droidify.data.local.dao.DownloadStatsDao_Impl
import com.valdavio.droidify.data.local.dao.IndexDao_Impl
import com.valdavio.droidify.data.local.dao.RBLogDao_Impl
import com.valdavio.droidify.data.local.dao.RepoDao_Impl
import com.valdavio.droidify.database.RepositoryExporter
import com.valdavio.droidify.datastore.CustomButtonRepository
import com.valdavio.droidify.datastore.PreferenceSettingsRepository
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.datastore.Settings
import com.valdavio.droidify.datastore.SettingsSerializer
import com.valdavio.droidify.datastore.exporter.SettingsExporter
import com.valdavio.droidify.datastore.migration.ProtoToPreferenceMigration
import com.valdavio.droidify.datastore.model.ProxyPreference
import com.valdavio.droidify.datastore.model.ProxyType
import com.valdavio.droidify.installer.InstallManager
import com.valdavio.droidify.network.Downloader
import com.valdavio.droidify.network.KtorDownloader
import com.valdavio.droidify.service.DownloadService_GeneratedInjector
import com.valdavio.droidify.service.SyncService_GeneratedInjector
import com.valdavio.droidify.stop1984.SelfUpdateViewModel
import com.valdavio.droidify.ui.appDetail.AppDetailFragment_GeneratedInjector
import com.valdavio.droidify.ui.appList.AppListFragment_GeneratedInjector
import com.valdavio.droidify.ui.favourites.FavouritesViewModel
import com.valdavio.droidify.ui.repository.EditRepositoryFragment_GeneratedInjector
import com.valdavio.droidify.ui.repository.RepositoryFragment_GeneratedInjector
import com.valdavio.droidify.ui.repository.RepositoryViewModel
import com.valdavio.droidify.ui.settings.SettingsFragment_GeneratedInjector
import com.valdavio.droidify.ui.tabsFragment.TabsFragment_GeneratedInjector
import com.valdavio.droidify.ui.tabsFragment.TabsViewModel
import com.valdavio.droidify.utility.common.Exporter
import com.valdavio.droidify.utility.common.extension.asStateFlow
import com.valdavio.droidify.work.CleanUpWorker

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider
import dagger.internal.SingleCheck

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.ProxyBuilder
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.http.Url

import java.io.File

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

public class DaggerDroidify_HiltComponents_SingletonC {
  /**
   * Activity-scoped component: it injects MainActivity, supplies the view model factory keys, and
   * builds fragment components tied to this activity.
   */
  public class ActivityCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl,
    @JvmField public val activityRetainedCImpl: ActivityRetainedCImpl
  ) : ActivityComponent,
      MainActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Self reference, so builders receive the same ActivityCImpl that created them.
     */
    @JvmField public val activityCImpl: ActivityCImpl = this

    /**
     * Rebuilds the key map on every call. Hilt uses it to decide which view model classes it
     * should create. The names here must match those in ViewModelCImpl.getHiltViewModelMap; a
     * class listed there but missing here is not treated as a Hilt view model.
     */
    public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
      // Keys of every Hilt view model, each mapped to true
      val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(12)
      val present = true
      // Keys are full class names, so the two AppDetailViewModel classes in different packages are
      // separate entries; a repeated name would make build() throw.
      builder.put("com.valdavio.droidify.compose.appDetail.AppDetailViewModel", present)
      builder.put("com.valdavio.droidify.ui.appDetail.AppDetailViewModel", present)
      builder.put("com.valdavio.droidify.compose.appList.AppListViewModel", present)
      builder.put("com.valdavio.droidify.ui.appList.AppListViewModel", present)
      builder.put("com.valdavio.droidify.ui.favourites.FavouritesViewModel", present)
      builder.put("com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel", present)
      builder.put("com.valdavio.droidify.compose.repoEdit.RepoEditViewModel", present)
      builder.put("com.valdavio.droidify.compose.repoList.RepoListViewModel", present)
      builder.put("com.valdavio.droidify.ui.repository.RepositoryViewModel", present)
      builder.put("com.valdavio.droidify.stop1984.SelfUpdateViewModel", present)
      builder.put("com.valdavio.droidify.compose.settings.SettingsViewModel", present)
      builder.put("com.valdavio.droidify.ui.tabsFragment.TabsViewModel", present)
      val keys: ImmutableMap<String, Boolean> = builder.build()
      // LazyClassKeyMap looks entries up by Class while storing them by name string, so classes
      // are resolved only when they are looked up.
      val viewModelKeys = LazyClassKeyMap.of(keys)
      val activityRetainedCImpl = this.activityRetainedCImpl
      val singletonCImpl = this.singletonCImpl
      // A new builder each call; every view model component it builds hangs off this activity's
      // retained component, not off the activity itself.
      val viewModelCBuilder = ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
      // The factory combines the key set with the builder, so it builds a view model component
      // only for keys in the set.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelCBuilder)
    }

    /**
     * Each fragment gets a fresh builder bound to this activity component, so fragment injections
     * share the activity's view model keys.
     */
    public override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentCBuilder(singletonCImpl, activityCImpl)
  }

  /**
   * Builder Hilt calls to create the component that outlives configuration changes of one
   * activity.
   */
  public class ActivityRetainedCBuilder(
    private val singletonCImpl: SingletonCImpl
  ) : ActivityRetainedComponentBuilder {
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * checkNotNull throws IllegalStateException if a null ever reaches it through Java callers.
     */
    public override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedCBuilder {
      this.savedStateHandleHolder = checkNotNull(holder)
      return this
    }

    /**
     * Each build() returns a new retained component that shares the one singleton.
     */
    public override fun build(): ActivityRetainedComponent = ActivityRetainedCImpl(singletonCImpl)
  }

  /**
   * Builder for one activity's component; the activity and the retained component passed in decide
   * which scope it hangs from.
   */
  public class ActivityCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl
  ) : ActivityComponentBuilder {
    private var activity: android.app.Activity? = null

    public override fun activity(activity: android.app.Activity): ActivityCBuilder {
      this.activity = checkNotNull(activity)
      return this
    }

    public override fun build(): ActivityComponent = ActivityCImpl(singletonCImpl, activityRetainedCImpl)
  }

  /**
   * Builder for one fragment's component, bound to the activity component that created it.
   */
  public class FragmentCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityCImpl: ActivityCImpl
  ) : FragmentComponentBuilder {
    private var fragment: androidx.fragment.app.Fragment? = null

    public override fun fragment(fragment: androidx.fragment.app.Fragment): FragmentCBuilder {
      this.fragment = checkNotNull(fragment)
      return this
    }

    public override fun build(): FragmentComponent = FragmentCImpl(singletonCImpl, activityCImpl)
  }

  /**
   * Builder for one view model's component; Hilt supplies the saved state handle and lifecycle
   * before calling build().
   */
  public class ViewModelCBuilder(
    private val singletonCImpl: SingletonCImpl,
    private val activityRetainedCImpl: ActivityRetainedCImpl
  ) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    private var viewModelLifecycle: ViewModelLifecycle? = null

    public override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder {
      this.savedStateHandle = checkNotNull(handle)
      return this
    }

    public override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder {
      this.viewModelLifecycle = checkNotNull(viewModelLifecycle)
      return this
    }

    /**
     * build() requires savedStateHandle() to have been called first; if it was not, checkNotNull
     * throws IllegalStateException instead of building a component without state.
     */
    public override fun build(): ViewModelComponent = ViewModelCImpl(singletonCImpl, activityRetainedCImpl, checkNotNull(savedStateHandle))
  }

  /**
   * Component kept across configuration changes of one activity; it parents activity components
   * and view model components.
   */
  public class ActivityRetainedCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl
  ) : ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @JvmField public val activityRetainedCImpl: ActivityRetainedCImpl = this

    /**
     * DoubleCheck caches the first RetainedLifecycleImpl, so every caller of this component sees
     * one lifecycle object.
     */
    @JvmField public val provideActivityRetainedLifecycleProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider())

    /**
     * Each activity instance gets a new builder, but all of them share this retained component.
     */
    public override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonCImpl, activityRetainedCImpl)

    /**
     * The provider is typed Any, so the result is cast back; the SwitchingProvider below only ever
     * returns RetainedLifecycleImpl.
     */
    public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle

    /**
     * Has a single case, so it ignores ids and always builds a new RetainedLifecycleImpl; caching
     * comes from the DoubleCheck wrapper.
     */
    public class SwitchingProvider : Provider<Any> {
      // 0 = androidx.lifecycle.ActivityRetainedLifecycle
      public override fun `get`(): Any = RetainedLifecycleImpl()
    }
  }

  /**
   * Each listed injector interface is how one fragment type gets its fields filled, so a new
   * injected fragment needs its interface added here.
   */
  public class FragmentCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl,
    @JvmField public val activityCImpl: ActivityCImpl
  ) : FragmentComponent,
      AppDetailFragment_GeneratedInjector,
      AppListFragment_GeneratedInjector,
      EditRepositoryFragment_GeneratedInjector,
      RepositoryFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      TabsFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    /**
     * Delegates to the activity, so fragments see the same view model keys and build view model
     * components under the same retained component.
     */
    public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = activityCImpl.getHiltInternalFactoryFactory()
  }

  /**
   * Service component; it has no members of its own and only supplies the injector interfaces for
   * the download and sync services.
   */
  public class ServiceCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl
  ) : DownloadService_GeneratedInjector,
      SyncService_GeneratedInjector,
      GeneratedComponent

  /**
   * Application-wide component. Every provider below is created once with this instance, so
   * objects it caches live as long as the application.
   */
  public class SingletonCImpl(
    @JvmField public val applicationContextModule: ApplicationContextModule
  ) : Droidify_HiltComponents.SingletonC() {
    /**
     * Self reference handed to builders and providers so they reach these fields.
     */
    @JvmField public val singletonCImpl: SingletonCImpl = this

    /**
     * New builder per request; each retained component it builds shares this singleton.
     */
    public override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(singletonCImpl)

    /**
     * Entry point other code uses to reach settings; it returns the one
     * PreferenceSettingsRepository cached by id 0.
     */
    public override fun settingsRepository(): SettingsRepository = provideSettingsRepositoryProvider.get() as SettingsRepository

    /**
     * Each field wraps a SwitchingProvider whose id selects a case in get(). Constructing it only
     * stores this, so field order matters only if something called get() before construction
     * finished. DoubleCheck locks and caches the first result, so each of these is built once.
     */
    @JvmField public val provideProtoDatastoreProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 2))

    @JvmField public val providePreferenceDatastoreProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 1))

    @JvmField public val providesCoroutineScopeProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 4))

    @JvmField public val provideSettingsExporterProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 3))

    /**
     * Id 0 is the shared settings repository. Its first get() builds id 1, the preference store,
     * which in turn builds id 2, the proto store it migrates from.
     */
    @JvmField public val provideSettingsRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 0))

    @JvmField public val providesInstallerProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 5))

    /**
     * Id 7 is the HTTP client. Building it blocks while it reads the proxy settings, so the first
     * caller pays for a settings read.
     */
    @JvmField public val provideHttpClientProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 7))

    @JvmField public val provideDownloaderProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 6))

    /**
     * Worker factories use SingleCheck: it caches without locking, so racing first calls may each
     * build one. That is harmless because each factory holds only an id and the provider.
     */
    @JvmField public val cleanUpWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider<Any>(SwitchingProvider(this, 8))

    /**
     * Id 12 is the one Room database; every DAO provider (ids 11, 13, 16 to 19) reads its DAO from
     * this same instance.
     */
    @JvmField public val provideDatabaseProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 12))

    @JvmField public val provideRBLogDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 11))

    @JvmField public val provideDownloadStatsDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 13))

    @JvmField public val providePrivacyRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 10))

    @JvmField public val downloadStatsWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider<Any>(SwitchingProvider(this, 9))

    @JvmField public val rBLogWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider<Any>(SwitchingProvider(this, 14))

    @JvmField public val provideRepoDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 16))

    @JvmField public val provideAppDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 17))

    @JvmField public val provideAuthDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 18))

    @JvmField public val provideIndexDaoProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 19))

    @JvmField public val provideEncryptionStorageProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 20))

    @JvmField public val syncWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider<Any>(SwitchingProvider(this, 15))

    @JvmField public val unarchiveWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider<Any>(SwitchingProvider(this, 21))

    @JvmField public val customButtonRepositoryProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 22))

    @JvmField public val repositoryExporterProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(this, 23))

    /**
     * Not cached: every call builds a new AppRepository, but the DAOs and settings it receives are
     * the shared singletons.
     */
    public fun appRepository(): AppRepository = AppRepository((provideAppDaoProvider.get() as AppDao_Impl), (provideRepoDaoProvider.get() as RepoDao_Impl), (provideSettingsRepositoryProvider.get() as SettingsRepository))

    /**
     * Also not cached: each caller, such as each view model, gets its own RepoRepository over the
     * shared DAOs, downloader and encryption storage.
     */
    public fun repoRepository(): RepoRepository {
      val repoDao = provideRepoDaoProvider.get() as RepoDao_Impl
      val appDao = provideAppDaoProvider.get() as AppDao_Impl
      val authDao = provideAuthDaoProvider.get() as AuthDao_Impl
      val indexDao = provideIndexDaoProvider.get() as IndexDao_Impl
      val settingsRepository = provideSettingsRepositoryProvider.get() as SettingsRepository
      val encryptionStorage = provideEncryptionStorageProvider.get() as EncryptionStorage
      val downloader = provideDownloaderProvider.get() as Downloader
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)
      val ioDispatcher = Dispatchers.IO
      // checkNotNullFromProvides throws NullPointerException if a provided value is null, so a
      // null dependency fails here instead of inside the repository.
      checkNotNullFromProvides(ioDispatcher)
      // Arguments are passed in the constructor's order, not the order they were fetched above;
      // reordering the constructor means updating this call.
      return RepoRepository(encryptionStorage, downloader, context, ioDispatcher, repoDao, authDao, indexDao, settingsRepository, appDao)
    }

    /**
     * One class serves every singleton binding; the id picks the case. The ids are fixed by the
     * fields above, so adding a binding needs a new id and a matching case.
     */
    public class SwitchingProvider(
      @JvmField public val singletonCImpl: SingletonCImpl,
      @JvmField public val id: Int
    ) : Provider<Any> {
      @Suppress("UNCHECKED_CAST")
      public override fun `get`(): Any {
        val singletonCImpl = this.singletonCImpl
        val id = this.id
        when (id) {
          0 -> {
            // 0 = com.valdavio.droidify.datastore.SettingsRepository
            val store = singletonCImpl.providePreferenceDatastoreProvider.get() as DataStore<Preferences>
            val exporter = singletonCImpl.provideSettingsExporterProvider.get() as Exporter<*>
            return PreferenceSettingsRepository(store, exporter)
          }

          // On first open, ProtoToPreferenceMigration copies data out of the proto store;
          // migrations run before the store's first read completes.
          1 -> {
            // 1 = preference DataStore, migrated from the proto DataStore
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val protoStore = singletonCImpl.provideProtoDatastoreProvider.get() as DataStore<Settings>
            val migrations = listOf(ProtoToPreferenceMigration(protoStore))
            // The file sits under the app's filesDir; DataStore allows one active instance per
            // file in a process, which the DoubleCheck wrapper guarantees here.
            val produceFile = { File(context.filesDir, "datastore/settings.preferences_pb") }
            // A private IO scope with SupervisorJob, so a failing child job does not cancel the
            // store's other work.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            // With a null corruptionHandler, a corrupted file surfaces as an exception from reads
            // instead of being reset.
            return PreferenceDataStoreFactory.create(corruptionHandler = null, migrations = migrations, scope = scope, produceFile = produceFile)
          }

          // JSON-backed proto store read through SettingsSerializer; in this component only case 1
          // requests it, as the migration source.
          2 -> {
            // 2 = proto DataStore
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val serializer = SettingsSerializer
            val produceFile = { File(context.filesDir, "datastore/settings.json") }
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            return DataStoreFactory.create(serializer = serializer, corruptionHandler = null, migrations = emptyList(), scope = scope, produceFile = produceFile)
          }

          // Settings exporter running on the shared application scope (id 4) with IO dispatching.
          3 -> {
            // 3 = com.valdavio.droidify.datastore.exporter.SettingsExporter
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val scope = singletonCImpl.providesCoroutineScopeProvider.get() as CoroutineScope
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            // prettyPrint makes exported files readable; ignoreUnknownKeys lets import skip fields
            // the current model lacks instead of throwing.
            val json = Json { prettyPrint = true; ignoreUnknownKeys = true }
            return SettingsExporter(context, scope, ioDispatcher, json)
          }

          // Application-wide scope shared by both exporters; SupervisorJob keeps one failed child
          // from cancelling the others, and work runs on the Default dispatcher.
          4 -> {
            // 4 = kotlinx.coroutines.CoroutineScope
            val defaultDispatcher = Dispatchers.Default
            checkNotNullFromProvides(defaultDispatcher)
            return CoroutineScope(SupervisorJob() + defaultDispatcher)
          }

          // Installer bound to the application context and the shared settings.
          5 -> {
            // 5 = com.valdavio.droidify.installer.InstallManager
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return InstallManager(context, repository)
          }

          // The downloader wraps the one shared HttpClient, so every download uses the same
          // engine, proxy and timeouts.
          6 -> {
            // 6 = com.valdavio.droidify.network.Downloader
            val client = singletonCImpl.provideHttpClientProvider.get() as HttpClient
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            return KtorDownloader(client, ioDispatcher)
          }

          // The proxy is read once when the client is first built and cached with it, so a proxy
          // change in settings takes effect only for a client built later.
          7 -> {
            // 7 = io.ktor.client.HttpClient
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val proxyLoader: suspend CoroutineScope.() -> ProxyPreference = { repository.data.first().proxy }
            // runBlocking blocks the calling thread until the settings store emits its first
            // value, which may include running the proto migration.
            val proxy: ProxyPreference = runBlocking(EmptyCoroutineContext, proxyLoader)
            val engineBlock: OkHttpConfig.() -> Unit = {
              this.proxy = when (proxy.type) {
                ProxyType.DIRECT -> null
                ProxyType.HTTP -> ProxyBuilder.http(Url("http://${proxy.host}:${proxy.port}"))
                ProxyType.SOCKS -> ProxyBuilder.socks(proxy.host, proxy.port)
              }
            }
            val engineConfig = OkHttpConfig()
            // followRedirects(true) lets OkHttp follow redirects before Ktor sees the response.
            engineConfig.config { followRedirects(true) }
            // Caps how many OkHttp client instances the engine keeps for reuse.
            engineConfig.clientCacheSize = 10
            // The proxy block runs after the base settings and only sets the proxy, so it keeps
            // the redirect and cache settings.
            engineBlock.invoke(engineConfig)
            val engine = OkHttpEngine(engineConfig)
            val clientConfig = HttpClientConfig<HttpClientEngineConfig>()
            // Every request sends this fixed User-Agent string.
            clientConfig.install(UserAgent) { agent = "StopManager/0.7.47" }
            // Connecting may take up to 30 seconds, and a socket may sit idle for up to 15 seconds
            // between packets. No total request timeout is set, so a slow but steady download is
            // not cut off.
            clientConfig.install(HttpTimeout) {
              connectTimeoutMillis = 30_000L
              socketTimeoutMillis = 15_000L
            }
            return HttpClient(engine, clientConfig)
          }

          // The assisted factory cases share one class; case 8 uses classId 0, case 9 uses 1, 14
          // uses 2, 15 uses 3 and 21 uses 4.
          8 -> {
            // 8 = CleanUpWorker assisted factory
            return WorkerAssistedFactory(this, 0)
          }

          9 -> {
            // 9 = DownloadStatsWorker assisted factory
            return WorkerAssistedFactory(this, 1)
          }

          // Shares the singleton RBLog and download stats DAOs with every other user, together
          // with the shared settings.
          10 -> {
            // 10 = com.valdavio.droidify.data.PrivacyRepository
            val rbLogDao = singletonCImpl.provideRBLogDaoProvider.get() as RBLogDao_Impl
            val downloadStatsDao = singletonCImpl.provideDownloadStatsDaoProvider.get() as DownloadStatsDao_Impl
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return PrivacyRepository(rbLogDao, downloadStatsDao, repository)
          }

          // DAO cases use the one database from id 12; DoubleCheck then caches each DAO, so
          // repeated gets return the same object.
          11 -> {
            // 11 = com.valdavio.droidify.data.local.dao.RBLogDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.rbLogDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          // Database file named droidify_room under the app's database directory.
          12 -> {
            // 12 = com.valdavio.droidify.data.local.DroidifyDatabase
            val builder: RoomDatabase.Builder<DroidifyDatabase> = Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                DroidifyDatabase::class.java, "droidify_room")
            // If no migration path exists to the current schema version, Room drops every table
            // and recreates the schema, losing stored data rather than failing to open.
            builder.fallbackToDestructiveMigration(dropAllTables = true)
            // The same destructive reset applies when the stored version is newer than the code's,
            // as happens after a downgrade.
            builder.fallbackToDestructiveMigrationOnDowngrade(dropAllTables = true)
            val callback = DroidifyDatabaseCallback()
            // The callback must be added before build() so Room invokes it when the database is
            // created or opened.
            builder.addCallback(callback)
            return builder.build()
          }

          13 -> {
            // 13 = com.valdavio.droidify.data.local.dao.DownloadStatsDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.downloadStatsDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          14 -> {
            // 14 = RBLogWorker assisted factory
            return WorkerAssistedFactory(this, 2)
          }

          15 -> {
            // 15 = SyncWorker assisted factory
            return WorkerAssistedFactory(this, 3)
          }

          16 -> {
            // 16 = com.valdavio.droidify.data.local.dao.RepoDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.repoDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          17 -> {
            // 17 = com.valdavio.droidify.data.local.dao.AppDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.appDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          18 -> {
            // 18 = com.valdavio.droidify.data.local.dao.AuthDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.authDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          19 -> {
            // 19 = com.valdavio.droidify.data.local.dao.IndexDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.indexDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          // Reuses the shared preference DataStore instead of opening a second instance on the
          // same file, which DataStore does not allow.
          20 -> {
            // 20 = com.valdavio.droidify.data.encryption.EncryptionStorage
            val store = singletonCImpl.providePreferenceDatastoreProvider.get() as DataStore<Preferences>
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            return EncryptionStorage(store, ioDispatcher)
          }

          21 -> {
            // 21 = UnarchiveWorker assisted factory
            return WorkerAssistedFactory(this, 4)
          }

          // Takes only the application context.
          22 -> {
            // 22 = com.valdavio.droidify.datastore.CustomButtonRepository
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            return CustomButtonRepository(context)
          }

          // Repository exporter on the shared application scope with IO dispatching, like the
          // settings exporter in case 3.
          23 -> {
            // 23 = com.valdavio.droidify.database.RepositoryExporter
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val scope = singletonCImpl.providesCoroutineScopeProvider.get() as CoroutineScope
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            return RepositoryExporter(context, scope, ioDispatcher)
          }

          else -> throw AssertionError(id)
        }
      }

      // One class serves every worker assisted factory; classId tells which worker it builds
      public class WorkerAssistedFactory(
        switchingProvider: SwitchingProvider,
        classId: Int
      ) : HiltWorkerAssistedFactory<ListenableWorker> {
        /**
         * Selects which worker create() builds.
         */
        @JvmField public val classId: Int = classId

        @JvmField public val switchingProvider: SwitchingProvider = switchingProvider

        /**
         * WorkManager calls this with its context and parameters; classId 0 builds a new
         * CleanUpWorker on each call.
         */
        public override fun create(context: Context, params: WorkerParameters): ListenableWorker = when (classId) {
          0 -> CleanUpWorker(context, params)
          else -> throw AssertionError(classId)
        }
      }
    }
  }

  /**
   * Per-view-model component. Its saved state handle belongs to the one view model being created,
   * and singleton objects come from singletonCImpl.
   */
  public class ViewModelCImpl(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    @JvmField public val savedStateHandle: SavedStateHandle
  ) : ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * These providers are not wrapped, so each get() builds a new view model; Hilt calls them once
     * per ViewModelStore entry. Ids 0 to 12 match the cases below.
     */
    @JvmField public val appDetailViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 0)

    @JvmField public val appDetailViewModelProvider2: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 1)

    @JvmField public val appListViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 2)

    @JvmField public val appListViewModelProvider2: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 3)

    @JvmField public val favouritesViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 4)

    @JvmField public val repoDetailViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 5)

    @JvmField public val repoEditViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 6)

    @JvmField public val repoListViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 7)

    @JvmField public val repositoryViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 8)

    @JvmField public val selfUpdateViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 9)

    /**
     * Only StringHandler is wrapped in DoubleCheck, so it is built once for each view model
     * component.
     */
    @JvmField public val provideStringHandlerProvider: Provider<Any> = DoubleCheck.provider<Any>(SwitchingProvider(singletonCImpl, this, 11))

    @JvmField public val settingsViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 10)

    @JvmField public val tabsViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 12)

    @Suppress("UNCHECKED_CAST")
    public override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> = LazyClassKeyMap.of(
        ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<ViewModel>>(12)
            .put("com.valdavio.droidify.compose.appDetail.AppDetailViewModel", appDetailViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.ui.appDetail.AppDetailViewModel", appDetailViewModelProvider2 as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.compose.appList.AppListViewModel", appListViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.ui.appList.AppListViewModel", appListViewModelProvider2 as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.ui.favourites.FavouritesViewModel", favouritesViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel", repoDetailViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.compose.repoEdit.RepoEditViewModel", repoEditViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.compose.repoList.RepoListViewModel", repoListViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.ui.repository.RepositoryViewModel", repositoryViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.stop1984.SelfUpdateViewModel", selfUpdateViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.compose.settings.SettingsViewModel", settingsViewModelProvider as javax.inject.Provider<ViewModel>)
            .put("com.valdavio.droidify.ui.tabsFragment.TabsViewModel", tabsViewModelProvider as javax.inject.Provider<ViewModel>)
            .build())

    /**
     * Empty because no view model here is created through an assisted factory.
     */
    public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    /**
     * One class serves every view model binding. The id picks what to build, and viewModelCImpl
     * supplies the saved state handle and the cached StringHandler.
     */
    public class SwitchingProvider(
      @JvmField public val singletonCImpl: SingletonCImpl,
      @JvmField public val viewModelCImpl: ViewModelCImpl,
      @JvmField public val id: Int
    ) : Provider<Any> {
      public override fun `get`(): Any {
        val viewModelCImpl = this.viewModelCImpl
        val singletonCImpl = this.singletonCImpl
        val id = this.id
        when (id) {
          // Builds new AppRepository and RepoRepository instances for this view model, with the
          // shared custom button repository and this component's saved state.
          0 -> {
            // 0 = com.valdavio.droidify.compose.appDetail.AppDetailViewModel
            val appRepository = singletonCImpl.appRepository()
            val repoRepository = singletonCImpl.repoRepository()
            val customButtonRepository = singletonCImpl.customButtonRepositoryProvider.get() as CustomButtonRepository
            return AppDetailViewModel(appRepository, repoRepository, customButtonRepository, viewModelCImpl.savedStateHandle)
          }

          // The ui package's AppDetailViewModel takes singleton installer, settings, button and
          // privacy objects, not repositories.
          1 -> {
            // 1 = com.valdavio.droidify.ui.appDetail.AppDetailViewModel
            val installManager = singletonCImpl.providesInstallerProvider.get() as InstallManager
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val customButtonRepository = singletonCImpl.customButtonRepositoryProvider.get() as CustomButtonRepository
            val privacyRepository = singletonCImpl.providePrivacyRepositoryProvider.get() as PrivacyRepository
            return com.valdavio.droidify.ui.appDetail.AppDetailViewModel(installManager, settingsRepository,
                customButtonRepository, privacyRepository, viewModelCImpl.savedStateHandle)
          }

          2 -> {
            // 2 = com.valdavio.droidify.compose.appList.AppListViewModel
            val appRepository = singletonCImpl.appRepository()
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return AppListViewModel(appRepository, settingsRepository)
          }

          3 -> {
            // 3 = com.valdavio.droidify.ui.appList.AppListViewModel
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return com.valdavio.droidify.ui.appList.AppListViewModel(settingsRepository)
          }

          // The view model is created empty and given its state by asStateFlow afterwards.
          // distinctUntilChanged drops repeated favourite lists before sorting, so a list arriving
          // as b, a yields a, b, and an empty list stands until settings first emit.
          4 -> {
            // 4 = com.valdavio.droidify.ui.favourites.FavouritesViewModel
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val model = FavouritesViewModel()
            val data = settingsRepository.data
            val flow = data.map { it.favouriteApps }.distinctUntilChanged()
            // The sorting map runs after the distinct check, so lists with the same items in a
            // different order both pass and sort to the same result.
            asStateFlow(model, flow.map { it.sorted() }, emptyList<Any>())
            return model
          }

          5 -> {
            // 5 = com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel
            return RepoDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.repoRepository())
          }

          6 -> {
            // 6 = com.valdavio.droidify.compose.repoEdit.RepoEditViewModel
            val repoRepository = singletonCImpl.repoRepository()
            val downloader = singletonCImpl.provideDownloaderProvider.get() as Downloader
            return RepoEditViewModel(repoRepository, downloader)
          }

          // Wires a fresh RepoRepository's repos flow into the new model with an empty list as the
          // initial value.
          7 -> {
            // 7 = com.valdavio.droidify.compose.repoList.RepoListViewModel
            val repoRepository = singletonCImpl.repoRepository()
            val model = RepoListViewModel()
            asStateFlow(model, repoRepository.repos, emptyList<Any>())
            return model
          }

          // Needs only the saved state handle, which carries this view model's arguments.
          8 -> {
            // 8 = com.valdavio.droidify.ui.repository.RepositoryViewModel
            return RepositoryViewModel(viewModelCImpl.savedStateHandle)
          }

          9 -> {
            // 9 = com.valdavio.droidify.stop1984.SelfUpdateViewModel
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val installManager = singletonCImpl.providesInstallerProvider.get() as InstallManager
            return SelfUpdateViewModel(context, settingsRepository, installManager)
          }

          // Combines singleton providers, a new RepoRepository, the application context and the
          // StringHandler cached for this view model component.
          10 -> {
            // 10 = com.valdavio.droidify.compose.settings.SettingsViewModel
            return SettingsViewModel((singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository), (singletonCImpl.providePrivacyRepositoryProvider.get() as PrivacyRepository), (singletonCImpl.repositoryExporterProvider.get() as RepositoryExporter), (singletonCImpl.customButtonRepositoryProvider.get() as CustomButtonRepository), (viewModelCImpl.provideStringHandlerProvider.get() as StringHandler), singletonCImpl.repoRepository(), (ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))
          }

          // Requested through provideStringHandlerProvider, so its DoubleCheck builds this once
          // for each view model component.
          11 -> {
            // 11 = com.valdavio.droidify.data.StringHandler
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
            return StringHandler(context)
          }

          // Reads settings together with its own saved state.
          12 -> {
            // 12 = com.valdavio.droidify.ui.tabsFragment.TabsViewModel
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return TabsViewModel(settingsRepository, viewModelCImpl.savedStateHandle)
          }

          else -> throw AssertionError(id)
        }
      }
    }
  }
}
