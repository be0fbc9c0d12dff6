/*
 * Numeric ids of the binding variables; DataBinderMapperImpl's name table repeats them.
 */
package com.vallavel.alliance.core;

public class BR {
  public static final int _all = 0;

  public static final int item = 8;

  public static final int vm = 13;
}
