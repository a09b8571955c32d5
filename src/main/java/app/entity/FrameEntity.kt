package app.entity

/** One frame of an SVGA sprite, as FrameRecord carries it. */
interface FrameEntity
