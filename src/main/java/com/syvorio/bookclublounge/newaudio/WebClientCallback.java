/*
 * Base callback whose page hooks do nothing and whose shouldOverrideUrlLoading returns the result
 * it receives, until a subclass overrides them.
 */
package com.syvorio.bookclublounge.newaudio;

public abstract class WebClientCallback {
    public boolean shouldOverrideUrlLoading(String url, boolean result) {
        return result;
    }
    public void onPageFinished() {}
    public void onPageStarted() {}
}
