package com.mitevel.alahram.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubsite.SiteServer;

/**
 * Runs the app under Robolectric against the stub site server, which serves a fresh copy of the
 * sample site in stubs/site for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static SiteServer server;
	static Path site;

	@BeforeClass
	public static void startSite() throws IOException {
		site = Files.createTempDirectory("site");
		server = SiteServer.start(site.toFile(), 80);
	}

	@AfterClass
	public static void stopSite() {
		server.stop();
	}

	@Before
	public void copySite() throws IOException {
		Path sample = new File("stubs/site").toPath();
		try (Stream<Path> files = Files.walk(sample)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				Path to = site.resolve(sample.relativize(from).toString());
				if (Files.isDirectory(from))
					Files.createDirectories(to);
				else
					Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Replaces (or with null deletes) a file of the served site, e.g. "news.example/x.xml". */
	static void serve(String path, String content) throws IOException {
		if (content == null)
			Files.delete(site.resolve(path));
		else
			Files.write(site.resolve(path), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Runs the main looper, where background tasks post their results, until done holds. Each
	 * round moves the looper's clock on, so delayed work such as layout passes runs too.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the main screen and waits until it has built its tabs. */
	static MainScreenTaps launchMain() throws InterruptedException {
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		waitFor(() -> "news".equals(main.th.getCurrentTabTag()));
		return main;
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** The next activity that the app asked to start. */
	static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static AlertDialog waitForAlert() throws InterruptedException {
		waitFor(() -> latestDialog() instanceof AlertDialog);
		return (AlertDialog) latestDialog();
	}

	static void clickOk(AlertDialog alert) {
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
