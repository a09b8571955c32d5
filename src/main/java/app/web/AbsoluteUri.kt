package app.web

// The link handling's name for Readium's AbsoluteUrl.
typealias AbsoluteUri = org.readium.r2.shared.util.AbsoluteUrl
