/*
 * Holds width, height and resolution in final fields that the constructor sets once and the
 * IDisplay getters return unchanged. No range check is made, so zero or negative values pass
 * through exactly as given.
 */
package jp.obvanex.sdk.android.v2.device;

/**
 * Immutable display size in pixels and density.
 */
public final class Display implements IDisplay {
  private final int displayWidth;

  private final int displayHeight;

  private final float displayResolution;

  public Display(int displayWidth, int displayHeight, float displayResolution) {
    this.displayWidth = displayWidth;
    this.displayHeight = displayHeight;
    this.displayResolution = displayResolution;
  }

  @Override
  public int getDisplayWidth() {
    return this.displayWidth;
  }

  @Override
  public int getDisplayHeight() {
    return this.displayHeight;
  }

  @Override
  public float getDisplayResolution() {
    return this.displayResolution;
  }
}
