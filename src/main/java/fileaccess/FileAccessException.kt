package fileaccess

/** The fileaccess errors' name for Readium's FileSystemError. */
typealias FileAccessException = org.readium.r2.shared.util.file.FileSystemError
