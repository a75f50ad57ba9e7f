/*
 * Groups independent helpers, all static except getUrlBitMap: vibration, files under the app's
 * external files directory, a network check, clipboard, GMT offset text, MD5 and hex encoding,
 * order IDs, density conversion, Base64 and a bitmap download. The file helpers build paths by
 * appending the name to getExternalStorageDirectory(), so names are expected to begin with '/'.
 * The helpers share no state apart from the DIGITS table.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class ToolUtils {

	public static void vibrateGame(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// API 26 and above get a one-shot effect with a fixed amplitude of 30; older versions
			// use the duration-only call.
			vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, 30)); // amplitude参考范围1-255
		} else{
			vibrator.vibrate(milliseconds); // 震动指定毫秒数
		}
	}

	/**
	 * Deletes depth-first: children go before their directory, because a non-empty directory
	 * cannot be deleted. The results of delete are ignored, and a path that is neither a file nor
	 * a directory is left alone.
	 */
	public static void RecursionDeleteFile(File file){
            if(file.isFile()){
                file.delete();
                return;
            }
            if(file.isDirectory()){
                File[] childFile = file.listFiles();
                if(childFile == null || childFile.length == 0){
                    file.delete();
                    return;
                }
                for(File f : childFile){
                    RecursionDeleteFile(f);
                }
                file.delete();
        }
    }

	public static void saveFile(final String path, final byte[] data) {
		// The write runs on a new thread, so saveFile returns before the file exists and callers
		// never see failures, which are only logged.
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				String _basePath = ToolUtils.getExternalStorageDirectory() + path;
				File saveFile = new File(_basePath);
				// An existing file is deleted and then rewritten; parent directories are created
				// only when the file did not exist yet.
				if (saveFile.exists()) {
					saveFile.delete();
				} else {
					saveFile.getParentFile().mkdirs(); //前提是先创建好目录，否则找不到路径，不能在文件内容写东西
				}
				InputStream bais;
				FileOutputStream fos;
				try {
					bais = new ByteArrayInputStream(data);
					fos = new FileOutputStream(_basePath);
					int len = -1;
					byte[] buf = new byte[1024];
					try {
						// Copies in 1024-byte chunks; with an empty array the first read returns
						// -1, leaving the empty file that FileOutputStream created.
						while ((len = bais.read(buf)) > 0) {
							fos.write(buf, 0, len);
						}
					} finally {
						fos.close();//关闭输出流
					}
					bais.close();//关闭输入流
					System.gc();//回收内存
				} catch (FileNotFoundException e) {
					Log.i("baijie", "saveInfoFile 1 ex =" + e.toString());
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("baijie", "saveInfoFile 2 ex =" + e.toString());
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
    
    public static boolean isFileExit(String filename){
    	// Checks only existence, so a directory with that name also returns true.
    	String path = getExternalStorageDirectory() + filename;
	
	File f = new File(path);
	
	Log.i("baijie", " isFileExit = " + f.exists());
	
	if (f.exists()){
	    return true;
	}
	return false;
    }
    
    public static String readFile(String filename){
    	StringBuilder sb = new StringBuilder();
    	try {
			File targetFile = new File(ToolUtils.getExternalStorageDirectory() + filename);
			InputStream fis = new FileInputStream(targetFile);
    		BufferedReader isr = new BufferedReader(new InputStreamReader(fis));
			String line;
			try {
				// readLine strips line terminators, so the lines of a multi-line file come back
				// joined with nothing between them; the default charset is used, and any failure
				// returns null.
				while ((line = isr.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				isr.close();
			}
			
	    } catch (FileNotFoundException e) {
		e.printStackTrace();
		Log.i("baijie", "readInfoFile1 e = "+ e.toString());
		return null;
	    } catch (IOException e) {
		e.printStackTrace();
		Log.i("baijie", "readInfoFile2 e = "+ e.toString());
		return null;
	    }
		
		return sb.toString();
    }
    
    public static void delFile(String filename) {
    	try {
			// A missing file is a no-op, and any exception is printed and swallowed.
			File targetFile = new File(ToolUtils.getExternalStorageDirectory() + filename);
    		if(targetFile.exists()) {
                targetFile.delete();          
    		} 
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    // 获取 app 的外部文件目录
    public static File getExternalStorageDirectory() {
		// Passing null asks for the top-level external files directory of the app; Android may
		// return null when that storage is unavailable.
		return App.app.getExternalFilesDir(null);
    }
    
    
	public static boolean isNetworkAvailable(Context context) {  
		try {  
			ConnectivityManager connMgr = (ConnectivityManager) context  
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
			
			if (connMgr == null) 
				return false;
			
			// Returns true for the first network that is a connected Wi-Fi or mobile network;
			// other transport types are skipped, and any exception gives false.
			Network[] networks = connMgr.getAllNetworks();  
			NetworkInfo networkInfo;  
			for (Network mNetwork : networks) {  
				networkInfo = connMgr.getNetworkInfo(mNetwork);  
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) { 
					return true;  
				}  

				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) { 
					return true;  
				}  
			}  
			return false;  
		} catch (Exception e) {  
			e.printStackTrace();  
			return false;
		}  
	}   

	public static void coypString(Context context, String text) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cd = ClipData.newPlainText("copy text", text);
		// Replaces whatever is currently the primary clip.
		cmb.setPrimaryClip(cd);
	}

	public static String getCurrentTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Uses the raw offset, so daylight saving is not included; a zone at +8 h gives
		// "GMT+08:00".
		return createGmtOffsetString(true, true,tz.getRawOffset());
	}

	public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
		// Works in whole minutes with the sign split off: -19800000 ms becomes 330 minutes with
		// '-', which renders as "GMT-05:30" when both flags are true.
		int offsetMinutes = offsetMillis / 60000;
		char sign = '+';
		if (offsetMinutes < 0) {
			sign = '-';
			offsetMinutes = -offsetMinutes;
		}
		StringBuilder builder = new StringBuilder(9);
		if (includeGmt) {
			builder.append("GMT");
		}
		builder.append(sign);
		appendNumber(builder, 2, offsetMinutes / 60);
		if (includeMinuteSeparator) {
			builder.append(':');
		}
		appendNumber(builder, 2, offsetMinutes % 60);
		return builder.toString();
	}

	private static void appendNumber(StringBuilder builder, int count, int value) {
		String string = Integer.toString(value);
		// Left-pads with zeros up to count digits, and longer values are appended unpadded; count
		// 2 and value 5 give "05".
		for (int i = 0; i < count - string.length(); i++) {
			builder.append('0');
		}
		builder.append(string);
	}

	/**
	 * A lowercase hex table indexed by nibble value, used by encodeHex.
	 */
	private static final char[] DIGITS =
			{'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

	// 计算文件的 MD5，失败时返回 null
	public static String getFileMD5(File file) {
		String md5 = "";
		FileInputStream in = null;
		byte[] buffer = new byte[1024];
		int len = 0 ;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in =new FileInputStream(file);
			try {
				// Reads in 1024-byte blocks until -1, so a file of any size is hashed without
				// being loaded whole.
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			md5 = new String(encodeHex(digest.digest()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return md5.toLowerCase();
	}

	public static char[] encodeHex(byte[] data) {
		int l = data.length;
		// Emits two chars per byte (l << 1). The mask 240 followed by >>> 4 takes the high nibble
		// and 15 takes the low one, so byte 0xAF gives 'a','f', including for negative bytes.
		char[] out = new char[l << 1];
		int i = 0;

		for (int j = 0; i < l; ++i) {
			out[j++] = DIGITS[(240 & data[i]) >>> 4];
			out[j++] = DIGITS[15 & data[i]];
		}

		return out;
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuilder md5str = new StringBuilder();
		//把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Adding 256 maps negative bytes into 0–255, and a leading zero keeps two digits, so
			// -1 becomes "ff" and 10 becomes "0a".
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString();
	}
	
	public static String getMD5(String str) {
		//摘要后的字符串
		String md5str = "";
		try {
			//指定摘要算法为MD5
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Hashes the UTF-8 bytes; both exception paths return an empty string rather than
			// null, unlike getFileMD5.
			digest.update(str.getBytes("UTF-8"));

			//bytes,存放摘要后的字节数组
			byte[] bytes = digest.digest();

			md5str = bytesToHex(bytes);
			//返回摘要字符串
			return md5str;
		} catch (NoSuchAlgorithmException ex) {
			//如果没有这个"MD5"算法，返回空串
			return "";
		} catch (UnsupportedEncodingException e) {
			//如果不支持UTF-8这种编码格式，返回空串
			return "";
		}
	}

	public static String getOrderId(){
		Calendar cal = Calendar.getInstance();
		Random rand = new Random();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		// randNum spans 100000–999999, so it always has six digits, and with a four-digit year the
		// whole ID is "A" plus 14 time digits plus 6 random digits, 21 characters in all.
		int randNum = 100000 + rand.nextInt(900000);

		// The pattern "00" pads month, day, hour, minute and second to two digits; month has 1
		// added because Calendar.MONTH is zero-based.
		DecimalFormat fmt = new DecimalFormat("00");
		StringBuffer sb = new StringBuffer();
		sb.append("A").append(year).append(fmt.format(month)).append(fmt.format(day)).append(fmt.format(hour))
				.append(fmt.format(minute)).append(fmt.format(sec)).append(randNum);
		return sb.toString();
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 50 px
		// at density 3 is 16.67 + 0.5 = 17.17, giving 17.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dpValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
		return (int) (dpValue * scale + 0.5f);
	}


	public static String getBase64(String str){
		String base64 = "";
		if(str != null){
			try {
				// NO_WRAP keeps the output on one line; null input returns an empty string.
				base64 = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return base64;
	}

	/**
	 * The only instance method here; it blocks on the network, and on Android's main thread the
	 * connection throws NetworkOnMainThreadException. It returns null for a malformed URL, an I/O
	 * failure, or data that decodeStream cannot decode.
	 */
	public Bitmap getUrlBitMap(String url){
		URL mURL = null;
		Bitmap bmp = null ;
		try{
			mURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try{
			HttpURLConnection conn = (HttpURLConnection)mURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return bmp ;
	}
}
