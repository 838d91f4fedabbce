package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.recognizer.math.Complex;
import com.lorderen.mediaplayer.ui.dial.ValueListener;
import com.lorderen.mediaplayer.ui.dial.Dial;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;

/**
 * Forwards slider changes from an EffectsFrame to the player's shared effects object; controls are
 * matched by identity, not by value.
 */
public class EffectsControlListener implements ValueListener {
	
	/** The control frame. */
	private EffectsFrame controls;
	
	/**
	 * Instantiates a new effects control listener.
	 *
	 * @param controls the controls
	 */
	EffectsControlListener(EffectsFrame controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onValueChanged(Dial control) {
		// A listener made without a control frame has no controls to match.
		if (controls == null) return;
		if (control == controls.echoPanel) {
			// An echo value of exactly 0.0 turns echo off rather than setting a zero-strength
			// echo.
			if (controls.echoPanel.getValue() == 0.0) {
				PlayerGUI.getInstance().getEffects().disableEcho();
			} else {
				PlayerGUI.getInstance().getEffects().setEcho(44100,
						(float) controls.echoPanel.getValue());
			}
		} else if (control == controls.tremoloPanel) {
			// Tremolo, chorus, flanger and vibrato all drive the same setIntensity and setMix
			// calls, scaled by 100 (a value of 0.25 gives 25.0 for both).
			PlayerGUI.getInstance().getEffects()
					.setIntensity(controls.tremoloPanel.getValue() * 100.0);
			PlayerGUI.getInstance().getEffects()
					.setMix(controls.tremoloPanel.getValue() * 100.0);
		} else if (control == controls.chorusPanel) {
			PlayerGUI.getInstance().getEffects()
					.setIntensity(controls.chorusPanel.getValue() * 100.0);
			PlayerGUI.getInstance().getEffects()
					.setMix(controls.chorusPanel.getValue() * 100.0);
		} else if (control == controls.flangerPanel) {
			PlayerGUI.getInstance().getEffects()
					.setIntensity(controls.flangerPanel.getValue() * 100.0);
			PlayerGUI.getInstance().getEffects()
					.setMix(controls.flangerPanel.getValue() * 100.0);
		} else if (control == controls.vibratoPanel) {
			PlayerGUI.getInstance().getEffects()
					.setIntensity(controls.vibratoPanel.getValue() * 100.0);
			PlayerGUI.getInstance().getEffects()
					.setMix(controls.vibratoPanel.getValue() * 100.0);
		}
	}
	
	/**
	 * Instantiates a new effects control listener without a control frame.
	 */
	public EffectsControlListener() {
	}
	
	/**
	 * Fetch text from the url.
	 * 
	 * @param url
	 *            the url
	 * @return the string containing the text
	 */
	public static String fetchText(String url) {
		// Timeouts are 8000 ms each for connect and read. Every line, the last included, ends with
		// "\n". The reader uses the platform default charset.
		BufferedReader reader = null;
		String lines = "";
		URL request;
		try {
			request = new URL(url);
			URLConnection con = request.openConnection();
			con.setConnectTimeout(8000);
			con.setReadTimeout(8000);
			reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				lines = lines + line + "\n";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (SocketTimeoutException e) {
			// keep whatever was read before the timeout
			e.printStackTrace();
		} catch (IOException e) {
			// Unknown host or no connection
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException ignored) {
			}
		}
		return lines;
	}
	
	/**
	 * Probes the length of the given URL.
	 * 
	 * @param url
	 *            the url
	 * @return The content length (-1 for unknown, -2 on a read or protocol
	 *         error, -3 if the connection failed)
	 */
	public static int probeLength(String url) {
		URL request;
		// Stays -1 when the server sends no content length, and is also returned when the generic
		// Exception branch is taken.
		int length = -1;
		try {
			request = new URL(url);
			URLConnection con = request.openConnection();
			con.setConnectTimeout(16000);
			con.setReadTimeout(16000);
			length = con.getContentLength();
			// Opening and closing the stream makes a missing resource or a failed connection
			// surface here as an exception.
			con.getInputStream().close();
		} catch (FileNotFoundException e) {
			return -2;
		} catch (ConnectException e) {
			return -3;
		} catch (ProtocolException e) {
			return -2;
		} catch (IOException e) {
			return -2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return length;
	}
	
	/**
	 * Returns whether the bit is set in the given byte (1 is the highest bit).
	 */
	public static boolean testBit(byte b, int bit) {
		// A bit outside 1..8 leaves the mask at 0, so the result is false.
		int mask = 0x00;
		switch (bit) {
		case 1:
			mask = 0x80;
			break;
		case 2:
			mask = 0x40;
			break;
		case 3:
			mask = 0x20;
			break;
		case 4:
			mask = 0x10;
			break;
		case 5:
			mask = 0x08;
			break;
		case 6:
			mask = 0x04;
			break;
		case 7:
			mask = 0x02;
			break;
		case 8:
			mask = 0x01;
			break;
		}
		
		if ((b & mask) != 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Converts the given byte to a binary-formatted string.
	 * 
	 * @param b
	 *            the byte
	 * @return the string
	 */
	public static String toBinaryString(byte b) {
		// Always 8 characters, most significant bit first: (byte) 5 gives "00000101" and (byte) -1
		// gives "11111111".
		StringBuffer bits = new StringBuffer();
		if ((b & 0x80) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x40) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x20) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x10) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x08) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x04) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x02) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		
		if ((b & 0x01) != 0) {
			bits.append("1");
		} else {
			bits.append("0");
		}
		return bits.toString();
	}
	
	/**
	 * Converts a time string to float.
	 * 
	 * The time string should be in the format hh:mm:ss or
	 * alternative formats such as mm:ss or just ss.
	 * 
	 * @param s
	 *            the string
	 * @return the time in seconds
	 */
	public static float parseTimeSeconds(String s) {
		String delim = ":";
		String[] array = null;
		// s must not be null, since array is used below without a check. Empty fields between
		// colons are kept, so "1::5" has three parts.
		if (s != null && delim != null) {
			String str = s;
			List<String> list = new LinkedList<String>();
			while (str.indexOf(delim) != -1) {
				list.add(str.substring(0, str.indexOf(delim)));
				str = str.substring(str.indexOf(delim) + delim.length());
			}
			list.add(str);
			// Copy the list to the array
			array = new String[list.size()];
			list.toArray(array);
		}
		
		// A trailing colon ("2:") counts as 0 seconds.
		if (array[array.length - 1].equals(""))
			array[array.length - 1] = "0";
		float x = 0;
		int h = 0;
		int m = 0;
		try {
			// Parts are read from the right, so short forms fall out of the catch: "1:02:03.5"
			// gives 3723.5, "2:30" gives 150 (m is set before h throws) and "45" gives 45. A bad
			// seconds part leaves all three at 0.
			x = Float.parseFloat(array[array.length - 1]);
			m = Integer.parseInt(array[array.length - 2]);
			h = Integer.parseInt(array[array.length - 3]);
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			// Parts may be missing or the string may not be formatted
			// properly
		}
		return x + m * 60 + h * 3600;
	}
	
	/**
	 * Formats a time in seconds into (hh:mm:ss).
	 * 
	 * @param time
	 *            to format
	 * @return formatted string
	 */
	
	public static String formatTime(float time) {
		// 3725.5 gives 1 h, 2 min, 5.5 s, which becomes "01:02:05.5" and then "1:02:05.5" once
		// leading zeros and colons are stripped.
		int 		hours = (int)time / 3600;
		int 		mins =  (int)time / 60 - hours * 60;
		float 		secs =  time - mins * 60 - hours * 3600;
		
		String hoursText = ""+hours, minsText = ""+mins, secsText = ""+secs;
		if (hours < 10)    hoursText = "0" + hoursText;
		if (mins < 10)     minsText = "0" + minsText;
		if (secs < 10)     secsText = "0" + secsText;
		
		String formatted =  hoursText + ":" + minsText + ":" + secsText;
		//remove leading zeros
		while (formatted.startsWith("0") || formatted.startsWith(":"))
			formatted = formatted.substring(1);
		// Stripping can reach the decimal point, e.g. 0.5 becomes ".5", so a single "0" is put
		// back ("0.5").
		if (formatted.startsWith(".")) formatted = "0" + formatted;
		return formatted;
	}
	
	/**
	 * Computes the fast Fourier transform of the given values.
	 *
	 * @param x the input values, their count a power of 2
	 * @return the transformed values
	 */
	// Cooley-Tukey recursive radix-2 algorithm
	public static Complex[] fft(Complex[] x) {
		int N = x.length;
		Complex[] ret = new Complex[N];
		if (N == 1) {
			ret[0] = x[0];
			return ret;
		} else if (N % 2 != 0) {
			// This is only caught when an odd length is reached during the halving: 6 splits into
			// 3 and throws there.
			throw new RuntimeException("N is not a power of 2");
		}
		Complex[] even = new Complex[N / 2];
		Complex[] odd = new Complex[N / 2];
		for (int k = 0; k < N / 2; k++) {
			even[k] = x[2 * k];
		}
		for (int k = 0; k < N / 2; k++) {
			odd[k] = x[2 * k + 1];
		}
		
		Complex[] q = fft(even);
		Complex[] r = fft(odd);
		
		for (int k = 0; k < N / 2; k++) {
			// wk = e^(-2πik/N). Each pair of outputs k and k+N/2 shares one product wk*r[k].
			double kth = k * -2 * Math.PI / N;
			Complex wk = new Complex(Math.cos(kth), Math.sin(kth));
			ret[k] = q[k].add(wk.multiply(r[k]));
			ret[k + N / 2] = q[k].subtract(wk.multiply(r[k]));
		}
		return ret;
	}
	
	/**
	 * Closes the given {@link Closeable} quietly.
	 * 
	 * @param closeable
	 *            to be closed
	 */
	public static void closeQuietly(Closeable closeable) {
		// A null argument is ignored, and a failure to close is printed, not thrown.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes sure that the given file is writable. If needed, the given file's
	 * flag is updated.
	 * 
	 * @param file
	 *            to be checked.
	 * @throws FileNotFoundException
	 *             if the given file does not exists.
	 */
	public static void ensureWritable(File file) throws FileNotFoundException {
		if (file == null) {
			throw new IllegalArgumentException("File is null");
		}
		// The null check and the existence check come before any flag changes; the setWritable
		// results are not checked.
		if (!file.exists()) {
			throw new FileNotFoundException(canonicalPath(file));
		}
		if (!file.canWrite()) {
			file.setWritable(true);
		}
		// The parent directory is also made writable when the file has one.
		File parent = file.getParentFile();
		if (parent != null && !parent.canWrite()) {
			parent.setWritable(true);
		}
	}
	
	/**
	 * Returns the canonical path of the file, or its absolute path if the
	 * canonical one cannot be resolved.
	 *
	 * @param file the file
	 * @return the path
	 */
	public static String canonicalPath(File file) {
		if (file == null) {
			throw new IllegalArgumentException("File is null");
		}
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
	
	/**
	 * Concatenates the string forms of the given objects.
	 *
	 * @param objects the objects
	 * @return the string
	 */
	public static String concat(Object... objects) {
		StringBuilder buffer= new StringBuilder();
		// Null elements are appended as "null"; no arguments gives "".
		for (Object object : objects) {
			buffer.append(object);
		}
		return buffer.toString();
	}
}
