/*
 * Intercepts navigation in the main web view and in the popup that UriChromeClient creates, and
 * decides whether each URL loads in the view or goes to another app. Share links are sent to an
 * installed social app through a chooser, and a missing app gets a snackbar that offers its store
 * page. Finished login or OAuth pages hide the popup and take it out of webFrame. mWebViewPop is
 * assigned by UriChromeClient, and it must be set before any branch that touches it runs.
 */
package com.zenritec.futbolred.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenritec.futbolred.databinding.ActivityHomeBinding
import com.google.android.material.snackbar.Snackbar

class UriWebViewClient(
    private val homeActivity: HomeActivity,
    private val binding: ActivityHomeBinding,
    private val webViewFutRed: CustomWebView
) : WebViewClient() {

    /**
     * Lateinit, so the branches at 178, 234, 251 and 267 throw
     * UninitializedPropertyAccessException if no popup has been assigned yet.
     */
    lateinit var mWebViewPop: WebView
    private lateinit var historyUrl: String


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Returning true means the app handled the URL and the view does not load it; returning false
     * lets the view load it. In the first when, the first matching substring wins. Branches that
     * don't return fall through to the host check and then to the "close" check.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {


        // With a null request, the nullable toString gives the text "null", and the parsed host is
        // then null.
        val nextUrl = request?.url.toString()
        val nextUri = Uri.parse(nextUrl)
        val host = nextUri.host
        // Share branches send the main view's original URL, not the share link that was clicked.
        val originalUrl = webViewFutRed.originalUrl.toString()

        /**Join the share social network in already url **/


        when {
            nextUrl.contains("facebook.com/sharer") -> {
                if (appInstalledOrNot("com.facebook.katana")) {
                    shareSocialNetworkSelected(
                        originalUrl,
                        "com.facebook.katana"
                    )
                    return true
                }
            }
            nextUrl.contains("whatsapp://send") -> {
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent().action = Intent.ACTION_SEND
                    val whatsapp = Intent(Intent.ACTION_VIEW, Uri.parse(nextUrl))
                    homeActivity.startActivity(whatsapp)
                    return true
                } else {
                    showSnackBar("com.whatsapp")
                }
            }
            // Only the first branch returns true. If Twitter is missing, a twitter.app.link URL
            // shows the snackbar, and a twitter.com/intent URL falls through to the host list.
            nextUrl.contains("twitter.com/intent") || nextUrl.contains("twitter.app.link") -> {
                val twitterInstalledOrNot = appInstalledOrNot("com.twitter.android")
                if (twitterInstalledOrNot) {
                    shareSocialNetworkSelected(
                        originalUrl,
                        "com.twitter.android"
                    )
                    return true
                } else if (twitterInstalledOrNot && nextUrl.contains("twitter.app.link")) {
                    openApp("https://twitter.com/sportsite")
                } else if (nextUrl.contains("twitter.app.link") && !twitterInstalledOrNot) {
                    showSnackBar("com.twitter.android")
                }
            }
            nextUrl.contains("plus.google.com/share") -> {
                if (appInstalledOrNot("com.google.android.apps.plus")) {
                    shareSocialNetworkSelected(
                        originalUrl,
                        "com.google.android.apps.plus"
                    )
                    return true
                }
            }
            nextUrl.contains("fb-messenger") -> {
                if (appInstalledOrNot("com.facebook.orca")) {
                    shareSocialNetworkSelected(
                        originalUrl,
                        "com.facebook.orca"
                    )
                    return true
                } else if (host == "share") {
                    showSnackBar("com.facebook.orca")
                    return false
                }
            }
            // The popup is hidden and detached but not destroyed, and the URL still loads.
            host == "seg.newspaper.example" -> {
                mWebViewPop.visibility = View.GONE
                binding.webFrame.removeView(mWebViewPop)
                return false
            }

            // This branch and the next two show a snackbar or stop loading, but they don't return,
            // so the later checks still run.
            nextUrl.contains("market://details?id=com.facebook.katana") -> {
                showSnackBar("com.facebook.katana")
            }
            nextUrl.contains("intent://instagram.com") -> {
                showSnackBar("com.instagram.android")
            }
            nextUrl.contains("intent://details?id=") -> {
                webViewFutRed.stopLoading()
            }

        }
        // Each of these hosts schedules the back header to show after 1000 ms and always returns
        // false, so the page loads in whichever view asked.
        when (host) {
            "twitter.com", "www.instagram.com", "m.facebook.com", "play.google.com",
            "www.linkedin.com", "www.facebook.com", "plus.google.com" -> {
                runnableTask(1000)
                when {
                    nextUrl.startsWith("https://twitter.com/intent/tweet/complete?text") -> {
                        checkHistoryWebView(1)
                    }
                    nextUrl == "twitter.com" -> {
                        webViewFutRed.loadUrl(nextUrl)
                    }
                    nextUrl == "https://www.facebook.com/sportsite" -> {
                        webViewFutRed.loadUrl(nextUrl)
                    }
                    nextUrl == "https://www.instagram.com/sportsitecom" -> {
                        if (appInstalledOrNot("com.instagram.android")) {
                            openApp("https://www.instagram.com/sportsitecom")
                        } else {
                            webViewFutRed.loadUrl(nextUrl)
                        }
                    }
                    // showSnackBar stops the main view, and this branch then returns false for the
                    // Play Store page.
                    nextUrl.contains("https://play.google.com/store/apps/details?id=com.instagram.android") -> {
                        showSnackBar("com.instagram.android")
                    }
                }
                return false
            }
            "accounts.google.com" -> {}
        }
        // Matches "close" anywhere in the URL, including a query parameter such as
        // "?action=close".
        if (nextUrl.contains("close")) {
            checkHistoryWebView(1)
        }
        return false
    }

    /**
     * url!! throws on a null url. The checks run in order, and each one that matches removes the
     * popup and returns.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)


        if (url!!.startsWith("https://accounts.google.com/o/oauth2/approval")) {
            mWebViewPop.visibility = View.GONE
            binding.webFrame.removeView(mWebViewPop)
            return
        }
        if (url.contains("https://m.facebook.com/") && url.contains("dialog/oauth?redirect")) {
            try {
                // A failure to hide the keyboard is ignored, so the popup is still removed.
                val inputManager =
                    homeActivity.applicationContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    homeActivity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (e: Exception) {
                //ignore
            }
            mWebViewPop.visibility = View.GONE
            binding.webFrame.removeView(mWebViewPop)
            return
        }
        // A v1.0 URL that also holds "dialog/oauth?redirect" is already handled above, so this one
        // catches the other v1.0 OAuth pages.
        if (url.startsWith("https://m.facebook.com/v1.0/dialog/oauth")) {
            try {
                val inputManager =
                    homeActivity.applicationContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    homeActivity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            } catch (e: Exception) {
                //ignore
            }

            mWebViewPop.visibility = View.GONE
            binding.webFrame.removeView(mWebViewPop)
            return
        }
    }

    /**
     * copyBackForwardList is a snapshot of the main view's history, so reading it doesn't change
     * navigation. 1 reads the entry just before the current one. 0 does this only while the back
     * header is visible, and hides it. Any other value does nothing.
     */
    private fun checkHistoryWebView(validate: Int) {
        val mWebBackForwardList = webViewFutRed.copyBackForwardList()

        when {
            validate == 1 -> {
                if (mWebBackForwardList.currentIndex > 0) {
                    do {
                        val previousItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex - 1)
                        historyUrl = previousItem.url
                    } while (historyUrl.startsWith("http:/m.sportsite"))
                }
            }
            validate == 0 -> if (binding.llHeaderBack.visibility == View.VISIBLE) {
                if (mWebBackForwardList.currentIndex > 0) {
                    do {
                        val previousItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex - 1)
                        historyUrl = previousItem.url
                        binding.llHeaderBack.visibility = View.GONE
                    } while (historyUrl.startsWith("http:/m.sportsite"))
                }
            }
        }
    }


    /**
     * The post goes to the main looper and is never cancelled, so several quick navigations each
     * queue one more show of the header. The time is in milliseconds.
     */
    private fun runnableTask(time: Int) {
        val handler = Handler(Looper.getMainLooper())
        val run = Runnable {
            binding.llHeaderBack.visibility = View.VISIBLE
        }
        handler.postDelayed(run, time.toLong())
    }

    private fun showSnackBar(packageName: String) {
        webViewFutRed.stopLoading()
        val clickListener = View.OnClickListener {
            try {
                homeActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                homeActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    )
                )
            }

        }
        Snackbar.make(binding.snackbarPosition, "Necesitas tener la aplicación instalada", Snackbar.LENGTH_LONG)
            .setAction("Ir a la tienda", clickListener).show()
    }

    /**
     * setPackage limits the text/plain send to the given app, and the chooser wraps it.
     */
    private fun shareSocialNetworkSelected(urlShare: String, packageName: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL")
        shareIntent.putExtra(Intent.EXTRA_TEXT, urlShare)
        shareIntent.setPackage(packageName)
        homeActivity.startActivity(Intent.createChooser(shareIntent, "Share URL"))
    }


    /**
     * The parameter is a package name. getApplicationInfo throws NameNotFoundException when that
     * package isn't found, which gives false.
     */
    private fun appInstalledOrNot(url: String): Boolean {
        var appInstalledOrNot: Boolean
        try {
            homeActivity.packageManager.getApplicationInfo(url, 0)
            appInstalledOrNot = true
        } catch (e: PackageManager.NameNotFoundException) {
            appInstalledOrNot = false
        }
        return appInstalledOrNot

    }

    /**
     * The main view stops loading, and the system picks the app or browser that handles the URL.
     */
    private fun openApp(url: String) {
        webViewFutRed.stopLoading()
        homeActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

}
