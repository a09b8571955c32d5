/*
 * Describes a book as a row of the Room table BOOKS, one property per column. A null id lets Room
 * assign the key on insert, while href, identifier, media type and cover must always be present.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BOOKS")
data class Book(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "ID") val id: Long?,
    @ColumnInfo(name = "CREATION_DATE") val creation: Long?,
    @ColumnInfo(name = "HREF") val href: String,
    @ColumnInfo(name = "TITLE") val title: String?,
    @ColumnInfo(name = "AUTHOR") val author: String?,
    @ColumnInfo(name = "IDENTIFIER") val identifier: String,
    @ColumnInfo(name = "PROGRESSION") val progression: String?,
    @ColumnInfo(name = "MEDIA_TYPE") val rawMediaType: String,
    @ColumnInfo(name = "COVER") val cover: String,
)
