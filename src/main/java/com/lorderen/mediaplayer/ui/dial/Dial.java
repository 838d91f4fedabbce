/*
 * Swing knob that holds a double kept inside a range and rounded to a set number of decimals,
 * drawn as a dial with a needle and optional value text underneath. Mouse press, drag, wheel and
 * arrow keys each reach it through a handler object that calls nudge, which feeds setValue.
 * setValue notifies the registered ValueListeners and repaints only when the stored value changes.
 * A drag relies on the press handler having stored lastDragPosition first, and all drawing scales
 * with the component width alone.
 */
package com.lorderen.mediaplayer.ui.dial;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class Dial extends JPanel {

	/**
	 * Value change per wheel notch. setStep sets it, while setCoarseStep sets dragStep (per
	 * dragged pixel) and setFineStep sets keyStep (per arrow key press); the handlers read these
	 * fields directly.
	 */
	double wheelStep;
	double dragStep;
	double keyStep;
	private ImageIcon icon;
	private ImageIcon icon2;
	private Color accentColor;
	/**
	 * Last mouse coordinate from dragPosition, set on press and after each drag event so that a
	 * drag adds only the movement since the previous event.
	 */
	int lastDragPosition;
	private double value;
	private boolean fullCircle;
	private double maxValue;
	private double minValue;
	private int precision;
	private boolean showValue;
	private String label;
	private boolean labelFirst;
	private LinkedList listeners;
	private boolean vertical = true;

	public Dial() {
		wheelStep = 0.01D;
		dragStep = 0.01D;
		keyStep = 0.01D;
		icon = null;
		icon2 = null;
		accentColor = new Color(170, 200, 220);
		lastDragPosition = -1;
		value = 0.0D;
		fullCircle = false;
		maxValue = 1.0D;
		minValue = -1D;
		precision = 2;
		showValue = true;
		label = null;
		labelFirst = true;
		listeners = new LinkedList();
		addMouseListener(new DialPressHandler(this));
		addMouseMotionListener(new DialDragHandler(this));
		addMouseWheelListener(new DialWheelHandler(this));
		addFocusListener(new DialFocusHandler(this));
		addKeyListener(new DialKeyHandler(this));
		setFocusable(true);
	}

	public final void addControlListener(ValueListener valuelistener) {
		listeners.add(valuelistener);
	}

	/**
	 * Rounds to precision decimals before clamping: with precision 2, 0.456 becomes
	 * round(45.6)/100 = 0.46, and a precision of zero or less skips rounding. Out-of-range values
	 * are pinned, so 1.3 with the default range becomes 1.0.
	 */
	public final void setValue(double newValue) {
		if (precision > 0) {
			newValue = Math.round(newValue * Math.pow(10D, precision))
					/ Math.pow(10D, precision);
		}
		if (!fullCircle) {
			if (newValue > maxValue) {
				newValue = maxValue;
			} else if (newValue < minValue) {
				newValue = minValue;
			}
		}
		// Compared after rounding and clamping, so a nudge past a limit, or one smaller than half
		// a rounding step, fires no listener and no repaint.
		boolean changed = newValue != value;
		value = newValue;
		if (changed) {
			Iterator iterator = listeners.iterator();
			// Listeners run in registration order on the caller's thread, before the repaint is
			// requested.
			do {
				if (!iterator.hasNext()) {
					break;
				}
				ValueListener valuelistener = (ValueListener) iterator.next();
				valuelistener.onValueChanged(this);
			} while (true);
			repaint();
		}
	}

	final void nudge(double delta) {
		setValue(value + delta);
	}

	public final double getValue() {
		return value;
	}

	/**
	 * Only the Color.BLACK constant is matched, by reference. It becomes white because the needle
	 * is drawn in this colour over the black face.
	 */
	public final void setColor(Color color) {
		if (color == Color.BLACK) {
			accentColor = Color.WHITE;
		} else {
			accentColor = color;
		}
	}

	public final void setCoarseStep(double step) {
		dragStep = step;
	}

	public final void setStep(double step) {
		wheelStep = step;
	}

	public final void setFineStep(double step) {
		keyStep = step;
	}

	public final void setLabel(String text) {
		label = text;
	}

	public final void setLabelFirst(boolean first) {
		labelFirst = first;
	}

	/**
	 * Chooses the drag direction: up raises the value when vertical, right raises it otherwise.
	 */
	public final void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * The mouse coordinate a drag follows; it grows in the direction that lowers the value.
	 */
	final int dragPosition(MouseEvent event) {
		return vertical ? event.getY() : -event.getX();
	}

	/**
	 * Style 0 puts the label on its own line above the value; any other style prefixes it.
	 */
	public final void setStyle(int style) {
		labelFirst = style == 0;
	}

	/**
	 * Shows or hides the text under the dial: the value and its label.
	 */
	public final void setLabelVisible(boolean visible) {
		showValue = visible;
	}

	/**
	 * The current value is left as it is and is clamped to the new range only on the next
	 * setValue.
	 */
	public final void setRange(double low, double high) {
		// high must be above low or IllegalArgumentException is thrown.
		if (low >= high) {
			throw new IllegalArgumentException(
					"The lowest value must lower than the highest value.");
		} else {
			fullCircle = false;
			minValue = low;
			maxValue = high;
			return;
		}
	}

	public final void setPrecision(int digits) {
		precision = digits;
	}

	/**
	 * Everything is sized from getWidth and the height is never read. The text goes below a
	 * width-sized square, so the panel needs extra height for it.
	 */
	public final void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (graphics == null) {
			return;
		}
		Graphics2D graphics2d = (Graphics2D) graphics.create();
		graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		double range = maxValue - minValue;
		// position runs from 0 to 2 across the range: with the default -1..1, a value of 0 gives
		// 2·1/2 = 1.
		double position = 2D * (value - minValue) / range;
		int width = getWidth();
		double center = width / 2D;
		// A width of 123 gives insets of 10, 13 and 17 for the outer ring, the black face and the
		// grey inner circle.
		int outerInset = (int) (width / 12.3D);
		int faceInset = outerInset + 3;
		int innerInset = faceInset + 4;

		// Angles are in units of π, measured from straight down and growing clockwise on screen (x
		// = centre − sin·r, y = centre + cos·r). The partial dial leaves 0.1π free on each side of
		// the bottom.
		double startAngle = ((fullCircle) ? 0.0D : 0.1D)
				* Math.PI;

		double endAngle = ((fullCircle) ? (2D)
				: (1.9D))
				* Math.PI;

		// From 0.1π in steps of 0.223π this draws nine ticks, the last at 1.884π. The ticks run
		// from the centre, and the ovals painted next cover all but their outer ends.
		double tickStep = ((fullCircle) ? 0.25D
				: 0.223D) * Math.PI;
		graphics2d.setColor(Color.black);
		for (double angle = startAngle; angle < endAngle; angle += tickStep) {
			double tickX = -Math.sin(angle);
			tickX *= center;

			tickX += center;
			double tickY = Math.cos(angle) * center + center;
			graphics2d.drawLine((int) center, (int) center, (int) tickX, (int) tickY);
		}

		// The accent-filled ring marks keyboard focus, which is why the focus handler repaints.
		graphics2d.setColor(isFocusOwner() ? accentColor : getBackground());
		graphics2d.fillOval(outerInset, outerInset, width - (outerInset << 1), width - (outerInset << 1));

		// drawArc counts degrees anticlockwise from three o'clock, so 289° plus 325° ends at 254°
		// and leaves a 35° gap at the bottom, matching the tick gap.
		graphics2d.setColor(Color.black);

		if (fullCircle)
			graphics2d.drawOval(outerInset, outerInset, width - (outerInset << 1), width - (outerInset << 1));
		else
			graphics2d.drawArc(outerInset, outerInset, width - (outerInset << 1), width - (outerInset << 1), 289, 325);

		graphics2d.fillOval(faceInset, faceInset, width - (faceInset << 1), width - (faceInset << 1));

		graphics2d.setColor(Color.darkGray);

		graphics2d.drawOval(innerInset, innerInset, width - (innerInset << 1), width - (innerInset << 1));

		// Maps position 0..2 onto the tick span 0.1π..1.9π, so position 1 gives π, a needle
		// pointing straight up.
		double needleAngle = fullCircle ? position : 0.9D * position + 0.1D;

		needleAngle *= Math.PI;
		double needleX = (-Math.sin(needleAngle)) * (center - outerInset);
		needleX += center;
		double needleY = Math.cos(needleAngle) * (center - outerInset) + center;

		graphics2d.setColor(accentColor);
		graphics2d.drawLine((int) center, (int) center, (int) needleX, (int) needleY);

		graphics2d.setColor(accentColor);
		graphics2d.drawLine(
				(int) (center + 1.0D), (int) (center + 1.0D), (int) needleX, (int) needleY);

		graphics2d.setColor(Color.black);

		graphics2d.fillOval((int) (innerInset + (center - innerInset)
				* 0.85D),
				(int) (innerInset + (center - innerInset)
						* 0.85D), (int) ((center - innerInset) * 0.5D),
				(int) ((center - innerInset) * 0.5D));

		if (showValue) {
			String text = String.valueOf(value);
			// Pads or cuts the printed decimals to match precision: 0.5 with precision 2 gives 0.5
			// plus one zero, 0.50. A value of 0.25 shown after precision drops to 1 gives
			// missingDigits −1 and prints 0.2.
			int missingDigits = precision - (text.length() - text.indexOf('.') - 1);
			for (int pad = 0; pad < missingDigits; pad++) {
				text = text + "0";
			}
			if (missingDigits < 0) {
				text = text.substring(0, text.length() + missingDigits);
			}
			// Placeholder string used only to measure the text width
			String template = ".";
			// The template has the same length as the text but a zero for every digit, so the
			// text's start depends only on its length and sign, not on which digits are shown.
			int zeros = text.length() - 1;
			if (text.indexOf('-') >= 0) {
				template = template + "-";
				zeros--;
			}
			for (int pad = 0; pad < zeros; pad++) {
				template = template + "0";
			}
			if (label != null && !labelFirst) {
				text = label + text;
				template = label + template;
			}
			Font font = graphics.getFont();
			FontRenderContext fontRenderContext = graphics2d.getFontRenderContext();
			GlyphVector glyph = font.createGlyphVector(fontRenderContext, template);
			int halfWidth = (int) glyph.getPixelBounds(fontRenderContext, 0, 0).getWidth();
			halfWidth /= 2;
			int middle = width / 2;
			int textX = middle - halfWidth;
			// The first baseline sits one font size below the square dial. A label shown first
			// takes that line and pushes the value one more font size down.
			int textY = width + font.getSize();
			if (labelFirst && label != null) {
				GlyphVector labelGlyph = font.createGlyphVector(fontRenderContext, label);
				int labelHalfWidth = (int) labelGlyph.getPixelBounds(fontRenderContext, 0, 0).getWidth();
				labelHalfWidth /= 2;
				int labelX = middle - labelHalfWidth;
				graphics.drawString(label, labelX, textY);
				textY += font.getSize();
			}
			graphics.drawString(text, textX, textY);
		}
	}
}
