/*
 * Carries the settings that describe how a payload was encrypted and turns them into JSON or an
 * Android Parcel. The nullable fields are handled differently in each: org.json drops a key whose
 * value is null, while the Parcel writes the strings directly and guards the nullable length with
 * a presence flag.
 */
package app.crypto

import android.os.Parcel
import android.os.Parcelable
import app.manifest.ParcelCreator
import json.JsonSerializable
import org.json.JSONObject

data class EncryptionInfo(

    val algorithm: String,
    val compression: String?,
    val originalLength: Long?,
    val profile: String?,
    val scheme: String?

) : JsonSerializable,
    Parcelable {

    
    override fun toJson(): JSONObject {
        return JSONObject().also {
            it.put("algorithm", algorithm)
            it.put("compression", compression)
            it.put("originalLength", originalLength)
            it.put("profile", profile)
            it.put("scheme", scheme)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String =
        "Encryption(algorithm=$algorithm, compression=$compression, originalLength=$originalLength, profile=$profile, scheme=$scheme)"

    /**
     * Fields are written in a fixed order: algorithm, compression, flag plus length, profile,
     * scheme. The CREATOR side must read them back in exactly this order, or every later field
     * shifts.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) =
        with(dest) {
            writeString(this@EncryptionInfo.algorithm)
            writeString(this@EncryptionInfo.compression)
            if (this@EncryptionInfo.originalLength == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(this@EncryptionInfo.originalLength)
            }
            writeString(this@EncryptionInfo.profile)
            writeString(this@EncryptionInfo.scheme)
        }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EncryptionInfo> = ParcelCreator(23)

    }

}
