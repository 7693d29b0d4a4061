package uicomponent.viswindow;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts a fresh window for each test and closes it afterwards. */
abstract class WindowTest {

	WindowDriver driver;

	@BeforeEach
	void startWindow() throws Exception {
		driver = WindowDriver.start();
	}

	@AfterEach
	void closeWindow() {
		driver.close();
	}
}
