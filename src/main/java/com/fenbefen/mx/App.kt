/*
 * Sets up process-wide state when the application starts, before any activity runs. The device id,
 * storage root, image cache, Retrofit client, deep-link routes, saved user, bundled epub copy,
 * Room database, book importer and reader repository are stored in static holders such as
 * ActivityStack, ApiHolder and AppRegistry, where other code reads them. Order matters:
 * AppRegistry.services and AppRegistry.bookRepository must be assigned before the importer and
 * ReaderRepository are built from them. onCreate ends by launching StartupTask in the background
 * without waiting for it.
 */
package com.fenbefen.mx

import app.ui.AppTracker
import actions.LinkAction
import actions.StartupTask
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import appcontext.AppContextHolder
import books.BookRepository
import com.factory.framework.http.api.IApiService
import com.google.gson.GsonBuilder
import com.fenbefen.mx.login.bean.AppConfigUser
import com.fenbefen.readium.data.db.AppDatabase
import app.lifecycle.ActivityTracker
import app.lifecycle.ActivityStack
import flavor.BuildFlavor
import imagecache.ImageCache
import json.GsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.importer.BookImporter
import app.importer.CoverStorage
import app.highlights.LogDispatcher
import lifecycle.ActivityObserver
import app.ui.LayoutIds
import lifecycle.StateTracker
import listeners.PublicationRetriever
import app.network.ApiHolder
import app.network.SignatureInterceptor
import okhttp3.OkHttpClient
import prefs.PreferenceStore
import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.asset.AssetRetriever
import org.readium.r2.shared.util.http.DefaultHttpClient
import org.readium.r2.streamer.PublicationOpener
import reader.ReaderRepository
import registry.AppRegistry
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.deeplink.DeepLinkRouter
import services.ReaderServices
import storage.StorageHelper
import app.toast.ToastHelper
import user.DimensionUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Properties
import java.util.UUID
import java.util.concurrent.TimeUnit

class App : Application() {

