package event

/** Posted when a chat screen pauses after sending: the conversation list reloads. */
class SessionUpdateEvent
