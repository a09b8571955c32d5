/*
 * Reads highlights from the HIGHLIGHTS table over the SQLiteConnection passed in as the receiver,
 * with queryKind choosing between two reads. Kind 0 treats key as a book id and returns every
 * highlight of that book as a list in ascending TOTAL_PROGRESSION order. Any other kind treats key
 * as a highlight id and returns one Highlight, or null when nothing matches. Both branches map
 * each row the same way: the STYLE text becomes a ReadingEntry, LOCATIONS is parsed as JSON, and
 * TEXT goes through the dao's converters. The prepared statement is closed in a finally block, so
 * it is released whether the read succeeds or throws.
 */
package app.highlights

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.model.Highlight
import app.model.ReadingEntry
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator.Locations
import org.readium.r2.shared.publication.Locator.Text as Snippet

/**
 * The meaning of key depends on queryKind, and dao is only used here for its converters.
 */
class HighlightQuery(val key: Long, val dao: HighlightDao, val queryKind: Int) : Callback {

    /**
     * The receiver must be a SQLiteConnection, or the cast throws ClassCastException before any
     * statement is prepared.
     */
    override fun invoke(receiver: Any?): Any? = when (queryKind) {

        0 -> {
            val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM HIGHLIGHTS WHERE BOOK_ID = ? ORDER BY TOTAL_PROGRESSION ASC")
            try {
                // Bind positions start at 1, so this fills the single placeholder.
                _stmt.bindLong(1, key)
                // Column positions are looked up by name once, before stepping, so the column
                // order of SELECT * does not matter; a missing column throws here.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "ID")
                val _columnIndexOfCreationDate = getColumnIndexOrThrow(_stmt, "CREATION_DATE")
                val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt, "BOOK_ID")
                val _columnIndexOfStyle = getColumnIndexOrThrow(_stmt, "STYLE")
                val _columnIndexOfTint = getColumnIndexOrThrow(_stmt, "TINT")
                val _columnIndexOfHref = getColumnIndexOrThrow(_stmt, "HREF")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "TYPE")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "TITLE")
                val _columnIndexOfTotalProgression = getColumnIndexOrThrow(_stmt, "TOTAL_PROGRESSION")
                val _columnIndexOfLocations = getColumnIndexOrThrow(_stmt, "LOCATIONS")
                val _columnIndexOfText = getColumnIndexOrThrow(_stmt, "TEXT")
                val _columnIndexOfAnnotation = getColumnIndexOrThrow(_stmt, "ANNOTATION")
                val _result = ArrayList<Highlight>()
                // Each step moves to the next row and returns false after the last one, so a book
                // with no highlights yields an empty list.
                while (_stmt.step()) {
                    val _item: Highlight
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpCreationDate: Long?
                    if (_stmt.isNull(_columnIndexOfCreationDate)) {
                        _tmpCreationDate = null
                    } else {
                        _tmpCreationDate = _stmt.getLong(_columnIndexOfCreationDate)
                    }
                    val _tmpBookId: Long
                    _tmpBookId = _stmt.getLong(_columnIndexOfBookId)
                    val _tmpStyle: ReadingEntry
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfStyle)
                    // Unknown stored values fall back to the default style
                    _tmpStyle = when (_tmp) {
                        "underline" -> ReadingEntry.UNDERLINE
                        "highlight" -> ReadingEntry.HIGHLIGHT
                        else -> ReadingEntry.DEFAULT
                    }
                    val _tmpTint: Int
                    // toInt keeps only the low 32 bits, so a stored 4294901760 comes back as
                    // -65536.
                    _tmpTint = _stmt.getLong(_columnIndexOfTint).toInt()
                    val _tmpHref: String
                    _tmpHref = _stmt.getText(_columnIndexOfHref)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpTotalProgression: Double
                    _tmpTotalProgression = _stmt.getDouble(_columnIndexOfTotalProgression)
                    val _tmpLocations: Locations
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfLocations)
                    // A NULL LOCATIONS passes null to fromJSON; a non-null string that is not
                    // valid JSON makes JSONObject throw, and the statement is still closed by the
                    // finally block.
                    _tmpLocations = Locations.fromJSON(if (_tmp_1 != null) JSONObject(_tmp_1) else null)
                    val _tmpText: Snippet
                    // The raw TEXT column is turned into a Snippet by the shared converters rather
                    // than parsed inline.
                    _tmpText = dao.converters.textFromString(_stmt.getText(_columnIndexOfText))
                    val _tmpAnnotation: String
                    _tmpAnnotation = _stmt.getText(_columnIndexOfAnnotation)
                    // The arguments are positional, so they must follow the Highlight
                    // constructor's parameter order exactly.
                    _item = Highlight(_tmpId,_tmpCreationDate,_tmpBookId,_tmpStyle,_tmpTint,_tmpHref,_tmpType,_tmpTitle,_tmpTotalProgression,_tmpLocations,_tmpText,_tmpAnnotation)
                    _result.add(_item)
                }
                // The list is the value of the try expression, and so the value returned for kind
                // 0.
                _result
            } finally {
                _stmt.close()
            }
        }
        else -> {
            // Only the first matching row is read; any further rows are ignored.
            val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM HIGHLIGHTS WHERE ID = ?")
            try {
                _stmt.bindLong(1, key)
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "ID")
                val _columnIndexOfCreationDate = getColumnIndexOrThrow(_stmt, "CREATION_DATE")
                val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt, "BOOK_ID")
                val _columnIndexOfStyle = getColumnIndexOrThrow(_stmt, "STYLE")
                val _columnIndexOfTint = getColumnIndexOrThrow(_stmt, "TINT")
                val _columnIndexOfHref = getColumnIndexOrThrow(_stmt, "HREF")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "TYPE")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "TITLE")
                val _columnIndexOfTotalProgression = getColumnIndexOrThrow(_stmt, "TOTAL_PROGRESSION")
                val _columnIndexOfLocations = getColumnIndexOrThrow(_stmt, "LOCATIONS")
                val _columnIndexOfText = getColumnIndexOrThrow(_stmt, "TEXT")
                val _columnIndexOfAnnotation = getColumnIndexOrThrow(_stmt, "ANNOTATION")
                val _result: Highlight?
                if (_stmt.step()) {
                    val _item: Highlight
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpCreationDate: Long?
                    if (_stmt.isNull(_columnIndexOfCreationDate)) {
                        _tmpCreationDate = null
                    } else {
                        _tmpCreationDate = _stmt.getLong(_columnIndexOfCreationDate)
                    }
                    val _tmpBookId: Long
                    _tmpBookId = _stmt.getLong(_columnIndexOfBookId)
                    val _tmpStyle: ReadingEntry
                    val _tmp: String?
                    _tmp = _stmt.getText(_columnIndexOfStyle)
                    // Unknown stored values fall back to the default style
                    _tmpStyle = when (_tmp) {
                        "underline" -> ReadingEntry.UNDERLINE
                        "highlight" -> ReadingEntry.HIGHLIGHT
                        else -> ReadingEntry.DEFAULT
                    }
                    val _tmpTint: Int
                    _tmpTint = _stmt.getLong(_columnIndexOfTint).toInt()
                    val _tmpHref: String
                    _tmpHref = _stmt.getText(_columnIndexOfHref)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpTotalProgression: Double
                    _tmpTotalProgression = _stmt.getDouble(_columnIndexOfTotalProgression)
                    val _tmpLocations: Locations
                    val _tmp_1: String?
                    _tmp_1 = _stmt.getText(_columnIndexOfLocations)
                    // Same JSON parsing as the list branch, with the same JSONException risk for
                    // malformed text.
                    _tmpLocations = Locations.fromJSON(if (_tmp_1 != null) JSONObject(_tmp_1) else null)
                    val _tmpText: Snippet
                    _tmpText = dao.converters.textFromString(_stmt.getText(_columnIndexOfText))
                    val _tmpAnnotation: String
                    _tmpAnnotation = _stmt.getText(_columnIndexOfAnnotation)
                    _item = Highlight(_tmpId, _tmpCreationDate, _tmpBookId,_tmpStyle,_tmpTint,_tmpHref,_tmpType,_tmpTitle,_tmpTotalProgression,_tmpLocations,_tmpText,_tmpAnnotation)
                    _result = _item
                } else {
                    // A missing id is reported as null rather than as an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }
}
