/*
 * Static helpers that use the application context from BaseApplication.getInstance(): they inflate
 * layouts, decode drawable resources, parse integers and color strings with fallbacks, and animate
 * a view's rotation.
 */
package com.velmefen.market.support.help;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.velmefen.market.support.base.BaseApplication;

public class CarHelper {
	/**
	 * 从资源文件加载view
	 * @param resource
	 * @return
	 */
	public static View inflate(int resource){
		LayoutInflater mInflater = LayoutInflater.from(BaseApplication.getInstance());
		// With a null parent, the returned view is detached and the layout parameters on its XML
		// root are not applied.
		return mInflater.inflate(resource, null);
	}

	/**
	 * 获取Drawable
	 * @param resource
	 * @return
	 */
	public static Drawable getDrawable(int resource){
		Bitmap bitmapOfTabIcon = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), resource);
		return new BitmapDrawable(bitmapOfTabIcon);
	}
	
	/**
	 * 把字符串转换为整型
	 * @param string
	 * @return
	 */
	public static int convertInt(String string){
		int value=0;
		try {
			// Any unparseable input, including null, empty or out of int range, yields 0. For
			// example "42" gives 42 and "4x" gives 0, so a failure looks the same as a real zero.
			value=Integer.parseInt(string);
		} catch (NumberFormatException e) {
		}
		return value;
	}
	
	/**
	 * 把字符串颜色转换为Color
	 * @param entityColor
	 * @return
	 */
	public static int convertColor(String entityColor){
		int value=0xFFEF8D00;
		try {
			// Any failure, such as null or an unknown name, returns the fallback above instead of
			// throwing.
			value=Color.parseColor(entityColor);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 
	 * 动画
	 */
	public static void startRotationAnim(final View view,float startDegrees,float endDegrees){
		// Over 500 ms, each update sets the view's rotation to the current interpolated degree
		// value.
		ValueAnimator rotationAnim = ValueAnimator.ofFloat(startDegrees, endDegrees).setDuration(500);
		rotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@TargetApi(12)
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float degrees = (Float) animation.getAnimatedValue();  
				view.setRotation(degrees);
			}
		});
		rotationAnim.start();
	}
}
