/*
 * Defines three fixed int constants, _all, activity and click, as 0, 1 and 2.
 */
package com.syvorio.bookclublounge;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int click = 2;
}
