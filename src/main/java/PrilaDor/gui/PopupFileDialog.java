package PrilaDor.gui;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * A modal AWT file dialog for picking a file to open or save.
 */
public class PopupFileDialog {

  public PopupFileDialog() {
  }

  /**
   * Opens on defaultFile's folder and name.
   * @return the chosen full path, or null on cancel
   */
  public String popupFileDialog(String defaultFile, String prompt, boolean openFlag) {
    FileDialog fd = new FileDialog((Frame) null, prompt, openFlag ? FileDialog.LOAD : FileDialog.SAVE);
    if (defaultFile != null) {
      File f = new File(defaultFile);
      fd.setDirectory(f.getParent());
      fd.setFile(f.getName());
    }
    fd.setVisible(true);
    String file = fd.getFile();
    String dir = fd.getDirectory();
    fd.dispose();
    if (file == null) return null;
    return new File(dir, file).getPath();
  }
}
