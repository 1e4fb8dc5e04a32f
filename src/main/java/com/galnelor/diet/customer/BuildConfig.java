package com.galnelor.diet.customer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
