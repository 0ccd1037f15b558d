/*
 * Holds one Surface; release passes straight to Surface.release.
 */
package surface;

import android.view.Surface;

public final class SharedSurface {
    public final Surface surface;

    public SharedSurface(Surface surface) {
        this.surface = surface;
    }

    public void release() {
        surface.release();
    }
}
