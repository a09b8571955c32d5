package media

/** The downloader's name for Readium's MediaType. */
typealias MediaType = org.readium.r2.shared.util.mediatype.MediaType
