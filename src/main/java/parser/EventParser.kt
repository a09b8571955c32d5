package parser

/** The regenerate action's name for the stream request's last step. */
typealias EventParser = response.ResponseHandler
