/*
 * Runnable that starts the recorder; if no line is available it prints the trace and ends the
 * whole program with exit status -1.
 */
package test;

import javax.sound.sampled.LineUnavailableException;

final class RecordStarter implements Runnable {

    private AudioRecorder recorder;

    RecordStarter(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        try {
            System.out.println("Start recording...");
            this.recorder.startRecording();
        } catch (LineUnavailableException e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

}
