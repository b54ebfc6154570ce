package test;

import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.Test;

/**
 * fail() makes this test fail on every run.
 */
class HelloTest {

	@Test
	void test() {
		fail("Not yet implemented");
	}

}
