// The library's example, doing a calling program's part: it reads a landmark table and prints
// its reports, loads a pipeline and shows its "Pipeline Batch" menu over a scrolling gray image
// with a circle on each sample landmark of the first landmark set.
// Run after the build: java -cp target/classes examples/Example.java examples/landmarks.txt examples/pipeline.xml
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.LinkedHashSet;

import BrariTix.PipeLine;
import BrariTix.PipeLineFactory;
import BrariTix.PipeLineMenuBuilder;
import PrilaDor.db.LMset;
import PrilaDor.db.CSD.CSDlms;
import PrilaDor.image.DrawOverlays;
import PrilaDor.image.ScrollableImage;
import PrilaDor.io.FileIO;

public class Example extends Frame {
  private LMset lmSet;
  private ScrollableImage scrollableImage;
  private DrawOverlays drawOverlays = new DrawOverlays();

  public Example(LMset firstLMset, PipeLine pipeLine) {
    super("Example");
    lmSet = firstLMset;
    PipeLineMenuBuilder.setMenu(pipeLine);
    MenuBar menuBar = new MenuBar();
    menuBar.add(PipeLineMenuBuilder.getMenu());
    setMenuBar(menuBar);

    BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_BYTE_GRAY);
    for (int y = 0; y < 240; y++)
      for (int x = 0; x < 320; x++) {
        int gray = 60 + (x + y) * 140 / 560;
        img.setRGB(x, y, new Color(gray, gray, gray).getRGB());
      }
    // this frame is the host whose drawOverLays paints the canvas
    scrollableImage = new ScrollableImage(img, 320, 240, 320, 240, this, true, true);
    add(scrollableImage, BorderLayout.CENTER);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { System.exit(0); }
    });
    pack();
  }

  /** Paints the (zoomed) image, then a circle on each sample landmark of the first LMset. */
  public void drawOverLays(Graphics g, Image img, int width, int height) {
    g.drawImage(img, 0, 0, null);
    if (lmSet == null) return;
    int zoom = scrollableImage.zoomValue;
    for (int i = 0; i < lmSet.nbrLandmarks; i++)
      drawOverlays.drawCircle(g, lmSet.xlm[i][LMset.SAMPLE] * zoom,
                              lmSet.ylm[i][LMset.SAMPLE] * zoom, 6 * zoom, Color.red);
  }

  public static void main(String[] args) {
    if (args.length < 2) {
      System.out.println("usage: Example landmarks.txt pipeline.xml");
      System.exit(1);
    }
    CSDlms csdLms = new CSDlms();
    if (csdLms.setLandmarkDB(null, args[0], 0) == null) System.exit(1); // the read failure is reported
    // the reference sample of the first row, and each sample once in table order
    String[][] pairs = csdLms.dbLM.listSamplePairs(csdLms.dbLM.tlm);
    String[] samples = new LinkedHashSet<String>(Arrays.asList(pairs[1])).toArray(new String[0]);
    csdLms.updateLMsetsFromDbLM(pairs[0][0], samples);
    System.out.println(csdLms.getLMsetsDBxyValuesReport(-1));
    System.out.println(csdLms.getLMsetsDBradiiReport(-1));

    String xml = FileIO.readTextFile(args[1]);
    if (xml == null) {
      System.out.println("Can't read pipeline file: " + args[1]);
      System.exit(1);
    }
    PipeLine pipeLine = PipeLineFactory.loadPipeLine(xml);
    LMset first = (csdLms.nLMsetsList > 0) ? csdLms.lmSetsList[0] : null;
    new Example(first, pipeLine).setVisible(true);
  }
}
