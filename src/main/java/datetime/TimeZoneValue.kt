package datetime

import java.time.ZoneId
import kotlinx.datetime.UtcOffset

/** A time zone made by [TimeZoneFactory] from its java.time [zoneId]. */
public open class TimeZoneValue(@JvmField public val zoneId: ZoneId)

/** A zone whose rules are one fixed [offset]. */
public class FixedOffsetTimeZone(@JvmField public val offset: UtcOffset, zoneId: ZoneId) : TimeZoneValue(zoneId)
