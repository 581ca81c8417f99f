/*
 * Base activity for a cocos2d-x game that sets up banner, interstitial and StartApp ads, and opens
 * store pages and rate or quit dialogs. initAds must run first, because it creates the ad objects
 * and the static handler that every later request goes through. The static methods showAd and
 * showOwnAds only post a numbered Message. The handler then does the UI work on the thread that
 * created it: toggling the banner, showing ads, showing dialogs or starting store intents.
 * Lifecycle overrides forward pause, resume and destroy to whichever ad objects exist.
 */
package com.utils.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class AdUtils extends Cocos2dxActivity{
	//关于界面、广告等的设置
    private AdView adView = null;
    private InterstitialAd interstitial = null;
    private String pkgname = "";
    private StartAppAd startAppAd = null;
	/**
	 * Shared by the static entry points and null until initAds assigns it, so showAd or showOwnAds
	 * must not run before initAds.
	 */
	protected static Handler handler;

	/**
	 * An empty id leaves that network's object null, and every later null check turns its calls
	 * into no-ops. The handler is created without an explicit Looper, so it binds to the calling
	 * thread's looper.
	 */
	protected void initAds(String banner_id, String full_id, String pkgname, String startapp_id){
		this.pkgname = pkgname;
        
    	MobClickCppHelper.init(this);
        
        if(!"".equals(startapp_id)){
			StartAppSDK.init(this, startapp_id, true);
			startAppAd = new StartAppAd(this);
        }
        
		if(!"".equals(banner_id)){
			// Create an ad.
			adView = new AdView(this);
			adView.setAdUnitId(banner_id);
			adView.setAdSize(AdSize.BANNER);
		}
		
        if(!"".equals(full_id)){
        	// Create the interstitial.
        	interstitial = new InterstitialAd(this);
        	interstitial.setAdUnitId(full_id);

        	// onAdClosed immediately requests a fresh ad, so the next displayInterstitial call
        	// usually finds one already loaded.
        	interstitial.setAdListener(new AdListener() {
				@Override
        		public void onAdLoaded() {
        			Log.i("------------------------------", "onAdLoaded");
        		}
        		
				@Override
        		public void onAdFailedToLoad(int errorCode) {
        	    	String error = "error";
        	    	
        	    	// Codes not listed here keep the generic "error" label in the log.
        	    	switch(errorCode){
        	    	case(AdRequest.ERROR_CODE_INTERNAL_ERROR):{
        	    		error = "INTERNAL_ERROR";
        	    		break;
        	    	}
        	    	case(AdRequest.ERROR_CODE_INVALID_REQUEST):{
        	    		error="INVALID_REQUEST";
        	    		break;
        	    	}
        	    	case(AdRequest.ERROR_CODE_NETWORK_ERROR):{
        	    		error="NETWORK_ERROR";
        	    		break;
        	    	}
        	    	case(AdRequest.ERROR_CODE_NO_FILL):{
        	    		error="NO_FILL";
        	    		break;
        	    	}
        	    	}
        			
        			Log.i("------------------------------", error);
        		}
        		
				@Override
        		public void onAdClosed() {
        			Log.i("------------------------------", "onAdClosed");
        			requestAd();
        		}
    		});
        	
        	requestAd();
        }
        
		//Create a handler for changing banner view
		handler =  new Handler (){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case(-1):{
			   		if(AdUtils.this.adView != null){
			   			AdUtils.this.adView.setVisibility(View.GONE);
			   		}
			   		break;
				}
				case(0):{
			   		if(AdUtils.this.adView != null){
			   			AdUtils.this.adView.setVisibility(View.VISIBLE);
			   		}
					break;
				}
				case(1):{
					AdUtils.this.displayInterstitial();
					break;
				}
				case(2):{
			    	new AlertDialog.Builder(AdUtils.this)
				    .setTitle("Quit Game?")
				    .setMessage("If you like our game, please give us 5 stars, thanks!")
				    .setPositiveButton("Exit", AdUtils.this.quitListener)//设置确定按钮
				    .setNeutralButton("Rate", AdUtils.this.rateListener)//设置中立按钮
				    .setNegativeButton("Cancel", null)	//设置取消按钮
				    .show();//显示对话框
					break;
				}
				case(3):{
			    	new AlertDialog.Builder(AdUtils.this)
				    .setTitle("Rate Game?")
				    .setPositiveButton("Later", null)
				    .setNegativeButton("Rate", AdUtils.this.rateListener)
				    .show();
					break;
				}
				case(4):{
					Bundle bundle = msg.getData();
					String pkg = bundle.getString("package");
					
					Uri uri = Uri.parse("market://details?id="+pkg);
				    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				    try {
						AdUtils.this.startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						// no market app, fall back to the web store
						AdUtils.this.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
					}
					
					break;
				}
				
				case(5):{
					AdUtils.this.rateApp();
					break;
				}
				
				case(6):{
					Bundle bundle = msg.getData();
					// The bundle key "package" holds the developer name here, because showOwnAds
					// stores every string under that one key.
					String developer = bundle.getString("package");
					Uri urimore = Uri.parse("market://search?q=pub:"+developer);
				    Intent goToMarketmore = new Intent(Intent.ACTION_VIEW, urimore);
						try {
								AdUtils.this.startActivity(goToMarketmore);
							} catch (ActivityNotFoundException e) {
							AdUtils.this.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/developer?id="+developer)));
									
							}
					
					break;
				}
				case(7):{
					if(AdUtils.this.startAppAd != null){
						AdUtils.this.startAppAd.showAd();
						// Loading right after showing prefetches the next StartApp ad for the
						// following code-7 message.
						AdUtils.this.startAppAd.loadAd();
					}
					break;
				}
				}
			}
		 };

	}
	protected void requestAd(){	    		
        if(interstitial != null){
        	AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
			Log.i("------------------------------", "onAdQuest");
        }

	}
	
	/**
	 * When the ad is not yet loaded, nothing is shown on this call; it only starts a load so that
	 * a later call can succeed.
	 */
	protected void displayInterstitial() {
		
	  if (interstitial != null) {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	      Log.i("------------------------------", "onAdShow");
	    }else{
	    	requestAd();
	    }
	  }
	}
	
	/**
	 * layoutX and layoutY are RelativeLayout rule verbs passed to addRule, for example
	 * ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL. The method returns null when no banner was
	 * created, so callers must handle that case.
	 */
	protected RelativeLayout addBannerAds(int layoutX, int layoutY) {
	    
		RelativeLayout layout = null;
		if(adView != null){
			layout = new RelativeLayout(this);
			RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(layoutX);
			bannerParameters.addRule(layoutY);
			
			Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(AdUtils.this);
			// RGB565 color, 16-bit depth and 8-bit stencil buffer
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
			glSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
			// The GL surface is added before the banner, so the banner, as the later child, is
			// drawn on top of the game view.
			layout.addView(glSurfaceView);
			
			layout.addView(this.adView, bannerParameters);
			adView.setVisibility(View.VISIBLE);
			
			AdRequest adRequest = new AdRequest.Builder()
				.build();
			
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}		
		return layout;
	}
	
	/**
	 * type uses the handler's message codes, for example showAd(1) to show the interstitial or
	 * showAd(-1) to hide the banner.
	 */
	protected static void showAd(int type){
		Message msg = new Message();
		msg.what = type;
		
		AdUtils.handler.sendMessage(msg);
	}
	
	/**
	 * Implemented in native code; rateApp calls rate, and quitListener calls quit when Exit is
	 * pressed.
	 */
	protected static native void rate(boolean rated);
	protected static native void quit();
	
	final DialogInterface.OnClickListener rateListener = new DialogInterface.OnClickListener(){
		
   	public void onClick(DialogInterface dialog, int button){
        	AdUtils.this.rateApp();
   	   }
      };
      
      final DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener(){
          
          	public void onClick(DialogInterface dialog, int button){
            	AdUtils.quit();
      	   }
         };
	
	/**
	 * rate(true) runs only when the market intent starts. If startActivity throws, the web
	 * fallback opens but no rating is reported.
	 */
	protected void rateApp() {
	    Uri uri = Uri.parse("market://details?id="+pkgname);
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	      startActivity(goToMarket);
	      rate(true);
	    } catch (ActivityNotFoundException e) {
	    	startActivity(new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("http://play.google.com/store/apps/details?id=" + pkgname)));
	    }
	}
	
	/**
	 * Used for codes 4 and 6, which read pkgname back from the bundle under the key "package".
	 */
	protected static void showOwnAds(int type, String pkgname){
		Bundle bundle = new Bundle();
		bundle.putString("package", pkgname);
		
		Message msg = new Message();
		msg.what = type;
		msg.setData(bundle);
		
		AdUtils.handler.sendMessage(msg);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Pauses only the ads that initAds actually created.
		if(adView != null){
			adView.pause();
		}
		
		if(startAppAd != null)
			startAppAd.onPause();

	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		   
		if(adView != null){
			adView.resume();
		}
		
		if(startAppAd != null)
			startAppAd.onResume();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			// The banner is destroyed before super.onDestroy so that it is released while the
			// activity is still alive.
			adView.destroy();
		}
		super.onDestroy();
	}
}
