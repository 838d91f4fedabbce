/*
 * Standalone demo that opens a small window with a vertical, non-opaque progress bar painted by
 * the gradient UI, and a Start button that runs a simulated task to fill it.
 */
package com.lorderen.mediaplayer.ui.progressbar;

import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class GradientPalletProgressBarDemo {
   
   public static void main(String[] args) {
      // Swing components must be built on the event dispatch thread, so construction is queued
      // there rather than run on the main thread.
      EventQueue.invokeLater(new DemoLauncher());
   }

   public static void createAndShowGui() {
      JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      Container contentPane = frame.getContentPane();

      GradientPalletProgressBarDemo demo = new GradientPalletProgressBarDemo();
      JProgressBar progressBar = new JProgressBar();
      progressBar.setOpaque(false);  // allow other background colors to show thru!
      progressBar.setOrientation(SwingConstants.VERTICAL);
      // The gradient UI colours the fill from green through yellow to red as the value rises.
      progressBar.setUI(new GradientPalletProgressBarUI());
      
      JPanel panel = new JPanel();

      panel.add(progressBar);
      
       panel.add(new JButton(new DemoStartAction(demo, "Start", progressBar)));
      contentPane.add(panel);

      frame.setSize(320, 240);
      frame.setLocationRelativeTo(null);  // center on screen
      frame.setVisible(true);
   }
}
