package app.ui

// EventBus's logger, under the name PlatformBridge implements it by.
typealias LevelLogger = org.greenrobot.eventbus.Logger
