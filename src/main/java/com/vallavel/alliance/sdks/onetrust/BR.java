/*
 * Assigns each bindable variable name a fixed integer id, 0 through 13. InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers back to these names, so the two lists must change
 * together.
 */
package com.vallavel.alliance.sdks.onetrust;

public class BR {
  public static final int _all = 0;

  public static final int component = 1;

  public static final int configItem = 2;

  public static final int configViewModel = 3;

  public static final int details = 4;

  public static final int group = 5;

  public static final int isEmpty = 6;

  public static final int isLoading = 7;

  public static final int item = 8;

  public static final int logoUrl = 9;

  public static final int rightAligned = 10;

  public static final int showHeader = 11;

  public static final int viewModel = 12;

  public static final int vm = 13;
}
