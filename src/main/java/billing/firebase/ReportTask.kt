/*
 * A Runnable that sends one incident report. run builds a map from the constructor values and
 * passes it to the server's report_incident_v1 function through ServerFunctionsImpl.
 */
package billing.firebase

/**
 * Reports a failed analysis of a document to the server.
 */
class ReportTask(
    private val reportExecutor: ReportExecutor,
    private val key: String?,
    private val docUrl: String?,
    private val errorState: String,
    private val isFatal: Boolean,
    private val apiFailure: Boolean
) : Runnable {

    override fun run() {
        // key and docUrl may be null; they then go into the map as null values under docId and
        // docUrl.
        reportExecutor.serverFunctions.reportIncident(
            mapOf(
                "docId" to key,
                "docUrl" to docUrl,
                "errorState" to errorState,
                "isFatal" to isFatal,
                "apiFailure" to apiFailure
            )
        )
    }
}
