package event

/** Posted on EventBus when a user has logged in and been stored. */
class LoginSuccessEvent
