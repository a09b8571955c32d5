package app.databinding

/** The tip's view binding. */
typealias TipBinding = widgetbinding.JinjuTipBinding
