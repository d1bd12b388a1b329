/*
 * Reports whether the device has a connected network right now, read from the system's
 * connectivity service.
 */
package kinh.phat.truyentranhthien;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers shared by the screens.
 */
public class CommonFunction {
	/** True when the device has an active network that is connected. */
	public boolean kiemtrainternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the service gives null, so being offline reads as false.
		return info != null && info.isConnected();
	}
}
