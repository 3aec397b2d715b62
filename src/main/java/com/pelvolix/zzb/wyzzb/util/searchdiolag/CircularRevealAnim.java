/*
 * Shows or hides a view with a circular reveal centred on another view's centre. show and hide
 * both go through actionOtherVisible. The radius is the distance from that centre to the far
 * corner of the animated view, so on show the circle grows from 0 to cover it and on hide it
 * shrinks to 0. An optional AnimListener is told when either animation ends. Below API 21 the
 * visibility changes at once and the listener is called straight away.
 */
package com.pelvolix.zzb.wyzzb.util.searchdiolag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class CircularRevealAnim {
	/**
	 * Animation length in milliseconds.
	 */
	public static final long DURATION = 200;
	private AnimListener mListener;

	@SuppressLint("NewApi")
	private void actionOtherVisible(final boolean isShow, View view,
			final View animView) {
		// Circular reveal needs API 21, so older devices skip the animation and get the end state
		// directly.
		if (Build.VERSION.SDK_INT < 21) {
			if (isShow) {
				animView.setVisibility(View.VISIBLE);
				if (mListener != null)
					mListener.onShowAnimationEnd();
			} else {
				animView.setVisibility(View.GONE);
				if (mListener != null)
					mListener.onHideAnimationEnd();

			}
			return;
		}
		// 获取点击组件在窗口中的位置
		int[] location = new int[2];
		// Both centres are taken in window coordinates, so the two views may sit in different
		// parents.
		view.getLocationInWindow(location);
		// 计算出组件的中心点
		int cx = location[0] + view.getWidth() / 2;
		int cy = location[1] + view.getHeight() / 2;

		// 获取动画组件在窗口中的位置
		int[] finalLocation = new int[2];
		animView.getLocationInWindow(finalLocation);
		// 计算动画组件的中心点
		int centerX = finalLocation[0] + animView.getWidth() / 2;
		int centerY = finalLocation[1] + animView.getHeight() / 2;

		// 动画组件的半径
		int viewW, viewH;
		// viewW is the horizontal distance from the click centre to the farther side of animView;
		// for example, animView at x=0 and 1000 wide with cx=900 gives centerX=500, so
		// viewW=900-0=900.
		if (cx < centerX) {
			viewW = finalLocation[0] + animView.getWidth() - cx;
		} else {
			viewW = cx - finalLocation[0];
		}
		if (cy < centerY) {
			viewH = finalLocation[1] + animView.getHeight() - cy;
		} else {
			viewH = cy - finalLocation[1];
		}
		// The hypotenuse of viewW and viewH reaches the farthest corner, the smallest radius that
		// covers the whole view from that centre.
		float startRadius = (float) Math.sqrt(viewW * viewW + viewH * viewH);// 起始半径
		float endRadius = 0;// 终点半径
		// Showing swaps the radii so the circle grows from 0 instead of shrinking to it.
		if (isShow) {
			float temp = startRadius;
			startRadius = endRadius;
			endRadius = temp;
		}

		// The reveal takes its centre relative to animView.
		Animator animator = ViewAnimationUtils.createCircularReveal(animView,
				cx - finalLocation[0], cy - finalLocation[1], startRadius, endRadius);

		// The view must be visible while the reveal runs, even when hiding; GONE is applied only
		// once the animation ends.
		animView.setVisibility(View.VISIBLE);
		animator.setDuration(DURATION);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (isShow) {
					animView.setVisibility(View.VISIBLE);
					if (mListener != null)
						mListener.onShowAnimationEnd();
				} else {
					animView.setVisibility(View.GONE);
					if (mListener != null)
						mListener.onHideAnimationEnd();

				}
			}
		});
		animator.start();
	}

	public void show(View view, View searchViewLayout) {
		actionOtherVisible(true, view, searchViewLayout);
	}

	public void hide(View view, View searchViewLayout) {
		actionOtherVisible(false, view, searchViewLayout);
	}

	public interface AnimListener {
		void onShowAnimationEnd();

		void onHideAnimationEnd();
	}

	/**
	 * Only one listener is kept: a later call replaces it, and null stops the callbacks.
	 */
	public void setAnimListener(AnimListener l) {
		mListener = l;
	}
}
