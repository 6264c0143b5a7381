package com.valdavio.droidify

import android.content.Context

import androidx.core.view.MenuHostHelper
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.FileStorage
import androidx.datastore.core.`FileStorage$$ExternalSyntheticLambda1`
import androidx.datastore.core.`SimpleActor$offer$2`
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFileSerializer
import androidx.lifecycle.SavedStateHandle
import androidx.room.EntityUpsertAdapter
import androidx.room.Room
import androidx.room.RoomDatabase

import coil3.util.checkNonnegative

import com.google.common.collect.ImmutableMap

import com.valdavio.droidify.compose.appDetail.AppDetailViewModel
import com.valdavio.droidify.compose.appList.AppListViewModel
import com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel
import com.valdavio.droidify.compose.repoEdit.RepoEditViewModel
import com.valdavio.droidify.compose.repoList.RepoListViewModel
import com.valdavio.droidify.compose.settings.SettingsViewModel
import com.valdavio.droidify.data.PrivacyRepository
import com.valdavio.droidify.data.RepoRepository
import com.valdavio.droidify.data.`RepoRepository$repo$$inlined$map$1`
import com.valdavio.droidify.data.StringHandler
import com.valdavio.droidify.data.encryption.EncryptionStorage
import com.valdavio.droidify.data.local.DroidifyDatabase
import com.valdavio.droidify.data.local.`DroidifyDatabaseKt$droidifyDatabase$1`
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
import com.valdavio.droidify.datastore.SettingsSerializer
import com.valdavio.droidify.datastore.exporter.SettingsExporter
import com.valdavio.droidify.datastore.migration.ProtoToPreferenceMigration
import com.valdavio.droidify.datastore.model.ProxyPreference
import com.valdavio.droidify.di.`DatastoreModule$$ExternalSyntheticLambda1`
import com.valdavio.droidify.di.`NetworkModule$$ExternalSyntheticLambda1`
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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.engine.okhttp.`OkHttpEngine$1`
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.events.Events
import io.ktor.http.`CodecsKt$$ExternalSyntheticLambda1`
import io.ktor.http.`URLUtilsKt$$ExternalSyntheticLambda0`
import io.ktor.utils.io.WriterJob

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.io.asStateFlow
import kotlin.jdk7.checkNotNullFromProvides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

import okio.`AsyncTimeout$Companion`
import okio.PriorityQueue

