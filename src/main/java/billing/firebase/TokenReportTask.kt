package billing.firebase

/**
 * Registers this device's messaging token with the server.
 */
class TokenReportTask(
    private val reportExecutor: ReportExecutor,
    private val token: String
) : Runnable {

    override fun run() {
        reportExecutor.serverFunctions.registerToken(token)
    }
}
