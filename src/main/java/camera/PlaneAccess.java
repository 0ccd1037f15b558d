/*
 * Read-only access to one image plane: its strides and its pixel buffer.
 */
package camera;

import java.nio.ByteBuffer;

public interface PlaneAccess {
    int rowStride();

    int pixelStride();

    ByteBuffer buffer();
}
