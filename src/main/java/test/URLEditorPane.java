/*
 * Opens a window with an editable HTML text pane holding one link; the pane, its editor kit and
 * its hyperlink listener each receive this object, so they share its active flag. main first
 * derives a dotted class name from a fixed path string and prints it.
 */
package test;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

public class URLEditorPane {

  private static String htmlContent = "<html>\n"
                                    + "<body>\n"
                                    + "Click on the link in the editale JEditorPane <br>\n"
                                    + "<a href=\"file:///c:/temp/test.html\">\n"
                                    + "Click here to try again."
                                    + "</a>"
                                    + "</body>\n"
                                    + "</html>";
  boolean active = true;
  /**
   * The field initializer runs before the constructor body, so the pane gets this object before
   * the frame and kit exist.
   */
  private JTextPane editorPane = new CursorGatedTextPane(this);

  public URLEditorPane() {
    JFrame frame = new JFrame("Click on Links in editable JEditorPane");
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.getContentPane().add(editorPane);
    LinkEditorKit editorKit = new LinkEditorKit(this);
    editorPane.setEditorKit(editorKit);
    // The kit is installed before the text so the markup is parsed into the kit's HTML document.
    editorPane.setText(htmlContent);
    editorPane.addHyperlinkListener(new LinkClickListener(this));
    frame.setSize(500, 300);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }


  public static void main(String[] args) {
    String s = "org.netbeans.modules.java.JavaDataObject@1bd702e[MasterFileObject[C:\\Documents and Settings\\usuario\\Meus documentos\\NetBeansProjects\\JavaApplication11\\src\\teste\\generic\\GcMaterial.java@15df58d:7bc1f9,valid=true]]";
    // Adding 4 skips "src" and the backslash after it; the example yields
    // "teste\generic\GcMaterial", printed as "teste.generic.GcMaterial".
    int start = s.indexOf("src") + 4;
    int end = s.length();
    String substring = s.substring(start, end);
    
    int indexOf = substring.indexOf(".java");
    
    substring = substring.substring(0, indexOf);
    // turn the Windows path below "src" into a dotted class name
    String match = substring.replaceAll("\\\\", ".");
    System.out.println ("MATCH: " + match);
    new URLEditorPane();
  }

}
