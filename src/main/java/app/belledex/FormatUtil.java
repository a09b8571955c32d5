/*
 * Static date-format helpers: a shared AtomicReference slot, locale date symbols fetched through
 * reflection with a constructor fallback, and a parser that records time zones by key, skipping
 * IDs that fail.
 */
package app.belledex;

import java.text.DateFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeZone;

public abstract class FormatUtil
{
    public static final AtomicReference cachedProvider;
    
    static {
        cachedProvider = new AtomicReference();
    }
    
    public static final DateFormatSymbols getDateFormatSymbols(final Locale obj) {
        try {
            // Invoked with a null receiver because getInstance is static.
            return (DateFormatSymbols)DateFormatSymbols.class.getMethod("getInstance", Locale.class).invoke(null, obj);
        }
        catch (Exception ex) {
            // Falls back to the constructor when getInstance(Locale) cannot be used.
            return new DateFormatSymbols(obj);
        }
    }
    
    public static void putParsedZone(final String key, final String str, final LinkedHashMap map) {
        try {
            // On success the zone is stored under key; a key already present keeps its insertion
            // position.
            map.put(key, DateTimeZone.forID(str));
        }
        catch (RuntimeException e) {
            // Entries whose zone cannot be created are left out.
        }
    }
}
