package com.zenritec.futbolred.view

import android.os.Build
import android.os.Message
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.zenritec.futbolred.databinding.ActivityHomeBinding

class UriChromeClient(private val homeActivity: HomeActivity,
                      private val binding: ActivityHomeBinding,
                      private val webViewFutRed: CustomWebView,
                      private val uriWebViewClient: UriWebViewClient) : WebChromeClient() {

    private lateinit var mWebViewPop: WebView

    override fun onCreateWindow(
        view: WebView?, isDialog: Boolean,
        isUserGesture: Boolean, resultMsg: Message?
    ): Boolean {
        // On any release other than "4.4.2" every popup request gets a popup WebView; on "4.4.2"
        // none is built while the main view shows the login page.
        if (Build.VERSION.RELEASE != "4.4.2") {
            mWebViewPopProperties(resultMsg)
        } else {
            if (webViewFutRed.url != "https://m.sportsite.example/login") {
                mWebViewPopProperties(resultMsg)
            }
        }
        // Returns true whether or not a popup was built; resultMsg is only sent when one was.
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        Log.d("onCloseWindow", "called")
        try {
            // The popup leaves webFrame before it is destroyed. If no popup was ever created,
            // reading the lateinit throws, and the exception is swallowed here.
            binding.webFrame.removeView(mWebViewPop)
            mWebViewPop.destroy()
        } catch (e: Exception) {
        }

    }


    private fun mWebViewPopProperties(resultMsg: Message?) {
        // The previous popup, if any, is removed and destroyed before the new one takes its place.
        if (::mWebViewPop.isInitialized) onCloseWindow(mWebViewPop)
        mWebViewPop = WebView(homeActivity)
        mWebViewPop.isVerticalScrollBarEnabled = false
        mWebViewPop.isHorizontalScrollBarEnabled = false
        mWebViewPop.settings.javaScriptEnabled = true
        mWebViewPop.settings.defaultTextEncodingName = "utf-8"
        mWebViewPop.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebViewPop.settings.setSupportMultipleWindows(true)
        mWebViewPop.settings.domStorageEnabled = true
        mWebViewPop.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )


        // The popup's pages go through the main view's client, which also removes this popup.
        mWebViewPop.webViewClient = uriWebViewClient
        uriWebViewClient.mWebViewPop = mWebViewPop
        binding.webFrame.addView(mWebViewPop)

        // resultMsg is assumed non-null. The new WebView must be set on the transport before the
        // message is sent, so the popup content loads into it.
        val transport = resultMsg!!.obj as WebView.WebViewTransport
        transport.webView = mWebViewPop
        resultMsg.sendToTarget()
    }

}
