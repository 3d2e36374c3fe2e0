/*
 * Exposes the app's custom push-message permission name as a constant string.
 */
package net.jalvirel;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "net.jalvirel.permission.JPUSH_MESSAGE";
  }
}
