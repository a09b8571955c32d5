package app.callback

// The single-argument callback (app.functions' Callback), under the name SwitchFunction implements it by.
typealias Callback = app.functions.Callback
