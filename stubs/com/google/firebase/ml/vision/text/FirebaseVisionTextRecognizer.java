/*
 * Stand-in for Firebase ML Vision's text recognizer (see FirebaseVision): writes the image to a temporary file
 * (a bitmap as PNG) and runs `tesseract <file> stdout -l <tesseract.lang>` on it; paragraphs (blank-line
 * separated) are the text blocks, their lines the lines.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class FirebaseVisionTextRecognizer implements Closeable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> {
            File file = File.createTempFile("vision", ".png");
            try {
                if (image.getFileBytes() != null) {
                    Files.write(file.toPath(), image.getFileBytes());
                } else {
                    writePng(image.getBitmap(), file);
                }
                Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout",
                        "-l", System.getProperty("tesseract.lang", "eng")).redirectErrorStream(false).start();
                process.getOutputStream().close();
                byte[] out = process.getInputStream().readAllBytes();
                String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
                if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                    throw new FirebaseMLException("Text recognition failed: " + errors.trim(), FirebaseMLException.INTERNAL);
                }
                return new FirebaseVisionText(new String(out, StandardCharsets.UTF_8));
            } finally {
                file.delete();
            }
        });
    }

    private static void writePng(Bitmap bitmap, File file) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(image, "png", file);
    }

    /**
     * Does nothing here, while the library's close releases the recognizer's resources.
     */
    @Override
    public void close() {
    }
}
