package app.model

/**
 * Plain value holder. Equality and hashing cover all nine fields.
 */
data class Book(
    val id: Long?,
    val creation: Long?,
    val href: String,
    val title: String?,
    val author: String?,
    val identifier: String,
    val progression: String?,
    val rawMediaType: String,
    val cover: String,
)
