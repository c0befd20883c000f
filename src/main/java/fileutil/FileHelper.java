/*
 * Static one-line wrappers over java.nio file moves, exception creation and DateTimeFormatter
 * parsing; noOp does nothing.
 */
package fileutil;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public abstract class FileHelper {
  public static FileAlreadyExistsException createFileExistsException(String message) {
    return new FileAlreadyExistsException(message);
  }

  public static TemporalAccessor parseTime(CharSequence tempDir, DateTimeFormatter formatter) {
    return formatter.parse(tempDir);
  }

  public static void noOp() {
  }

  /**
   * Same behaviour as Files.move: an existing target without REPLACE_EXISTING among the options
   * throws FileAlreadyExistsException.
   */
  public static void moveFile(Path file, Path oldFile, CopyOption[] oldFiles) throws IOException {
    Files.move(file, oldFile, oldFiles);
  }
}
