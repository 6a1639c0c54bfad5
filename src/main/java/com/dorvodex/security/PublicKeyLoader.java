/*
 * Reads a serialized Key from a raw resource, returning null and showing a toast if anything
 * fails.
 */
package com.dorvodex.security;

import android.content.Context;

import com.dorvodex.R;
import com.dorvodex.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.Key;

/**
 * 公钥加载类
 * 
 */
public class PublicKeyLoader
{
	public static Key loadPublicKey(Context context)
	{
		InputStream in = null;
		try
		{
			in = context.getResources().openRawResource(R.raw.publickey);
			ObjectInputStream oin = new ObjectInputStream(in);
			return (Key) oin.readObject();
		} catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.showToast(context, "获取mPublicKey失败");
		} finally
		{
			// The stream is closed on every path; a failure while closing is only logged.
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
