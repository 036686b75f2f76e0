// Stand-in for CameraX 1.0.0-alpha's ImageCapture (no camera device here): a plain camera whose
// picture is the JPEG file named by the system property "camera.picture". The file's bytes are
// handed over as an android.media.Image of format JPEG with one plane; with no such file the
// capture reports onError.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;

public class ImageCapture {

    private FlashMode flashMode = FlashMode.OFF;

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(FlashMode flashMode) {
        this.flashMode = flashMode;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            String picture = System.getProperty("camera.picture", "");
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(Paths.get(picture));
            } catch (Exception e) {
                callback.onError(ImageCaptureError.FILE_IO_ERROR, "No picture at '" + picture + "'", e);
                return;
            }
            callback.onCaptureSuccess(new JpegProxy(bytes), 0);
        });
    }

    public enum ImageCaptureError { UNKNOWN_ERROR, FILE_IO_ERROR }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image, int rotationDegrees) {
            image.close();
        }

        public void onError(ImageCaptureError imageCaptureError, String message, Throwable cause) {
        }
    }

    private static final class JpegProxy implements ImageProxy {
        private final Image image;

        JpegProxy(byte[] bytes) {
            Image.Plane plane = new Image.Plane() {
                public int getRowStride() { return 0; }
                public int getPixelStride() { return 0; }
                public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            };
            image = new Image() {
                public int getFormat() { return ImageFormat.JPEG; }
                public int getWidth() { return 0; }
                public int getHeight() { return 0; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return new Plane[]{plane}; }
                public void close() { }
            };
        }

        public Image getImage() {
            return image;
        }

        public void close() {
            image.close();
        }
    }
}
