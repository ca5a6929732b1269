/*
 * Holds one crash report as a set of files, an identifier and its own copy of the default headers,
 * and reports its source as Java. Headers are handed out read-only, the file array is returned as
 * is, and remove deletes every file, logging each path first.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CrashReportData implements CrashReport {
    public final File[] files;
    public final Map<String, String> customHeaders;
    public final String identifier;

    public CrashReportData(String sessionId, File[] files) {
        this.files = files;
        // Copying the defaults keeps later edits to this report's headers out of the shared map.
        this.customHeaders = new HashMap<>(DefaultConfig.DEFAULT_HEADERS);
        this.identifier = sessionId;
    }

    @Override
    public ReportSource getSource() {
        return ReportSource.JAVA;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(this.customHeaders);
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public File getFirstFile() {
        // Assumes at least one file; an empty array throws ArrayIndexOutOfBoundsException here and
        // in getFileName.
        return this.files[0];
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return this.files[0].getName();
    }

    @Override
    public void remove() {
        for (File file : this.files) {
            Logger2 logger = Logger2.getLogger();
            logger.d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            // The boolean result of delete is ignored, so a file that cannot be deleted is still
            // logged as removed.
            file.delete();
        }
    }
}
