/*
 * Models the login workflow's steps as parcelable values: a prompt with an optional error,
 * settings retrieval, warehouse selection, and login with a selected warehouse id. Each subclass
 * writes its fields in a fixed order and its CREATOR reads them back in that order; no subclass
 * tag is written, so reading needs the matching CREATOR.
 */
package com.renlalio.extrasigner.workflow.login

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.renlalio.extrasigner.data.models.Warehouse

sealed class LoginState : Parcelable {
    data class LoginPrompt(val errorMessage: String?) : LoginState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null and readString restores it, so an absent error comes back
            // as null.
            parcel.writeString(errorMessage)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LoginPrompt> {
            override fun createFromParcel(parcel: Parcel): LoginPrompt = LoginPrompt(parcel.readString())

            override fun newArray(size: Int): Array<LoginPrompt?> = arrayOfNulls(size)
        }
    }

    object RetrievingSettings : LoginState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Placeholder value
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<RetrievingSettings> = object : Parcelable.Creator<RetrievingSettings> {
            // Consuming the int keeps the read position matched to writeToParcel; the same
            // singleton is always returned.
            override fun createFromParcel(parcel: Parcel): RetrievingSettings {
                parcel.readInt() // Read the placeholder
                return RetrievingSettings
            }

            override fun newArray(size: Int): Array<RetrievingSettings?> = arrayOfNulls(size)
        }
    }

    data class SelectingWarehouse(val warehouses: List<Warehouse>) : LoginState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout is count then entries: two warehouses give int 2, followed by each
            // Warehouse's own fields.
            parcel.writeInt(warehouses.size)
            warehouses.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SelectingWarehouse> {
            override fun createFromParcel(parcel: Parcel): SelectingWarehouse {
                val size = parcel.readInt()
                // Reads exactly size entries in written order; a size of 0 yields an empty list.
                val warehouses = List(size) { parcelableCreator<Warehouse>().createFromParcel(parcel) }
                return SelectingWarehouse(warehouses)
            }

            override fun newArray(size: Int): Array<SelectingWarehouse?> = arrayOfNulls(size)
        }
    }

    data class LoggingIn(
        val selectedWarehouseId: Int,
        val warehouses: List<Warehouse>
    ) : LoginState() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Order is id, count, entries; createFromParcel reads them the same way, so changing
            // one side alone misreads every later value.
            parcel.writeInt(selectedWarehouseId)
            parcel.writeInt(warehouses.size)
            warehouses.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LoggingIn> {
            override fun createFromParcel(parcel: Parcel): LoggingIn {
                val selectedId = parcel.readInt()
                val size = parcel.readInt()
                val warehouses = List(size) { parcelableCreator<Warehouse>().createFromParcel(parcel) }
                return LoggingIn(selectedId, warehouses)
            }

            override fun newArray(size: Int): Array<LoggingIn?> = arrayOfNulls(size)
        }
    }
}
