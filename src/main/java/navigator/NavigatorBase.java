/*
 * Abstract class with no members, usable only as a common supertype.
 */
package navigator;

public abstract class NavigatorBase {}
