// Stand-in for CameraX 1.0.0-alpha (no camera device here): the captured picture.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    @Override
    void close();
}
