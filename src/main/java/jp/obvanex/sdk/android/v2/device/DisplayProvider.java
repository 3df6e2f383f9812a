/*
 * Measures the default display once, at construction, and stores its pixel width, pixel height and
 * density as a Display. The current configuration's orientation decides whether width and height
 * are swapped. getDisplay returns that fixed value, so rotations after construction are not
 * reflected.
 */
package jp.obvanex.sdk.android.v2.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Objects;

import jp.obvanex.sdk.android.v2.IContextWrapper;

public final class DisplayProvider implements IDisplayProvider {
  private int displayHeight;

  private int displayWidth;

  private float displayResolution;

  private final IDisplay display;

  public DisplayProvider(IContextWrapper context) {
    Objects.requireNonNull(context);
    DisplayMetrics metrics = this.getDisplayMetrics(context);
    // Sizes are kept in portrait terms, so landscape metrics are swapped.
    if (this.getDisplayOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
      // For example, a landscape reading of 2400 wide by 1080 high is stored as width 1080, height
      // 2400.
      this.displayHeight = metrics.widthPixels;
      this.displayWidth = metrics.heightPixels;
    } else {
      this.displayWidth = metrics.widthPixels;
      this.displayHeight = metrics.heightPixels;
    }
    // Density is the scale from dp to pixels; 2.75 means one dp spans 2.75 pixels.
    this.displayResolution = metrics.density;
    this.display = new Display(this.displayWidth, this.displayHeight, this.displayResolution);
  }

  private final DisplayMetrics getDisplayMetrics(IContextWrapper context) {
    DisplayMetrics metrics = new DisplayMetrics();
    // The metrics describe the default display in its current orientation.
    Object object = context.getContext().getSystemService(Context.WINDOW_SERVICE);
    Objects.requireNonNull(object);
    ((WindowManager) object).getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }

  /**
   * Returns a Configuration orientation constant; only ORIENTATION_LANDSCAPE triggers the swap, so
   * any other value is handled like portrait.
   */
  private final int getDisplayOrientation(IContextWrapper context) {
    return context.getContext().getResources().getConfiguration().orientation;
  }

  @Override
  public IDisplay getDisplay() {
    return this.display;
  }
}
