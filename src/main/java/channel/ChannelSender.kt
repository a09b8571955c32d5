package channel

/** kotlinx-coroutines' SendChannel under the name its callers use. */
typealias ChannelSender<E> = kotlinx.coroutines.channels.SendChannel<E>
