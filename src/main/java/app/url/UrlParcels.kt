package app.url

import android.net.Uri
import app.time.Timestamp

/** An absolute URL parcelled as its Uri (ModelCreator kind 1). */
class AbsoluteUri(val uri: Uri?)

/** A URL inside a ZIP archive parcelled as its Uri (ModelCreator kind 3). */
class ZipUrl(val uri: Uri?)

/** A listener registered at [time] (ModelCreator kind 2). */
class NetworkCallbackListener(val time: Timestamp)
