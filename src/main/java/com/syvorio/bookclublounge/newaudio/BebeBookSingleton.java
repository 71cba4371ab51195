/*
 * Process-wide holder of three boolean flags, all false at start, read and written by callers
 * through getInstance. It only stores and returns them and never checks one flag against another.
 */
package com.syvorio.bookclublounge.newaudio;

public class BebeBookSingleton {

    private static BebeBookSingleton mInstance;
    private boolean isBebeBookPage = false;
    private boolean isBebeBookTab = false;
    private boolean isPlayingBebeBook = false;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static BebeBookSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new BebeBookSingleton();
        }
        return mInstance;
    }

    public boolean isBebeBookPage() {
        return isBebeBookPage;
    }

    public void setBebeBookPage(boolean bebeBookPage) {
        isBebeBookPage = bebeBookPage;
    }

    public boolean isBebeBookTab() {
        return isBebeBookTab;
    }

    public void setBebeBookTab(boolean bebeBookTab) {
        this.isBebeBookTab = bebeBookTab;
    }

    public boolean isPlayingBebeBook() {
        return isPlayingBebeBook;
    }

    public void setPlayingBebeBook(boolean playingBebeBook) {
        isPlayingBebeBook = playingBebeBook;
    }
}
