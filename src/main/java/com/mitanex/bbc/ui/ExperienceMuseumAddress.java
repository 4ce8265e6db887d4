package com.mitanex.bbc.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;

/**
 * 体验馆地址
 * 
 */
@SuppressLint("NewApi")
public class ExperienceMuseumAddress extends FragmentActivity {
}
