/*
 * Declares lookups and checks between keys, keyed pairs, child spans, sources, targets, slots,
 * elements and element sets, plus a few void actions on pairs and keys. Every member is abstract
 * with no behavior given here, so results, null handling and failures all depend on the
 * implementing class. The raw ArrayList and Collection types carry no element type.
 */
package app.collect;

import app.plan.Plan;

import java.util.ArrayList;
import java.util.Collection;

public interface Registry {
    /**
     * Takes a set and an int position; elementWithIndex and elementAtPair follow the same pattern
     * of a key or pair plus an index.
     */
    Element elementAt(final ElementSet p0, final int p1);

    KeyedPair toPair(final Key p0);

    ElementSet toSet(final KeyedPair p0);

    boolean isKeyed(final Key p0);

    boolean hasSource(final Source p0);

    Key keyFromList(final ArrayList p0);

    boolean isSourced(final Source p0);

    KeyedPair wrapKey(final Key p0);

    Element elementOf(final Key p0);

    Target targetAt(final Source p0, final int p1);

    boolean isValidKey(final Key p0);

    boolean isPaired(final KeyedPair p0);

    /**
     * Returns nothing, so any effect on the pair happens only inside the implementation.
     */
    void dispatchPair(final KeyedPair p0);

    boolean isRegistered(final KeyedPair p0);

    boolean checkSource(final Source p0);

    void releaseKey(final Key p0);

    Key normalizeKey(final Key p0);

    boolean isBound(final Key p0);

    boolean isAvailable(final ChildSpan p0);

    /**
     * The only member whose result type, Plan, comes from outside this package and java.util.
     */
    Plan createPlan(final KeyedPair p0);

    int countSource(final Source p0);

    Element resolveElement(final LinkSource p0);

    KeyedPair copyPair(final KeyedPair p0);

    int indexOfKey(final Key p0);

    KeyedPair slotPair(final Slot p0);

    KeyedPair reversePair(final Slot p0);

    KeyedPair pairForKey(final Key p0);

    KeyedPair nextPair(final KeyedPair p0);

    Source sourceOf(final KeyedPair p0);

    ChildBinding bindSource(final ChildSpan p0);

    Handle2 handleOf(final Target p0);

    ChildSpan childOf(final KeyedPair p0);

    boolean isChild(final ChildSpan p0);

    boolean matchesTarget(final Target p0, final Source p1);

    boolean hasPair(final KeyedPair p0);

    Collection sourcesOf(final Source p0);

    boolean holdsKey(final Key p0);

    Key keyOfChild(final ChildSpan p0);

    boolean isSourceEmpty(final Source p0);

    Element elementWithIndex(final Key p0, final int p1);

    boolean isKeyActive(final Key p0);

    boolean checkKey(final Key p0);

    boolean isKeyStale(final Key p0);

    void flushPair(final KeyedPair p0);

    boolean sameSource(final Source p0, final Source p1);

    Collection pairsOf(final KeyedPair p0);

    boolean isSourceOpen(final Source p0);

    Key cloneKey(final Key p0);

    boolean isSourceClosed(final Source p0);

    Slot slotOf(final Key p0);

    boolean pairsEqual(final KeyedPair p0, final KeyedPair p1);

    Element elementAtPair(final KeyedPair p0, final int p1);

    boolean isPairValid(final KeyedPair p0);

    Key keyOfElement(final Element p0);

    LinkSource ruleFor(final ChildSpan p0);

    Handle2 handleOfElement(final Element p0);

    Source sourceForKey(final Key p0);

    boolean isSourceReady(final Source p0);

    boolean acceptsElement(final Element p0);

    int sizeOfSet(final ElementSet p0);

    void bindPairSource(final KeyedPair p0, final Source p1);

    /**
     * Takes a DurationSpan and returns a ChildSpan, which is its subtype.
     */
    ChildSpan childForDuration(final DurationSpan p0);
}
