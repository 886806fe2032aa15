package com.mitevel.alahram.main;

/**
 * Extra keys read by the category screens. They are the keys MainScreenTaps and SecondTabBar put
 * into the intents they start.
 */
public class CategoriesActivity {
	public static String link = MainScreenTaps.intent_link,
			parserType = MainScreenTaps.intent_parserType,
			projectId = "pid";
}
