/*
 * Writes each Timber log entry as a colored HTML line, appended to one of three rotating files in
 * the app's private storage. log formats the entry, then asks currentLogFileName which file to
 * append to; that picks the most recently modified of the three files listed by listLogFiles and
 * moves on to the next one once it grows past 2 MiB.
 */
package app.logging

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class FileLoggingTree(private val context: Context) : Timber.Tree() {

    /**
     * Serializes calls, so concurrent logs cannot interleave choosing, deleting and appending to
     * files.
     */
    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        val dateFormat = SimpleDateFormat("MMM dd yyyy 'at' hh:mm:ss aaa", Locale.getDefault())
        val currentDate = dateFormat.format(Date())
        var tagColor = "black"

        // Priorities not matched here, such as Log.ASSERT, keep black.
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> tagColor = "black"
            Log.INFO -> tagColor = "green"
            Log.WARN -> tagColor = "orange"
            Log.ERROR -> tagColor = "red"
        }
        var formattedMsg = "<font color=\"$tagColor\">$currentDate: $message</font><br/>"
        try {
            val fos = context.openFileOutput(
                currentLogFileName(),
                Context.MODE_APPEND
            )
            // use closes the stream even if the write throws.
            fos.use { it.write(formattedMsg.toByteArray()) }
        } catch (e: Exception) {
            // Failures go only to Logcat, so logging never throws to the caller.
            android.util.Log.e(TAG, "Error while logging into file : $e")
        }
    }

    /**
     * Find the most current log file and check its size.
     * If the file size is bigger than 2 MB, change the '.h' number to write to and use that file.
     */
    private fun currentLogFileName(): String {
        val listLogFiles: List<File> = listLogFiles()

        // Missing files report lastModified 0, which is above Long.MIN_VALUE, so with no files
        // app_logs_0 wins; ties keep the lower index.
        var mostRecentFile: Pair<File, Long> = listLogFiles[0] to Long.MIN_VALUE

        for (i in 0..2) {
            if (listLogFiles[i].lastModified() > mostRecentFile.second) {
                mostRecentFile = listLogFiles[i] to listLogFiles[i].lastModified()
            }
        }
        // For example, "app_logs_1.html" yields "app_logs_1".
        var fileName = mostRecentFile.first.name.split(".h".toRegex()).dropLastWhile { it.isEmpty() }[0]
        // Bytes to KiB, so 2048 here means 2 MiB.
        val mostRecentFileSize = (mostRecentFile.first.length() / 1024)
        if (mostRecentFileSize > 2048) {
            val currentFileNumber = fileName.substring(fileName.length - 1).toInt()
            // For example, app_logs_2 wraps to app_logs_0.
            val newFileNumber = if (currentFileNumber + 1 == 3) 0 else currentFileNumber + 1
            fileName = fileName.substring(0, fileName.length - 1)
            fileName += newFileNumber
            // The file written to next holds older logs: it starts again empty.
            context.deleteFile("$fileName.html")
        }
        return "$fileName.html"
    }

    private fun listLogFiles(): MutableList<File> {
        val listFiles: MutableList<File> = ArrayList(3)
        for (i in 0..2) {
            val fileName: String = context.filesDir.absolutePath + "/app_logs_" + i + ".html"
            listFiles.add(File(fileName))
        }
        return listFiles
    }

    companion object {
        private val TAG: String = "FileLoggingTree".let { str ->
            if (str.length > 23) str.substring(0, 22) else str
        }
    }
}
