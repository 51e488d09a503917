package com.ralbevik.mobi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralbevik.mobi.common.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device facts the version check sends: ids, build data, Wi-Fi state and CPU.
 */
class DeviceHardwareInfo {
	private final Context context;

	DeviceHardwareInfo(Context context) {
		this.context = context;
	}

	String getIMEI() {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return ""; // READ_PHONE_STATE refused
		}
	}

	String getMac() { return AppUtils.getMacAddress(context); }
	String getFingerPrint() { return Build.FINGERPRINT; }
	String getBuildID() { return Build.ID; }
	String getBrand() { return Build.BRAND; }
	String getHardwareSerial() { return Build.SERIAL; }
	String getProduct() { return Build.PRODUCT; }
	String getDevice() { return Build.DEVICE; }
	String getModel() { return Build.MODEL; }
	String getArchitecture() { return System.getProperty("os.arch"); }
	String getAvailableProcessors() { return String.valueOf(Runtime.getRuntime().availableProcessors()); }

	String getWifi() {
		return String.valueOf(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
	}

	/** Number of cpuN entries under /sys/devices/system/cpu. */
	String getCore() {
		String[] names = new File("/sys/devices/system/cpu").list();
		int cores = 0;
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].matches("cpu[0-9]+")) {
				cores++;
			}
		}
		return String.valueOf(cores);
	}

	/** Highest clock of the first core in kHz, "" when the kernel does not tell. */
	String getMaxFrequency() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String line = reader.readLine();
			reader.close();
			return line == null ? "" : line.trim();
		} catch (Exception e) {
			return "";
		}
	}
}
