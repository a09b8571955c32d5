package factory

/** Glide's object-pool factory, under the name SharedHelper implements it by. */
typealias InstanceFactory = com.bumptech.glide.util.pool.FactoryPools.Factory<Any>
