/*
 * Chooses per-process log file locations and size limits under the app's files directory. Main and
 * verbose files are named by a tag derived from the process name, while the xray logs are shared.
 */
package vpn.log;

import android.content.Context;

import java.io.File;

import kotlin.text.StringsKt;

import vpn.util.ProcessUtilsKt;

public final class LogFiles {
    public final File directory;
    public final boolean isMainProcess;
    public final File mainFile;
    public final long mainLimitBytes;
    public final String processTag;
    public final File verboseFile;
    public final long verboseLimitBytes;
    public final File xrayAccessLog;
    public final File xrayErrorLog;

    public LogFiles(Context context) {
        File file = new File(context.getFilesDir(), "logs/vpn");
        this.directory = file;
        String processName = ProcessUtilsKt.currentProcessName();
        // Takes the part after the first ':' of the process name; a null name or a name without a
        // colon gives an empty suffix.
        String processSuffix = StringsKt.substringAfter(processName == null ? "" : processName, ':', "");
        StringBuilder sb = new StringBuilder();
        int length = processSuffix.length();
        // Keeps only letters and digits, e.g. a suffix "vpn_svc-1" becomes "vpnsvc1".
        for (int i = 0; i < length; i++) {
            char c = processSuffix.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        String string = sb.toString();
        // An empty tag means the default process. A process whose suffix is exactly "main" is also
        // treated as main.
        this.processTag = string.length() == 0 ? "main" : string;
        boolean isMain = this.processTag.equals("main");
        this.isMainProcess = isMain;
        this.mainFile = new File(file, "vpn-" + this.processTag + ".log");
        this.verboseFile = new File(file, "vpn-" + this.processTag + "-verbose.log");
        // The main process gets 2.5 MiB for the main file and 4 MiB for the verbose file; other
        // processes get 1 MiB and 2 MiB.
        this.mainLimitBytes = isMain ? 2621440L : 1048576L;
        this.verboseLimitBytes = isMain ? 4194304L : 2097152L;
        // These names carry no process tag, so every process points at the same two files.
        this.xrayAccessLog = new File(file, "xray-access.log");
        this.xrayErrorLog = new File(file, "xray-error.log");
    }
}
