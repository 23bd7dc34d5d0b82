/*
 * Shows an in-app dialog for OneSignal notifications that arrive while the app is in the
 * foreground. The title, body and optional "urlweb" field are read from the payload. Only when the
 * app has focus is a dialog posted to the home activity's UI thread. If a URL is present, the
 * dialog offers "Ver", which loads that URL in the supplied web view; otherwise it offers only
 * "Aceptar".
 */
package com.zenritec.futbolred.onesignal

import android.app.AlertDialog
import com.zenritec.futbolred.view.CustomWebView
import com.zenritec.futbolred.view.HomeActivity
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import org.json.JSONException

class NotificationReceivedHandler(private val homeActivity: HomeActivity, private val webViewFutRed: CustomWebView) : OneSignal.NotificationReceivedHandler {

    override fun notificationReceived(notification: OSNotification
    ) {
        val data = notification.payload.additionalData
        val title = notification.payload.title
        val body = notification.payload.body
        var urlPat = ""
        if (data != null) {
            try {
                // A missing key throws JSONException and leaves urlPat empty, which later selects
                // the dialog without a link.
                urlPat = data.getString("urlweb")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // When the app is in the background nothing is shown here; the notification is left to the
        // system.
        if (notification.isAppInFocus) {
            object : Thread() {

                override fun run() {
                    // The dialog must be built on the UI thread, so the worker thread only posts
                    // the call through runOnUiThread.
                    homeActivity.runOnUiThread { showAlertOneSignal(title, body, urlPat) }
                }
            }.start()
        }
    }

    private fun showAlertOneSignal(finalTitle: String, finalBody: String, finalUrl: String) {

        val builder = AlertDialog.Builder(homeActivity)

        // For example, a payload without "urlweb" gives length 0 and takes the else branch.
        if (finalUrl.length > 0) {
            builder.setTitle(finalTitle)
            // setCancelable(false) stops back presses and outside taps from dismissing the dialog;
            // only its buttons close it.
            builder.setMessage(finalBody)
                    .setCancelable(false)
                    .setPositiveButton("Ver") { _, _ -> webViewFutRed.loadUrl(finalUrl)
                }
                    .setNegativeButton("Cancelar") { dialog, _ -> dialog.cancel() }
            // Builds the dialog from the configured builder and shows it
            builder.show()
        } else {
            builder.setTitle(finalTitle)
            builder.setMessage(finalBody)
                    .setCancelable(false)
                    .setPositiveButton("Aceptar") { dialog, _ -> dialog.cancel() }
            builder.show()
        }
    }

}
