/*
 * Shows a fixed list of 109 remote images in a swipeable pager under a banner ad, opening at the
 * page index passed in the launching intent's "position" extra. The field current tracks the page
 * the adapter reports through its item change listener. When the user presses back, current is
 * written to shared preferences so MainActivity can reopen the gallery at that page. The ad view
 * is loaded in onCreate, then paused, resumed and destroyed in step with the activity's own
 * lifecycle callbacks.
 */
package kinh.phat.truyentranhthien;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends Activity{
	private GalleryViewPager mViewPager;
	UrlPagerAdapter pagerAdapter;
	/**
	 * Zero-based index into the URL list. It is set from the intent in onCreate, updated by each
	 * item change callback, and read only in onBackPressed.
	 */
	int current;
	private AdView adView;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The ad view lives in R.layout.main, so this lookup only works after setContentView.
		adView = (AdView) this.findViewById(R.id.adView);
		// Marking the emulator as a test device makes emulator runs request test ads rather than
		// live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		
		// Array order is page order, and saved positions are plain indices into it, so inserting,
		// removing or reordering entries shifts the meaning of every saved position. The 109
		// entries run as follows: indices 0–23 are 001-xxx, 24–54 are 002-xxx, 55–76 are 003-xxx,
		// 77–103 are the numbered files 02 to 28, and 104–108 are the zen files.
		String[]urls=new String[]{"http://timhieudaophat.vn/tranh_thien/001-001.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-002.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-003.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-004.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-005.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-006.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-007.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-008.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-009.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-010.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-011.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-012.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-013.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-014.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-015.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-016.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-017.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-018.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-019.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-020.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-021.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-022.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-023.jpg",
            "http://timhieudaophat.vn/tranh_thien/001-024.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-001.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-002.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-003.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-004.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-005.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-006.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-007.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-008.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-009.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-010.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-011.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-012.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-013.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-014.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-015.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-016.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-017.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-018.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-019.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-020.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-021.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-022.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-023.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-024.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-025.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-026.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-027.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-028.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-029.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-030.jpg",
            "http://timhieudaophat.vn/tranh_thien/002-031.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-001.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-002.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-003.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-004.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-005.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-006.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-007.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-008.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-009.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-010.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-011.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-012.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-013.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-014.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-015.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-016.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-017.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-018.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-019.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-020.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-021.jpg",
            "http://timhieudaophat.vn/tranh_thien/003-022.jpg",
            "http://timhieudaophat.vn/tranh_thien/02.jpg",
            "http://timhieudaophat.vn/tranh_thien/03.jpg",
            "http://timhieudaophat.vn/tranh_thien/04.jpg",
            "http://timhieudaophat.vn/tranh_thien/05.jpg",
            "http://timhieudaophat.vn/tranh_thien/06.jpg",
            "http://timhieudaophat.vn/tranh_thien/07.jpg",
            "http://timhieudaophat.vn/tranh_thien/08.jpg",
            "http://timhieudaophat.vn/tranh_thien/09.jpg",
            "http://timhieudaophat.vn/tranh_thien/10.jpg",
            "http://timhieudaophat.vn/tranh_thien/11.jpg",
            "http://timhieudaophat.vn/tranh_thien/12.jpg",
            "http://timhieudaophat.vn/tranh_thien/13.jpg",
            "http://timhieudaophat.vn/tranh_thien/14.jpg",
            "http://timhieudaophat.vn/tranh_thien/15.jpg",
            "http://timhieudaophat.vn/tranh_thien/16.jpg",
            "http://timhieudaophat.vn/tranh_thien/17.jpg",
            "http://timhieudaophat.vn/tranh_thien/18.jpg",
            "http://timhieudaophat.vn/tranh_thien/19.jpg",
            "http://timhieudaophat.vn/tranh_thien/20.jpg",
            "http://timhieudaophat.vn/tranh_thien/21.jpg",
            "http://timhieudaophat.vn/tranh_thien/22.jpg",
            "http://timhieudaophat.vn/tranh_thien/23.jpg",
            "http://timhieudaophat.vn/tranh_thien/24.jpg",
            "http://timhieudaophat.vn/tranh_thien/25.jpg",
            "http://timhieudaophat.vn/tranh_thien/26.jpg",
            "http://timhieudaophat.vn/tranh_thien/27.jpg",
            "http://timhieudaophat.vn/tranh_thien/28.jpg",
            "http://timhieudaophat.vn/tranh_thien/zen-2b.jpg",
            "http://timhieudaophat.vn/tranh_thien/zen-3b.jpg",
            "http://timhieudaophat.vn/tranh_thien/zen-4b.jpg",
            "http://timhieudaophat.vn/tranh_thien/zen-5b.jpg", 
            "http://timhieudaophat.vn/tranh_thien/zen-6b.jpg"};
		List<String> items = new ArrayList<String>();
		// The array is copied into an ArrayList because the adapter takes a List.
		Collections.addAll(items, urls);
		pagerAdapter = new UrlPagerAdapter(this, items);

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);

		mViewPager.setOffscreenPageLimit(0);
		// The adapter is attached before setCurrentItem, so the requested index refers to pages
		// the pager already knows about.
		mViewPager.setAdapter(pagerAdapter);
		
		// Expects the intent to carry extras. Both launch paths in MainActivity put a "position"
		// int. If the key were absent from a non-null bundle, getInt would return 0.
		int position=getIntent().getExtras().getInt("position");
		mViewPager.setCurrentItem(position);
		// Seeds current with the start index, so a back press before any item change callback
		// still saves this page rather than the field's default of 0.
		current=position;
		pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {

			@Override
			public void onItemChange(int currentPosition) {
				// Keeps current in step with the visible page, so the value saved on back matches
				// what the user last saw.
				current=currentPosition;
				// The toast shows the raw zero-based index, so the first image reads as 0.
				Toast.makeText(GalleryUrlActivity.this, 
						"M\u1ee5c hi\u1ec7n t\u1ea1i: "+currentPosition, 
						Toast.LENGTH_SHORT).show();			
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The file name "share" and key "position" must match what MainActivity reads for its
		// continue button.
		SharedPreferences share=getSharedPreferences("share",MODE_PRIVATE);
		// The position is saved only on this back path; leaving the activity any other way writes
		// nothing.
		SharedPreferences.Editor editor=share.edit();
		editor.putInt("position", current);
		// commit writes synchronously, so the value is stored before super.onBackPressed finishes
		// this activity and MainActivity's continue button can read it.
		editor.commit();
		super.onBackPressed();
	}
	@Override
	  protected void onPause() {
	    // The ad is paused before the activity pauses, mirroring the order used in onResume.
	    adView.pause();
	    super.onPause();
	  }

	  /** Called when returning to the activity */
	  @Override
	  protected void onResume() {
	    super.onResume();
	    // The ad resumes only after the activity itself has resumed.
	    adView.resume();
	  }

	  /** Called before the activity is destroyed */
	  @Override
	  protected void onDestroy() {
	    // Releases the ad view before the activity is torn down. No ad call is made after this
	    // point.
	    adView.destroy();
	    super.onDestroy();	
	  }
}
