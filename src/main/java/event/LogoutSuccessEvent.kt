package event

/** Posted on EventBus when the stored user has been cleared (log out or account deleted). */
class LogoutSuccessEvent
