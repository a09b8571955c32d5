package results

/** The file resource's name for the helpers in util.DimensionUtils. */
typealias DimensionUtils = util.DimensionUtils
