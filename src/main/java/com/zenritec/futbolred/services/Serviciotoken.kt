/*
 * Application subclass that publishes its application context through a companion field once
 * onCreate runs, so code without a Context can reach it. The companion also holds mutable shared
 * values and constant preference keys. The Parcelable implementation writes nothing and reads
 * nothing, so a parcel round trip yields a fresh default instance.
 */
package com.zenritec.futbolred.services

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import java.util.logging.Handler

open class Serviciotoken : Application, Parcelable {
    /**
     * Initialized to this instance at construction, before onCreate has run.
     */
    var context: Context = this

    override fun onCreate() {
        super.onCreate()
        // Null until this runs; @Volatile makes the write visible to other threads.
        Companion.applicationContext = getApplicationContext()
    }

    companion object {

        private const val SENDER_ID = "000000000000"


        @Volatile
        var applicationContext: Context? = null
        /**
         * This Handler is java.util.logging.Handler, per the import, not android.os.Handler.
         */
        @Volatile
        var applicationHandler: Handler? = null
        const val PROPERTY_REG_ID: String = "registration_id"
        private const val PROPERTY_APP_VERSION = "appVersion"
        const val EXTRA_MESSAGE = "message"
        private const val PROPERTY_ID = "UA-00000000-0"
        var GENERAL_TRACKER = 0
        var regid = "0"
        var uso: String = ""
        var cachedWallpaper: Drawable? = null

    }


    constructor() : super()

    /**
     * The parcel is ignored, matching the empty writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    enum class TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from parcels.
     */
    object CREATOR : Parcelable.Creator<Serviciotoken> {
        override fun createFromParcel(parcel: Parcel): Serviciotoken {
            return Serviciotoken(parcel)
        }

        override fun newArray(size: Int): Array<Serviciotoken?> {
            return arrayOfNulls(size)
        }
    }
}
