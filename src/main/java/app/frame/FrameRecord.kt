/*
 * Pairs optional name and label with a required frame entity.
 */
package app.frame

import app.entity.FrameEntity

class FrameRecord(@JvmField val name: String?, @JvmField val label: String?, @JvmField val frameEntity: FrameEntity)
