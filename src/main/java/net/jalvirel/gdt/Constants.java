package net.jalvirel.gdt;

/**
 * 广点通广告id配置的地方
 */
public class Constants {
	/**
	 * <b>注意：</b>
	 * 
	 * <b>请务必确保此处的APPID以及广告posID等信息与您在广点通联盟官网填写的一致，并且在您的AndroidManifest文件中添加正确的权限。</b>
	 * 
	 */	
    public static final String APPId = "YOUR_APP_ID";
    
    /**
     * 全屏广告(开屏广告)
     */
    public static final String SplashPosId = "YOUR_SPLASH_POS_ID";
    
    /**
     * Banner广告
     */
    public static final String BannerPosId = "YOUR_BANNER_POS_ID";
    
    /**
     * 插屏广告
     */
    public static final String InterteristalPosId = "YOUR_INTERSTITIAL_POS_ID";
    
    /**
     * 全网安卓应用墙宫格样式
     */
    public static final String GridAppWallPosId = "";
    
    /**
     * 全网安卓应用墙列表样式
     */
    public static final String APPWallPosId = "YOUR_APP_WALL_POS_ID";
    
    /**
     * Feeds原生广告
     */
    public static final String FeedsPosId = "";
}
