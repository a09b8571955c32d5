package app.flow;

import androidx.datastore.core.DataStore;

import app.epub.model.Book;

import di.Scope;

/**
 * Adds nothing to PreferenceRepository; every argument is passed straight through.
 */
public final class PreferenceStore extends PreferenceRepository {
    public PreferenceStore(DataStore dataStore, y7.d kClass, Book book, Scope scope) {
        super(dataStore, kClass, book, scope);
    }
}
