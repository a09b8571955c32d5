/*
 * Parcelable subtype with no members of its own, so implementers must supply Android parceling.
 */
package navigator;

import android.os.Parcelable;

public interface NavigatorState extends Parcelable {}
