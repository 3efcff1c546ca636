/*
 * Constants 0 to 2; InnerBrLookup in DataBinderMapperImpl maps these numbers back to their names.
 */
package com.xys.groupsoc;

public class BR {
  public static final int _all = 0;

  public static final int obj = 1;

  public static final int title = 2;
}
