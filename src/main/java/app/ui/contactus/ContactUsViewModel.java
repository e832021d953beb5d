package app.ui.contactus;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.theme.AppUtilsKt;
import app.logging.Logger;
import app.util.SingleLiveEvent;
import app.util.UriBitmapCompressor;

import a0.a.a.EventBus;

import c.h.d.c0.FirebaseStorage;
import c.h.d.c0.StorageReference;
import c.h.d.c0.UploadTask;

import com.telbetix.whosthis.model.UserModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import s.o.AndroidViewModel;

import x.Pair;
import x.Unit;
import x.r.b.Function1;

/**
 * The ViewModel class for {@link ContactUsFragment}.
 */
public final class ContactUsViewModel extends AndroidViewModel {
    /**
     * Appends the path without a duplicate check. It then emits the path as a Uri with the request
     * code, so the observer can tell which pick request it answers.
     */
    public static final void addImage(final ContactUsViewModel contactUsViewModel, final String path,
                                      final int requestCode) {
        contactUsViewModel.imagePaths.add(path);
        contactUsViewModel.imageUriEvent.setValue(new Pair<>(Uri.parse(path), requestCode));
    }

    public final Application application;

    public final UserModel userModel;

    @NotNull
    public final List<String> imagePaths = new ArrayList<>();

    @NotNull
    public final SingleLiveEvent<Pair<Intent, Integer>> pickImageEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> submitEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Pair<Uri, Integer>> imageUriEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> finishEvent = new SingleLiveEvent<>();

    /**
     * Initializes the ViewModel with a {@link Application} to obtain {@link android.content.Context}.
     *
     * @param app   the application
     * @param model the user model
     */
    public ContactUsViewModel(@NotNull final Application app, @NotNull final UserModel model) {
        super(app);
        application = app;
        userModel = model;
    }

    /**
     * Opens a file picker with the MIME type image.
     *
     * @param requestCode the request code passed on together with the intent
     */
    public final void pickImage(final int requestCode) {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        pickImageEvent.setValue(new Pair<>(intent, requestCode));
    }

    /**
     * Uses {@link app.util.UriBitmapCompressor} and compresses the image as PNG.
     *
     * @param uri the Uri of the image to be compressed
     * @return the byte array of the compressed image
     */
    @NotNull
    public final byte[] compressImage(@NotNull final Uri uri) {
        final UriBitmapCompressor compressor = new UriBitmapCompressor(application, uri, 0, 0,
                0, 12);
        final Bitmap image = compressor.decodeBitmap();
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // If decoding returns null, the result is an empty array rather than an exception.
        if (image != null) {
            image.compress(Bitmap.CompressFormat.PNG, AppUtilsKt.getBitmapCompressionQuality(), baos);
        }
        // The bytes are copied out before recycle(), because the bitmap's pixels cannot be used
        // after it.
        final byte[] data = baos.toByteArray();
        if (image != null) {
            image.recycle();
        }
        return data;
    }

    /**
     * Uploads an image with the given name to Firebase Storage.
     *
     * @param name        image name
     * @param byteArray   Array of bytes to be uploaded
     * @param onSuccess   the callback to be executed when success
     * @param onFailure   the callback to be executed when failure
     */
    public final void uploadImage(@NotNull final String name, @NotNull final byte[] byteArray,
                                  @NotNull final Function1<? super String, Unit> onSuccess,
                                  @NotNull final Function1<? super String, Unit> onFailure) {
        // Builds a number prefix so that repeated uploads of the same name rarely collide.
        // Collisions are still possible. Math.random() is in [0, 1), so toPrefix is 0..99900 and
        // prefix is 99..99999. For example, 0.5 gives (int) 49950.5 = 49950, and the prefix is
        // 50049.
        final double toPostfix = Math.random();
        final int maxValue = 99901;
        final int toPrefix = (int) (toPostfix * maxValue);
        final int prefix = 99 + toPrefix;
        final FirebaseStorage storage = FirebaseStorage.getInstance();
        final StorageReference storageRef = storage.getReference();
        final String type = "requests/";
        final String userOrDeviceId = AppUtilsKt.getUserOrDeviceId(application);
        // The stored path is "requests/<userOrDeviceId>/<prefix>_<name>", for example
        // "requests/<id>/50049_photo.png".
        final StorageReference riversRef = storageRef.child(type + userOrDeviceId + '/' + prefix + '_' + name);
        final UploadTask uploadTask = riversRef.putBytes(byteArray);
        // A failed upload goes to onFailure. A successful one goes on to a download-URL lookup,
        // and that lookup's failure also reaches onFailure.
        uploadTask.addOnFailureListener(new UploadFailureListener(onFailure));
        uploadTask.addOnSuccessListener(new UploadSuccessListener<>(onSuccess, onFailure));
    }

    public final void showError(@Nullable final String errorMessage) {
        // A null message is ignored. Otherwise the message is logged and submitEvent fires.
        if (errorMessage != null) {
            Logger.logDebug("ContactUsViewModel", errorMessage);
            submitEvent.setValue(null);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }
}
