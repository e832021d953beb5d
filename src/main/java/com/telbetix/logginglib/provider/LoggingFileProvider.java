/*
 * Empty subclass of FileProvider that inherits all of its file-sharing behaviour unchanged.
 */
package com.telbetix.logginglib.provider;

import androidx.core.content.FileProvider;

public final class LoggingFileProvider extends FileProvider {
}
