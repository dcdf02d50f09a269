package PrilaDor.io;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFileChooser;

/**
 * Whole-file text reads and writes, and a directory browser.
 */
public class FileIO {

  /**
   * @return the whole file as text, or null when it can't be read
   */
  public static String readTextFile(String fileName) {
    try {
      return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Writes text to the file, replacing it; false on error.
   */
  public static boolean writeTextFile(String fileName, String text) {
    try {
      Files.write(Paths.get(fileName), text.getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A modal directory chooser opened at startDir with prompt as its title.
   * @return the chosen directory's path, or null on cancel
   */
  public static String getDirPathByDirBrowser(String startDir, String prompt) {
    JFileChooser chooser = new JFileChooser(startDir);
    chooser.setDialogTitle(prompt);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
    File dir = chooser.getSelectedFile();
    return dir.getPath();
  }
}
