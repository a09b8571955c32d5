/*
 * Declares the Room database over the Book, Bookmark and Highlight entities at schema version 1.
 * Highlight access goes through the hand-built DAO.
 */
package com.fenbefen.readium.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.highlights.HighlightDao
import app.model.Book
import app.model.Bookmark
import app.model.Highlight

/**
 * The reader's database: books, bookmarks and highlights. Room makes its schema and open helper;
 * the queries are HighlightDao's own.
 */
@Database(entities = [Book::class, Bookmark::class, Highlight::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Every call builds a new HighlightDao bound to this database.
     */
    fun highlightDao(): HighlightDao = HighlightDao(this)

    companion object {
        // @Volatile makes a value written on one thread visible to the others; the field starts as
        // null.
        @Volatile
        var instance: AppDatabase? = null
    }
}
