// Working replacement of the gallery widget's pager, written for this app: no registry here serves
// the library. It is the support library's ViewPager, inflated from layout/main.xml.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {
	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
