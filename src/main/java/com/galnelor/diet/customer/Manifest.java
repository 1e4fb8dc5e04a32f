/*
 * Declares two permission name strings as constants in a nested permission class, so other code
 * can refer to them by field.
 */
package com.galnelor.diet.customer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    public static final String customer="getui.permission.GetuiService.com.healthy.diet.customer";
  }
}
