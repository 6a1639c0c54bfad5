/*
 * Activity for the user authentication home page; onCreate adds nothing to HttpActivity's setup.
 */
package com.dorvodex.activity.authentication;

import android.os.Bundle;

import com.dorvodex.activity.base.HttpActivity;

/**
 * 用户认证首页
 *
 */
public class UserAuthenticationHome extends HttpActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
