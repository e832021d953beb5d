/*
 * Keeps an in-memory list of history documents, each stored as one serialized object in its own
 * file in the app's files directory under a shared name prefix. initModelList must run first: it
 * stores the device id, builds the Retrofit client when the network and a URL are available, and
 * loads the files. Loading checks each file against the remote service in turn, deletes files the
 * service reports as not found, deserializes the rest and sorts them. If nothing is left and
 * history was never cleared, it adds an introductory document copied from assets. Writes and
 * clears run in background coroutines and then replace historyModelList, which the lookup methods
 * read.
 */
package com.telbetix.whosthis.ui.entry.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.logging.Logger
import app.theme.getBooleanPref
import app.theme.getWserviceReadTimeout
import app.theme.getWserviceUrl
import app.theme.isNetworkAvailable
import app.theme.saveBooleanPref
import com.telbetix.whosthis.service.ITApi
import com.telbetix.whosthis.service.TStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class HistoryViewModel (private val context: Application) : AndroidViewModel(context) {
    /**
     * The list is replaced as a whole, never changed in place. initModelList replaces it, and so
     * do the coroutines on Dispatchers.IO started by clearHistoryFiles and
     * writeHistoryModelToFile.
     */
    var historyModelList: MutableList<HistoryModel> = emptyList<HistoryModel>().toMutableList()
    /**
     * When this is null, loadHistoryFiles skips the remote check and loads every readable file as
     * it is.
     */
    private var retrofit: Retrofit? = null
    private lateinit var deviceId: String
    private val diskIO: Executor = Executors.newSingleThreadExecutor()

    /**
     * The order matters. deviceId is sent as the bearer token in the availability check, and
     * retrofit must be set before loadHistoryFiles reads it, or no file is checked.
     */
    suspend fun initModelList(deviceId: String) {
        this.deviceId = deviceId
        retrofit = createService()
        historyModelList = loadHistoryFiles()
    }

    /*
    Creates the Retrofit client for the tali-w server.
    Returns null if no network is available or no webservice url is configured.
     */
    private fun createService(): Retrofit? {
        if (!isNetworkAvailable(context)) {
            return null
        }
        val urlWebservice = getWserviceUrl()
        if (urlWebservice.isEmpty()) {
            return null
        }
        // The read timeout defaults to 120 seconds, and a configured 0 counts as unset. For
        // example, a configured 30 gives 30, while 0 keeps 120.
        var seconds: Long = 120
        val preConfiguredSeconds = getWserviceReadTimeout()
        if (preConfiguredSeconds != 0L) {
            seconds = preConfiguredSeconds
        }

        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(seconds, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        val preRetroFitBuilder = Retrofit.Builder()
            .baseUrl(urlWebservice)
            .client(httpClient)

        val builder : Retrofit.Builder = preRetroFitBuilder

        builder.addConverterFactory(GsonConverterFactory.create())

        val preRetrofit: Retrofit.Builder = builder

        // This also assigns the field, so calling createService by itself updates it. Callbacks
        // run on a new single-thread executor instead of Retrofit's default callback thread.
        retrofit = preRetrofit
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build()
        return retrofit
    }

    /*
    Method to check against online tali-w service if this document exists or not.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun callHistoryAvailabilityCheck(docId: String, deviceId: String, retrofit: Retrofit): Flow<TStatus> = callbackFlow {
        // Wraps the enqueue callback in a cold flow, so each collection creates and enqueues a new
        // call.
        val tApi: ITApi = retrofit.create(ITApi::class.java)
        val call: Call<TStatus> = tApi.isDocumentFoundLocally("Bearer $deviceId", docId)
        call.enqueue(object : Callback<TStatus> {
            override fun onResponse(call: Call<TStatus>, response: Response<TStatus>) {
                // An unsuccessful HTTP status logs the error body, if there is one, and cancels
                // the producer, so the flow ends with an error and sends no value.
                if (!response.isSuccessful) {
                    response.errorBody()?.bytes()
                            ?.let {
                                val bodyResponse = it.toString(Charsets.UTF_8)
                                Logger.logException(TAG, Exception(bodyResponse))
                            }
                    cancel("Response unsuccessful")
                } else {
                    val tStatus: TStatus? = response.body()
                    // At most one value is sent. A null body closes the flow empty, so firstOrNull
                    // gives null and the caller loads the file unchecked.
                    if  (tStatus != null) trySend(tStatus) else close()
                }
            }
            override fun onFailure(call: Call<TStatus>, t: Throwable) {
                Logger.logException(TAG, Exception(t.message.toString()))
                // The message only records whether the call was cancelled before it failed. Either
                // way the flow ends with an error.
                val message = if (call.isCanceled) "Call was cancelled" else "Online failure"
                cancel(message)
            }})
        // Keeps the producer open until a callback closes it or the collector stops after its
        // first value. There is no cleanup block, so ending collection does not cancel the call.
        awaitClose()
    }

     /**
      * Returns at once: deletion runs in a new IO scope that is not tied to this view model, so
      * callers cannot wait for it. Only files with the history prefix are removed.
      */
     fun clearHistoryFiles() {
         CoroutineScope(Dispatchers.IO).launch {
             Logger.logInfo(TAG, "clearHistoryFiles()")
             val files = ArrayList<String>()
             context.filesDir.list()?.let { fList ->
                 fList.forEach { fileName ->
                     if (fileName.startsWith("tali_history_")) {
                         files.add(fileName)
                     }
                 }
                 files.forEach {
                     val selectedFileNameWithPath = context.filesDir.absolutePath + "/" + it
                     try {
                         File(selectedFileNameWithPath).delete()
                     } catch (e: Exception) {
                         Logger.logDebug(TAG, "Error deleting $selectedFileNameWithPath: ${e.message}")
                     }
                 }
             }
             // Runs after the deletions, and also when filesDir.list() returns null.
             historyModelList = mutableListOf()
         }
     }

    /*
    Deletes the stored history and remembers that it was cleared, so the introduction document is
    not loaded again.
     */
    fun clearHistory() {
        // clearHistoryFiles is asynchronous, so this flag may be saved before the files are
        // actually gone.
        clearHistoryFiles()
        saveBooleanPref(context, "is_history_cleared", true)
    }

    /*
    Loads all locally stored history documents, based on the following logic:
    For every stored document,
        - if the service is available and the model exists in local storage but not in tali-w, delete the file locally;
        - otherwise load all attributes from file into a HistoryModel and add it to the list.
    Then sort the list.
    If the list is empty and history was not explicitly cleared, load the introduction document.
     */
    suspend fun loadHistoryFiles() : MutableList<HistoryModel> {
        val historyModels = mutableListOf<HistoryModel>()
        val files = ArrayList<String>()

        context.filesDir.list()?.let { fList ->
            fList.forEach { fileName ->
                if (fileName.startsWith("tali_history_")) {
                    files.add(fileName)
                }
            }
            files.forEach { file ->
                val selectedFileNameWithPath = context.filesDir.absolutePath + "/" + file
                // The remote check needs a client, which exists only if the network and a URL were
                // available when initModelList ran.
                retrofit?.let { retrofit1 ->
                    val docId = file.removePrefix("tali_history_")
                    // Suspends until the first status arrives. Files are checked one after
                    // another, so each stored file costs one network round trip.
                    // A check that fails (no answer, an error answer) gives no status, and the file
                    // is loaded unchecked, as when the service is not available.
                    val tStatus = callHistoryAvailabilityCheck(docId, deviceId, retrofit1).catch { Logger.logDebug(TAG, "Check of $docId failed: ${it.message}") }.firstOrNull()
                    // Only an explicit false deletes the file. A true or a missing status loads
                    // it.
                    if (tStatus?.foundLocally == false) {
                        deleteHistoryFile(docId)
                        return@forEach
                    }
                }
                try {
                    // A file that cannot be read or is not a HistoryModel is logged and skipped,
                    // but stays on disk.
                    val fis = FileInputStream(selectedFileNameWithPath)
                    val ois = ObjectInputStream(fis)
                    val historyModel: HistoryModel = (ois.readObject() as HistoryModel)
                    historyModels.add(historyModel)
                    ois.close()
                    fis.close()

                } catch (e: Exception) {
                    Logger.logDebug(TAG, "Error loading $selectedFileNameWithPath: ${e.message}")
                }
            }
        }

        if (historyModels.size > 1) {
            // Sorts by HistoryModel's natural ordering.
            historyModels.sort()
        }
        // If the asset copy fails, writeAssetToInternalStorage returns null and the list stays
        // empty. The copy is written under the history prefix, so later loads find it like any
        // stored document.
        if (historyModels.size == 0 && !getBooleanPref(context, "is_history_cleared")) {
            writeAssetToInternalStorage()
                    ?.let{
                        historyModels.add(it)
                    }
        } else {
            Logger.logInfo(TAG, "No need to write introductory history file.")
        }
        Logger.logInfo(TAG, "History loaded with ${historyModels.size} elements.")

        return historyModels
    }


    /*
    Save HistoryModel object to local file.
    Don't overwrite an existing file.
    Then refresh the historyModelList.
     */
    fun writeHistoryModelToFile(history: HistoryModel) {
        // The file name depends only on docId. A second save of the same docId is skipped and the
        // first file is kept.
        val fileName = "tali_history_${history.docId}"
        CoroutineScope(Dispatchers.IO).launch {
            // If the directory cannot be listed, nothing is written, but the reload below still
            // runs.
            context.filesDir.list()?.let { fList ->
                if (fList.contains(fileName)) {
                    Logger.logInfo(TAG, "The document was already found in the storage")
                } else {
                    try {
                        Logger.logInfo(TAG, "Saving $fileName to internal storage")
                        val fileNameWithPath = context.filesDir.absolutePath + "/$fileName"
                        val fos = FileOutputStream(fileNameWithPath)
                        val oos = ObjectOutputStream(fos)
                        oos.writeObject(history)
                        oos.flush()
                        oos.close()
                        fos.close()
                    } catch (e: Exception) {
                        Logger.logDebug(TAG, "Error saving history file to storage: ${e.message}")
                    }
                }
            }
            // The reload repeats the remote check for every stored file, including the one just
            // written. That file can be deleted again if the service reports it as not found.
            historyModelList = loadHistoryFiles()
        }
    }

    /*
    Delete a file.
     */
    private fun deleteHistoryFile(docId: String) {
        // Called only from loadHistoryFiles, when the service reports the document as not found.
        Logger.logInfo(TAG, "clearHistoryFile() $docId. File not there.")
        context.filesDir.list()?.let { fileList ->
            val fileName = "tali_history_$docId"
            when (fileList.contains(fileName)) {
                true -> {
                    val selectedFileNameWithPath = context.filesDir.absolutePath + "/" + fileName
                    try {
                        File(selectedFileNameWithPath).delete()
                    } catch (e: Exception) {
                        Logger.logDebug(TAG, "Error deleting $selectedFileNameWithPath: ${e.message}")
                    }
                }
                false -> {
                    Logger.logDebug(TAG, "The file to be deleted was not found!")
                }
            }
        }
    }

    /*
    copy the asset (intro file) to internal storage
     */
    private fun writeAssetToInternalStorage() : HistoryModel? {
        // The same name is used as the asset path and as the target file name.
        val fileToWrite = "tali_history_543155_t"
        var histObj: HistoryModel? = null
        try {
            val selectedFileNameWithPath = context.filesDir.absolutePath + "/$fileToWrite"
            val outputStream = FileOutputStream(selectedFileNameWithPath)
            val ins = context.assets.open(fileToWrite)
            val buffer = ByteArray(1024)

            var read = ins.read(buffer)

            // Copies in chunks of 1024 bytes until read returns -1 at the end of the stream.
            while (read > 0) {
                outputStream.write(buffer, 0, read)
                read = ins.read(buffer)
            }

            // The object is read back from the copy just written. FileOutputStream is unbuffered,
            // so the bytes are already on disk before outputStream is closed.
            val fis = FileInputStream(selectedFileNameWithPath)
            val ois = ObjectInputStream(fis)
            histObj = (ois.readObject() as HistoryModel)
            val formatter = SimpleDateFormat.getDateTimeInstance()
            // The current date is set only on the returned object. The file keeps the date from
            // the asset, so the next load shows that date.
            histObj.date = formatter.format(Date())

            ois.close()
            fis.close()

            ins.close()
            outputStream.close()
            Logger.logInfo(TAG, "Intro history file written from assets to internal storage.")
        } catch (e: Exception) {
            // Any failure is logged. histObj may then still be null, or already set if the error
            // came after deserialization.
            Logger.logException(TAG, e)
        }
        return histObj
    }

    /**
     * Returns the first model in list order whose trimmed body equals the trimmed text, or else
     * whose trimmed url does. For example, text " abc " matches a url "abc". A body that is not a
     * CharSequence raises an error, which is logged, and the method then returns null.
     */
    fun getMatchingHistoryModel(text: String): HistoryModel? {
        // match by body, then by url
        try {
            historyModelList.forEach {
                val bodyFromModel = it.body as CharSequence
                val urlFromModel = it.url
                if (bodyFromModel.trim().toString() == text.trim() || urlFromModel != null && urlFromModel.trim() == text.trim()) {
                    return it
                }
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
        }
        return null
    }

    fun getModelById(histId : String): HistoryModel? {
        // An exact, case-sensitive docId match. Gives the first match in the current list, or null
        // if none.
        return historyModelList.find { model -> model.docId == histId }
    }

    companion object {
        private const val TAG = "HistoryViewModel"
    }


}
