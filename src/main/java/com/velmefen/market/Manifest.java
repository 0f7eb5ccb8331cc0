/*
 * Exposes one custom permission name as a string constant nested in a permission holder class.
 */
package com.velmefen.market;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.velmefen.market.permission.JPUSH_MESSAGE";
  }
}
