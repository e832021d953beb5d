/*
 * Runs one online spell check of a text. It reads the service URL, read timeout and user id from
 * Firebase Remote Config, builds a Retrofit client, encodes the text and picks a language code,
 * then enqueues the request with a SpellCheckCallback that receives the view model, source and
 * original text. The view model's loading flag is raised first. Each early exit (missing URL or
 * missing user id) lowers the flag again and records the analysis end with a status; on the path
 * that sends the request, the flag is left raised here.
 */
package app.spellcheck.task;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.telbetix.whosthis.service.ITApi;

import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.document.model.DocumentType;
import app.language2.Language;
import app.logging.Logger;
import app.theme.AppUtilsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class SpellCheckTask implements Runnable {
    public final SpellCheckViewModel viewModel;
    public final String text;
    public final Language language;
    public final String source;

    public SpellCheckTask(SpellCheckViewModel viewModel, String text, Language language, String source) {
        this.viewModel = viewModel;
        this.text = text;
        this.language = language;
        this.source = source;
    }

    @Override
    public final void run() {
        SpellCheckViewModel viewModel = this.viewModel;
        String text = this.text;
        Language language = this.language;
        String source = this.source;
        AnalysisType analysisType = AnalysisType.SPELL_CHECK;
        DocumentType docType = DocumentType.TEXT;
        // postValue is used because it may be called from any thread, and a Runnable is not bound
        // to the main thread.
        viewModel.loading.postValue(Boolean.TRUE);
        String baseUrl = FirebaseRemoteConfig.getInstance().getString("spell_check_v1_url");
        // An empty string from Remote Config means no URL is configured, so no request can be
        // made.
        if (baseUrl.length() == 0) {
            viewModel.loading.postValue(Boolean.FALSE);
            AppUtilsKt.logAnalysisEnd(docType, analysisType, "online", false, ServiceStatus.EMPTY_BASE_URL, 0, source);
            Logger.logDebug("SpellCheckViewModel", "baseUrl is empty.");
            return;
        }
        // The read timeout comes from remote config; 0 means unset and falls back to 60 seconds.
        long readTimeoutSeconds = FirebaseRemoteConfig.getInstance().getLong("spell_check_v1_read_timeout");
        if (readTimeoutSeconds == 0) {
            readTimeoutSeconds = 60;
        }
        // Only the read timeout is configurable; the connect and write timeouts stay at 60
        // seconds.
        OkHttpClient client = createTimeoutClient(60L, readTimeoutSeconds, 60L);
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end in "/" and throws IllegalArgumentException
        // otherwise, so the remote value must keep that form.
        builder.baseUrl(baseUrl);
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ITApi api = retrofit.create(ITApi.class);

        String userId = FirebaseRemoteConfig.getInstance().getString("spell_check_v1_userid");
        if (userId.length() == 0) {
            viewModel.loading.postValue(Boolean.FALSE);
            Logger.logDebug("SpellCheckViewModel", "baseUrl is empty.");
            AppUtilsKt.logAnalysisEnd(docType, analysisType, "online", false, ServiceStatus.NO_SPELL_CHECK_USER_ID, 0, source);
            return;
        }
        String requestData;
        try {
            // Newlines become spaces before URL-encoding, and the encoder turns spaces into "+",
            // so "hi\nthere" becomes "hi+there".
            requestData = URLEncoder.encode(text.replace("\n", " "), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run. rethrow
            // propagates the checked exception without wrapping it.
            throw rethrow(e);
        }
        String languageCode;
        // Only Spanish and Portuguese have their own codes; every other Language value is sent as
        // en-US.
        switch (language) {
            case Spanish:
                languageCode = "es-ES";
                break;
            case Portuguese:
                languageCode = "pt-BR";
                break;
            default:
                languageCode = "en-US";
        }
        // The encoded text travels as a single "text=..." pair inside a text/plain body.
        RequestBody reqBody = RequestBody.create(MediaType.parse("text/plain"), "text=" + requestData);

        // The call runs asynchronously, and SpellCheckCallback receives the original, unencoded
        // text.
        api.getSpellCheck(userId, languageCode, "proof", reqBody).enqueue(
                new SpellCheckCallback(viewModel, source, text));
    }

    /**
     * Builds a new OkHttp client for each task, with all three timeouts given in seconds.
     */
    private OkHttpClient createTimeoutClient(long connectTimeout, long readTimeout, long writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        return builder.build();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
