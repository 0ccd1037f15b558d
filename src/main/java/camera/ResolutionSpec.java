package camera;

import android.graphics.Rect;
import android.util.Size;

/** A resolution with its crop rectangle and rotation, compared by value. */
public record ResolutionSpec(Size size, Rect rect, int rotation) {
}
