@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.sortedBy

/**
 * Holds the [SlotTable] of extracted movable content.
 */
@InternalComposeApi
class NestedMovableContentState internal constructor(internal val slotTable: SlotTable) {
    /**
     * Return a map from a reference contained in the slot table from [references] to
     * the [MovableContentState] of its nested content.
     */
    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, MovableContentState> {
        // Keep only the references whose anchors belong to this slot table.
        @Suppress("NAME_SHADOWING")
        val references =
            if (references.any { !slotTable.ownsAnchor(it.anchor) }) {
                // A copy is made only when some anchor belongs to another table. Otherwise the
                // caller's list is used as is.
                val owned = MutableObjectList<MovableContentStateReference>()
                references.forEach { if (slotTable.ownsAnchor(it.anchor)) owned.add(it) }
                owned
            } else references

        // Sort the references by their order in the slot table.

        val ordered = references.sortedBy { slotTable.anchorIndex(it.anchor) }
        // With nothing to extract, no writer is opened and the table is left untouched.
        if (ordered.isEmpty()) return emptyScatterMap()

        val result = mutableScatterMapOf<MovableContentStateReference, MovableContentState>()
        val slots = slotTable.openWriter()
        try {
            // References are visited in slot order because the writer here only closes, enters and
            // advances groups moving forward.
            for (index in 0..<ordered.size) {
                val reference = ordered[index]
                val location = slots.anchorIndex(reference.anchor)
                // Find the parent group that contains the target index.
                val containingGroup = slots.parent(location)
                closeToGroupContaining(slots, containingGroup)
                openParent(slots, containingGroup)
                slots.advanceBy(location - slots.currentGroup)
                result[reference] = extractMovableContentAtCurrent(
                    reference.composition,
                    reference,
                    slots,
                    applier
                )
            }
            // Exit all groups before closing the writer.
            closeToGroupContaining(slots, Int.MAX_VALUE)
        } catch (e: Throwable) {
            // A failed extraction closes the writer with false and rethrows. True is passed only
            // after every reference was handled.
            slots.close(false)
            throw e
        }
        slots.close(true)
        return result
    }

    companion object {
        /**
         * Opens the writer to [location].
         */
        private fun openParent(slots: SlotWriter, location: Int) {
            // Close any groups that may not be parents.
            closeToGroupContaining(slots, location)

            // Advance to the anchor location
            while (slots.currentGroup != location && !slots.isGroupEnd) {
                // A location below nextGroup lies inside the current group's range.
                if (location < slots.nextGroup) {
                    // The location is a child group, skip into it but stop before we go too far
                    slots.startGroup()
                } else {
                    // The location is not a child of this group, move to its end.
                    slots.skipGroup()
                }
            }

            // Stopping at a group end short of location throws rather than opening the wrong
            // group.
            if (slots.currentGroup != location)
                composeImmediateRuntimeError("Unexpected slot table structure")

            slots.startGroup()
        }

        /**
         * Close the groups until [location] is in a sibling group of the current position
         */
        private fun closeToGroupContaining(slots: SlotWriter, location: Int) {
            // This stops at the root, where parent is -1. A group ending at or before location
            // cannot contain it and is closed, so Int.MAX_VALUE closes every open group.
            while (slots.parent >= 0 && slots.currentGroupEnd <= location) {
                slots.skipToGroupEnd()
                slots.endGroup()
            }
        }
    }
}
