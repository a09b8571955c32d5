/*
 * Aliases for Glide's object-pool factory and resetter, both fixed to Any.
 */
package app.pool

import com.bumptech.glide.util.pool.FactoryPools

// Glide's pool factory and resetter, under the names PlatformBridge implements them by.
typealias PoolFactory = FactoryPools.Factory<Any>
typealias PoolResetter = FactoryPools.Resetter<Any>
