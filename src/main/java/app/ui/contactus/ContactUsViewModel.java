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

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.telbetix.whosthis.model.DBModel;
import com.telbetix.whosthis.model.RequestObject;
import com.telbetix.whosthis.model.UserModel;
import com.telbetix.whosthis.model.UserObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.lifecycle.AndroidViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    /**
     * Sends the report. When logs are attached, the log files are uploaded first, one after the
     * other, next to the screenshots. The request is then stored under requests/ of the user (or
     * device) and counted on the user's record; finishEvent fires once it is stored. A failure
     * goes to showError.
     */
    public final void submitForm(@NotNull final String description, @NotNull final String email,
                                 final boolean attachLogs) {
        final List<File> logFiles = new ArrayList<>();
        if (attachLogs) {
            // FileLoggingTree writes app_logs_0.html to app_logs_2.html into filesDir.
            for (int i = 0; i < 3; i++) {
                final File file = new File(application.getFilesDir(), "app_logs_" + i + ".html");
                if (file.exists()) {
                    logFiles.add(file);
                }
            }
        }
        uploadLogs(logFiles, new ArrayList<>(), description, email);
    }

    private void uploadLogs(final List<File> logFiles, final List<String> logUrls,
                            final String description, final String email) {
        if (logUrls.size() == logFiles.size()) {
            storeRequest(description, email, logUrls.isEmpty() ? null : String.join(",", logUrls));
            return;
        }
        final File file = logFiles.get(logUrls.size());
        final byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            showError("Log file could not be read: " + e.getMessage());
            return;
        }
        uploadImage(file.getName(), data, url -> {
            logUrls.add(url);
            uploadLogs(logFiles, logUrls, description, email);
            return Unit.INSTANCE;
        }, message -> {
            showError(message);
            return Unit.INSTANCE;
        });
    }

    private void storeRequest(final String description, final String email, final String logFiles) {
        final RequestObject request = new RequestObject(null, description, email,
                new ArrayList<>(imagePaths), logFiles, AppUtilsKt.getFormattedCurrentTimestamp(),
                AppUtilsKt.getFormattedCurrentDate());
        final String userOrDeviceId = AppUtilsKt.getUserOrDeviceId(application);
        DBModel.getDbReference("requests/" + userOrDeviceId).push().setValue(request)
                .addOnSuccessListener(unused -> {
                    final UserObject user = userModel.getUserObject().getValue();
                    if (user != null && user.getUuid() != null) {
                        final Integer count = user.getRequestsSubmittedCount();
                        UserModel.Companion.setRequestsSubmittedCount(user.getUuid(),
                                (count == null ? 0 : count) + 1);
                    }
                    finishEvent.setValue(null);
                })
                .addOnFailureListener(e -> showError(e.getMessage()));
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