    companion object {
        /** The bundled book's id in the database, set by the startup task; -1 until then. */
        var bundledBookId: Long = -1
        /**
         * Assigned as the first step of onCreate; reading it before the Application has been
         * created throws, since it is lateinit.
         */
        lateinit var app  : App
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun onCreate() {
        super.onCreate()
        app = this
        val name = ActivityStack.versionName
        AppContextHolder.context = this
        ActivityStack.versionName = "1.0.0"
        ActivityStack.applicationId = "com.fenbefen.mx"
        ToastHelper.appContext = this
        val sp = PreferenceStore.prefs
        // The device id is read from prefs. When it is missing or empty, a random lowercase UUID
        // is generated and saved, so the same id is reused on later launches until the prefs are
        // cleared.
        ActivityStack.sDid = sp.getString("did","")
        if (TextUtils.isEmpty(ActivityStack.sDid)){
            ActivityStack.sDid = UUID.randomUUID().toString().lowercase()
            PreferenceStore.put("did",ActivityStack.sDid)
        }
        val did = ActivityStack.sDid
        if (!TextUtils.isEmpty(did)){
            val userName = "u_$did"
            ToastHelper.appContext.getSharedPreferences(userName, Context.MODE_PRIVATE)
        }
        val externalStorage = StorageHelper.rootPath
        // init runs only when no root path is set yet. If the path is still empty afterwards,
        // startup stops with a RuntimeException, so nothing below runs without a storage root.
        if (TextUtils.isEmpty(StorageHelper.rootPath)) {
            StorageHelper.init()
        }
        if (TextUtils.isEmpty(StorageHelper.rootPath)) {
            throw RuntimeException("应用无法读取外存储卡")
        }
        val externalDir = StorageHelper.rootPath
        val cachePath = File(externalDir, "image")
        if (!cachePath.exists()) {
            cachePath.mkdirs()
        }
        ImageCache.cacheDir = cachePath
        // 200 × 1024 × 1024 = 209,715,200 bytes. The L suffix keeps the multiplication in Long.
        ImageCache.maxSize = 200L * 1024 * 1024
        registerActivityLifecycleCallbacks(ActivityTracker())

        var flavor = BuildFlavor.appFlavor
        // An empty flavor is replaced with "default", so later readers never see an empty value.
        BuildFlavor.appFlavor = if (TextUtils.isEmpty(flavor)) {"default"}else {flavor}
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(SignatureInterceptor())
        // SignatureInterceptor runs on every request made through this client. Connect times out
        // after 5 s; reads and writes time out after 10 s each.
        val okHttpClient = builder.connectTimeout(5, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
        val gsonBuilder = Retrofit.Builder().client(okHttpClient)
        val converterFactory = GsonBuilder().create()
        // The base URL comes from the "mx.api.url" system property and falls back to the built-in
        // default. The RxJava 3 adapter lets service methods return Rx types, and Gson converts
        // the bodies.
        ApiHolder.apiRetrofit = gsonBuilder.addConverterFactory(GsonConverterFactory.create(converterFactory)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).baseUrl(System.getProperty("mx.api.url", "https://api.service.example")).build()
        ApiHolder.apiService = ApiHolder.apiRetrofit.create(IApiService::class.java)
        ActivityStack.adapter = AppTracker()
        // The route keys "book" and "web" map to LinkAction instances told apart only by the codes
        // 0 and 1.
        DeepLinkRouter.routes["book"] = LinkAction(0)
        DeepLinkRouter.routes["web"] = LinkAction(1)

        // The empty default makes the !! hold when the key is absent. An empty string means no
        // saved user, so DimensionUtils.user is left unchanged.
        val localUser = sp.getString("login_user", "")!!
        if (localUser.length > 0){
            DimensionUtils.user = GsonHolder.gson.fromJson(localUser,AppConfigUser::class.java)
        }
        // Copy the bundled book into internal storage on first run
        val epubFile = File(filesDir, "mx.epub")
        try {
            // The copy runs only when the file is missing. It reads in 8 KB chunks until read
            // returns -1 at the end of the asset, and finally closes both streams even if a write
            // fails.
            if (!epubFile.exists()) {
                val inputStream = assets.open("mx.epub")
                val outputStream = FileOutputStream(epubFile)
                try {
                    val buffer = ByteArray(8192)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                } finally {
                    inputStream.close()
                    outputStream.close()
                }
                epubFile.absolutePath
            } else {
                epubFile.absolutePath
            }
        } catch (e: Exception) {
            // A partial copy is removed, so a later start copies the book again.
            epubFile.delete()
            e.printStackTrace()
        }


        val ids = LayoutIds.ids

        val stateTracker = StateTracker()
        registerActivityLifecycleCallbacks(ActivityObserver(stateTracker))
        // The services must be set here, because the storage, downloader, HTTP client and opener
        // casts below read their members.
        AppRegistry.services = ReaderServices(this)

        // The bundled config decides whether books live in the external or internal files dir
        val useExternal: String
        val config = Properties()
        // A missing key counts as "false". parseBoolean is true only for "true" in any case, so a
        // value such as "yes" keeps books in the internal files dir.
        val inputStream = assets.open("configs/config.properties")
        inputStream.use { config.load(it) }
        useExternal = config.getProperty(
            "useExternalFileDir",
            "false"
        )
        val storagePath = if (java.lang.Boolean.parseBoolean(useExternal)) {
            "${getExternalFilesDir(null)?.path}/"
        } else {
            "${filesDir?.path}/"
        }
        AppRegistry.storageDir = File(storagePath)

        var appDatabase = AppDatabase.instance
        // An existing instance is reused. Otherwise a Room database named "database" is built
        // under a lock on the AppDatabase companion and published as the shared instance.
        if (appDatabase == null) {
            synchronized(AppDatabase) {
                appDatabase = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "database").build()
                AppDatabase.instance = appDatabase
            }
        }
        val dao = appDatabase!!.highlightDao()
        AppRegistry.bookRepository = BookRepository(dao)

        val downloadDir = File(cacheDir, "downloads")
        try {
            downloadDir.delete()
        } catch (e: Exception) {
            LogDispatcher.flushAll()
        }
        val assetRetriever = AppRegistry.services.assetRetriever as AssetRetriever
        val storageDir = AppRegistry.storageDir
        // If the Try holds a failure, getOrNull returns null and the cast to the non-null
        // LcpService throws, which ends onCreate.
        val downloader = (AppRegistry.services.downloader as Try<*, *>).getOrNull() as LcpService
        val publicationRetriever = PublicationRetriever(this, assetRetriever, downloader, storageDir, downloadDir)
        val bookRepository = AppRegistry.bookRepository
        val coverStorage = CoverStorage(
            AppRegistry.storageDir, AppRegistry.services.httpClient as DefaultHttpClient
        )
        val importer = BookImporter()
        importer.bookRepository = bookRepository
        importer.coverStorage = coverStorage
        importer.publicationOpener = AppRegistry.services.publicationOpener as PublicationOpener
        importer.assetRetriever = AppRegistry.services.assetRetriever as AssetRetriever
        importer.publicationRetriever = publicationRetriever
        // An unlimited channel means sends to the importer never suspend. MainScope runs the
        // importer's coroutines on the main dispatcher.
        importer.channel = Channel(Channel.UNLIMITED)
        importer.coroutineScope = MainScope()
        AppRegistry.importer = importer
        AppRegistry.readerRepository = ReaderRepository(
            this, AppRegistry.services, AppRegistry.bookRepository, with(AppRegistry) { this@App.dataStore }
        )

        // The task is cast to a suspend lambda and launched on GlobalScope, so it is tied to no
        // lifecycle and onCreate returns without waiting for it.
        GlobalScope.launch(block = StartupTask(2, 0, null) as suspend CoroutineScope.() -> Unit)
    }
}
