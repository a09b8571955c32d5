package hb

/** One piece of a date-time format (kotlinx-datetime's basic format structure) over [directive]. */
class d(val directive: Any)
