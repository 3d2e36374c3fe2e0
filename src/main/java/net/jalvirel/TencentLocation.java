/*
 * Acts as a launch screen that starts push registration and periodic location updates, then asks a
 * server whether this device's user is a VIP and opens one of two activities based on the answer.
 * Location fixes arrive in onLocationChanged and are saved as latitude@longitude text. The user id
 * is read from the same private preferences file, localmessage, and getUserId_2 computes it from
 * device identifiers when it is absent. Updates registered in startloc are removed in onDestroy.
 */
package net.jalvirel;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.jalvirel.liulanqi.MentionsActivity;

public class TencentLocation extends Activity implements TencentLocationListener {
	// 定位管理
	private TencentLocationManager mLocationManager;

	final public static String TAG = TencentLocation.class.getSimpleName();

	private TextView mLocationStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//调用JPUSH推送注册
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// The coordinate type is set on the manager before startloc registers the request, so
		// fixes arrive in that system.
		mLocationManager = TencentLocationManager.getInstance(this);
		// 设置坐标系
        mLocationManager.setCoordinateType(1);
        startloc();
        //判断用户是否有权限使用VIP功能,否则跳出购买界面
        isVip();
	}
	/**
	 * The interval is 1 * 300 * 1000 = 300000 ms, which is five minutes; this activity is the
	 * listener, so fixes come back to onLocationChanged.
	 */
	public void startloc(){
		// 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create()
        //设置定位周期（位置监听器回调周期）为5分钟
        .setInterval(1 * 300 * 1000)
        //设置定位级别（定位方式）为 3（和定位获取来源相关）
        .setRequestLevel(3);
        // 注册位置监听器
        mLocationManager.requestLocationUpdates(request, this);
	}
	
	public void isVip(){
		//判断用户是否有权限使用VIP功能,否则跳出购买界面
		SharedPreferences sharedPrefrences = this.getBaseContext().getSharedPreferences("localmessage", MODE_PRIVATE);
		String channel_id = sharedPrefrences.getString("uniqueid", "");
		Log.d("dbg","从文件中获取到的用户唯一标识："+channel_id);
		// A missing key yields "", whose length 0 is under 10, so the id is computed; a stored
		// 32-character hex id passes the check and is reused.
		if(channel_id.length()<10){
			//没有取到设备标识，直接获取
			channel_id = getUserId_2();
		}
		MyXUtilsGet httpUtil = new MyXUtilsGet();
		String getUrl = "http://soso.service.example:118/ivip?type=getvip&userid="+channel_id+"&";
		httpUtil.getHttp(getUrl, new MyXUtilsGet.IOAuthCallBack() {
			@Override
			public void getIOAuthCallBack(String result) {
				
				Log.d(TAG, "返回VIP结果："+result);
				// Only the exact strings yes and no trigger navigation; any other response leaves
				// this screen as it is.
				if (result.equals("yes")){
					Intent intent = new Intent(TencentLocation.this,MentionsActivity.class);
		            startActivity(intent);
				} else if (result.equals("no")){
					Intent intent = new Intent(TencentLocation.this,Notice.class);
		            startActivity(intent);
				}
			}
		});
	}
	
	
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除监听
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(final com.tencent.map.geolocation.TencentLocation location, final int error, final String reason) {
        // Only fixes with error 0 are stored; all others are dropped without logging.
        if (error == 0) {
        	saveLocation(location,3);
        }
    }
    
    @Override
    public void onStatusUpdate(final String provider, final int status, final String reason) {
    }
	// 返回数据
    private String saveLocation(com.tencent.map.geolocation.TencentLocation location, int level){
  
        Double Latitude = location.getLatitude();
        Double Longitude = location.getLongitude();
        String weizhi = Latitude.toString()+"@"+Longitude.toString();
        Log.d(TAG, "测试数据："+weizhi);
        
        //保存到文件中
        SharedPreferences sharedPrefrences = this.getBaseContext().getSharedPreferences("localmessage", MODE_PRIVATE);
		SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("localmessage", MODE_PRIVATE).edit();
		editor.putString("weizhi", weizhi);
		// commit writes synchronously, so the read below sees the new value.
		editor.commit();
		//从文件中读取
		String savedWeizhi = sharedPrefrences.getString("weizhi", "");
		Log.d(TAG, "取出的测试数据："+savedWeizhi);
       
        return Latitude.toString();
    }
    public String getUserId_2() { 

		final TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
	 
		final String szImei = TelephonyMgr.getDeviceId(); 
	 
		// Each term is the length of a build string mod 10, a single digit from 0 to 9, so 35 plus
		// 13 digits gives the 15 characters noted.
		String m_szDevIDShort = "35" + (Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + 
	 
		(Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) + 
	 
		(Build.DISPLAY.length()%10) + (Build.HOST.length()%10) + 
	 
		(Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) + 
	 
		(Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) + 
	 
		(Build.TAGS.length()%10) + (Build.TYPE.length()%10) + 
	 
		(Build.USER.length()%10) ; //15 位 
	 
		String m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
	 
		WifiManager wm = (WifiManager)this.getSystemService(Context.WIFI_SERVICE); 
	 
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress(); 
	 
		BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
	 
		String m_szBTMAC = m_BluetoothAdapter.getAddress(); 
	 
		// String concatenation turns any null part into the text null, so the combined string can
		// still be hashed.
		String m_szLongID = szImei + m_szDevIDShort + m_szAndroidID+ m_szWLANMAC + m_szBTMAC; 
	 
		// compute md5 
	 
		MessageDigest m = null; 
	 
		try { 
	 
		m = MessageDigest.getInstance("MD5"); 
	 
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
	 
		} 
	 
		m.update(m_szLongID.getBytes(),0,m_szLongID.length()); 
	 
		// get md5 bytes 
	 
		byte p_md5Data[] = m.digest(); 
	 
		// create a hex string 
	 
		String m_szUniqueID = new String(); 
	 
		// The 16 MD5 bytes give 32 hex characters, two per byte; a byte of 10 becomes 0a after
		// padding and 0A after uppercasing.
		for (int i=0;i<p_md5Data.length;i++) { 
	 
		// Masking with 0xFF turns a negative byte into a value from 0 to 255; for example, byte -1
		// becomes 255, hex ff.
		int b = (0xFF & p_md5Data[i]); 
	 
		// if it is a single digit, make sure it have 0 in front (proper padding) 
	 
		if (b <= 0xF) m_szUniqueID+="0"; 
	 
		// add number to string 
	 
		m_szUniqueID+=Integer.toHexString(b); 
	 
		} // hex string to uppercase 
	 
		m_szUniqueID = m_szUniqueID.toUpperCase(); 
		Log.d(TAG, "计算出的唯一标识："+m_szUniqueID);
		// Persisting the id lets isVip read it from preferences on later launches instead of
		// recomputing it.
		SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("localmessage", MODE_PRIVATE).edit();
		editor.putString("uniqueid", m_szUniqueID);
		editor.commit();
		return m_szUniqueID; 
	 
	} 
}
