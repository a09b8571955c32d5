package svga

/** A view that plays SVGA animations (MMSVGAImageView); only used as a type. */
interface SvgaHost
