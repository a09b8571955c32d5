package callback

/** CallbackAdapter's name for the request callback the screens use. */
typealias RequestCallback = app.chat.listener.ResultCallback
