package app.analysis.processor;

import app.logging.Logger;

import x.r.c.j;

public final class UploadErrorLogger implements c.h.b.b.o.f_2 {
    /**
     * Holds no state, so one shared instance serves every failure.
     */
    public static final UploadErrorLogger INSTANCE = new UploadErrorLogger();

    public UploadErrorLogger() {
    }

    @Override
    public final void e(Exception it) {
        j.e(it, "it");
        Logger.logDebug("GProcessorWorker", "");
    }
}
