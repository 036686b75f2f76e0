// Stand-in for CameraX 1.0.0-alpha (no camera device here): the flash modes of ImageCapture.
package androidx.camera.core;

public enum FlashMode { AUTO, ON, OFF }
