/*
 * Robolectric tests of the gallery screen with a real image download. A local HTTP server, set up
 * once per class, answers every request with the same 7×5 JPEG and records the requested URI.
 * Setting the JVM's HTTP proxy to that server sends every http download from the gallery there,
 * whatever its host. open builds the activity at a start position and drains the main looper, and
 * shownImage polls until the visible page has a drawable. The second test also reads the saved
 * position back through MainActivityTest's helpers.
 */
package kinh.phat.truyentranhthien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/** The gallery's downloads go through the JVM's proxy, an image server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GalleryUrlActivityTest {
	static HttpServer server;
	/**
	 * Both tests share this list and it is never cleared, so checks use contains rather than an
	 * exact list.
	 */
	static final List<String> requested = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startImageServer() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// Port 0 lets the system choose a free port, which is read back below for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Through a proxy the request line carries the absolute url, so whole urls are
			// recorded.
			requested.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, jpeg.size());
			exchange.getResponseBody().write(jpeg.toByteArray());
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopImageServer() {
		server.stop(0);
	}

	static ActivityController<GalleryUrlActivity> open(int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryUrlActivity.class);
		ActivityController<GalleryUrlActivity> controller =
				Robolectric.buildActivity(GalleryUrlActivity.class, intent.putExtra("position", position)).setup();
		// Runs whatever setup left queued on the main thread before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The page on screen, once its download is shown. */
	static Bitmap shownImage(GalleryViewPager pager) throws InterruptedException {
		// Polls up to 100 rounds 50 ms apart, about 5 seconds. The download runs on its own
		// thread, and its bitmap arrives through a posted task that only idling the looper runs.
		for (int tries = 0; tries < 100; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				// The visible page is the child whose left edge equals the pager's scroll offset.
				if (page.getLeft() == pager.getScrollX() && ((ImageView) page).getDrawable() != null) {
					return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("page not shown");
	}

	@Test
	public void opensAtGivenPageAndShowsItsDownloadedImage() throws Exception {
		GalleryUrlActivity activity = open(24).get();
		GalleryViewPager pager = activity.findViewById(R.id.viewer);
		assertEquals(109, pager.getAdapter().getCount());
		assertEquals(24, pager.getCurrentItem());
		assertEquals("Mục hiện tại: 24", ShadowToast.getTextOfLatestToast());
		Bitmap image = shownImage(pager);
		assertEquals(7, image.getWidth());
		assertEquals(5, image.getHeight());
		assertTrue(requested.contains("http://timhieudaophat.vn/tranh_thien/002-001.jpg"));
	}

	@Test
	public void pageChangeIsShownAndBackStoresItForContinue() throws Exception {
		ActivityController<GalleryUrlActivity> controller = open(3);
		GalleryViewPager pager = controller.get().findViewById(R.id.viewer);
		pager.setCurrentItem(108, false);
		assertEquals("Mục hiện tại: 108", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();

		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(108, controller.get().getSharedPreferences("share", Context.MODE_PRIVATE).getInt("position", -1));

		Intent started = MainActivityTest.click(MainActivityTest.launch().get(), R.id.bt_xemtieptheo);
		assertEquals(108, started.getIntExtra("position", -1));
		assertTrue(requested.contains("http://timhieudaophat.vn/tranh_thien/zen-6b.jpg"));
	}
}
