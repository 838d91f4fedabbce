/*
 * Shows a borderless 800 by 150 window whose centre is an ImagePanel built for that frame,
 * carrying one button with an icon loaded from this package.
 */
package test;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class TesteBackGroundPicture {

  public static void main(final String[] args) {

    JFrame frame = new JFrame();
    // The icon is looked up relative to this class's package, like the panel's rack.jpg.
    JButton button = new JButton(new ImageIcon(TesteBackGroundPicture.class.getResource("off.png")));
    frame.setLayout(new BorderLayout());
    ImagePanel painel = new ImagePanel(frame);
    new JLabel("LABEL ENCIMA DA IMAGEM, EU ESPERO");
    button.setBounds(40, 10, 30, 30);
    painel.add(button);
    frame.add(painel, BorderLayout.CENTER);
    // Decorations can only change before the frame is displayable, so this call comes before
    // setVisible.
    frame.setUndecorated(true);
    frame.setSize(800, 150);
    frame.setVisible(true);
  }

}
