package publication

/** Where in a resource a locator points (Readium's Locator.Locations). */
class Locations(
    @JvmField val fragments: List<String>,
    @JvmField val progression: Double?,
    @JvmField val position: Int?,
    @JvmField val totalProgression: Double?,
    @JvmField val otherLocations: Map<String, Any>,
)

/** An entry of a table of contents and its children. */
class OutlineItem(@JvmField val children: List<OutlineItem>)
