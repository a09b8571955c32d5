package rx

/** A stream signal handed to a consumer; [value] is what it carries, e.g. an [notifications.ErrorNotification]. */
class Notification(@JvmField val value: Any?)
