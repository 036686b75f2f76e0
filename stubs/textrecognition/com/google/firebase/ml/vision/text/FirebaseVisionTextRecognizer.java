// Replacement for Firebase ML Kit's on-device text recognizer (not served): runs Debian's
// tesseract on the picture in the background and gives its text as a Play Services Task.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {

    // One background thread for all pictures; a pool per call would leave its thread behind.
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(BACKGROUND, () -> {
            File picture = File.createTempFile("picture", ".jpg");
            try {
                Files.write(picture.toPath(), image.jpeg);
                Process tesseract = new ProcessBuilder("tesseract", picture.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (tesseract.waitFor() != 0) {
                    throw new IllegalStateException("tesseract failed");
                }
                return new FirebaseVisionText(text.trim());
            } finally {
                picture.delete();
            }
        });
    }
}
