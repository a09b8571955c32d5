package factory

/** A factory whose product is picked by [kind] (app.registry.Registry holds kind 10). */
class IndexedFactory(@JvmField val kind: Int)
