/*
 * Wraps a camera Image; close passes straight to Image.close to free it.
 */
package camera;

import android.media.Image;

public final class ClosableImage {
    public final Image image;

    public ClosableImage(Image image) {
        this.image = image;
    }

    public void close() {
        image.close();
    }
}
