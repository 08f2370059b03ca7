package com.sytaro;

import org.junit.After;
import org.junit.Before;

/** Base of the tests: each ends with its screens' timers stopped and its requests answered, before its app is torn down. */
public abstract class AppTest {

	@Before
	public void track() {
		TestApp.track();
	}

	@After
	public void settle() {
		TestApp.settle();
	}
}
