/*
 * PreferenceRepository subclass that adds nothing and passes the data store, class token, book and
 * scope to the parent constructor unchanged.
 */
package app.flow;

import androidx.datastore.core.DataStore;

import app.model.Book;

import kotlinx.coroutines.CoroutineScope;

public final class PreferenceStore extends PreferenceRepository {
    public PreferenceStore(DataStore dataStore, kotlin.reflect.KClass kClass, Book book, CoroutineScope scope) {
        super(dataStore, kClass, book, scope);
    }
}
