/*
 * Aliases for the stream's connection and builder types.
 */
package eventsource

/** The regenerate action's names for the stream's builder and connection. */
typealias EventSource = stream.StreamConnection
/**
 * These are aliases, so values can be used interchangeably with the stream types.
 */
typealias EventSourceBuilder = stream.StreamSettings
