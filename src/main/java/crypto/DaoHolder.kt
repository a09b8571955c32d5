/*
 * Both properties are read-only, and each adapter binds only its own row type.
 */
package crypto

import androidx.room.EntityInsertAdapter

/** The LCP database's DAOs: the insert adapters of its entities and of its passphrases. */
interface DaoHolder {
    val entityDao: EntityInsertAdapter<EntityInsertRecord>

    val passphraseDao: EntityInsertAdapter<Passphrase>
}
