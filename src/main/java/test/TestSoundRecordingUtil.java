/*
 * Records for about twenty seconds, then stops the recorder and writes the result as Record.wav in
 * the user's home directory.
 */
package test;

import java.io.File;
import java.io.IOException;

public class TestSoundRecordingUtil {

    public static void main(String [] args)
    {
      File wavFile = new File (System.getProperty("user.home"), "Record.wav" );

      AudioRecorder recorder = new AudioRecorder ();

      // Recording starts on its own thread so main can sleep and later stop it.
      new Thread (
          new RecordStarter (recorder)).start();
      System.out.println("After started.");

      try {
          System.out.println("Sleeping...");
          
          // An interrupt ends the wait early; stopping and saving still follow.
          Thread.sleep(20000);
      } catch (InterruptedException ex) {
          ex.printStackTrace();
      }
      System.out.println("Weke Up!!");
      
      try {
          System.out.println("stopping");
          recorder.stop ();
          System.out.println("try saving");

          recorder.save (wavFile);
        System.out.println("STOPPED");
      } catch (IOException ex) {
          ex.printStackTrace();
      }
      System.out.println("DONE");      
    }

}
