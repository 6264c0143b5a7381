/*
 * Parcelable record of one fragment entry: its class name, its arguments Bundle and its saved
 * state. This lets the entry be written into a Parcel and rebuilt later. writeToParcel and the
 * CREATOR must read and write the three fields in the same order.
 */
package com.valdavio.droidify

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

class MainActivityFragmentStackItem(
    val className: String,
    val arguments: Bundle?,
    val savedState: Fragment.SavedState?,
) : Parcelable {

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * This write order must match the read order in createFromParcel; if only one side changes,
     * the restored fields come back shifted or unreadable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(className)
        parcel.writeBundle(arguments)
        parcel.writeParcelable(savedState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainActivityFragmentStackItem> =
            object : Parcelable.Creator<MainActivityFragmentStackItem> {
                // The class name is asserted non-null, and this class's loader is passed so that
                // classes inside the Bundle and the SavedState can be resolved.
                override fun createFromParcel(parcel: Parcel): MainActivityFragmentStackItem =
                    MainActivityFragmentStackItem(
                        parcel.readString()!!,
                        parcel.readBundle(MainActivityFragmentStackItem::class.java.classLoader),
                        parcel.readParcelable<Fragment.SavedState>(
                            MainActivityFragmentStackItem::class.java.classLoader,
                        ),
                    )

                override fun newArray(size: Int): Array<MainActivityFragmentStackItem?> =
                    arrayOfNulls(size)
            }
    }
}