public class DaggerDroidify_HiltComponents_SingletonC {
  public class ActivityCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl,
    @JvmField public val activityRetainedCImpl: ActivityRetainedCImpl
  ) : MainActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @JvmField public val activityCImpl: ActivityCImpl = this

    /**
     * The keys are fully qualified class names, so the two AppDetailViewModel and the two
     * AppListViewModel classes in different packages stay distinct. The expected size of 12 must
     * match the number of put calls. Adding a view model means adding its key here and a case in
     * ViewModelCImpl.SwitchingProvider.
     */
    public override fun getHiltInternalFactoryFactory(): WriterJob {
      // Keys of every Hilt view model, each mapped to true
      checkNonnegative("expectedSize", 12)
      val builder = PriorityQueue('\u0000', 12)
      builder.array = arrayOfNulls<Map.Entry<*, *>>(12)
      builder.size = 0
      val present = true
      builder.put(present, "com.valdavio.droidify.compose.appDetail.AppDetailViewModel")
      builder.put(present, "com.valdavio.droidify.ui.appDetail.AppDetailViewModel")
      builder.put(present, "com.valdavio.droidify.compose.appList.AppListViewModel")
      builder.put(present, "com.valdavio.droidify.ui.appList.AppListViewModel")
      builder.put(present, "com.valdavio.droidify.ui.favourites.FavouritesViewModel")
      builder.put(present, "com.valdavio.droidify.compose.repoDetail.RepoDetailViewModel")
      builder.put(present, "com.valdavio.droidify.compose.repoEdit.RepoEditViewModel")
      builder.put(present, "com.valdavio.droidify.compose.repoList.RepoListViewModel")
      builder.put(present, "com.valdavio.droidify.ui.repository.RepositoryViewModel")
      builder.put(present, "com.valdavio.droidify.stop1984.SelfUpdateViewModel")
      builder.put(present, "com.valdavio.droidify.compose.settings.SettingsViewModel")
      builder.put(present, "com.valdavio.droidify.ui.tabsFragment.TabsViewModel")
      val keys: ImmutableMap<*, *> = builder.build()
      // Keys are class-name strings, so a view-model class is not loaded just to build this map.
      val viewModelKeys = LazyClassKeyMap(keys)
      val activityRetainedCImpl = this.activityRetainedCImpl
      val singletonCImpl = this.singletonCImpl
      val viewModelCBuilder = EntityUpsertAdapter(26, singletonCImpl, activityRetainedCImpl)
      return WriterJob(1, viewModelKeys, viewModelCBuilder)
    }
  }

  public class ActivityRetainedCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl
  ) : ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @JvmField public val activityRetainedCImpl: ActivityRetainedCImpl = this

    /**
     * DoubleCheck keeps one lifecycle per ActivityRetainedCImpl. It lasts as long as that
     * component does, across the activity instances it serves.
     */
    @JvmField public val provideActivityRetainedLifecycleProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider())

    public class SwitchingProvider : Provider<Any> {
      // 0 = androidx.lifecycle.ActivityRetainedLifecycle
      public override fun `get`(): Any = RetainedLifecycleImpl()
    }
  }

  /**
   * Has no members. Each listed injector interface is how one fragment type gets its fields
   * filled, so a new injected fragment needs its interface added here.
   */
  public class FragmentCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl,
    @JvmField public val activityCImpl: ActivityCImpl
  ) : AppDetailFragment_GeneratedInjector,
      AppListFragment_GeneratedInjector,
      EditRepositoryFragment_GeneratedInjector,
      RepositoryFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      TabsFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent

  /**
   * Same pattern as FragmentCImpl, with one injector interface per injected service.
   */
  public class ServiceCImpl(
    @JvmField public val singletonCImpl: SingletonCImpl
  ) : DownloadService_GeneratedInjector,
      SyncService_GeneratedInjector,
      GeneratedComponent

  public class SingletonCImpl(
    @JvmField public val applicationContextModule: Events
  ) : Droidify_HiltComponents.SingletonC() {
    @JvmField public val singletonCImpl: SingletonCImpl = this

    /**
     * Ids follow no declaration order. Fields are read only inside SwitchingProvider.get(), so any
     * provider may depend on one declared after it, as 0 depends on 1 and 3. Calling get() from a
     * field initialiser would find later fields still null.
     */
    @JvmField public val provideProtoDatastoreProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 2))

    @JvmField public val providePreferenceDatastoreProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 1))

    @JvmField public val providesCoroutineScopeProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 4))

    @JvmField public val provideSettingsExporterProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 3))

    @JvmField public val provideSettingsRepositoryProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 0))

    @JvmField public val providesInstallerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 5))

    @JvmField public val provideHttpClientProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 7))

    @JvmField public val provideDownloaderProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 6))

    /**
     * SingleCheck caches the result but, unlike DoubleCheck, may build it more than once under
     * concurrent first calls. That is harmless here only because a WorkerAssistedFactory holds
     * nothing but its provider and id.
     */
    @JvmField public val cleanUpWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider(this, 8))

    @JvmField public val provideDatabaseProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 12))

    @JvmField public val provideRBLogDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 11))

    @JvmField public val provideDownloadStatsDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 13))

    @JvmField public val providePrivacyRepositoryProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 10))

    @JvmField public val downloadStatsWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider(this, 9))

    @JvmField public val rBLogWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider(this, 14))

    @JvmField public val provideRepoDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 16))

    @JvmField public val provideAppDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 17))

    @JvmField public val provideAuthDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 18))

    @JvmField public val provideIndexDaoProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 19))

    @JvmField public val provideEncryptionStorageProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 20))

    @JvmField public val syncWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider(this, 15))

    @JvmField public val unarchiveWorker_AssistedFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider(this, 21))

    @JvmField public val customButtonRepositoryProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 22))

    @JvmField public val repositoryExporterProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 23))

    /**
     * Not cached: every call builds a new instance over the shared DAOs and settings repository.
     * Each view model that calls it gets its own.
     */
    public fun appRepository(): MenuHostHelper = MenuHostHelper((provideAppDaoProvider.get() as AppDao_Impl), (provideRepoDaoProvider.get() as RepoDao_Impl), (provideSettingsRepositoryProvider.get() as SettingsRepository))

    /**
     * Not cached, like appRepository(). Each call builds a new RepoRepository, while every
     * argument except the context and dispatcher comes from a single cached provider.
     */
    public fun repoRepository(): RepoRepository {
      val repoDao = provideRepoDaoProvider.get() as RepoDao_Impl
      val appDao = provideAppDaoProvider.get() as AppDao_Impl
      val authDao = provideAuthDaoProvider.get() as AuthDao_Impl
      val indexDao = provideIndexDaoProvider.get() as IndexDao_Impl
      val settingsRepository = provideSettingsRepositoryProvider.get() as SettingsRepository
      val encryptionStorage = provideEncryptionStorageProvider.get() as EncryptionStorage
      val downloader = provideDownloaderProvider.get() as Downloader
      val context = applicationContextModule.handlers as Context
      val ioDispatcher = Dispatchers.IO
      // Throws NullPointerException if the provided value is null. The same guard wraps every
      // dispatcher and DAO returned below.
      checkNotNullFromProvides(ioDispatcher)
      return RepoRepository(encryptionStorage, downloader, context, ioDispatcher, repoDao, authDao, indexDao, settingsRepository, appDao)
    }

    public class SwitchingProvider(
      @JvmField public val singletonCImpl: SingletonCImpl,
      @JvmField public val id: Int
    ) : Provider<Any> {
      @Suppress("UNCHECKED_CAST")
      public override fun `get`(): Any {
        val singletonCImpl = this.singletonCImpl
        val id = this.id
        when (id) {
          // Needs the preference store (1) and the exporter (3). Almost every other provider reads
          // this one, so a failure here surfaces in all of them.
          0 -> {
            // 0 = com.valdavio.droidify.datastore.SettingsRepository
            val store = singletonCImpl.providePreferenceDatastoreProvider.get() as DataStore<Preferences>
            val exporter = singletonCImpl.provideSettingsExporterProvider.get() as Exporter<*>
            return PreferenceSettingsRepository(store, exporter)
          }

          // DataStore allows one active instance per file in a process. DoubleCheck gives one
          // instance per SingletonCImpl, so nothing else may create a store over the same file.
          // The migration runs as an init task before the first read completes, so the proto store
          // (2) is opened on first use of this one.
          1 -> {
            // 1 = preference DataStore, migrated from the proto DataStore
            val context = singletonCImpl.applicationContextModule.handlers as Context
            val protoStore = singletonCImpl.provideProtoDatastoreProvider.get() as DataStore<*>
            val migrations = listOf(ProtoToPreferenceMigration(protoStore))
            val produceFile = `DatastoreModule$$ExternalSyntheticLambda1`(context, 3)
            // Each store gets its own IO scope with a SupervisorJob, so a failed child job does
            // not cancel the scope the store keeps working in.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val coordinatorProducer = `FileStorage$$ExternalSyntheticLambda1`(29, produceFile)
            val storage = FileStorage(PreferencesFileSerializer, coordinatorProducer)
            val corruptionHandler = `AsyncTimeout$Companion`(7)
            val initTasks = listOf(`SimpleActor$offer$2`(migrations, null, 25))
            val dataStore = DataStoreImpl(storage, initTasks, corruptionHandler, scope)
            val preferenceDataStore = PreferenceDataStore(dataStore)
            return PreferenceDataStore(preferenceDataStore)
          }

          // Has no migrations of its own (empty list) and is read by the migration in 1 as the
          // source of old settings.
          2 -> {
            // 2 = proto DataStore
            val context = singletonCImpl.applicationContextModule.handlers as Context
            val serializer = SettingsSerializer
            val produceFile = `DatastoreModule$$ExternalSyntheticLambda1`(context, 0)
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val storage = FileStorage(serializer, produceFile)
            val corruptionHandler = `AsyncTimeout$Companion`(7)
            val initTasks = listOf(`SimpleActor$offer$2`(emptyList<Any>(), null, 25))
            return DataStoreImpl(storage, initTasks, corruptionHandler, scope)
          }

          // Depends on the shared scope from 4, so exports keep running after the caller that
          // started them goes away.
          3 -> {
            // 3 = com.valdavio.droidify.datastore.exporter.SettingsExporter
            val context = singletonCImpl.applicationContextModule.handlers as Context
            val scope = singletonCImpl.providesCoroutineScopeProvider.get() as CoroutineScope
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            val json = Json(builderAction = `NetworkModule$$ExternalSyntheticLambda1`(21))
            return SettingsExporter(context, scope, ioDispatcher, json)
          }

          // Shared by SettingsExporter (3) and RepositoryExporter (23). The SupervisorJob keeps
          // one failed export from cancelling the other's work.
          4 -> {
            // 4 = kotlinx.coroutines.CoroutineScope
            val defaultDispatcher = Dispatchers.Default
            checkNotNullFromProvides(defaultDispatcher)
            return CoroutineScope(SupervisorJob() + defaultDispatcher)
          }

          5 -> {
            // 5 = com.valdavio.droidify.installer.InstallManager
            val context = singletonCImpl.applicationContextModule.handlers as Context
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return InstallManager(context, repository)
          }

          6 -> {
            // 6 = com.valdavio.droidify.network.Downloader
            val client = singletonCImpl.provideHttpClientProvider.get() as HttpClient
            val ioDispatcher = Dispatchers.IO
            checkNotNullFromProvides(ioDispatcher)
            return KtorDownloader(client, ioDispatcher)
          }

          7 -> {
            // 7 = io.ktor.client.HttpClient
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val proxyLoader = `OkHttpEngine$1`(repository, null, 17)
            // Blocks the calling thread until the proxy preference is loaded. The client is
            // cached, so this proxy value is read once, when the first caller builds the client.
            // Building it also builds the settings repository (0), the preference store (1) and
            // the proto store (2). The first request can therefore wait on DataStore file reads
            // and on the proto-to-preference migration.
            val proxy: ProxyPreference = runBlocking(EmptyCoroutineContext, proxyLoader as (suspend CoroutineScope.() -> ProxyPreference))
            val engineBlock = `CodecsKt$$ExternalSyntheticLambda1`(7, proxy)
            val engineConfig = OkHttpConfig()
            engineConfig.config = `URLUtilsKt$$ExternalSyntheticLambda0`(16)
            // Caps how many OkHttp clients the engine keeps and reuses.
            engineConfig.clientCacheSize = 10
            // Runs after the engine's config and cache size are set, so anything the proxy block
            // sets on engineConfig wins over the values above.
            engineBlock.invoke(engineConfig)
            val engine = OkHttpEngine(engineConfig)
            val clientConfig = HttpClientConfig<HttpClientEngineConfig>()
            clientConfig.install(UserAgent, `NetworkModule$$ExternalSyntheticLambda1`(0))
            clientConfig.install(HttpTimeout, `NetworkModule$$ExternalSyntheticLambda1`(22))
            return HttpClient(engine, clientConfig, false)
          }

          // classId values: 0 CleanUpWorker, 1 DownloadStatsWorker, 2 RBLogWorker, 3 SyncWorker, 4
          // UnarchiveWorker. They are fixed by the cases here, not by provider id.
          8 -> {
            // 8 = CleanUpWorker assisted factory
            return WorkerAssistedFactory(this, 0)
          }

          9 -> {
            // 9 = DownloadStatsWorker assisted factory
            return WorkerAssistedFactory(this, 1)
          }

          10 -> {
            // 10 = com.valdavio.droidify.data.PrivacyRepository
            val rbLogDao = singletonCImpl.provideRBLogDaoProvider.get() as RBLogDao_Impl
            val downloadStatsDao = singletonCImpl.provideDownloadStatsDaoProvider.get() as DownloadStatsDao_Impl
            val repository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            return PrivacyRepository(rbLogDao, downloadStatsDao, repository)
          }

          // All DAOs (11, 13, 16 to 19) come from the one cached database (12), so they share its
          // connection and transactions.
          11 -> {
            // 11 = com.valdavio.droidify.data.local.dao.RBLogDao
            val database = singletonCImpl.provideDatabaseProvider.get() as DroidifyDatabase
            val dao = database.rbLogDao()
            checkNotNullFromProvides(dao)
            return dao
          }

          // With no migration path, Room drops and recreates the tables instead of failing, and a
          // version downgrade does the same. Either way the stored data is lost. The callback must
          // be added before build() so it sees the open and create events.
          12 -> {
            // 12 = com.valdavio.droidify.data.local.DroidifyDatabase
            val builder: RoomDatabase.Builder<DroidifyDatabase> = Room.databaseBuilder(singletonCImpl.applicationContextModule.handlers as Context,
                DroidifyDatabase::class.java, "droidify_room")
            // Not requiring a migration means a missing one is not an error at open time.
            builder.requireMigration = false
            builder.allowDestructiveMigrationOnDowngrade = true
            builder.allowDestructiveMigrationForAllTables = true
            val callback = `DroidifyDatabaseKt$droidifyDatabase$1`()
            builder.callbacks.add(callback)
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

          // Shares the preference store with the settings repository, so both read and write the
          // same file.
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

          22 -> {
            // 22 = com.valdavio.droidify.datastore.CustomButtonRepository
            val context = singletonCImpl.applicationContextModule.handlers as Context
            return CustomButtonRepository(context)
          }

          23 -> {
            // 23 = com.valdavio.droidify.database.RepositoryExporter
            val context = singletonCImpl.applicationContextModule.handlers as Context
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
      ) {
        @JvmField public val classId: Int = classId

        @JvmField public val switchingProvider: SwitchingProvider = switchingProvider
      }
    }
  }

  /**
   * Lives for one view model's lifetime. savedStateHandle belongs to that view model alone, so
   * view models built here must not share state through it.
   */
  public class ViewModelCImpl(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
    @JvmField public val savedStateHandle: SavedStateHandle
  ) : HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Plain SwitchingProviders are not cached: each get() builds a new view model.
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
     * Cached per ViewModelCImpl, so every get() inside one view-model component returns the same
     * StringHandler. Its id 11 sits between 10 and 12 because it is not a view model.
     */
    @JvmField public val provideStringHandlerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(singletonCImpl, this, 11))

    @JvmField public val settingsViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 10)

    @JvmField public val tabsViewModelProvider: SwitchingProvider = SwitchingProvider(singletonCImpl, this, 12)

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
          0 -> {
            // 0 = com.valdavio.droidify.compose.appDetail.AppDetailViewModel
            val appRepository = singletonCImpl.appRepository()
            val repoRepository = singletonCImpl.repoRepository()
            val customButtonRepository = singletonCImpl.customButtonRepositoryProvider.get() as CustomButtonRepository
            return AppDetailViewModel(appRepository, repoRepository, customButtonRepository, viewModelCImpl.savedStateHandle)
          }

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

          // Casts to PreferenceSettingsRepository, which holds only because provider 0 always
          // returns that class. Any other SettingsRepository would throw ClassCastException here.
          4 -> {
            // 4 = com.valdavio.droidify.ui.favourites.FavouritesViewModel
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val model = FavouritesViewModel()
            val data = (settingsRepository as PreferenceSettingsRepository).data
            // distinctUntilChanged drops repeated equal values, so the mapping below only runs
            // when the selected data actually changes.
            val flow = `RepoRepository$repo$$inlined$map$1`(data, 22).distinctUntilChanged()
            asStateFlow(model, `RepoRepository$repo$$inlined$map$1`(flow, 23), emptyList<Any>())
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

          // The repos flow comes from a RepoRepository built only for this view model.
          7 -> {
            // 7 = com.valdavio.droidify.compose.repoList.RepoListViewModel
            val repoRepository = singletonCImpl.repoRepository()
            val model = RepoListViewModel()
            asStateFlow(model, repoRepository.repos, emptyList<Any>())
            return model
          }

          8 -> {
            // 8 = com.valdavio.droidify.ui.repository.RepositoryViewModel
            return RepositoryViewModel(viewModelCImpl.savedStateHandle)
          }

          9 -> {
            // 9 = com.valdavio.droidify.stop1984.SelfUpdateViewModel
            val context = singletonCImpl.applicationContextModule.handlers as Context
            val settingsRepository = singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository
            val installManager = singletonCImpl.providesInstallerProvider.get() as InstallManager
            return SelfUpdateViewModel(context, settingsRepository, installManager)
          }

          // Reads the cached StringHandler through viewModelCImpl, so it is shared with any other
          // user in this view-model component. It also builds a fresh RepoRepository.
          10 -> {
            // 10 = com.valdavio.droidify.compose.settings.SettingsViewModel
            return SettingsViewModel((singletonCImpl.provideSettingsRepositoryProvider.get() as SettingsRepository), (singletonCImpl.providePrivacyRepositoryProvider.get() as PrivacyRepository), (singletonCImpl.repositoryExporterProvider.get() as RepositoryExporter), (singletonCImpl.customButtonRepositoryProvider.get() as CustomButtonRepository), (viewModelCImpl.provideStringHandlerProvider.get() as StringHandler), singletonCImpl.repoRepository(), (singletonCImpl.applicationContextModule.handlers as Context))
          }

          11 -> {
            // 11 = com.valdavio.droidify.data.StringHandler
            val context = singletonCImpl.applicationContextModule.handlers as Context
            return StringHandler(context)
          }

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
