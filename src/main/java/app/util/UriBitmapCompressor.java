/*
 * Decodes an image from a content uri at a reduced size and turns it upright. Both canSubsample
 * and decodeBitmap first call prepareMatrix, which fills orientationMatrix and filePath, then
 * loadDimensions, which reads the stored size into imageWidth and imageHeight. They then halve the
 * size until it fits the maximum dimensions, counting a power-of-two factor. canSubsample compares
 * that factor with a remote-config value. decodeBitmap decodes at that sample size and applies the
 * matrix. The mutable fields are shared between these steps, so the two helpers must succeed
 * first.
 */
package app.util;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;

import app.logging.Logger;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.telbetix.whosthis.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads and compresses a bitmap stored at a content uri.
 */
public final class UriBitmapCompressor {

    /**
     * These are dimension resource ids, turned into pixels only when the size limit is checked.
     */
    public final int maxWidthRes;
    public final int maxHeightRes;
    public final Application application;
    public final Uri contentUri;
    /**
     * When this is non-zero, prepareMatrix rotates by this many degrees and ignores EXIF and the
     * media store.
     */
    public final int rotationDegrees;
    public int imageWidth;
    public int imageHeight;
    public Matrix orientationMatrix;
    public String filePath;

    public UriBitmapCompressor(Application application,
                               Uri contentUri,
                               int maxWidthRes,
                               int maxHeightRes,
                               int rotationDegrees,
                               int defaultsMask) {
        this.application = application;
        this.contentUri = contentUri;
        // bits 4 and 8 of the mask select the default maximum dimensions
        this.maxWidthRes = (defaultsMask & 4) != 0 ? R.dimen.default_max_image_width : maxWidthRes;
        this.maxHeightRes = (defaultsMask & 8) != 0 ? R.dimen.default_max_image_height : maxHeightRes;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Returns true when the power-of-two factor needed to fit the limits is greater than the
     * remote-config subsample_factor. It returns false when the orientation or size can't be read.
     */
    public boolean canSubsample() {
        if (!prepareMatrix()) {
            Logger.logDebug("BitmapCompressorFromUri", "could not get bitmap");
            return false;
        }

        if (!loadDimensions()) {
            Logger.logDebug("BitmapCompressorFromUri", "could not get bitmap");
            return false;
        }

        // Unlike decodeBitmap, the stored size is not mapped through the orientation matrix. A 90°
        // image is therefore checked with width and height unswapped.
        RectF rect = new RectF(0, 0, imageWidth, imageHeight);
        int currentWidth = (int) rect.width();
        int currentHeight = (int) rect.height();
        int scaleFactor = 1;
        int maxWidth = (int) application.getResources().getDimension(maxWidthRes);
        int maxHeight = (int) application.getResources().getDimension(maxHeightRes);
        // For example, 4000×3000 with limits of 1000×1000 becomes 2000×1500 and then 1000×750,
        // giving a scaleFactor of 4.
        while (currentWidth > maxWidth || currentHeight > maxHeight) {
            currentWidth /= 2;
            currentHeight /= 2;
            scaleFactor *= 2;
        }

        // The remote-config long is narrowed to int before the comparison.
        int subsampleFactor = (int) FirebaseRemoteConfig.getInstance().getLong("subsample_factor");
        return scaleFactor > subsampleFactor;
    }

    /**
     * Returns a bitmap sampled down to fit the limits after orientation and turned by
     * orientationMatrix. It returns null when orientation or size can't be read, the size halves
     * to zero, the stream fails, or decoding yields nothing.
     */
    public Bitmap decodeBitmap() {
        if (!prepareMatrix()) {
            Logger.logDebug("BitmapCompressorFromUri", "could not get bitmap");
            return null;
        }

        if (!loadDimensions()) {
            Logger.logDebug("BitmapCompressorFromUri", "could not get bitmap");
            return null;
        }

        RectF rect = new RectF(0, 0, imageWidth, imageHeight);

        // mapRect turns the rectangle into its bounding box after the transform. A 90° turn of
        // 3000×4000 gives 4000×3000, so the limits are applied to the upright shape.
        orientationMatrix.mapRect(rect);
        int currentWidth = (int) rect.width();
        int currentHeight = (int) rect.height();
        int scaleFactor = 1;
        int maxWidth = (int) application.getResources().getDimension(maxWidthRes);
        int maxHeight = (int) application.getResources().getDimension(maxHeightRes);
        while (currentWidth > maxWidth || currentHeight > maxHeight) {
            currentWidth /= 2;
            currentHeight /= 2;
            scaleFactor *= 2;
        }

        // Halving truncates, so a limit that forces a dimension below 1 leaves zero, and decoding
        // is skipped.
        if (currentWidth == 0 || currentHeight == 0) {
            Logger.logDebug("BitmapCompressorFromUri", "image dimensions are invalid");
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder divides each side by this power-of-two factor while reading, instead of
        // loading the full image first.
        options.inSampleSize = scaleFactor;

        Bitmap originalBitmap;
        // A fresh stream is opened, because loadDimensions closed the one it read.
        // Try-with-resources closes this one.
        try (InputStream in = application.getContentResolver().openInputStream(contentUri)) {
            originalBitmap =
                    BitmapFactory.decodeStream(
                            in,
                            null, options);
        } catch (IOException e) {
            Logger.logDebug("BitmapCompressorFromUri", "exception decoding the bitmap " + e.getMessage());
            return null;
        }
        // Image data that can't be decoded gives no bitmap to turn.
        if (originalBitmap == null) {
            return null;
        }

        Bitmap compressedBitmap;

        if (!orientationMatrix.isIdentity()) {
            // After a full decode, outWidth and outHeight hold the sampled size, so the whole
            // decoded bitmap is passed through the matrix.
            compressedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, options.outWidth,
                    options.outHeight, orientationMatrix, false);
            // The unturned bitmap is released once the turned copy exists. In the identity case it
            // is returned as is.
            originalBitmap.recycle();
        } else {
            compressedBitmap = originalBitmap;
        }

        return compressedBitmap;
    }

    // retrieve the file path and EXIF data to set up the bitmap compressor
    public boolean prepareMatrix() {

        // forced rotation
        if (rotationDegrees != 0) {
            // A forced rotation returns before filePath is read, so filePath keeps its earlier
            // value.
            orientationMatrix = new Matrix();
            orientationMatrix.setRotate(rotationDegrees);
            return true;
        }

        // retrieve the path
        filePath = contentUri.getPath();
        // A null path skips EXIF entirely.
        if (filePath == null) {
            // without a path, read the path and orientation from the media store
            if (Build.VERSION.SDK_INT >= 29) {
                // The media store's data and orientation columns give the file path and a rotation
                // in degrees, used directly with setRotate.
                String[] projection = {"_data", "orientation"};
                Cursor cursor = application.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    int storedOrientation = cursor.getInt(cursor.getColumnIndex("orientation"));
                    orientationMatrix = new Matrix();
                    orientationMatrix.setRotate(storedOrientation);
                    cursor.close();
                    return true;
                }
            }
            // Below API 29, or when the query returns no cursor, there is no orientation, so this
            // reports failure.
            return false;
        }

        ExifInterface exif = null;
        InputStream in = null;
        try {
            in = application.getContentResolver().openInputStream(contentUri);
            // EXIF is read from the uri's stream, not from filePath.
            exif = new ExifInterface(in);
        } catch (IOException e) {
            Logger.logDebug("BitmapCompressorFromUri", String.valueOf(e.getMessage()));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logDebug("BitmapCompressorFromUri", String.valueOf(e.getMessage()));
                }
            }
        }

        // A stream that couldn't be opened or parsed leaves exif null.
        if (exif == null) return false;

        String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

        // Value 1 is the normal orientation and gives an identity matrix. It is used when the tag
        // is missing or not a number.
        int orientation = 1;
        try {
            orientation = exifOrientation == null ? 1 : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (NumberFormatException ignored) {
        }

        orientationMatrix = new Matrix();
        // Unknown values fall to default and are treated like 1.
        switch (orientation) {
            default:
            case 1:
                break;
            case 2: // Flip X
                orientationMatrix.setScale(-1, 1);
                break;
            case 3: // PI rotation
                orientationMatrix.setRotate(180);
                break;
            case 4: // Flip Y
                orientationMatrix.setScale(1, -1);
                break;
            // setRotate then postScale applies the turn first and the horizontal flip after it.
            case 5: // - PI/2 and Flip X
                orientationMatrix.setRotate(90);
                orientationMatrix.postScale(-1, 1);
                break;
            case 6: // -PI/2 and -width
                orientationMatrix.setRotate(90);
                break;
            case 7: // PI/2 and Flip
                orientationMatrix.setRotate(-90);
                orientationMatrix.postScale(-1, 1);
                break;
            case 8: // PI / 2
                orientationMatrix.setRotate(-90);
                break;
        }
        return true;
    }

    // reads only the stored image bounds
    public boolean loadDimensions() {
        InputStream stream;
        try {
            // A uri that can't be opened throws FileNotFoundException, which the IOException catch
            // below handles, giving false.
            stream = application.getContentResolver().openInputStream(contentUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(
                    stream,
                    null,
                    options);

            assert stream != null;
            stream.close();

            // When the decoder can't read the header, it leaves these values at -1 or 0, so the
            // size is rejected.
            if (options.outHeight <= 0 || options.outWidth <= 0) {
                return false;
            }

            imageHeight = options.outHeight;
            imageWidth = options.outWidth;
            return true;
        } catch (IOException ioe) {
            Logger.logDebug("BitmapCompressorFromUri", "caught exception getting stored dimension " +
                    ioe.getMessage());
            return false;
        }
    }
}
