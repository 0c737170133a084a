/*
 * Starts the app through launch() and prints the screen that this start leads to. It then starts
 * ControlInit from that intent and prints the text of every TextView in its layout.
 */
package com.belrorel.rutavinojumilla;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start: the stand-in server up, SplashDownload launched under Robolectric as the
 * launcher does, through to the screen it opens. Not one of the tests (its name keeps it out of
 * `mvn test`); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent next = launch();
		System.out.println("Reached " + next.getComponent().getShortClassName());
		ControlInit init = start(ControlInit.class, next);
		StringBuilder buttons = new StringBuilder();
		// Child 0 of the content frame is the root of the layout the activity set.
		ViewGroup menu = (ViewGroup) ((ViewGroup) init.findViewById(android.R.id.content)).getChildAt(0);
		addTexts(menu, buttons);
		System.out.println("Main menu buttons:" + buttons);
	}

	private static void addTexts(View view, StringBuilder out) {
		// Walks depth first and appends each TextView's text in brackets. Buttons count because
		// Button extends TextView, and other leaf views add nothing.
		if (view instanceof TextView)
			out.append(' ').append('[').append(((TextView) view).getText()).append(']');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				addTexts(((ViewGroup) view).getChildAt(i), out);
	}
}
