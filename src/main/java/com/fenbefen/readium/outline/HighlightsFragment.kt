package com.fenbefen.readium.outline

import androidx.fragment.app.Fragment
import bookmark.HighlightAdapter

/** The book's highlights (the list comes through ReaderActionLambda case 1). */
class HighlightsFragment : Fragment() {
    val highlightAdapter = HighlightAdapter({}, {})
}
