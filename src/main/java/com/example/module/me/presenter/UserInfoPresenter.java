/*
 * Fetches the signed-in user's profile and logs the user out, each as an asynchronous request with
 * a sign in the ASPXAUTH header. The profile reply's Data object is mapped onto a UserInfoBean; a
 * Type other than 1 or a transport failure is reported as null, so the UserInfoInterface receiver
 * must accept null. Logout reports completion through one method whether its request succeeds or
 * fails.
 */
package com.example.module.me.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoPresenter {
	private Context context;
	private UserInfoInterface callBack;
	public UserInfoPresenter(UserInfoInterface callBack,Context context) {
		this.callBack = callBack;
		this.context=context;
	}

	public void getUserInfoRequest() {
		String url="https://learning.example/api/mobile/GetUserInfo";

		Map<String, String> map = new HashMap<>();
		map.put("ASPXAUTH", "" + User.getInstance().getSign());

		OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).build(), new Callback() {
			@Override
			public void onSuccess(HttpInfo info) throws IOException, Exception {
				String result=info.getRetDetail();
				Log.e("getUserInfoRequest",result);
				JSONObject jsonObject=new JSONObject(result);
				// Type is compared as text, so both a numeric 1 and the string "1" pass; anything
				// else, including a missing Type, yields null.
				if (!"1".equals(jsonObject.optString("Type"))) {
					callBack.responseUserInfo(null);
					return;
				}
				JSONObject object=jsonObject.getJSONObject("Data");
				// Data is turned back into text because JsonUitl maps from a string onto the bean
				// class.
				UserInfoBean userInfoBean=	JsonUitl.stringToObject(object.toString(),UserInfoBean.class);
				callBack.responseUserInfo(userInfoBean);
			}
			@Override
			public void onFailure(HttpInfo info) throws IOException {
				Log.e("getUserInfoRequest",info.getRetDetail()+"   "+User.getInstance().getSign());
				callBack.responseUserInfo(null);
			}
		});
	}

	/**
	 * Unlike getUserInfoRequest, the ASPXAUTH value comes from the sign argument, not from User;
	 * imei is sent as the Mac form parameter.
	 */
	public void loginOut(String imei,String sign){
		String url= "https://learning.example/api/LoginOut?";

		Map<String , String> maps = new HashMap<String, String>();
		maps.put("Mac",imei);

		Map<String , String> map = new HashMap<>();
		map.put("ASPXAUTH", sign);

		OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addHeads(map).addParams(maps)
						.setUrl(url).setRequestType(1).build(),
				new Callback() {
					@Override
					public void onFailure(HttpInfo info) throws IOException {
						// Both outcomes end in the same call, so the receiver cannot tell whether
						// the server accepted the logout.
						callBack. responseLoginOut();
					}

					@Override
					public void onSuccess(HttpInfo info) throws IOException {
						callBack.responseLoginOut();
					}
				});

	}
}
