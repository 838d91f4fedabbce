package test;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * The sound generating thread. It plays a mono sine wave whose frequency
 * follows the slider of the owning frame until a stop is requested.
 */
final class SineWavePlayerThread extends Thread {

    /**
     * Output line receiving the generated samples
     */
    private SourceDataLine line;

    /**
     * The frequency of sound to be generated, in Hz.
     */
    private double frequency;

    /**
     * Cooperative flag to notify the thread that execution must stop
     */
    private volatile boolean stopRequested = false;
    
    private JFrame_sliderSine sliderFrame;

    SineWavePlayerThread(final JFrame_sliderSine sliderFrame) {
    	super();
        this.sliderFrame = sliderFrame;
        
    }

    @Override
    public final void run() {
        // The buffer size requested for the source data line, in bytes.
        final int sourceDataLineBufferSize = 17640;
        // The number of 16-bit samples written into the line during each
        // iteration of the loop.
        final int framePerLoop = 4410;
        // The internal buffer used to transfer data to the line mixer:
        // two bytes per 16-bit sample.
        final ByteBuffer internalBuffer = ByteBuffer
                .allocate(framePerLoop * 2);
        // Create the data line used to send sound data
        final AudioFormat audioFormat = new AudioFormat(44100, // Sample rate,
                // in samples per second.
                16, // Each sample is stored on 16 bit, so we can use the
                // short type to hold a single sample.
                1, // The number of channels: one for a mono audio stream.
                true, // Signed data.
                true // Big endian stream.
                );
        DataLine.Info infos;
        try {
            // Open a sound output device
            if (!AudioSystem.isLineSupported(infos = new DataLine.Info(
                    SourceDataLine.class, audioFormat, sourceDataLineBufferSize))) {
                throw new LineUnavailableException();
            }
            line = (SourceDataLine) AudioSystem.getLine(infos);
            // Opening without a size lets the line choose its own buffer size.
            line.open(audioFormat);
            line.start();
        } catch (LineUnavailableException e) {
            System.out.println("Line of that type is not available");
            e.printStackTrace();
            System.exit(-1);
        }
        // Just an informative message.
        System
                .out
                .println("Requested line buffer size = "
                        + sourceDataLineBufferSize);
        System.out.println("Actual line buffer size = "
                + line.getBufferSize());
        // Phase of the wave, as a fraction of a period in [0, 1].
        double phase = 0d;
        while (!stopRequested) {
        	// The slider is read once per buffer: 4410 samples at 44100 Hz is 0.1 s.
        	frequency = sliderFrame.frequencySlider.getValue();            
        	// Phase step per sample. For example, 440 Hz at 44100 samples per second gives about
        	// 0.00998, or about 100 samples per period.
        	double increment = frequency / audioFormat.getSampleRate();
            internalBuffer.clear();
            for (int i = 0; i < framePerLoop; i++) {
            	double angle = phase * (Math.PI * 2);
            	
            	// The sine's range of [-1, 1] scales to [-32767, 32767], which always fits in a
            	// short.
            	short shortValue = (short) (Short.MAX_VALUE * Math.sin(angle)); 

                internalBuffer.putShort(shortValue);
                
                phase += increment; 
        		// Wrapping keeps the phase within one period, so it never grows large and loses
        		// precision. The phase also carries across buffers, so the wave stays continuous
        		// when the frequency changes.
        		if (phase > 1) phase -= 1;
            } // End of for() loop
            // Send data to the line mixer
            line.write(internalBuffer.array(), 0, internalBuffer.position());
            try {
                // Wait until the queued data drops to one internal buffer.
                while (line.getBufferSize() - line.available() > internalBuffer.capacity()) {
                    Thread.sleep(1);
                }
            } catch (InterruptedException e) {
                // Interruption is ignored; the loop runs until a stop is
                // requested.
            }
        } // End of while() loop
            // Drain lets the queued samples finish playing before the line closes.
            line.drain();
            line.close();
    }

    /**
     * Called to stop the thread.
     */
    public final void requestStop() {
        stopRequested = true;
    }

}
