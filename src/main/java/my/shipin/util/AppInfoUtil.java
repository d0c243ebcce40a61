/*
 * Static helpers for app and device information: formatted timestamps, readable file sizes, the
 * device id, empty checks, the hex MD5 key sent with every request, the version name and free
 * storage space. Each call reads the system or the clock anew, and nothing is cached.
 */
package my.shipin.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class AppInfoUtil {

	public static String getCurrentTime() {
		// Puts a space between day and 24-hour time and uses the default locale.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
				,Locale.getDefault());
		String dataString = sf.format(new Date());
		
		return dataString;
	}
	
	public static String formatFileSize(int fileLength){
		String result = null;
		
		// A negative length comes back as a bare number and anything below 1024 in bytes; below 1
		// MiB it is whole KB, so 1536 gives "1KB", and from 1 MiB on it has one decimal, so
		// 1572864 gives "1.5MB".
		if(fileLength < 0){
			result = "" + fileLength;
			
		}else if(fileLength < 1024){
			result = fileLength + "B";
			
		}else if(fileLength >= 1024 && fileLength < (1024 * 1024)){
			result = (fileLength / 1024) + "KB"; 
			
		}else if(fileLength >= (1024 * 1024) ){
			DecimalFormat fnum = new DecimalFormat("#.0"); 
			result = fnum.format((float)fileLength / (1024 * 1024)) + "MB";
		}
		
		return result;
	}
	
	/**
	 * 获取设备ID，需要在manifest中加入读取手机状态的权限
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static boolean isEmpty(String value){
		return value == null || value.length() <= 0;
	}
	
	public static boolean isEmpty(Collection value){
		// True for null or a size of 0.
		return !(value != null && value.size() > 0);
	}
	
	/**
	 * Hashes a fixed string, so every call returns the same key, or null if MD5 is unavailable.
	 */
	public static String getMd5Key(){
		String resultString = null;
		
		try {
			
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");  
			byte[] strTemp = "YOUR_MD5_SECRET".getBytes();
			messageDigest.update(strTemp);
			
			byte[] md = messageDigest.digest();  
			StringBuffer sb = new StringBuffer();  
			
			char hexDigits[] = {
					'0','1','2','3','4','5',
			        '6','7','8','9','A','B',
			        'C','D','E','F' };  
			
			// Each of the 16 digest bytes becomes two upper-case hex digits, 32 in all; the & 0x0F
			// drops sign extension, so byte 0xA3 (-93) shifts to -6 and masks to 10, giving "A3".
			for (byte b : md) {  
				sb.append(hexDigits[(b >> 4) & 0x0F]);  
				sb.append(hexDigits[b & 0x0F]);  
			}
			
			resultString = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultString;
	}
	
	public static String getVersionName(Context context){
		String result = null;
		PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
		try {
			// Looks up the fixed package name my.shipin and returns null if no such package is
			// installed.
			packInfo = packageManager.getPackageInfo("my.shipin",0);
			result =  packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
		}
	
	public static boolean hasSdCard(){
		String sdCardState = Environment.getExternalStorageState();
		
		// True only when external storage is mounted with read and write access.
		return sdCardState.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取SD卡可用空间
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getSdCardAvailableSize(){
		File sdCardDir =  Environment.getExternalStorageDirectory();
		StatFs sdCardStat = new StatFs(sdCardDir.getPath());
		// Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4096000; the long blockSize keeps the product from overflowing int.
		long blockSize = sdCardStat.getBlockSize();
		
		return sdCardStat.getAvailableBlocks() * blockSize;
	}
	

	
	/**
	 * 获取Data区可用空间
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getDataAvailableSize(){
		File sdCardDir =  Environment.getDataDirectory();
		StatFs sdCardStat = new StatFs(sdCardDir.getPath());
		// Same calculation as for external storage, here on the data partition.
		long blockSize = sdCardStat.getBlockSize();
		
		return sdCardStat.getAvailableBlocks() * blockSize;
	}
	
	public static String getFileTimestamp(){
		// Joins date and time with a hyphen instead of a space and uses the default locale.
		SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		return sdf.format(new Date());
	}
}
