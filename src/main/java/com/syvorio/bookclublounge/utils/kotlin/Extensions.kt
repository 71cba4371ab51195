package com.syvorio.bookclublounge.utils.kotlin

import android.content.IntentFilter
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.annotation.StringRes

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** Shows the view moving up into place, or with show = false hides it moving up out of place. */
fun View.slideUp(show: Boolean = true) = slide(show, if (show) 1f else 0f, if (show) 0f else -1f)

/** Shows the view moving down into place, or with show = false hides it moving down out of place. */
fun View.slideDown(show: Boolean = true) = slide(show, if (show) -1f else 0f, if (show) 0f else 1f)

private fun View.slide(show: Boolean, fromY: Float, toY: Float) {
    if (show) visible()
    startAnimation(TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY).apply {
        duration = 300
        setAnimationListener(OnAnimationEnd { if (!show) gone() })
    })
}

/** The text with the characters from start to end in the given colour (for example "#ffffff"). */
fun span(text: String, start: Int, end: Int, colorHex: String): CharSequence =
    SpannableString(text).apply {
        setSpan(ForegroundColorSpan(Color.parseColor(colorHex)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/** Milliseconds as mm:ss. */
fun mmss(ms: Long): String = (ms.coerceAtLeast(0) / 1000).let { String.format("%02d:%02d", it / 60, it % 60) }

fun string(@StringRes id: Int): String = U.appCon.getString(id)

fun IntentFilter.add(action: String): IntentFilter = apply { addAction(action) }
