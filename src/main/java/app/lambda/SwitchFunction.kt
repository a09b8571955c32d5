/*
 * Packs two values and a position code into one callback; invoke casts them back and either
 * removes a handler callback, builds a pair object, or inserts a row through a DAO adapter and
 * returns its id.
 */
package app.lambda

import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.sqlite.SQLiteConnection
import app.callback.Callback
import app.host.HandlerHost
import app.lcp.LicenseSession
import app.model.Book
import app.model.Bookmark
import app.model.Highlight
import app.pair.StringPair
import app.highlights.HighlightDao
import app.result.UnitResult
import app.scope.PairProducer
import app.scope.Scope

/**
 * Single-argument callback whose body is picked by [entityPosition].
 */
class SwitchFunction : Callback {
	@JvmField val arg1: Any?
	@JvmField val arg2: Any?
	@JvmField val entityPosition: Int

	constructor(
			first: PreviewAnimationClock,
			second: String,
	) {
		// Position 1 throws in invoke, so this constructor's callback always fails when invoked.
		entityPosition = 1
		arg1 = first
		arg2 = second
	}

	constructor(
			first: Any?,
			second: Any?,
			position: Int,
	) {
		entityPosition = position
		// Arguments are stored swapped, so with position 5 and ("a", "b") arg2 is "a" and
		// StringPair gets ("a", "b") back in order.
		arg1 = second
		arg2 = first
	}

	/**
	 * Any position above 7, not just 8, reaches the book insert.
	 */
	override fun invoke(it: Any?): Any? = when (entityPosition) {
		// Positions 0 to 2 (the Compose preview clock's animation searches, on the optimiser's
		// statics) were merged in by the optimiser; nothing selects them.
		0, 1, 2 -> throw IllegalArgumentException("No position $entityPosition")
		3 -> {
			val thisArg2 = arg2 as HandlerHost
			val arg10 = arg1 as androidx.browser.trusted.c
			thisArg2.handler.removeCallbacks(arg10)
			UnitResult.INSTANCE
		}
		4 -> PairProducer(
				arg2 as LicenseSession,
				arg1 as Scope,
		)
		5 -> StringPair(
				arg2 as String,
				arg1 as String,
		)
		6 -> (arg2 as HighlightDao).insertAdapter.insertAndReturnId(it as SQLiteConnection, arg1 as Highlight)
		7 -> (arg2 as HighlightDao).highlightInsertAdapter.insertAndReturnId(it as SQLiteConnection, arg1 as Bookmark)

		else -> (arg2 as HighlightDao).bookmarkInsertAdapter.insertAndReturnId(
				it as SQLiteConnection,
				arg1 as Book,
		)
	}
}
