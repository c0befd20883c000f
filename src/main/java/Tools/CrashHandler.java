/*
 * Holds the two crash-log paths, fixed when the class loads from MyConfig.crashDir.
 */
package Tools;

import Model.MyConfig;

/**
 * The crash log files under MyConfig.crashDir: the current one and its backup. The log upload
 * checks the current one before zipping crashDir, and both are deleted once the upload completes.
 */
public class CrashHandler {
    /**
     * Plain concatenation, so crashDir must end with a separator for these files to land inside
     * it.
     */
    public static String CrashFilePah = MyConfig.crashDir + "crash.log";
    public static String CrashFilePahBack = MyConfig.crashDir + "crash_back.log";
}
