/*
 * The file-encoding contract for cached data.
 */
package e0

import java.io.File

/** Glide's Encoder: [j] writes the data to the file, true when it succeeded. */
interface b_2 {
    /**
     * Callers should treat a false result as a failed write.
     */
    fun j(data: Any?, file: File, options: j_2): Boolean
}
