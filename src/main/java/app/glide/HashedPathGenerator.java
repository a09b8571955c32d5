/*
 * Spreads cache keys over nested directories by building a path from the first four characters of
 * Glide's safe key.
 */
package app.glide;

import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import java.io.File;

public final class HashedPathGenerator extends SafeKeyGenerator {
    @Override
    public final String getSafeKey(com.bumptech.glide.load.Key cacheKey) {
        String key = super.getSafeKey(cacheKey);
        // Short keys stay as they are. For "abcdef" with "/" as separator, the builder holds
        // "ab/cd" before the final call.
        if (key.length() <= 4) {
            return key;
        }
        StringBuilder builder = new StringBuilder().append(key.substring(0, 2));
        String separator = File.separator;
        return androidx.compose.ui.focus.a_2.o(builder.append(separator).append(key.substring(2, 4)), separator, key);
    }
}
