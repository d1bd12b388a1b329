// Working replacement of the gallery widget's url adapter, written for this app: no registry here
// serves the library. Each page downloads its url off the main thread and shows the decoded image;
// a download that fails leaves the page empty.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A plain ImageView page, without the zooming view the library uses for its pages.
		final ImageView page = new ImageView(context);
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final String url = resources.get(position);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					page.post(new Runnable() {
						@Override
						public void run() {
							page.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					// The page stays empty.
				}
			}
		}).start();
		return page;
	}
}
