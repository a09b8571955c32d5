/*
 * Exposes one shared IndexedFactory, built when the object is first accessed.
 */
package app.registry

import factory.IndexedFactory

object Registry {

    val cache = IndexedFactory(10)

}
