package network

/** The downloader's name for Readium's Url. */
typealias ChannelSender = org.readium.r2.shared.util.Url
