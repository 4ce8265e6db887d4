package com.mitanex.bbc;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
