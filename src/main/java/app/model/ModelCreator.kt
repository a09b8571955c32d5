/*
 * Rebuilds objects from parcels for many model and library types through one Parcelable.Creator,
 * whose integer creator picks the type. newArray and createFromParcel switch on the same index, so
 * index 0 builds Catalog arrays and reads Catalog fields, and index 28 builds NetworkCallback. Any
 * value outside 0..28 falls to AccessFeature in both methods. Each branch reads its fields in a
 * fixed order that has to match the order its type writes them, because reading out of order
 * shifts every later value. Catalog's CREATOR is ModelCreator(0).
 */
package app.model

import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.i
import android.support.v4.media.j_2
import android.support.v4.media.session.g_2
import app.annotation.AnnotationLabel
import app.reader.AnnotationMark
import app.collections.EmptyMapHolder
import app.collections.MapUtils
import app.diagnostics.Diagnostics
import app.display.DisplayMode
import app.display.DisplayOption
import app.indicator.IndicatorState
import app.json.JsonUtils
import app.manifest.AccessCondition
import app.manifest.AccessConstraint
import app.manifest.AccessFeature
import app.manifest.AccessMode
import app.manifest.AccessOwner
import app.manifest.AccessPermission
import app.manifest.AccessRule
import app.manifest.ChapterLink
import app.manifest.NetworkCallback
import app.media.ReaderRepository
import app.mediatype.MediaType
import app.navigator.NavigationRequest
import app.navigator.NavigatorIndexState
import navigator.NavigatorState
import app.navigator.NavigatorToggleState
import app.reader.dispatch.DispatchState
import app.savedstate.ValueState
import app.state.DispatchSnapshot
import app.time.Timestamp
import app.url.AbsoluteUri
import app.url.NetworkCallbackListener
import app.url.ZipUrl
import com.google.android.material.datepicker.q
import com.google.android.material.slider.h
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import org.json.JSONObject

/**
 * Shared parcel creator; [creator] selects which type is read and which array is built.
 */
