/*
 * Moves the movable content group at the writer's current position into a new standalone slot
 * table, and detaches its nodes first when an applier is given. The new table wraps the moved
 * groups in a movable-content group, so the state can be inserted again later. Recompose scopes
 * anchored in the moved groups get an owner that passes invalidations on to the composition and
 * records those it ignores.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package androidx.compose.runtime

/**
 * Compose runtime 1.8's extraction of the movable content at the writer's current group, which
 * [NestedMovableContentState.extractNestedStates] calls; runtime 1.7.8 keeps it private to its
 * change list. With an [applier] the group's nodes are removed from their parent node first.
 */
internal fun extractMovableContentAtCurrent(
    composition: ControlledComposition,
    reference: MovableContentStateReference,
    slots: SlotWriter,
    applier: Applier<*>?,
): MovableContentState {
    val slotTable = SlotTable()
    // The moved groups keep the source and call information only if the writer was collecting it.
    if (slots.collectingSourceInformation) slotTable.collectSourceInformation()
    if (slots.collectingCalledInformation) slotTable.collectCalledByInformation()

    val currentGroup = slots.currentGroup
    if (applier != null && slots.nodeCount(currentGroup) > 0) {
        @Suppress("UNCHECKED_CAST")
        applier as Applier<Any?>
        var parentNodeGroup = slots.parent
        // Walks up to the nearest ancestor that is a node; group 0, the root, stops the walk.
        while (parentNodeGroup > 0 && !slots.isNode(parentNodeGroup)) {
            parentNodeGroup = slots.parent(parentNodeGroup)
        }
        if (parentNodeGroup >= 0 && slots.isNode(parentNodeGroup)) {
            val node = slots.node(parentNodeGroup)
            // Sums the nodes of whole groups that end before the current group to find its index
            // among the parent node's children; for example, earlier groups holding 1 and 2 nodes
            // give index 3.
            var currentChild = parentNodeGroup + 1
            val end = currentGroup + slots.groupSize(currentGroup)
            var nodeIndex = 0
            while (currentChild < end) {
                val size = slots.groupSize(currentChild)
                if (currentChild + size > currentGroup) break
                nodeIndex += if (slots.isNode(currentChild)) 1 else slots.nodeCount(currentChild)
                currentChild += size
            }
            // A group that is itself a node counts as one; otherwise all the nodes it holds are
            // removed.
            val count = if (slots.isNode(currentGroup)) 1 else slots.nodeCount(currentGroup)
            applier.down(node)
            applier.remove(nodeIndex, count)
            applier.up()
        }
    }

    // The table is written as invokeMovableContentLambda would write it.
    val anchors = slotTable.write { writer ->
        writer.beginInsert()
        writer.startGroup(movableContentKey, reference.content)
        writer.markGroup()
        writer.update(reference.parameter)
        // Moves the one group at the reference's anchor into the new writer and returns the
        // anchors of the moved groups for scope adoption.
        val anchors = slots.moveTo(reference.anchor, 1, writer)
        writer.skipGroup()
        writer.endGroup()
        writer.endInsert()
        anchors
    }
    val state = MovableContentState(slotTable)
    if (RecomposeScopeImpl.hasAnchoredRecomposeScopes(slotTable, anchors)) {
        val owner = object : RecomposeScopeOwner {
            // An invalidation the composition ignores, or one with no owner to take it, is kept on
            // the reference and reported as scheduled, so it is not lost while the content is
            // detached.
            override fun invalidate(scope: RecomposeScopeImpl, instance: Any?): InvalidationResult {
                val result = (composition as? RecomposeScopeOwner)?.invalidate(scope, instance)
                    ?: InvalidationResult.IGNORED
                if (result == InvalidationResult.IGNORED) {
                    reference.invalidations += scope to instance
                    return InvalidationResult.SCHEDULED
                }
                return result
            }

            override fun recomposeScopeReleased(scope: RecomposeScopeImpl) {}

            override fun recordReadOf(value: Any) {}
        }
        slotTable.write { writer -> RecomposeScopeImpl.adoptAnchoredScopes(writer, anchors, owner) }
    }
    return state
}

/** The index just past the current group (SlotWriter.nextGroup in runtime 1.8). */
internal val SlotWriter.nextGroup: Int
    get() = currentGroup + groupSize(currentGroup)
