/*
 * Runs the app under Robolectric from the guide screen into the main screen and prints what each
 * screen shows, as a manual run rather than a check, since it asserts nothing. `run()` starts the
 * local server through `TestApp.server()`, builds the guide, jumps to its last page and clicks the
 * go button. It then feeds the started intent into `MainActivity` and clicks each of the five tab
 * buttons in turn. The `print` helpers walk the view tree and write one line for each group of
 * visible texts.
 */
package com.sytaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytaro.login.GuideActivity;
import com.sytaro.main.MainActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the server replacement and the app from its launcher under Robolectric, and prints what the
 * guide and each of the five tabs show (README: mvn -q test -Dtest=RunApp). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		TestApp.server();
		System.out.println("server replacement at " + System.getProperty("ehome.server"));
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewPager);
		System.out.println("== guide: " + pager.getAdapter().getCount() + " pages");
		// Jumps to the last page, so the texts printed next are the ones shown beside the go
		// button.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		print(guide);
		guide.findViewById(R.id.text_go).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		// Building `MainActivity` from the guide's own started intent keeps any extras the guide
		// put on it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		int[] tabs = {R.id.radio_home, R.id.radio_classify, R.id.radio_cart, R.id.radio_find, R.id.radio_mine};
		for (int tab : tabs) {
			main.findViewById(tab).performClick();
			// The condition is only a clock, so each tab gets a fixed three seconds before its
			// texts are printed, whatever has arrived by then.
			long end = System.currentTimeMillis() + 3000;
			TestApp.waitFor("the tab's answers", () -> System.currentTimeMillis() > end);
			System.out.println("== tab " + ((TextView) main.findViewById(tab)).getText());
			print(main.findViewById(R.id.main_layout));
		}
	}

	private static void print(Activity a) {
		print(a.getWindow().getDecorView());
	}

	/** Prints the text of every shown TextView, one line for each group of texts. */
	private static void print(View root) {
		StringBuilder line = new StringBuilder();
		collect(root, line);
		// Splitting on the group breaks and trimming each piece drops the blank lines that nested
		// groups leave behind.
		for (String l : line.toString().split("\n")) {
			if (!l.trim().isEmpty()) {
				System.out.println("   " + l.trim());
			}
		}
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden view cuts off its whole subtree, so texts inside a gone container never print.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0) {
				// Each text is flattened to one line and followed by two spaces, so a row of texts
				// "A" and "B" reads "A  B".
				out.append(t.toString().replace('\n', ' ')).append("  ");
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
			// Only groups with two or more children end a line, so a wrapper holding a single
			// child does not add an extra break.
			if (g.getChildCount() > 1) {
				out.append('\n');
			}
		}
	}
}
