package com.melvoza.shiwai.phone;

/**
 * Build flags; DEBUG is false in this build.
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
}
