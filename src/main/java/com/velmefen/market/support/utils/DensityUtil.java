/*
 * Static conversions between dp, sp and px, plus screen size, all read from the application's
 * current DisplayMetrics through BaseApplication, so that instance has to exist before any call.
 */
package com.velmefen.market.support.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velmefen.market.support.base.BaseApplication;

/**
 * 屏幕分辨率转换工具.
 */
public class DensityUtil {

	private DensityUtil() {
		// Throwing here stops construction even through reflection, which keeps the class
		// static-only.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 获取屏幕宽度.
	 */
	public static int getScreenWidth() {
		Resources resources = BaseApplication.getInstance().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// These are display metrics pixels, which swap width and height when the device rotates.
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度.
	 */
	public static int getScreenHeight() {
		Resources resources = BaseApplication.getInstance().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * dp转换px
	 */
	public static int dp2px(float dpVal) {
		// applyDimension multiplies by density, and the int cast truncates. Example: 10.5dp at
		// density 1.5 is 15.75 and becomes 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal, BaseApplication.getInstance().getResources().getDisplayMetrics());
	}

	/**
	 * sp转换px
	 */
	public static int sp2px(float spVal) {
		// sp uses scaledDensity, which also follows the user's font-size setting, so the result
		// can differ from dp2px for the same value.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spVal, BaseApplication.getInstance().getResources().getDisplayMetrics());
	}

	/**
	 * px转换dp
	 */
	public static float px2dp(float pxVal) {
		final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
		// The inverse of dp2px, without truncation. Example: 45px at density 3 gives 15.0.
		return (pxVal / scale);
	}

	/**
	 * px转换sp
	 */
	public static float px2sp(float pxVal) {
		// Dividing by scaledDensity undoes sp2px, so this result changes with the user's font
		// scale.
		return (pxVal / BaseApplication.getInstance().getResources().getDisplayMetrics().scaledDensity);
	}
}
