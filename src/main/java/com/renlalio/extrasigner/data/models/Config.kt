/*
 * Packs a tablet's account, server, location and mode settings into one Parcelable value.
 * writeToParcel and the Parcel constructor must handle fields in the same order and types. Mode
 * subclasses write their own payloads, while warehouses are stored as a count followed by each
 * item's raw fields.
 */
package com.renlalio.extrasigner.data.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Config(
  val username: String,
  val password: String,
  val serverUrl: String,
  val remoteTabletId: Int,
  val tabletName: String,
  val warehouseId: Int,
  val signatureDisclaimer: String,
  val requireCod: Boolean,
  val mode: Mode,
  val availableLocations: List<Warehouse>,
) : Parcelable {
  /**
   * Reads in exactly the order writeToParcel writes. A null string or Mode fails on !!, and any
   * non-zero int gives requireCod true.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readInt() != 0,
    parcel.readParcelable<Mode>(Config::class.java.classLoader)!!,
    ArrayList<Warehouse>().apply {
      // For example, a count of 2 reads two consecutive Warehouse records; zero or a negative
      // count gives an empty list.
      val size = parcel.readInt()
      if (size > 0)
        for (i in 0 until size) add(parcelableCreator<Warehouse>().createFromParcel(parcel))
    },
  )

  sealed class Mode : Parcelable {
    data class Kiosk(
      val refreshIntervalMs: Long,
      val displayLocationOrders: Boolean,
    ): Mode() {
      companion object CREATOR : Parcelable.Creator<Kiosk> {
        override fun createFromParcel(parcel: Parcel): Kiosk {
          // Reads the long and then the int flag, matching writeToParcel below.
          return Kiosk(parcel.readLong(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Kiosk?> {
          return arrayOfNulls(size)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(refreshIntervalMs)
        parcel.writeInt(if (displayLocationOrders) 1 else 0)
      }
    }

    object WillCall: Mode(), Parcelable {
      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
      }

      @JvmField
      val CREATOR: Parcelable.Creator<WillCall> = object : Parcelable.Creator<WillCall> {
        // Reads and discards the int written above so the parcel stays aligned, then returns the
        // single WillCall instance.
        override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { WillCall }

        override fun newArray(size: Int): Array<WillCall?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(username)
    parcel.writeString(password)
    parcel.writeString(serverUrl)
    parcel.writeInt(remoteTabletId)
    parcel.writeString(tabletName)
    parcel.writeInt(warehouseId)
    parcel.writeString(signatureDisclaimer)
    parcel.writeInt(if (requireCod) 1 else 0)
    // writeParcelable stores the concrete class name first; readParcelable uses it to pick Kiosk's
    // or WillCall's CREATOR.
    parcel.writeParcelable(mode, flags)
    val size = availableLocations.size
    parcel.writeInt(size)
    if (size > 0)
      // Items are written without a class name, so they are read back directly through
      // parcelableCreator<Warehouse>().
      for (loc in availableLocations)
        loc.writeToParcel(parcel, flags)
  }

  /**
   * Android looks up this static CREATOR to rebuild Config.
   */
  companion object CREATOR : Parcelable.Creator<Config> {
    override fun createFromParcel(parcel: Parcel): Config {
      return Config(parcel)
    }

    override fun newArray(size: Int): Array<Config?> {
      return arrayOfNulls(size)
    }
  }
}
