/* Stand-in for Fotoapparat's taken photo (see io.fotoapparat.Fotoapparat). */
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.Unit;

public class PhotoResult {
    private final String picturePath;
    private final int rotationDegrees;

    private PhotoResult(String picturePath, int rotationDegrees) {
        this.picturePath = picturePath;
        this.rotationDegrees = rotationDegrees;
    }

    public static PhotoResult fromPictureFile(String picturePath, int rotationDegrees) {
        return new PhotoResult(picturePath, rotationDegrees);
    }

    private File picture() throws FileNotFoundException {
        if (picturePath == null || !new File(picturePath).isFile()) {
            throw new FileNotFoundException("No picture: set camera.standin.picture to an image file");
        }
        return new File(picturePath);
    }

    public PendingResult<BitmapPhoto> toBitmap() {
        return new PendingResult<>(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(picture().getPath());
            if (bitmap == null) throw new IOException("Unable to decode " + picturePath);
            return new BitmapPhoto(bitmap, rotationDegrees);
        });
    }

    public PendingResult<Unit> saveToFile(File file) {
        return new PendingResult<>(() -> {
            // Copies the picture file byte for byte in whatever format it has, with the rotation
            // left unapplied; the library writes the captured JPEG instead.
            Files.copy(picture().toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Unit.INSTANCE;
        });
    }
}
