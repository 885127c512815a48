package com.valvalio.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.valvalio.framework.business.BusinessApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用 Android 自带的 LocationManager 取当前位置，记下坐标和城市供各界面读取。
 * getLbs() is "longitude,latitude" of the last fix (null before any fix); getCity() the city name
 * the platform geocoder gives for it (null while unknown).
 */
public class LBSUtils {

	private static final String TAG = LBSUtils.class.getSimpleName();

	private static volatile String lbs;
	private static volatile String city;

	private LbsListener mLbsListener;
	private LocationManager mLocationManager;

	public interface LbsListener {
		/** Called on the main thread for each fix. */
		void onReceiveLocation(BDLocation location);
	}

	public static String getLbs() {
		return lbs;
	}

	public static String getCity() {
		return city;
	}

	public void setLbsListener(LbsListener listener) {
		mLbsListener = listener;
	}

	/**
	 * Uses the newest last-known fix at once, then asks the enabled providers for one fresh fix.
	 * Without the location permission nothing happens.
	 */
	public void start() {
		Context context = BusinessApplication.applicationContext;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (mLocationManager == null) {
			return;
		}
		try {
			List<String> providers = mLocationManager.getProviders(true);
			Location best = null;
			for (String provider : providers) {
				Location last = mLocationManager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			}
			if (best != null) {
				onLocation(best);
			}
			for (String provider : providers) {
				if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			Log.w(TAG, "no location permission", e);
		}
	}

	/** Stops asking for a fix, for a screen that goes away before one came. */
	public void stop() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// One fresh fix is enough.
			mLocationManager.removeUpdates(this);
			onLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * The city lookup may go to the network, so it runs on a worker thread; the result is stored and
	 * the listener called on the main thread.
	 */
	private void onLocation(final Location location) {
		new Thread() {
			@Override
			public void run() {
				final BDLocation bdLocation = new BDLocation();
				bdLocation.setLatitude(location.getLatitude());
				bdLocation.setLongitude(location.getLongitude());
				bdLocation.setCity(lookupCity(location));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						lbs = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
						if (bdLocation.getCity() != null) {
							city = bdLocation.getCity();
						}
						if (mLbsListener != null) {
							mLbsListener.onReceiveLocation(bdLocation);
						}
					}
				});
			}
		}.start();
	}

	private String lookupCity(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(BusinessApplication.applicationContext, Locale.CHINA)
					.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
			}
		} catch (IOException | IllegalArgumentException e) {
			Log.w(TAG, "no city for the fix", e);
		}
		return null;
	}
}
