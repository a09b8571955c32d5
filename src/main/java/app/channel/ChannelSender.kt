package app.channel

// The manifest's name for Readium's Url.
typealias ChannelSender = org.readium.r2.shared.util.Url
