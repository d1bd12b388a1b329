/*
 * Home screen that hosts a fragment with two buttons, both launching GalleryUrlActivity. One
 * starts at index 0; the other starts at the index saved in shared preferences. Each launches only
 * when CommonFunction.kiemtrainternet returns true, and otherwise shows a toast. The options menu
 * shows an about dialog, built once in onCreate, and tries to open the app's store listing, first
 * by a market URI and then by a web URL.
 */
package kinh.phat.truyentranhthien;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends ActionBarActivity {
	AlertDialog.Builder aboutdialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before any menu click, because the intro item calls create on aboutdialog. A
		// fresh dialog is created from the same builder on each click.
		taodialog();
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores it, so adding it again would stack a second copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment()).commit();
		}
		
	}
	public void taodialog(){
		aboutdialog = new AlertDialog.Builder(this);
		aboutdialog.setTitle("About Us");
		// Html.fromHtml turns the anchor into a link span, but it becomes clickable only once the
		// message view gets a LinkMovementMethod after show.
		String chuoi = "Email: " + "<a href=\"mailto:contact@app.example\">"
				+ "contact@app.example" + "</a> " + "<p>" + "Cám ơn bạn đã sử dụng chương trình " + "<p>";
		aboutdialog.setMessage(Html.fromHtml(chuoi));
		aboutdialog.setPositiveButton("Close",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}

				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		if(id== R.id.action_rate) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=kinh.phat.truyentranhthien"));
		    // MyStartActivity returns false when no installed app handles the market URI, which
		    // triggers the fallback to the web URL with the same intent.
		    if(MyStartActivity(intent) == false) {
		        // Market (Google play) app seems not installed, let's try to open a webbrowser
		        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=kinh.phat.truyentranhthien"));
		        if(MyStartActivity(intent) == false) {
		            // Well if this also fails, we have run out of options, inform the user.
		            Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
		        }
		    }
		}
		
		if(id== R.id.action_intro){
			
			AlertDialog aboutus=aboutdialog.create();
			aboutus.show();
			((TextView)aboutus.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Turns only ActivityNotFoundException into false. Any other exception from startActivity
	 * still propagates.
	 */
	private boolean MyStartActivity(Intent intent) {
	    try
	    {
	        startActivity(intent);
	        return true;
	    }
	    catch (ActivityNotFoundException e)
	    {
	        return false;
	    }
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		Button bt_dau,bt_tiep;
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			
			bt_dau=(Button)rootView.findViewById(R.id.bt_xemtudau);
			bt_tiep=(Button)rootView.findViewById(R.id.bt_xemtieptheo);
			bt_dau.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonFunction com=new CommonFunction();
					// Both buttons run the same check on every click, using a new CommonFunction
					// each time.
					if(com.kiemtrainternet(getActivity())){
						Intent i=new Intent(getActivity(), GalleryUrlActivity.class);
						i.putExtra("position", 0);
						startActivity(i);
					}
					else{
						Toast.makeText(getActivity(), "Vui lòng bật Internet", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			bt_tiep.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonFunction com=new CommonFunction();
					if(com.kiemtrainternet(getActivity())){
						SharedPreferences share=getActivity().getSharedPreferences("share", Context.MODE_PRIVATE);
						// Defaults to 0 when nothing has been saved yet, that is, before the
						// gallery was ever left with the back button.
						int position=share.getInt("position",0);
						
						Intent i=new Intent(getActivity(), GalleryUrlActivity.class);
						i.putExtra("position", position);
						startActivity(i);
					}
				else{Toast.makeText(getActivity(), "Vui lòng bật Internet", Toast.LENGTH_SHORT).show();}
				}
			});
						
			return rootView;
					
		}

	}

}
