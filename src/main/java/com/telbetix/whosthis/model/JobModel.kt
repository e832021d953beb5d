package com.telbetix.whosthis.model

import app.logging.Logger

class JobModel : DBModel() {

    companion object {

        private const val TAG = "JobModel"

        fun insertNewJob(jobObject: JobObject) {
            Logger.logInfo(TAG, "insertNewJob: $jobObject")
            // push() creates a unique, time-ordered key for the job; uuid is excluded and never stored.
            getDbReference("jobs/").push().setValue(jobObject)
        }
    }
}
