/*
 * Connects app interfaces to Android and JDK services. Logging goes to logcat, pooled items are
 * SHA-256 digests, media readers are fed from byte buffers, and window insets become view padding.
 * A suspend helper builds a license session around a Room-backed StateFlow. The class has no
 * fields, so its overrides share no state and need no call order. The log methods depend only on
 * the companion's level mapping.
 */
package app.epub.model

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.room.coroutines.createFlow
import app.auth.Authentication
import app.db.LicenseDao
import app.digest.DigestContainer
import app.functions.Mapper
import app.highlights.LogDispatcher
import app.lcp.License
import app.lcp.LicenseContainer
import app.lcp.LicenseSession
import app.lcp.LicenseSource
import app.media.ByteBufferDataSource
import app.media.MediaInitializer
import app.network.NetworkService
import app.pool.PoolFactory
import app.pool.PoolResetter
import app.reader.dispatch.InsetsListener
import app.reader.dispatch.RelativePadding
import app.rights.LicenseRights
import app.ui.LevelLogger
import app.ui.LicenseRepository
import databinding.RecommendQuestionBinding
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.logging.Level
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.stateIn
import ui.TaggedDelegate

class PlatformBridge :
    PoolResetter,
    LevelLogger,
    PoolFactory,
    Mapper,
    InsetsListener,
    MediaInitializer {

  /**
   * Level.OFF is filtered by identity. Other levels are mapped through toAndroidPriority and
   * written under the tag EventBus.
   */
  override fun log(level: Level, message: String) {
    if (level !== Level.OFF) {
      android.util.Log.println(toAndroidPriority(level), "EventBus", message)
    }
  }

  /**
   * The stack trace is appended after a newline, so the message and the trace go to logcat in one
   * println call.
   */
  override fun log(level: Level, message: String, throwable: Throwable) {
    if (level !== Level.OFF) {
      android.util.Log.println(
        toAndroidPriority(level),
        "EventBus",
        message + "\n" + android.util.Log.getStackTraceString(throwable)
      )
    }
  }

  override fun apply(args: Any): Any {
    val values = args as Array<*>
    require(values.size == 8) { "Array of size 8 expected but got ${values.size}" }
    throw NullPointerException()
  }

  // Nothing to reset.
  override fun reset(item: Any) {}

  /**
   * Each call wraps a new SHA-256 MessageDigest, and reset leaves pooled items untouched. Java
   * platforms must provide SHA-256, so the catch only turns the checked exception into an
   * unchecked one.
   */
  override fun create(): Any {
    try {
      return DigestContainer(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
      throw RuntimeException(e)
    }
  }

  @Throws(IOException::class)
  override fun initializeExtractor(extractor: MediaExtractor, source: Any) {
    // The source must be a ByteBuffer, or the cast throws ClassCastException, and the extractor
    // then reads media from that buffer.
    val buffer = source as ByteBuffer
    extractor.setDataSource(ByteBufferDataSource(buffer))
  }

  override fun initialize(retriever: MediaMetadataRetriever, source: Any) {
    val buffer = source as ByteBuffer
    retriever.setDataSource(ByteBufferDataSource(buffer))
  }

  /**
   * Room's createFlow watches the licenses table and re-runs its query when that table changes.
   * stateIn suspends until the first value and then keeps collecting in the MainScope. The scope
   * is handed to LicenseSession with the flow, so cancelling that scope ends the collection.
   */
  suspend fun createLicenseSession(
    container: LicenseContainer,
    source: LicenseSource,
    repository: LicenseRepository,
    authentication: Authentication,
    networkService: NetworkService
  ): LicenseSession {
    val scope = MainScope()
    val licenseId = container.license.id
    val licenseDao = repository.licenseDao as LicenseDao
    val license = createFlow(
      licenseDao.database,
      false,
      arrayOf("licenses"),
      androidx.navigation.fragment.e(licenseId, 4)
    ).stateIn(scope)
    val currentLicenseId = container.license.id
    val currentLicenseDao = repository.licenseDao as LicenseDao
    createFlow(
      currentLicenseDao.database,
      false,
      arrayOf("licenses"),
      androidx.navigation.fragment.e(currentLicenseId, 6)
    ).stateIn(scope)
    return LicenseSession(scope, container, source, license)
  }

  /**
   * Fetches a fresh licence document for [license] from its licence server. That server is not
   * rebuilt here, so the fetch always refuses.
   */
  suspend fun fetchLicense(
    license: License?,
    client: TaggedDelegate?,
    config: RecommendQuestionBinding?,
    storage: LogDispatcher?,
    rights: LicenseRights?
  ): License = throw IOException("No licence server: the licence can't be fetched")

  /**
   * Adds the system window insets to the given padding and applies it relatively, leaving top
   * unchanged and returning the insets unconsumed. For example, with left 10 and right 20, RTL
   * adds 20 to start and 10 to end, and LTR does the opposite.
   */
  override fun onApplyWindowInsets(
    view: View,
    insets: WindowInsetsCompat,
    padding: RelativePadding
  ): WindowInsetsCompat {
    padding.bottom += insets.systemWindowInsetBottom
    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
    val systemWindowInsetLeft = insets.systemWindowInsetLeft
    val systemWindowInsetRight = insets.systemWindowInsetRight
    padding.start += if (isRtl) systemWindowInsetRight else systemWindowInsetLeft
    padding.end += if (isRtl) systemWindowInsetLeft else systemWindowInsetRight
    view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
    return insets
  }

  /**
   * For normalizeFlags, 3 contains the 2 bit and becomes 0x43, while 1 lacks it and stays 1.
   */
  companion object {
    // Sets bit 0x40 whenever bit 2 is set.
    @JvmStatic
    fun normalizeFlags(flags: Int): Int = if ((flags and 2) != 0) flags or 0x40 else flags

    /**
     * Maps java.util.logging thresholds to android.util.Log priorities. Level.INFO (800) fails the
     * first two tests and gives 4, and SEVERE (1000) falls through to 6.
     */
    @JvmStatic
    fun toAndroidPriority(level: Level): Int {
      val levelNumber: Int = level.intValue()
      return when {
        levelNumber < 500 -> 2 // VERBOSE
        levelNumber < 800 -> 3 // DEBUG
        levelNumber < 900 -> 4 // INFO
        levelNumber < 1000 -> 5 // WARNING
        else -> 6 // ERROR
      }
    }
  }
}
