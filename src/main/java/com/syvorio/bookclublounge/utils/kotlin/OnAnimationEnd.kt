/*
 * Adapts a single callback to Animation.AnimationListener, calling it when an animation ends and
 * ignoring start and repeat events.
 */
package com.syvorio.bookclublounge.utils.kotlin

import android.view.animation.Animation

/**
 * @param onEnd 애니메이션 종료시 호출된다.
 */
open class OnAnimationEnd(val onEnd: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        onEnd()
    }
}
