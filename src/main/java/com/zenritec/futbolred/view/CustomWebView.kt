/*
 * WebView subclass that inspects every touch before passing it on. It derives the horizontal
 * scroll position to set edge flags, records the x of a press and compares it with the release x
 * to log a direction. Every event is finally handed to WebView, so scrolling and link taps behave
 * as usual.
 */
package com.zenritec.futbolred.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.webkit.WebView

class CustomWebView : WebView {

    private var overScrollLeft: Boolean = false
    private var overScrollRight: Boolean = false
    private var downX: Float = 0f


    /**
     * context!! throws NullPointerException if a null context is passed; the other constructors do
     * the same.
     */
    constructor(context: Context?) : super(context!!) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}


    override fun onTouchEvent(event: MotionEvent): Boolean {

        val webViewVerticalScrollbarWidth = verticalScrollbarWidth
        val contentWidth = computeHorizontalScrollExtent()
        val rangeX = computeHorizontalScrollRange()
        val scrollDiffX = computeHorizontalScrollOffset()

        // Right edge of the visible area, without the vertical scrollbar. For example, offset 100
        // plus extent 400 minus a scrollbar of 10 gives 490; with a range of 490, the check below
        // marks the right edge as reached.
        val maxX = scrollDiffX + contentWidth - webViewVerticalScrollbarWidth

        // An offset of 0 means the content is scrolled fully left.
        if (scrollDiffX == 0) {
            overScrollLeft = true
        }

        if (maxX >= rangeX) {
            overScrollRight = true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                //When user touches the screen
                downX = event.x
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                when {
                    // x grows to the right, so a larger up x means the finger moved right.
                    downX < upX -> {
                        Log.i("ACTION", "Subio")
                    }
                    downX > upX -> {
                        Log.i("ACTION", "bajo")
                    }
                    // user does not move finger
                }
            }

        }
        // Returning WebView's own result keeps the default scrolling and click handling.
        return super.onTouchEvent(event)
    }
}
