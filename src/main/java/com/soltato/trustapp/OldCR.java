/*
 * Passes both flags to RootDetector.checkRooted and returns its integer result unchanged.
 */
package com.soltato.trustapp;

import com.aldetor.aaplus.android.client.RootDetector;

public class OldCR {

    public static int checkRooting(boolean isBasic, boolean useCache) {
        return RootDetector.checkRooted(isBasic, useCache);
    }

}
