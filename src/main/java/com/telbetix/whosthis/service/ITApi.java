/*
 * Retrofit declaration of the app's HTTP calls. Each method returns a Call that the caller runs or
 * enqueues, and the reply is converted into the T class it names. The highlight, entity,
 * sentiment, image and status calls identify a document by docId and send the Authorization
 * header. Spellcheck instead takes an X-Key header and posts the text as the body.
 */
package com.telbetix.whosthis.service;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's web service (base URL wservice_v2_url) and the spell-check service (spell_check_v1_url).
 * auth is "Bearer " followed by the user or device id; documents are named by the id they were
 * uploaded under.
 */
public interface ITApi {

    /**
     * fileName and ocrMode go as query parameters. Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("highlights/file")
    Call<THighlights> getHighlightsFromFile(@Header("Authorization") String auth, @Query("docId") String docId,
            @Query("fileName") String fileName, @Query("ocrMode") String ocrMode);

    @GET("highlights/url")
    Call<THighlights> getHighlightsFromUrl(@Header("Authorization") String auth, @Query("docId") String docId);

    @GET("highlights/doc")
    Call<THighlights> getHighlightsFromDoc(@Header("Authorization") String auth, @Query("docId") String docId);

    /**
     * length is always sent, since an int cannot be null. lang and docId are dropped from the URL
     * when null.
     */
    @GET("entities")
    Call<TEntities> getEntities(@Header("Authorization") String auth, @Query("lang") String bcpLang,
            @Query("docId") String docId, @Query("length") int textLength);

    @GET("sentiment")
    Call<TSentiment> getSentiment(@Header("Authorization") String auth, @Query("lang") String bcpLang,
            @Query("docId") String docId, @Query("length") int textLength);

    @GET("images")
    Call<TImages> getImageFromText(@Header("Authorization") String auth, @Query("lang") String bcpLang,
            @Query("docId") String docId, @Query("q") String query);

    @GET("documents/status")
    Call<TStatus> isDocumentFoundLocally(@Header("Authorization") String auth, @Query("docId") String docId);

    /**
     * mkt and mode are sent as query parameters, and the text as the raw request body, with
     * whatever media type the caller's RequestBody carries.
     */
    @POST("spellcheck")
    Call<TSpell> getSpellCheck(@Header("X-Key") String key, @Query("mkt") String mkt, @Query("mode") String mode,
            @Body RequestBody text);
}
