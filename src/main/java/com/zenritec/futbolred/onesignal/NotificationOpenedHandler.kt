/*
 * Saves the content of an opened OneSignal notification and records the open in analytics. The
 * title, body and the optional "urlweb" field are read from the payload and copied into the three
 * fields. They are then written to the default shared preferences under "title", "body" and "url",
 * replacing whatever the previous notification stored there. Finally a "fra_Notification"
 * analytics event is logged with the title.
 */
package com.zenritec.futbolred.onesignal

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.zenritec.futbolred.view.HomeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class NotificationOpenedHandler(private val mFirebaseAnalytics: FirebaseAnalytics, private val homeActivity: HomeActivity) : OneSignal.NotificationOpenedHandler {

    private var finalTitleBack = ""
    private var finalBodyBack = ""
    private var finalUrlBack = ""

    override fun notificationOpened(result: OSNotificationOpenResult) {

        val data: JSONObject? = result.notification.payload.additionalData
        val title: String = result.notification.payload.title
        val body: String = result.notification.payload.body
        var urlPat = ""
        if (data != null) {
            try {
                // getString throws JSONException when the key is absent, so urlPat stays "" for
                // payloads without "urlweb".
                urlPat = data.getString("urlweb")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        finalTitleBack = title
        finalBodyBack = body
        finalUrlBack = urlPat
        // Uses the home activity's application context; apply() commits in the background without
        // blocking the notification callback.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(homeActivity.applicationContext)
        val editor = sharedPref.edit()
        editor.putString("title", finalTitleBack)
        editor.putString("body", finalBodyBack)
        editor.putString("url", finalUrlBack)
        editor.apply()
        try {
            // An empty urlPat makes the URL constructor throw MalformedURLException, which is
            // caught here, so a notification without a link only prints a stack trace.
            val url = URL(urlPat)
            val path = url.path
            if (path != null) {
                path
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        //Firebase
        val bundle = Bundle()
        // The bundle key is "tittle", spelled as it stands, so analytics reports must use that
        // key.
        bundle.putString("tittle", title)
        mFirebaseAnalytics.logEvent("fra_Notification", bundle)
    }

}
