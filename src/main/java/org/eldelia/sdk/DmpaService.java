/*
 * Holds one process-wide service that configures the analytics tracker and turns calls from Java
 * code or from web pages into tracking requests. init must run first. It keeps the application
 * context, the server URL and the site id, and registers memory callbacks that flush queued data.
 * The tracker is built lazily on the first getTracker call. A blank URL or site id is filled from
 * the manifest meta-data at that point, and any dispatch or log settings found there are applied.
 * The tracker setters, the JavaScript send bridge and the static send all reach that one tracker
 * through getInstance().getTracker(), so they throw a RuntimeException until init has been called.
 */
package org.eldelia.sdk;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.Iterator;

import org.eldelia.sdk.dispatcher.DispatchMode;
import org.eldelia.sdk.dispatcher.DispatchPolicy;
import org.eldelia.sdk.extra.TrackHelper;
import org.eldelia.sdk.extra.TrackHelper.CommonInfo;
import org.eldelia.sdk.extra.TrackHelper.Ecommerce;
import org.eldelia.sdk.extra.TrackHelper.KeySearch;
import org.eldelia.sdk.extra.TrackHelper.PageView;
import org.eldelia.sdk.extra.TrackHelper.Performance;
import org.eldelia.sdk.extra.TrackHelper.TrackEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class DmpaService {

	/**
	 * Static and private, so only the accessors below read or write it; nothing in this class
	 * hands it to the tracker.
	 */
	private static String appId;

	private static String appKey;

	private static final String TAG = Dmpa.tag(DmpaService.class);

	/**
	 * Marked volatile so a thread that skips the lock in getInstance sees a fully constructed
	 * instance, not a reference published before the constructor finished.
	 */
	private static volatile DmpaService sInstance;
	
	public final static String LOGGER_TAG = "DMPA:DmpaService";

	/**
	 * Application context set by init; it stays null until then, and checkContext turns that into
	 * a RuntimeException.
	 */
	private Context mContext;
	/**
	 * Created lazily by getTracker and then kept. The memory callbacks registered in init test it
	 * for null because they can fire before any tracker exists.
	 */
	private Tracker mDmpaTracker;

	/**
	 * Set by init or the deprecated static setters. getTracker reads it only when it first builds
	 * the tracker, so changes made after that are not passed to it.
	 */
	private String mUrl;
	private String mSiteId;

	/**
	 * Override for getDeviceType; while it is null, the device model reported by the device helper
	 * is returned instead.
	 */
	private String mDeviceType;

	/**
	 * Stored only for getChannel; nothing here forwards it to the tracker.
	 */
	private String mChannel;


	/**
	 *
	 * Thread-safe singleton.
	 * @return <code>DmpaService</code> instance
	 */
	public static DmpaService getInstance() {
		// The first check avoids taking the class lock on every call once the instance exists. The
		// second check inside the lock stops two threads that both saw null from each creating an
		// instance.
		if(sInstance == null) {
			synchronized (DmpaService.class) {
				if(sInstance == null) {
					sInstance = new DmpaService();
				}
			}
		}

		return sInstance;
	}

	private DmpaService() { }

	/**
	 * Must be called before getDmpa, getTracker or any setter that reaches the tracker. Calling it
	 * again replaces the context, URL and site id but registers another set of callbacks. A
	 * tracker already built keeps the values it was created with.
	 */
	public void init(Context context, String url, String siteId) {
	    // The cast to Application below relies on getApplicationContext returning the Application
	    // object. Keeping it instead of the passed context means an Activity handed in is not
	    // retained by this singleton.
	    mContext = context.getApplicationContext();
	    mUrl = url;
	    mSiteId = siteId;
	    ((Application) mContext).registerComponentCallbacks(new ComponentCallbacks2() {

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				
			}

			// onTrimMemory is not delivered before API 14, so on those versions low memory is the
			// only signal to flush queued data; on newer versions onTrimMemory covers it.
			@Override
			public void onLowMemory() {
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if(mDmpaTracker != null) mDmpaTracker.dispatch();
				}
			}

			@Override
			public void onTrimMemory(int level) {
				// Flushes when the app's UI has gone to the background or the process is close to
				// being killed, so queued hits are sent before the process may end; other trim
				// levels are ignored.
				if(level == Application.TRIM_MEMORY_UI_HIDDEN
						|| level == Application.TRIM_MEMORY_COMPLETE) {
					if(mDmpaTracker != null) mDmpaTracker.dispatch();
				}
			}
		});
	}

	/**
	 * Retrieves the singleton instance of <code>Dmpa</code> associated with
	 * <code>mContext</code>.
	 *
	 * @return Dmpa
	 */
	public Dmpa getDmpa() {
		checkContext();

		return Dmpa.getInstance(mContext);
	}

	/**
	 * Retrieves the singleton instance of <code>Tracker</code>, created on first
	 * use from the values passed to <code>init</code> or, where those are empty,
	 * from the application's manifest meta-data.
	 *
	 * @return Tracker
	 *
	 * @see org.eldelia.sdk.TrackerBuilder#createDefault(String, String)
	 */
	public synchronized Tracker getTracker() {
		checkContext();

		// The method is synchronized, so two threads calling at once cannot build two trackers.
		if (mDmpaTracker == null) {
			ApplicationInfo ai;
			try {
				ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
						PackageManager.GET_META_DATA);
				
				Bundle metaData = ai.metaData;
				
				// With no meta-data at all, only the init values are used and the manifest
				// dispatch and log settings below are skipped.
				if(metaData == null) {
					checkApiAndSiteId();
					mDmpaTracker = Dmpa.getInstance(mContext).newTracker(
							TrackerBuilder.createDefault(mUrl, mSiteId)
					);
				} else {
					// Values from init win; the manifest is consulted only for a URL or site id
					// that is null or empty.
					if(TextUtils.isEmpty(mUrl)) {
						mUrl = metaData.getString("DMPA_API_URL", null);
					}

					if(TextUtils.isEmpty(mSiteId)) {
						mSiteId = metaData.getString("DMPA_SITEID", null);
					}

					// At this point both init and the manifest have been tried, so an empty value
					// means neither source supplied one.
					checkApiAndSiteId();
					mDmpaTracker = Dmpa.getInstance(mContext).newTracker(
							TrackerBuilder.createDefault(mUrl, mSiteId)
					);
					// Each dispatcher setting is applied only when its key is present; absent keys
					// leave whatever the dispatcher already has.
					if(metaData.containsKey("DMPA_DISPATCH_MODE")) {

						mDmpaTracker.getDispatcher().setDispatchMode(
								DispatchMode.fromString(
										metaData.getString("DMPA_DISPATCH_MODE", "always")
								)
						);
					}
					if(metaData.containsKey("DMPA_DISPATCH_POLICY")) {
						mDmpaTracker.getDispatcher().setDispatchPolicy(
								DispatchPolicy.fromString(
										metaData.getString("DMPA_DISPATCH_POLICY", "real_time")
								)
						);
					}
					if(metaData.containsKey("DMPA_DISPATCH_IS_COMPRESSION")){
					    mDmpaTracker.getDispatcher().setDispatchGzipped(
					    		metaData.getBoolean("DMPA_DISPATCH_IS_COMPRESSION", true)
						);
					}
					// setOpenLog calls getTracker again. Java monitors are reentrant and
					// mDmpaTracker is already assigned, so that call just returns this tracker
					// instead of building a second one.
					if(metaData.containsKey("DMPA_LOG_IS_OPEN")){
					    setOpenLog(metaData.getBoolean("DMPA_LOG_IS_OPEN", false));
					}
				}
			} catch (NameNotFoundException e) {
				// The checked exception is logged and rethrown unchecked, and mDmpaTracker stays
				// null.
				Logger.tag(LOGGER_TAG).error(e);
				throw new RuntimeException(e);
			} 
		}

		return mDmpaTracker;
	}

	

	//for H5 and Tracker method  start

	public static String getAppId(){
		return appId;
	}

	/**
	 * getInstance is called only to make sure the singleton exists; the id itself lives in a
	 * static field.
	 */
	public static void setAppId(String appId){
		getInstance();
		DmpaService.appId = appId;
	}

	public static String getAppKey(){
		return appKey;
	}

	public static void setAppKey(String appKey){
		getInstance();
		DmpaService.appKey = appKey;
	}

	/**
	 * Only affects a tracker not yet built, because getTracker reads mSiteId once at creation.
	 */
	@Deprecated
	public static void setSiteId(String siteId){
		getInstance().mSiteId = siteId;
	}
	

	@Deprecated
	public static void setApiUrl(String apiUrl){
		getInstance().mUrl = apiUrl;
	}
	

	/**
	 * Needs neither init nor a tracker, unlike the setters further down.
	 */
	public static void setChannel(String channel){
		getInstance().mChannel = channel;
	}
	
	public String getChannel(){
		return mChannel;
	}

	public static void setDeviceType(String deviceType){
		getInstance().mDeviceType = deviceType;
	}
	
	public String getDeviceType(){
		// A value set through setDeviceType takes precedence. Otherwise getDmpa is used, which
		// throws if init has not run.
		if(mDeviceType != null) return mDeviceType;
		return this.getDmpa().getDeviceHelper().getDeviceModel();
	}
	
	/**
	 * Every line calls getInstance().getTracker() again and takes the tracker lock each time. The
	 * first call builds the tracker if needed and throws if init has not run or the URL or site id
	 * are missing. A null commonInfo throws NullPointerException on the first line, before any
	 * field is set.
	 */
	public static void setCommonInfo(CommonInfo commonInfo){
		getInstance().getTracker().setSiteId(commonInfo.getSiteId()) ;
		getInstance().getTracker().setIP(commonInfo.getIp()) ;
		getInstance().getTracker().setUserID(commonInfo.getUserId()) ;
		getInstance().getTracker().setSessionId(commonInfo.getSessionId()) ;
		getInstance().getTracker().setUserLevel(commonInfo.getUesrLevel()) ;
		getInstance().getTracker().setNewUser(commonInfo.getNewUser()) ;
		
		getInstance().getTracker().setRegion(commonInfo.getRegion());
		getInstance().getTracker().setCountryName(commonInfo.getCountryName());
		getInstance().getTracker().setCountryCode(commonInfo.getCountryCode());
		getInstance().getTracker().setGender(commonInfo.getGender());
		getInstance().getTracker().setAge(commonInfo.getAge());
		getInstance().getTracker().setCountry(commonInfo.getCountry());
		getInstance().getTracker().setProvince(commonInfo.getProvince());
		getInstance().getTracker().setCity(commonInfo.getCity());
		getInstance().getTracker().setSiteLanguage(commonInfo.getSiteLanguage());
		getInstance().getTracker().setSiteName(commonInfo.getSiteName());
		getInstance().getTracker().setAccountId(commonInfo.getAccountId());
		getInstance().getTracker().setAccountStatus(commonInfo.getAccountStatus());
		getInstance().getTracker().setTimeStamp(commonInfo.getTimeStamp());
		getInstance().getTracker().setSn(commonInfo.getSn());
		getInstance().getTracker().setImei(commonInfo.getImei());
		getInstance().getTracker().setOSName(commonInfo.getOsName());
		getInstance().getTracker().setOSVersion(commonInfo.getOsVersion());
		getInstance().getTracker().setResolution(commonInfo.getResolution());
		getInstance().getTracker().setBrand(commonInfo.getBrand());
		getInstance().getTracker().setPhoneNum(commonInfo.getPhoneNum());
		getInstance().getTracker().setDeviceType(commonInfo.getDeviceType());
		
	}
	
	/**
	 * Calls getTracker first, so init and tracker creation are enforced even though only the
	 * Logger changes. Outputs are cleared before the default one is added, so repeated true calls
	 * do not stack duplicate outputs.
	 */
	public static void setOpenLog(boolean opened){
		getInstance().getTracker();
		if(opened){
			Logger.removeAllOutputs();
			Logger.addOutput(new Logger.DefaultOutput());
		}else{
			Logger.removeAllOutputs();
		}
		
	}
	
	/**
	 * Changes the live dispatcher, overriding any manifest value applied when the tracker was
	 * built.
	 */
	public static void setDispatchMode(DispatchMode dispatchMode){
		getInstance().getTracker().getDispatcher().setDispatchMode(dispatchMode);
	}
	
	public static void setDispatchPolicy(DispatchPolicy dispatchPolicy){
		getInstance().getTracker().getDispatcher().setDispatchPolicy(dispatchPolicy);
	}
	
	public static void setDispatchGzipped(boolean isCompression){
		getInstance().getTracker().getDispatcher().setDispatchGzipped(isCompression);
	}
	
	/**
	 * Each setter from here to setIdvc passes its value straight to the shared tracker, creating
	 * the tracker first if needed, so all of them require init.
	 */
	public static void setMccmnc(String mccmnc){
		getInstance().getTracker().setMccmnc(mccmnc);
	}
	
	public static void setRec(String rec){
		getInstance().getTracker().setRec(rec);
	}
	
	public static void setImei(String imei){
		getInstance().getTracker().setImei(imei);
	}
	
	public static void setAndroidId(String androidId){
		getInstance().getTracker().setAndroidId(androidId);
	}
	
	public static void setUdid(String udid){
		getInstance().getTracker().setUdid(udid);
	}
	
	public static void setImsi(String imsi){
		getInstance().getTracker().setImsi(imsi);
	}
	
	public static void setMac(String mac){
		getInstance().getTracker().setMac(mac);
	}

	public static void setIp(String ip){
		getInstance().getTracker().setIp(ip);
	}
	
	public static void setSn(String sn){
		getInstance().getTracker().setSn(sn);
	}

	public static void setUdidType(String udidType){
		getInstance().getTracker().setUdidType(udidType);
	}
	
	public static void setUserId(String userId){
		getInstance().getTracker().setUserId(userId);
	}
	
	public static void setAndroidv(String appv){
		getInstance().getTracker().setAndroidv(appv);
	}

	public static void setOsv(String osv){
		getInstance().getTracker().setOsv(osv);
	}

	public static void setDeviceModel(String deviceModel){
		getInstance().getTracker().setDeviceModel(deviceModel);
	}
	
	public static void setLanguage(String language){
		getInstance().getTracker().setLanguage(language);
	}
	
	public static void setRes(String res){
		getInstance().getTracker().setRes(res);
	}
	
	public static void setSitev(String sitev){
		getInstance().getTracker().setSitev(sitev);
	}
	
	public static void setIdts(String idts){
		getInstance().getTracker().setIdts(idts);
	}
	
	public static void setIdvc(String idvc){
		getInstance().getTracker().setIdvc(idvc);
	}

	/**
	 * Exposed to web pages through a WebView JavaScript interface, so it runs on a WebView thread
	 * rather than the UI thread. Nothing happens if either argument is null or empty, or if method
	 * names none of the five supported kinds.
	 */
	@JavascriptInterface
	public void send(String method,String data) {
		if(method!=null && !"".equals(method)&&data!=null&&!"".equals(data)){
			if("trackEvent".equals(method)){
				// Parse errors are logged, and the event is still sent with whatever fields were
				// set before the error; keys that convertForTrackEvent does not handle are
				// skipped.
				TrackEvent event=TrackHelper.track().TrackEvent();
				try {
					JSONObject jb=new JSONObject(data);
					@SuppressWarnings("unchecked")
					Iterator<String> it=jb.keys();
					while (it.hasNext()) {
						String name=it.next();
						convertForTrackEvent(event, name, jb);
					}
				} catch (JSONException e) {
					Logger.tag(TAG).failure(e, "Failed to create trackEvent from JSON");
				}
				send(event);
			}
			// For example, data {"title":"Home","pageHierarchy":2} sets the title and, through
			// getString and Integer.valueOf, a hierarchy of 2. A hierarchy of "x" makes
			// Integer.valueOf throw NumberFormatException, which is logged, and the view is still
			// sent with the fields set before that key.
			if("trackPageView".equals(method)){
				PageView view=TrackHelper.track().PageView();
				try {
					JSONObject jb=new JSONObject(data);
					@SuppressWarnings("unchecked")
					Iterator<String> it=jb.keys();
					while (it.hasNext()) {
						String name=it.next();
						convertForPagView(view, name, jb);
					}
				} catch (JSONException | NumberFormatException e) {
					Logger.tag(TAG).failure(e, "Failed to create trackPageView from JSON");
				}
				send(view);
			}
			// Expects a JSON array of objects, one Ecommerce builder for each. Unlike the other
			// kinds, send is inside the try, so a bad element or value drops the whole batch and
			// nothing is sent. An empty array sends nothing.
			if("trackECommerce".equals(method)){
				try {
					JSONArray ja=new JSONArray(data);
					Ecommerce[] ecommerces=new Ecommerce[ja.length()];
					for (int i = 0; i < ja.length(); i++) {
						Ecommerce ecommerce=TrackHelper.track().Ecommerce();
						JSONObject jb=ja.getJSONObject(i);
						@SuppressWarnings("unchecked")
						Iterator<String> it=jb.keys();
						while (it.hasNext()) {
							String name=it.next();
							convertForECommerce(ecommerce, name, jb);
						}
						ecommerces[i]=ecommerce;
					}
					send(ecommerces);
				} catch (JSONException | NumberFormatException e) {
					Logger.tag(TAG).failure(e, "Failed to create trackECommerce from JSON");
				}
				
			}
			if("trackSiteSearch".equals(method)){
				KeySearch search=TrackHelper.track().KeySearch();
				try {
					JSONObject jb=new JSONObject(data);
					@SuppressWarnings("unchecked")
					Iterator<String> it=jb.keys();
					while (it.hasNext()) {
						String name=it.next();
						convertForKeySearch(search, name, jb);
					}
				} catch (JSONException | NumberFormatException e) {
					Logger.tag(TAG).failure(e, "Failed to create trackPageView from JSON");
				}
				send(search);
			}
			// Like trackEvent, only JSONException is caught here, because its converter makes no
			// numeric conversions.
			if("trackPerformance".equals(method)){
				Performance performance=TrackHelper.track().Performance();
				try {
					JSONObject jb=new JSONObject(data);
					@SuppressWarnings("unchecked")
					Iterator<String> it=jb.keys();
					while (it.hasNext()) {
						String name=it.next();
						convertForPerformance(performance, name, jb);
					}
				} catch (JSONException e) {
					Logger.tag(TAG).failure(e, "Failed to create trackPageView from JSON");
				}
				send(performance);
			}
		}
	}
	
	/**
	 * Maps one JSON key onto the matching Ecommerce setter; unknown keys are ignored. Numeric
	 * fields are read as text and then parsed, so both 3 and "3" give 3, and a price of 19.9
	 * becomes the double 19.9.
	 */
	public void convertForECommerce(Ecommerce ecommerce,String name,JSONObject jb) throws JSONException{
		switch (name) {
		case "ecType":ecommerce.ecType(jb.getString(name));
			break;
		case "subModuleName":ecommerce.subModuleName(jb.getString(name));
			break;
		case "location":ecommerce.location(jb.getString(name));
			break;
		case "currencyCode":ecommerce.currencyCode(jb.getString(name));
			break;
		case "orderId":ecommerce.orderId(jb.getString(name));
			break;
		// getString turns a JSON number into its text, so 2 becomes "2" and then 2 again. A value
		// like "2.5" makes Integer.valueOf throw NumberFormatException, which the catch in send
		// handles as it does a JSONException.
		case "invoiceType":ecommerce.invoiceType(Integer.valueOf(jb.getString(name)));
			break;
		case "orderStatus":ecommerce.orderStatus(jb.getString(name));
			break;
		case "storeName":ecommerce.storeName(jb.getString(name));
			break;
		case "shippingAddr":ecommerce.shippingAddr(jb.getString(name));
			break;
		// Follows the same text-then-parse path as invoiceType: "1" gives 1, and anything that is
		// not an integer throws NumberFormatException.
		case "shippingType":ecommerce.shippingType(Integer.valueOf(jb.getString(name)));
			break;
		case "masterTag":ecommerce.masterTag(jb.getString(name));
			break;
		case "payType":ecommerce.payType(jb.getString(name));
			break;
		case "coupon":ecommerce.coupon(jb.getString(name));
			break;
		// Double.valueOf accepts forms such as "9" or "9.5", so a whole number is also a valid
		// sale price, tax or price.
		case "salePrice":ecommerce.salePrice(Double.valueOf(jb.getString(name)));
			break;
		case "configuration":ecommerce.configuration(jb.getString(name));
			break;
		case "tax":ecommerce.tax(Double.valueOf(jb.getString(name)));
			break;
			
		case "name":ecommerce.name(jb.getString(name));
			break;
		case "category":ecommerce.category(jb.getString(name));
			break;
		case "productBrand":ecommerce.productBrand(jb.getString(name));
			break;
		case "sku":ecommerce.sku(jb.getString(name));
			break;
		case "variant":ecommerce.variant(jb.getString(name));
			break;
		case "color":ecommerce.color(jb.getString(name));
			break;
		case "price":ecommerce.price(Double.valueOf(jb.getString(name)));
			break;
		case "stock":ecommerce.stock(Integer.valueOf(jb.getString(name)));
			break;
		case "quantity":ecommerce.quantity(Integer.valueOf(jb.getString(name)));
			break;
		}
	}
	
	/**
	 * Applies the same pattern to site searches. count is parsed as an integer, so "10" or 10
	 * works, while "ten" throws NumberFormatException.
	 */
	public void convertForKeySearch(KeySearch search,String name,JSONObject jb) throws JSONException{
		switch (name) {
		case "subModuleName":search.subModuleName(jb.getString(name));
			break;
		case "location":search.location(jb.getString(name));
			break;
		case "keyword":search.keyword(jb.getString(name));
			break;
		case "sType":search.sType(jb.getString(name));
			break;
		case "count":search.count(Integer.valueOf(jb.getString(name)));
			break;
		case "firstItem":search.firstItem(jb.getString(name));
			break;
		}
	}

	/**
	 * pageHierarchy and pageLoadDelay go through Integer.valueOf, so a delay such as 1.5 throws
	 * NumberFormatException rather than being rounded.
	 */
	public void convertForPagView(PageView view,String name,JSONObject jb) throws JSONException{
		switch (name) {
		case "subModuleName":view.subModuleName(jb.getString(name));
			break;
		case "location":view.location(jb.getString(name));
			break;
		case "title":view.title(jb.getString(name));
			break;
		case "uri":view.uri(jb.getString(name));
			break;
		case "referrerUrl":view.referrerUrl(jb.getString(name));
			break;
		case "pageHierarchy":view.pageHierarchy(Integer.valueOf(jb.getString(name)));
			break;
		case "trackTerm":view.trackTerm(jb.getString(name));
			break;
		case "trackSource":view.trackSource(jb.getString(name));
			break;
		case "trackMedium":view.trackMedium(jb.getString(name));
			break;
		case "trackCampaign":view.trackCampaign(jb.getString(name));
			break;
		case "trackContent":view.trackContent(jb.getString(name));
			break;
		case "pageLoadDelay":view.pageLoadDelay(Integer.valueOf(jb.getString(name)));
			break;
		}
	}
	
	/**
	 * Every event field is passed on as text, so a numeric value such as 5 reaches event.value as
	 * "5".
	 */
	public void convertForTrackEvent(TrackEvent event,String name,JSONObject jb) throws JSONException{
		switch (name) {
		case "subModuleName":event.subModuleName(jb.getString(name));
			break;
		case "location":event.location(jb.getString(name));
			break;
		case "category":event.category(jb.getString(name));
			break;
		case "eType":event.eType(jb.getString(name));
			break;
		case "label":event.label(jb.getString(name));
			break;
		case "value":event.value(jb.getString(name));
			break;
		case "uri":event.uri(jb.getString(name));
			break;	
		}
	}
	
	/**
	 * All performance fields, the request times included, are passed on as strings without
	 * parsing; a time given as 1500 arrives as "1500".
	 */
	public void convertForPerformance(Performance performance,String name,JSONObject jb) throws JSONException{
		switch (name) {
		case "subModuleName":performance.subModuleName(jb.getString(name));
			break;
		case "location":performance.location(jb.getString(name));
			break;
		case "title":performance.title(jb.getString(name));
			break;
		case "uri":performance.uri(jb.getString(name));
			break;
		case "requestStartTime":performance.requestStartTime(jb.getString(name));
			break;
		case "requestEndTime":performance.requestEndTime(jb.getString(name));
			break;
		case "pType":performance.pType(jb.getString(name));
			break;
		case "apiUrl":performance.apiUrl(jb.getString(name));
			break;
		}
	}

	//for H5 and Tracker method  end



	/**
	 * Sends a supported tracking builder (or an array of <code>Ecommerce</code>
	 * builders) with the shared tracker. Other objects are ignored.
	 *
	 * @param data
	 */
	public static void send(Object data) {
		// Each supported type is tested in turn, and a null or unsupported object matches none and
		// is dropped. Every branch fetches the tracker through getTracker, so sending before init
		// throws.
		if(data instanceof TrackEvent) {
			TrackEvent eventData = (TrackEvent) data;
			eventData.with(getInstance().getTracker());
		}

		if(data instanceof PageView) {
			PageView pageviewData = (PageView) data;
			pageviewData.with(getInstance().getTracker());
		}
		
		// Each element is sent separately, taking the tracker lock once per element; an empty
		// array sends nothing.
		if(data instanceof Ecommerce[]) {
			Ecommerce[] ecommerceData = (Ecommerce[]) data;
			for (Ecommerce ecommerce : ecommerceData) {
				ecommerce.with(getInstance().getTracker());
			}
		}
		
		if(data instanceof KeySearch) {
			KeySearch keySearchData = (KeySearch) data;
			keySearchData.with(getInstance().getTracker());
		}
		
		if(data instanceof Performance) {
			Performance perFormanceData = (Performance) data;
			perFormanceData.with(getInstance().getTracker());
		}
	}

	/**
	 * Called first by getDmpa and getTracker, so those paths fail here with a clear message rather
	 * than on a null context further down.
	 */
	private void checkContext() {
		if(mContext == null) {
			throw new RuntimeException(new NullPointerException("You must first invoke the init method"));
		}
	}
	
	/**
	 * Runs before any tracker is built, so a failed check leaves mDmpaTracker null and the next
	 * getTracker call tries again.
	 */
	private void checkApiAndSiteId() {
		if(TextUtils.isEmpty(mUrl)) {
			throw new NullPointerException("url must be set.");
		}

		if(TextUtils.isEmpty(mSiteId)) {
			throw new NullPointerException("siteId must be set.");
		}
	}
}
