/*
 * Hosts the app's single WebView screen with a bottom tab bar. onCreate shows a touch-blocking
 * loading dialog, wires the WebView clients and click listeners, then initLogic configures the
 * WebView, loads the first page and starts OneSignal. Each tab click in onClick follows the same
 * order: resetButtons clears all tab highlights, checkLLBack hides the back header, a URL may
 * load, one tab is highlighted and a Firebase Analytics event is logged. Back presses walk the
 * WebView history before closing the activity.
 */
package com.zenritec.futbolred.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.zenritec.futbolred.R
import com.zenritec.futbolred.databinding.ActivityHomeBinding
import com.zenritec.futbolred.onesignal.NotificationOpenedHandler
import com.zenritec.futbolred.onesignal.NotificationReceivedHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal

/**
 * Registers itself as the one click listener, so onClick tells the buttons apart by view id.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var webViewFutRed: CustomWebView
    /**
     * Appended as a query parameter to each of the three URLs below, so every page load carries
     * it.
     */
    private val parameter          = "cid=AUT_PRP_BUS-POR-APL-traficoapp"
    private val urlMaster : String = "https://m.futbolred.com?version=app&$parameter"
    private val urlTables : String = "https://m.futbolred.com/tabla-de-posiciones/liga-aguila?version=app&$parameter"
    private val urlGrill  : String = "https://m.futbolred.com/parrilla-de-futbol?version=app&$parameter"
    /**
     * Event name used by onClick for analytics: fra_header, or fra_alert for a configuracion click.
     */
    private var nameEvent : String = "fra_header"
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * The suppression covers the JavaScript enabling done in initLogic, which onCreate calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

         // Runs before the WebView is set up, so touches are blocked while the first page starts
         // loading.
         runnableAlertDialog()

        webViewFutRed = binding.webViewFutbolRed
        // The same client instance is given to the chrome client and set as the webViewClient, so
        // both work with one object.
        val uriWebViewClient          = UriWebViewClient(this, binding, webViewFutRed)
        webViewFutRed.webChromeClient = UriChromeClient(this, binding, webViewFutRed, uriWebViewClient)
        webViewFutRed.webViewClient   = uriWebViewClient
        mFirebaseAnalytics            = FirebaseAnalytics.getInstance(this)

        // All six views share onClick; a click on a view not matched there still logs an event.
        binding.configuracion.setOnClickListener(this)
        binding.ibHeaderBack.setOnClickListener(this)
        binding.lnPartidos.setOnClickListener(this)
        binding.lnTablas.setOnClickListener(this)
        binding.lnParrilla.setOnClickListener(this)
        binding.lnAlertas.setOnClickListener(this)
        //Logic app
        initLogic()
    }

    /**
     * Logica inicial del app
     */
    private fun initLogic(){
        // WebView
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.flush()

        // JavaScript, DOM storage and script-opened windows are enabled; with multiple windows
        // turned off, no separate window objects are created for the WebView.
        webViewFutRed.settings.javaScriptEnabled = true
        webViewFutRed.settings.domStorageEnabled = true
        webViewFutRed.settings.defaultTextEncodingName = "utf-8"
        webViewFutRed.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewFutRed.settings.setSupportMultipleWindows(false)
        WebSettings.RenderPriority.HIGH

        //Cargar primer URL
        loadUrlWeb(urlMaster)
        //Configuramos enlaces Activos e Inactivos.
        resetButtons()
        // After resetButtons, only the partidos tab is highlighted, matching urlMaster, which was
        // just loaded.
        binding.imgPartidos.setBackgroundResource(R.drawable.ico_partidos1)
        binding.txtPartidos.setTextColor(ContextCompat.getColor(this,R.color.texto_on))

        // Logs verbosely to logcat and shows no visual log alerts; init must follow both handler
        // setters in the builder chain.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .setNotificationOpenedHandler(NotificationOpenedHandler(mFirebaseAnalytics,this))
            .setNotificationReceivedHandler(NotificationReceivedHandler(this,webViewFutRed))
            .init()
    }

    /**
     * Listeners de la interfaz
     * @param view: Botones de interfaz
     */
    override fun onClick(view: View) {
        // A fresh bundle for each click, and nameEvent is reset so that fra_alert applies only to
        // the click that sets it below.
        val bundle = Bundle()
        nameEvent = "fra_header"
        when (view.id) {
            // Logged under fra_header with an empty bundle.
            R.id.ib_header_back -> onBackPressed()
            R.id.lnPartidos -> {
                resetButtons(); checkLLBack()
                loadUrlWeb(urlMaster);
                binding.imgPartidos.setBackgroundResource(R.drawable.ico_partidos1)
                binding.txtPartidos.setTextColor(ContextCompat.getColor(this,R.color.texto_on))
                binding.contNoti.visibility                   = View.GONE
                bundle.putString("header_menu","partidos")
            }
            R.id.lnTablas   -> {
                resetButtons(); checkLLBack()
                loadUrlWeb(urlTables);
                binding.imgTablas.setBackgroundResource(R.drawable.ico_tablas1)
                binding.txtTablas.setTextColor(ContextCompat.getColor(this,R.color.texto_on))
                binding.contNoti.visibility                = View.GONE
                bundle.putString("header_menu","tablas")
            }
            R.id.lnParrilla -> {
                resetButtons(); checkLLBack()
                loadUrlWeb(urlGrill);
                binding.imgParrilla.setBackgroundResource(R.drawable.ico_tv1)
                binding.txtParrilla.setTextColor(ContextCompat.getColor(this,R.color.texto_on))
                binding.contNoti.visibility                   = View.GONE
            }
            // Loads no URL; it shows contNoti, which every other tab hides.
            R.id.lnAlertas  -> {
                resetButtons(); checkLLBack()
                binding.imgAlertas.setBackgroundResource(R.drawable.ico_alertas1)
                binding.txtAlertas.setTextColor(ContextCompat.getColor(this,R.color.texto_on))
                binding.contNoti.visibility                   = View.VISIBLE
                bundle.putString("header_menu","notificaciones")
            }
            // Does not call resetButtons, so the highlighted tab stays the same while system
            // Settings opens in a new task.
            R.id.configuracion -> { checkLLBack()
                val intent = Intent(Settings.ACTION_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                nameEvent = "fra_alert"
                bundle.putString("interaccion", "ir a configuracion")
            }
        }
        // Runs after every click, including back, so each click produces exactly one event.
        mFirebaseAnalytics.logEvent(nameEvent, bundle)
    }

    /**
     * Reseateo de localizacion de botones
     */
    private fun resetButtons(){
        /**Sin seleccion**/
        binding.imgPartidos.setBackgroundResource(R.drawable.ico_partidos)
        // Sets all four tabs to their off icon and text color; callers then turn one tab back on.
        binding.imgTablas.setBackgroundResource(R.drawable.ico_tablas)
        binding.imgParrilla.setBackgroundResource(R.drawable.ico_tv)
        binding.imgAlertas.setBackgroundResource(R.drawable.ico_alertas)

        binding.txtPartidos.setTextColor(ContextCompat.getColor(this,R.color.texto_off))
        binding.txtTablas.setTextColor(ContextCompat.getColor(this,R.color.texto_off))
        binding.txtParrilla.setTextColor(ContextCompat.getColor(this,R.color.texto_off))
        binding.txtAlertas.setTextColor(ContextCompat.getColor(this,R.color.texto_off))
    }

    /**
     * Logic Header Back
     */
    private fun checkLLBack(){
        // Hides the back header bar if it is showing; it is a no-op when the bar is already
        // hidden.
        if (binding.llHeaderBack.visibility == View.VISIBLE){
            binding.llHeaderBack.visibility       = View.GONE
        }
    }

    /**
     * Logic Load Url WebVie
     * @param url Direccion a mostrar
     */
    private fun loadUrlWeb(url: String){
        // The page load starts before the cookie settings below are applied on each call.
        webViewFutRed.loadUrl(url)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled per WebView only from API 21; older versions just accept
        // cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webViewFutRed, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }
    }

    /**
     * Logica del Atras en La meta web.
     */
    override fun onBackPressed() {
        // Steps back through the WebView history first, and leaves the activity only when there is
        // none left.
        if (webViewFutRed.canGoBack()) {
            webViewFutRed.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Dialogo de carga que bloquea los toques de la ventana
     * durante unos segundos y luego se cierra.
     */
    private fun runnableAlertDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.progress)
        val dialog = builder.create()
        dialog.show()
        // Makes the whole activity window ignore touches while the progress dialog shows.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // After 2700 ms on the main thread, the dialog closes and the flag is cleared, so touches
        // are dropped for about 2.7 seconds after onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            dialog.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }, 2700)
    }

}
