package com.syvorio.bookclublounge.activity;

import android.app.Activity;

public class ActivityIntro extends Activity {
}
