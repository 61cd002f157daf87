/*
 * Shows a service-contact page with a website, phone number and two further contact fields,
 * fetched once through SiJiuSDK and cached in sInfo for later view recreations. onCreateView
 * inflates a layout found by name and binds views in Init. It then either starts serhttp or fills
 * the page from the cached ServiceInfo. The request callbacks pass results to handler, which hides
 * the progress layout and either stores and shows the data or displays a message. The button opens
 * a confirmation dialog whose call choice dials the stored phone number.
 */
package com.lorvozo.assitive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvozo.app.AppConfig;
import com.lorvozo.app.Phonedialog;
import com.lorvozo.bean.ServiceInfo;
import com.lorvozo.http.ApiAsyncTask;
import com.lorvozo.http.ApiRequestListener;
import com.lorvozo.http.SiJiuSDK;

public class SerFragment extends baseFragment {
	
	private TextView text_net;
	private TextView text_phone;
	private TextView text_qq;
	private TextView text_qqun;
	
	
	private Button button;

	
	private Phonedialog pdialog;
	/**
	 * Set by initPage from the fetched info; while it is still empty, the dialog substitutes a
	 * fixed number.
	 */
	private String phone="";
	
	/**
	 * Cached result that lets a recreated view skip the network request.
	 */
	private ServiceInfo sInfo;
	
	private ApiAsyncTask serTask;
	private LinearLayout linearLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 // Resources are looked up by name with getIdentifier rather than generated ids, so
		 // renaming a layout or id breaks this only at runtime, where getIdentifier returns 0.
		 View view = inflater.inflate(getResources().getIdentifier("icon_ser",
				"layout", this.getActivity().getPackageName()),null);
		 Init(view);
		 if (sInfo==null) {
			 serhttp();
		 }else {
			 initPage(sInfo);
		}
		return view;			
	}
	
	private void Init(View view){
		
		text_net=view.findViewById(getResources().getIdentifier("icon_ser_net", "id", 
				getActivity().getPackageName()));
		text_phone=view.findViewById(getResources().getIdentifier("icon_ser_ph", "id", 
				getActivity().getPackageName()));
		text_qq=view.findViewById(getResources().getIdentifier("icon_ser_qq", "id", 
				getActivity().getPackageName()));
		text_qqun=view.findViewById(getResources().getIdentifier("icon_ser_qqun", "id", 
				getActivity().getPackageName()));
		
		button=view.findViewById(getResources().getIdentifier("icon_ser_button","id", this.getActivity().getPackageName()));
		linearLayout=view.findViewById(getResources().getIdentifier("myprogressbar", "id", 
				getActivity().getPackageName()));
		
		button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				showDialog();		
			}
		});
	}
	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs the fragment, and the view updates in handleMessage run there whichever thread
	 * delivers the request callbacks.
	 */
	Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			linearLayout.setVisibility(View.GONE);
			switch (msg.what) {
			
			case 0:
				// sInfo must be stored before initPage, because initPage reads the field rather
				// than its argument.
				sInfo=(ServiceInfo) msg.obj;
				button.setVisibility(View.VISIBLE);
				initPage(sInfo);
				break;
			case 1:
				showMsg((String) msg.obj);
				break;
				
			case 2:
				showMsg((String) msg.obj);
				break;
			}
			
		}
	};
	
	public void serhttp(){
		serTask=SiJiuSDK.get().startServiceInfo(getActivity(),AppConfig.appId,AppConfig.appKey,new ApiRequestListener() {
			@Override
			public void onSuccess(Object res) {
				if (res!=null) {
					// A null result is reported as a failure with what 1, so case 0 never casts
					// null to ServiceInfo.
					sendData(0, res, handler);	
				}else {
					sendData(1, "获取数据失败!", handler);
				}								
			}		
			@Override
			public void onError(int errorCode) {
				sendData(1, "链接错误，请重试!", handler);
			}
		});
	}
	
	public void initPage(ServiceInfo info) {
		
		// Reads the field sInfo; both callers set it beforehand, handleMessage in case 0 and
		// onCreateView on its cached path.
		String qq=sInfo.getQQ();
		String mphone=sInfo.getPhone();
		String qqGroup=sInfo.getQQGroup();
		String webSite = sInfo.getWebSite();
		
		phone=mphone;
		text_net.setText(webSite);
		text_phone.setText(mphone);
		text_qq.setText(qq);
		text_qqun.setText(qqGroup);

	}
	
	
	public void showDialog(){
		
		pdialog=new Phonedialog(getActivity(), getActivity().getResources().getIdentifier("Sj_MyDialog", "style", 
				this.getActivity().getPackageName()), getActivity().getResources().getIdentifier("dialog",
						"layout", this.getActivity().getPackageName()), 
						"你确定将拨打示例游戏在线客服电话?", "center", new Phonedialog.Phonelistener() {
					
					@Override
					public void onClick(View view, String text, String from) {
						
						
						// Clicks are told apart by comparing the view id with ids resolved by
						// name; any other id does nothing.
						if(view.getId()==getActivity().getResources().
								getIdentifier("dialog_cancel", "id",
										SerFragment.this.getActivity().getPackageName())){
							
							pdialog.dismiss();
                           
						}else if (view.getId()==getActivity().getResources().
								getIdentifier("dialog_phone", "id",
										SerFragment.this.getActivity().getPackageName())) {
							pdialog.dismiss();
							try{
							// 拨打电话,
							if ("".equals(phone)) {
								// Overwrites the field, so later dialogs reuse this fallback until
								// initPage runs again.
								phone = "000-00000000";
							}
							// ACTION_CALL dials without user confirmation and needs the CALL_PHONE
							// permission; a SecurityException or a missing handler activity lands
							// in the catch and shows the not-supported message.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
							
							getActivity().startActivity(intent);
							  }catch(Exception e){
								  showMsg("该设备不支持拨打!");
							  }
								
					   }
					}
				});
		pdialog.show();
	}
	
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Dismissing here keeps an open dialog from outliving the fragment and leaking its window.
		if (pdialog!=null) {
			pdialog.dismiss();
		}
		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
	}


}
