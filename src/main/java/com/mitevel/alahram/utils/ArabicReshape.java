package com.mitevel.alahram.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Turns Arabic letters into their joined presentation forms using the platform's ArabicShaping.
 */
public class ArabicReshape {

	private static final ArabicReshape instance = new ArabicReshape();

	private final ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);

	private ArabicReshape() {
	}

	/**
	 * The one shared instance.
	 */
	public static ArabicReshape getInstance() {
		return instance;
	}

	/**
	 * Returns the text with its Arabic letters shaped; text that cannot be shaped is returned as
	 * it is.
	 */
	public String reshapeArabic(String text) {
		try {
			return shaping.shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
