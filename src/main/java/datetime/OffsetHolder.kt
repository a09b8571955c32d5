package datetime

import java.time.ZoneOffset

/** A fixed UTC offset [a], the zone an instant's fields are read in. */
class c0_2(@JvmField val a: ZoneOffset)