class ModelCreator(val creator: Int) : Parcelable.Creator<Any> {
    /**
     * Returns a typed array of size nulls for the type that createFromParcel builds under the same
     * index, so both when blocks have to stay aligned when a type is added.
     */
    override fun newArray(size: Int): Array<out Any?> = when (creator) {
        0 -> arrayOfNulls<Catalog>(size)
        1 -> arrayOfNulls<AbsoluteUri>(size)
        2 -> arrayOfNulls<NetworkCallbackListener>(size)
        3 -> arrayOfNulls<ZipUrl>(size)
        4 -> arrayOfNulls<MediaItem>(size)
        5 -> arrayOfNulls<MediaDescriptionCompat>(size)
        6 -> arrayOfNulls<MediaMetadataCompat>(size)
        7 -> arrayOfNulls<RatingCompat>(size)
        8 -> arrayOfNulls<android.support.v4.os.e>(size)
        9 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)
        10 -> arrayOfNulls<com.google.android.material.datepicker.e>(size)
        11 -> arrayOfNulls<q>(size)
        12 -> arrayOfNulls<h>(size)
        13 -> arrayOfNulls<com.google.android.material.slider.j_2>(size)
        14 -> arrayOfNulls<AnnotationMark>(size)
        15 -> arrayOfNulls<AnnotationLabel>(size)
        16 -> arrayOfNulls<DispatchSnapshot>(size)
        17 -> arrayOfNulls<NavigationRequest>(size)
        18 -> arrayOfNulls<NavigatorIndexState>(size)
        19 -> arrayOfNulls<NavigatorToggleState>(size)
        20 -> arrayOfNulls<IndicatorState>(size)
        21 -> arrayOfNulls<ReaderRepository>(size)
        22 -> arrayOfNulls<MediaType>(size)
        23 -> arrayOfNulls<DisplayMode>(size)
        24 -> arrayOfNulls<DisplayOption>(size)
        25 -> arrayOfNulls<ValueState>(size)
        26 -> arrayOfNulls<AccessMode>(size)
        27 -> arrayOfNulls<AccessOwner>(size)
        28 -> arrayOfNulls<NetworkCallback>(size)
        else -> arrayOfNulls<AccessFeature>(size)
    }

    /**
     * Every branch reads from the parcel's current position, so the reads must match the writer's
     * order and count exactly. An index outside 0..28 reads one string as an AccessFeature.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (creator) {
        0 -> {
            // Mirrors Catalog.writeToParcel: a zero flag means the id was null, and any other flag
            // is followed by the long id. For example, 1 then 42 gives id 42.
            val id = if (parcel.readInt() != 0) parcel.readLong() else null
            // Catalog writes non-null strings here, and a null string would throw
            // NullPointerException at the !!.
            val title = parcel.readString()!!
            val href = parcel.readString()!!
            val type = parcel.readInt()
            Catalog(id = id, title = title, href = href, type = type)
        }
        // The nested parcelable is loaded with AbsoluteUri's class loader, and branch 3 does the
        // same with ZipUrl's loader.
        1 -> AbsoluteUri(parcel.readParcelable(AbsoluteUri::class.java.classLoader))
        // The long read here goes through Timestamp.fromLong before it is wrapped.
        2 -> NetworkCallbackListener(Timestamp.fromLong(parcel.readLong()))
        3 -> ZipUrl(parcel.readParcelable(ZipUrl::class.java.classLoader))
        4 -> MediaItem(parcel)
        5 -> {
            var result: Any? = null
            // A framework MediaDescription is read first, and if it comes back null the branch
            // returns null instead of a compat object.
            val description: MediaDescription? = MediaDescription.CREATOR.createFromParcel(parcel)
            if (description != null) {
                val mediaId = i.g(description)
                val title = i.i(description)
                val subtitle = i.h(description)
                val text = i.c(description)
                val iconBitmap = i.e(description)
                val iconUri = i.f(description)
                var extras: Bundle? = i.d(description)
                if (extras != null) {
                    extras = g_2.b(extras)
                }
                // The media URI may travel inside extras under the MEDIA_URI key, and without
                // extras there is none.
                val mediaUri: Uri? = if (extras != null) {
                    extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                } else {
                    null
                }
                // Extras that only carried the media URI and the null-bundle flag are dropped
                var compatExtras: Bundle? = null
                if (mediaUri != null) {
                    // A bundle holding exactly the null-bundle flag and the URI is dropped,
                    // leaving compatExtras null. Otherwise both helper keys are removed and the
                    // rest is kept, so {MEDIA_URI, NULL_BUNDLE_FLAG} gives null while {MEDIA_URI,
                    // key x} gives {x}.
                    if (!extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        || extras.size() != 2
                    ) {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        compatExtras = extras
                    }
                } else {
                    // Without a media URI in extras, the extras pass through unchanged, including
                    // a null bundle.
                    compatExtras = extras
                }
                // A URI found in extras wins, and j_2.a(description) is used only when it is
                // missing.
                val uri = mediaUri ?: j_2.a(description)
                val compat = MediaDescriptionCompat(mediaId, title, subtitle, text, iconBitmap, iconUri, compatExtras, uri)
                compat.n = description
                result = compat
            }
            result
        }
        6 -> MediaMetadataCompat(parcel)
        // Kotlin evaluates arguments left to right, so the int is read before the float, matching
        // their order in the parcel.
        7 -> RatingCompat(parcel.readInt(), parcel.readFloat())
        8 -> android.support.v4.os.e(parcel)
        9 -> {
            // Fields are read as start, end, openAt, validator and then rowIndex, but the
            // constructor takes the validator before openAt. Reading into locals keeps the parcel
            // order while the arguments follow the constructor.
            val start = parcel.readParcelable<q>(q::class.java.classLoader)
            val end = parcel.readParcelable<q>(q::class.java.classLoader)
            val openAt = parcel.readParcelable<q>(q::class.java.classLoader)
            val dateValidator = parcel.readParcelable<com.google.android.material.datepicker.e>(
                com.google.android.material.datepicker.e::class.java.classLoader)
            val rowIndex = parcel.readInt()
            com.google.android.material.datepicker.b_2(start, end, dateValidator, openAt, rowIndex)
        }
        10 -> com.google.android.material.datepicker.e(parcel.readLong())
        // Both ints are read left to right, so the first one read becomes the first argument.
        11 -> q.a(parcel.readInt(), parcel.readInt())
        // The assignments run after h(parcel) returns, so they read whatever follows the part of
        // the parcel that the constructor consumed. Only the first element of the boolean array is
        // used.
        12 -> h(parcel).apply {
            a = parcel.readFloat()
            b = parcel.readFloat()
            c = ArrayList()
            parcel.readList(c, Float::class.java.classLoader)
            d = parcel.readFloat()
            g = parcel.createBooleanArray()!![0]
        }
        13 -> com.google.android.material.slider.j_2(parcel)
        14 -> AnnotationMark(parcel.readInt())
        15 -> AnnotationLabel(parcel.readString())
        16 -> DispatchSnapshot().apply {
            // The id is read before the state, matching the write order.
            id = parcel.readInt()
            state = parcel.readParcelable<DispatchState>(DispatchSnapshot::class.java.classLoader)
        }
        17 -> {
            val id = parcel.readString()
            val locator = parcel.readParcelable<ChapterLink>(NavigationRequest::class.java.classLoader)
            val state = parcel.readParcelable<NavigatorState>(NavigationRequest::class.java.classLoader)
            var extras: Map<String, Any?> = EmptyMapHolder.INSTANCE
            // extras starts as EmptyMapHolder.INSTANCE and is replaced only when a non-null JSON
            // string parses. A null string leaves that empty value. Any exception while reading or
            // converting also leaves it and logs an error.
            try {
                val json = parcel.readString()
                if (json != null) {
                    extras = JsonUtils.toMap(JSONObject(json))
                } else {
                    MapUtils.emptyMap()
                }
            } catch (e: Exception) {
                Diagnostics.logger.error()
                MapUtils.emptyMap()
            }
            NavigationRequest(id, locator, state, extras)
        }
        // The second int is a boolean flag, where zero gives false and any other value true.
        // Branch 19 reads the same layout.
        18 -> NavigatorIndexState(parcel.readInt(), parcel.readInt() != 0)
        19 -> NavigatorToggleState(parcel.readInt(), parcel.readInt() != 0)
        // Defaults are assigned first, and each of them is then overwritten by a value read from
        // the parcel in the writer's order.
        20 -> IndicatorState(0).apply {
            alpha = 255
            number = -2
            maxCharacterCount = -2
            maxNumber = -2
            visible = true
            styleResId = parcel.readInt()
            // Nullable values are read with readSerializable, so a null written by the sender
            // comes back as null through the as Int? cast. A value of another type throws
            // ClassCastException.
            backgroundColor = parcel.readSerializable() as Int?
            textColor = parcel.readSerializable() as Int?
            textAppearance = parcel.readSerializable() as Int?
            textAppearanceWithText = parcel.readSerializable() as Int?
            shapeAppearance = parcel.readSerializable() as Int?
            shapeAppearanceOverlay = parcel.readSerializable() as Int?
            shapeAppearanceWithText = parcel.readSerializable() as Int?
            alpha = parcel.readInt()
            text = parcel.readString()
            number = parcel.readInt()
            maxCharacterCount = parcel.readInt()
            maxNumber = parcel.readInt()
            contentDescription = parcel.readString()
            contentDescriptionNoText = parcel.readString()
            contentDescriptionPlurals = parcel.readInt()
            gravity = parcel.readSerializable() as Int?
            horizontalPadding = parcel.readSerializable() as Int?
            verticalPadding = parcel.readSerializable() as Int?
            horizontalOffset = parcel.readSerializable() as Int?
            verticalOffset = parcel.readSerializable() as Int?
            horizontalOffsetWithText = parcel.readSerializable() as Int?
            verticalOffsetWithText = parcel.readSerializable() as Int?
            largeFontOffsetAdjustment = parcel.readSerializable() as Int?
            additionalHorizontalOffset = parcel.readSerializable() as Int?
            additionalVerticalOffset = parcel.readSerializable() as Int?
            visible = parcel.readSerializable() as Boolean?
            locale = parcel.readSerializable() as Locale?
            autoAdjustToBounds = parcel.readSerializable() as Boolean?
            fixedEdge = parcel.readSerializable() as Int?
        }
        // The third argument is a nullable Int stored as a presence flag followed by the value, as
        // with Catalog's id. A zero flag passes null and reads no value.
        21 -> ReaderRepository(parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString())
        22 -> {
            val type = parcel.readString()
            val subtype = parcel.readString()
            // Parameters are count-prefixed key/value string pairs, and LinkedHashMap keeps them
            // in parcel order. A repeated key keeps only the later value, so count 2 with
            // charset=a then charset=b yields the single entry charset=b.
            val parameterCount = parcel.readInt()
            val parameters = LinkedHashMap<String?, String?>(parameterCount)
            repeat(parameterCount) {
                val key = parcel.readString()
                val value = parcel.readString()
                parameters[key] = value
            }
            MediaType(type, subtype, parameters)
        }
        // The enum is restored by name. A null string throws at the !!, and a name with no
        // matching constant throws IllegalArgumentException from valueOf, which holds for branch
        // 24 as well.
        23 -> DisplayMode.valueOf(
            parcel.readString()!!
        )
        24 -> DisplayOption.valueOf(
            parcel.readString()!!
        )
        // ValueState(parcel) reads its own part first, and the value after it comes through
        // readValue, so null is allowed.
        25 -> ValueState(parcel).apply {
            value = parcel.readValue(ValueState::class.java.classLoader) as Int?
        }
        26 -> AccessMode(parcel.readString()!!)
        27 -> AccessOwner(parcel.readString(), parcel.readString(), parcel.readString())
        28 -> {
            // Each collection is count-prefixed and read into an insertion-ordered LinkedHashSet,
            // so duplicates collapse. The order is rules, optional owner, name, modes, condition
            // groups, constraints, permissions and then features.
            val ruleCount = parcel.readInt()
            val rules = LinkedHashSet<AccessRule>(ruleCount)
            repeat(ruleCount) {
                rules.add(AccessRule.CREATOR.createFromParcel(parcel))
            }
            // The owner uses a presence flag, where zero means null and nothing more is read for
            // it.
            val owner = if (parcel.readInt() != 0) AccessOwner.CREATOR.createFromParcel(parcel) else null
            val name = parcel.readString()
            val modeCount = parcel.readInt()
            val modes = LinkedHashSet<AccessMode>(modeCount)
            repeat(modeCount) {
                modes.add(AccessMode.CREATOR.createFromParcel(parcel))
            }
            val groupCount = parcel.readInt()
            // Each condition group carries its own count, so groupCount 2 with groups of 1 and 3
            // conditions reads 2, 1, one condition, 3 and three conditions. Two groups with equal
            // contents collapse into one.
            val conditionGroups = LinkedHashSet<Set<AccessCondition>>(groupCount)
            repeat(groupCount) {
                val conditionCount = parcel.readInt()
                val conditions = LinkedHashSet<AccessCondition>(conditionCount)
                repeat(conditionCount) {
                    conditions.add(AccessCondition.CREATOR.createFromParcel(parcel))
                }
                conditionGroups.add(conditions)
            }
            val constraintCount = parcel.readInt()
            val constraints = LinkedHashSet<AccessConstraint>(constraintCount)
            repeat(constraintCount) {
                constraints.add(AccessConstraint.CREATOR.createFromParcel(parcel))
            }
            val permissionCount = parcel.readInt()
            val permissions = LinkedHashSet<AccessPermission>(permissionCount)
            repeat(permissionCount) {
                permissions.add(AccessPermission.CREATOR.createFromParcel(parcel))
            }
            val featureCount = parcel.readInt()
            val features = LinkedHashSet<AccessFeature>(featureCount)
            repeat(featureCount) {
                features.add(AccessFeature.CREATOR.createFromParcel(parcel))
            }
            NetworkCallback(rules, owner, name, modes, conditionGroups, constraints, permissions, features)
        }
        else -> AccessFeature(parcel.readString())
    }

}
