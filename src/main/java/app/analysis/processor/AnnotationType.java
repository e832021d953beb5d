/*
 * Enumerates the annotation kinds, each with a display label and a highlight colour, and lets a
 * kind be found from its label string.
 */
package app.analysis.processor;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AnnotationType {
	/**
	 * Each label equals its constant's name; colours are not unique, since Address and Email share
	 * green.
	 */
	WhoAddress("WhoAddress", Color.LTGRAY),
	Person("Person", Color.rgb(222, 198, 31)),
	Money("Money", Color.CYAN),
	Address("Address", Color.GREEN),
	Date("Date", Color.rgb(203, 185, 124)),
	Email("Email", Color.GREEN),
	Phone("Phone", Color.rgb(222, 183, 31)),
	Unknown("Unknown", Color.TRANSPARENT);

	public final String label;
	public final int color;

	public static final Companion Companion = new Companion(null);

	AnnotationType(String label, int color) {
		this.label = label;
		this.color = color;
	}


	/**
	 * Looks a type up by its label.
	 */
	public static final class Companion {

		private Companion() {
		}

		/** The type whose label is the given highlight type, or Unknown. */
		public final AnnotationType getValue(String label) {
			// Linear scan in declaration order, so the first constant with an equal label wins.
			for (AnnotationType type : values()) {
				// A null label never equals a stored label, so it falls through to Unknown.
				if (type.label.equals(label)) {
					return type;
				}
			}
			// Unmatched labels, such as "Organisation", map to Unknown, whose transparent colour
			// draws no visible highlight.
			return Unknown;
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
