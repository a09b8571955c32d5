/*
 * Defines a publication's accessibility metadata and how its parts are rebuilt from a Parcel.
 * AccessRule, AccessCondition, AccessConstraint and AccessPermission each hold one string and
 * share stringCreator, whose creator reads that string back and passes it to the constructor.
 * AccessFeature and AccessOwner use a ModelCreator of a fixed kind instead. NetworkCallback
 * gathers all of these with a summary and a set of access modes.
 */
package app.manifest

import android.os.Parcel
import android.os.Parcelable
import app.model.ModelCreator

/** A position in a publication: Readium's Locator. */
typealias ChapterLink = org.readium.r2.shared.publication.Locator

/** A Parcelable.Creator of a type read from one string. */
private inline fun <reified T> stringCreator(crossinline make: (String?) -> T): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    // Exactly one string is read, null allowed, so the writer must have written exactly one string
    // for this object.
    override fun createFromParcel(source: Parcel) = make(source.readString())
    // An array of nulls of the requested size, as Parcelable.Creator expects.
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

/** A profile the publication conforms to. */
class AccessRule(val uri: String?) {
    companion object {
        @JvmField
        val CREATOR = stringCreator(::AccessRule)
    }
}

/** An access mode that alone suffices to read the content. */
class AccessCondition(val value: String?) {
    companion object {
        @JvmField
        val CREATOR = stringCreator(::AccessCondition)
    }
}

/** An accessibility feature. */
class AccessConstraint(val value: String?) {
    companion object {
        @JvmField
        val CREATOR = stringCreator(::AccessConstraint)
    }
}

/** An accessibility hazard. */
class AccessPermission(val value: String?) {
    companion object {
        @JvmField
        val CREATOR = stringCreator(::AccessPermission)
    }
}

/** An accessibility exemption (ModelCreator kind 29). */
class AccessFeature(val value: String?) {
    companion object {
        /**
         * The cast is unchecked, so kind 29 of ModelCreator must build an AccessFeature.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AccessFeature> = ModelCreator(29) as Parcelable.Creator<AccessFeature>
    }
}

/** Who certified the accessibility, with what credential and report (ModelCreator kind 27). */
class AccessOwner(val certifiedBy: String?, val credential: String?, val report: String?) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessOwner> = ModelCreator(27) as Parcelable.Creator<AccessOwner>
    }
}

/** A publication's accessibility metadata (ModelCreator kind 28). */
class NetworkCallback(
    val conformsTo: Set<AccessRule>,
    val certification: AccessOwner?,
    val summary: String?,
    val accessModes: Set<AccessMode>,
    val accessModesSufficient: Set<Set<AccessCondition>>,
    val features: Set<AccessConstraint>,
    val hazards: Set<AccessPermission>,
    val exemptions: Set<AccessFeature>,
)
