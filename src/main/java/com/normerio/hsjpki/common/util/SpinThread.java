package com.normerio.hsjpki.common.util;

/**
 * A thread that counts to the given number of spins (yielding each time) and ends.
 */
public class SpinThread extends Thread {
    private final int spins;

    public SpinThread(int spins) {
        this.spins = spins;
    }

    @Override
    public void run() {
        for (int i = 0; i < spins; i++) {
            Thread.yield();
        }
    }
}
