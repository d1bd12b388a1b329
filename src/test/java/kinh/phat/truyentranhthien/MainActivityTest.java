/*
 * Robolectric tests of the start screen reached through the launcher intent. They cover its action
 * bar and buttons, the offline guard, the options menu's rate, about and settings items, and the
 * declared permission. launch, click and menuItem are shared helpers that GalleryUrlActivityTest
 * also uses to check the continue button after the gallery saved a page. Each test starts from
 * fresh Robolectric state, so nothing one test saves is visible to another.
 */
package kinh.phat.truyentranhthien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Rate tries this market uri first and falls back to STORE_PAGE, as
	 * rateOpensMarketThenStorePageThenToast traces.
	 */
	static final String MARKET = "market://details?id=kinh.phat.truyentranhthien";
	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=kinh.phat.truyentranhthien";

	/** Launches the package's launcher activity, as the launcher does. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Taken from the manifest rather than naming MainActivity, so the test follows whatever
		// the launcher entry points at.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	static Intent click(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		// Null when the click started no activity, which the offline test relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	static MenuItem menuItem(Activity activity, int id) {
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into, and
		// it is never shown.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu.findItem(id);
	}

	@Test
	public void launcherOpensStartScreenWithActionBarAndButtonsAndKeepsOneFragment() throws Exception {
		ActivityController<? extends Activity> controller = launch();
		AppCompatActivity activity = (AppCompatActivity) controller.get();
		assertTrue(activity instanceof MainActivity);
		assertTrue(activity.getSupportActionBar().isShowing());
		assertEquals("Truyện Tranh Thiền", activity.getSupportActionBar().getTitle().toString());
		assertEquals("Xem từ đầu", ((Button) activity.findViewById(R.id.bt_xemtudau)).getText().toString());
		assertEquals("Xem tiếp theo", ((Button) activity.findViewById(R.id.bt_xemtieptheo)).getText().toString());

		// After recreate the restored fragment must not be added a second time, so the container
		// holds exactly one child.
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void readFromStartOpensGalleryAtFirstPage() throws Exception {
		Intent started = click(launch().get(), R.id.bt_xemtudau);
		assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), GalleryUrlActivity.class), started.getComponent());
		assertEquals(0, started.getIntExtra("position", -1));
	}

	@Test
	public void continueWithNothingSavedOpensFirstPage() throws Exception {
		// With no saved position the continue button falls back to page 0.
		assertEquals(0, click(launch().get(), R.id.bt_xemtieptheo).getIntExtra("position", -1));
	}

	@Test
	public void offlineBothButtonsShowToastAndOpenNothing() throws Exception {
		Activity activity = launch().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes the connectivity check report offline, so both buttons must show
		// the toast and start nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int id : new int[] {R.id.bt_xemtudau, R.id.bt_xemtieptheo}) {
			// Reset so the first button's toast cannot satisfy the second button's check.
			ShadowToast.reset();
			assertNull(click(activity, id));
			assertEquals("Vui lòng bật Internet", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void rateOpensMarketThenStorePageThenToast() throws Exception {
		Activity activity = launch().get();
		// With this on, starting an activity that nothing resolves throws, and the screen turns
		// that into the toast below. Without it, Robolectric records any intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MenuItem rate = menuItem(activity, R.id.action_rate);

		activity.onOptionsItemSelected(rate);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

		// Order matters: with only the store page resolvable, the market attempt fails and the
		// store page opens. Once the market uri resolves too, the market is opened first.
		for (String uri : new String[] {STORE_PAGE, MARKET}) {
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new android.content.pm.ActivityInfo();
			info.activityInfo.packageName = "store";
			info.activityInfo.name = "store.View";
			// Registers a fake activity so the package manager resolves this view intent.
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, info);
			activity.onOptionsItemSelected(rate);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(uri, started.getDataString());
		}
	}

	@Test
	public void aboutShowsClickableMailLinkAndCloseDismisses() throws Exception {
		Activity activity = launch().get();
		assertTrue(activity.onOptionsItemSelected(menuItem(activity, R.id.action_intro)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("About Us", shadowOf(dialog).getTitle().toString());
		TextView message = dialog.findViewById(android.R.id.message);
		// LinkMovementMethod is what makes the mail link tappable inside the dialog message.
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
		assertEquals("mailto:contact@app.example", links[0].getURL());
		assertTrue(message.getText().toString().contains("Cám ơn bạn đã sử dụng chương trình"));

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's click reaches the dialog through a posted message, so the looper is idled
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsItemIsConsumed() throws Exception {
		Activity activity = launch().get();
		// Settings returns true, marking the item handled, yet opens nothing.
		assertTrue(activity.onOptionsItemSelected(menuItem(activity, R.id.action_settings)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void ownPermissionIsDeclaredByThisPackage() throws Exception {
		// Manifest here is the app's generated class, so C2D_MESSAGE is the permission this
		// package declares itself, with signature protection.
		PermissionInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
		assertEquals("kinh.phat.truyentranhthien", info.packageName);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
	}
}
