/*
 * Type aliases for Material's internal window-insets listener and its relative padding type.
 */
package app.reader.dispatch

import com.google.android.material.internal.ViewUtils

// Material's insets listener with the view's relative padding, under the names PlatformBridge
// implements it by.
typealias InsetsListener = ViewUtils.OnApplyWindowInsetsListener
typealias RelativePadding = ViewUtils.RelativePadding
