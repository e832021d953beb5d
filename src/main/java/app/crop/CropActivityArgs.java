package app.crop;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * CropActivityArgs holds the arguments of the CropActivity, read from a Bundle
 */
public final class CropActivityArgs implements NavArgs {

    /**
     * the uri of the crop bitmap
     */
    public final Uri bitmapUriToCrop;
    /**
     * the rotation to apply (if rotated)
     */
    public final int rotation;
    /**
     * a flag that indicates if the bitmap was taken from the camera
     */
    public final boolean isCameraBitmap;

    /**
     * CropActivityArgs holds the arguments of the CropActivity, read from a Bundle
     * @param bitmapUriToCrop the uri of the crop bitmap
     * @param rotation the rotation to apply (if rotated)
     * @param isCameraBitmap a flag that indicates if the bitmap was taken from the camera
     */
    public CropActivityArgs(Uri bitmapUriToCrop, int rotation, boolean isCameraBitmap) {
        this.bitmapUriToCrop = bitmapUriToCrop;
        this.rotation = rotation;
        this.isCameraBitmap = isCameraBitmap;
    }

    /**
     * default constructor
     */
    public CropActivityArgs() {
        // The same values fromBundle uses when every key is missing.
        bitmapUriToCrop = null;
        rotation = 0;
        isCameraBitmap = false;
    }

    /**
     * converts a Bundle to CropActivityArgs
     * @param bundle the bundle
     * @return the equivalent crop activity arg
     */
    public static final CropActivityArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets this class loader so the Parcelable Uri can be read back from the bundle.
        bundle.setClassLoader(CropActivityArgs.class.getClassLoader());
        Uri __bitmapUriToCrop;
        if (bundle.containsKey("bitmap_uri_to_crop")) {
            // Uri implements Parcelable, so this check never throws.
            if (!Parcelable.class.isAssignableFrom(Uri.class) && !Serializable.class.isAssignableFrom(Uri.class)) {
                throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // A key that is present but holds null yields a null Uri. A value of another type
            // throws ClassCastException.
            __bitmapUriToCrop = (Uri)bundle.get("bitmap_uri_to_crop");
        } else {
            __bitmapUriToCrop = null;
        }

        Integer __rotation;
        // Each missing key falls back on its own: 0 for rotation, false for the camera flag.
        if (bundle.containsKey("rotation")) {
            __rotation = bundle.getInt("rotation");
        } else {
            __rotation = 0;
        }

        Boolean __isCameraBitmap;
        if (bundle.containsKey("is_camera_bitmap")) {
            __isCameraBitmap = bundle.getBoolean("is_camera_bitmap");
        } else {
            __isCameraBitmap = false;
        }

        return new CropActivityArgs(__bitmapUriToCrop, __rotation.intValue(), __isCameraBitmap.booleanValue());
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CropActivityArgs) {
                CropActivityArgs otherArgs = (CropActivityArgs)other;
                // All three fields must match. The Uri compare allows both sides to be null.
                if (Intrinsics.areEqual(this.bitmapUriToCrop, otherArgs.bitmapUriToCrop) && this.rotation == otherArgs.rotation && this.isCameraBitmap == otherArgs.isCameraBitmap) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        byte flag = 0;
        Uri uri = this.bitmapUriToCrop;
        // Fold with multiplier 31. For a null uri, rotation -90 and a camera bitmap: (0*31 -
        // 90)*31 + 1 = -2789. Overflow wraps silently.
        int result = (uri != null ? uri.hashCode() : 0) * 31 + this.rotation;
        byte cameraFlag = (byte) (this.isCameraBitmap ? 1 : 0);
        // flag is 1 for a camera bitmap and 0 otherwise.
        if (cameraFlag != 0) {
            flag = cameraFlag;
        }

        return result * 31 + flag;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CropActivityArgs(bitmapUriToCrop=");
        builder.append(this.bitmapUriToCrop);
        builder.append(", rotation=");
        builder.append(this.rotation);
        builder.append(", isCameraBitmap=");
        builder.append(this.isCameraBitmap);
        builder.append(')');
        return builder.toString();
    }
}
