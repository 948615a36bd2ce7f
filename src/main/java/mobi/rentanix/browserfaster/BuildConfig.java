package mobi.rentanix.browserfaster;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
