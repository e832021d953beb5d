/* Stand-in for PRDownloader's configuration (see PRDownloader). */
package com.downloader;

public final class PRDownloaderConfig {
    /**
     * Stored but never read here, while PRDownloader uses it to keep download state in a database
     * so that paused downloads can resume.
     */
    boolean databaseEnabled;
    int readTimeout = 20000;
    int connectTimeout = 20000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setDatabaseEnabled(boolean enabled) {
            config.databaseEnabled = enabled;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        public PRDownloaderConfig build() {
            return config;
        }
    }
}
