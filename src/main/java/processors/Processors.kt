// Markwon's default processors, filled in where no plugin set one.
package processors

/**
 * These classes carry no state; each is just a distinct type.
 */
class TextProcessor

class LinkProcessor

class ImageProcessor

class SizeProcessor(@JvmField val kind: Int)
