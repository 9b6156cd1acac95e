/*
 * Holds one flag, whether the signature is being viewed, and lets it travel through an Android
 * Parcel as a single int.
 */
package com.renlalio.extrasigner.workflow.order

import android.os.Parcel
import android.os.Parcelable

data class OrderState(val viewingSignature: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (viewingSignature) 1 else 0)
    }


    class Creator : Parcelable.Creator<OrderState> {
        override fun createFromParcel(parcel: Parcel): OrderState {
            // Reads back the one int that writeToParcel wrote, so any nonzero value becomes true:
            // 1 restores true and 0 restores false.
            return OrderState(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OrderState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderState> = Creator()
    }
}
