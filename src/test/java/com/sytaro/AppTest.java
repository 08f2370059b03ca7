package com.sytaro;

import org.junit.After;

/** Base of the tests: each ends once the requests it started have answered, before its app is torn down. */
public abstract class AppTest {

	@After
	public void settle() {
		TestApp.settle();
	}
}
