package app.importer

/**
 * kind records which constructor ran: 0 ae.c, 1 ge.h, 2 vc.c0_2, 3 PublicationError.
 */
class ImportFailure : ImportError {

    @JvmField
    val kind: Int

    @JvmField
    val error: ae.f_2

    constructor(cause: vc.c0_2) : super(cause) {
        kind = 2
        error = cause
    }

    constructor(cause: PublicationError) : super(cause) {
        kind = 3
        error = cause
    }

    constructor(cause: ge.h) : super(cause) {
        kind = 1
        error = cause
    }

    constructor(cause: ae.c) : super(cause) {
        kind = 0
        error = cause
    }

    /**
     * The cast is chosen by kind, so it matches the type stored by that constructor.
     */
    override val cause: ae.f_2
        get() = when (kind) {
            0 -> error as ae.c
            1 -> error as ge.h
            2 -> error as vc.c0_2
            else -> error as PublicationError
        }
}
