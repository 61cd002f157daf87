/*
 * Main game activity: it loads the native libraries, wires the GL surface view and its text field
 * from a layout, starts the platform SDK, and turns login and payment results from other
 * activities into JSON strings for Dispatcher.luaToJava. A static reference to the created
 * instance lets static code such as terminateProcess reach it, so that code needs onCreate to have
 * run. The GL view follows the activity's pause, resume and destroy calls.
 */
package org.cocos2dx.yijianmietian_49you;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.xjmt49youzfljcs.R;
import org.common.Dispatcher;
import org.json.JSONException;
import org.json.JSONObject;
import org.platform.Platform;
import org.platform.PlatformFactory;

public class YiJianMieTian extends Cocos2dxActivity{
    private GLSurfaceView mGLView;
    static {
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");
    }
    private static YiJianMieTian mYiJianMieTian = null;
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	System.out.print("OnCreateFuction");
    	super.onCreate(savedInstanceState);
    	String packageName = getApplication().getPackageName();
    	super.setPackageName(packageName);
    	
    	String storeage_path = getResources().getString(R.string.directory_name);
        Cocos2dxActivity.setStorageName(storeage_path);
        mGLView = new LuaGLSurfaceView(this);
        setContentView(mGLView);
        Cocos2dxEditText et = new Cocos2dxEditText(this);
        ((Cocos2dxGLSurfaceView)mGLView).setTextField(et);
        // The layout replaces the view set just above, and mGLView is then rebound to the surface
        // view inside that layout, so pause, resume and destroy act on that view.
        setContentView(com.lorvozo.R.layout.tianxia);
        mGLView = findViewById(R.id.test_demo_gl_surfaceview);
        ((Cocos2dxGLSurfaceView)mGLView).setTextField(findViewById(R.id.textField));
        mYiJianMieTian = this;
        PlatformFactory.getPlatform().initSDK();
    	System.out.print("OnCreateFuctionOK");
    }
    
    public static void terminateProcess(){
    	ActivityManager activityMgr = (ActivityManager) getMainActivity().getSystemService(Context.ACTIVITY_SERVICE);
    	// Asks the system to restart the package, then kills this process directly.
    	activityMgr.restartPackage(getMainActivity().getPackageName());
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    public static YiJianMieTian getMainActivity(){
    	return mYiJianMieTian;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
    }

    @Override 
    protected void onDestroy() {
    	((Cocos2dxGLSurfaceView)mGLView).onDestroy();
    	Log.d("MieShen", "onDestroy");
    	super.onDestroy();
    	PlatformFactory.getPlatform().destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A null Intent is ignored, so results that carry no data send nothing to the dispatcher.
    	if(data != null){
    		JSONObject root = null;
    		switch(requestCode){
    		case Platform.REQUEST_LOGIN:
    			String result = data.getStringExtra("result");	//返回success代表登录成功
    			String uid = data.getStringExtra("uid");		//登录用户的标识
    			String sign = data.getStringExtra("sign");		//校验信息
    			String timeStamp = data.getStringExtra("timeStamp");
    			String msg = data.getStringExtra("msg");		//保留字段
    			String userName = data.getStringExtra("userName");
    			if(result.equals("success")){
    				// On success this sends, for example,
    				// {"funcType":"login","resultCode":0,"timestamp":...,"sign":...,"userId":...};
    				// any other result sends nothing.
    				root = new JSONObject();
    				try {
						root.put("funcType", "login");
						root.put("resultCode", 0);
						root.put("timestamp", timeStamp);
						root.put("sign", sign);
						root.put("userId", uid);
						String arg = root.toString();
						Dispatcher.luaToJava(arg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
    			break;
    			
    		// Request code 101 is handled as payment; only a success sends
    		// {"funcType":"pay","resultCode":0}, with no further details.
    		case 101:
    			String payResult = data.getStringExtra("result");	//返回success代表支付成功
    			if(payResult.equals("success")){
    				root = new JSONObject();
    				try {
						root.put("funcType", "pay");
						root.put("resultCode", 0);
						String arg = root.toString();
						Dispatcher.luaToJava(arg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
    			break;
    		default:
    			break;
    		}
    	}
    }
}
