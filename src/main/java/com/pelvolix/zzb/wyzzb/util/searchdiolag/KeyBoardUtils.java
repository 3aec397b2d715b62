/*
 * Opens and closes the soft keyboard for an EditText through the InputMethodManager system service
 * taken from the given Context.
 */
package com.pelvolix.zzb.wyzzb.util.searchdiolag;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

	/**
	 * 打开软键盘
	 * 
	 * @param mEditText
	 *            输入框
	 * @param mContext
	 *            上下文
	 */
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	public static void openKeyboard(Context mContext, EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as closeKeyboard
		// does.
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
		// 这个方法是为了自动弹出键盘
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 关闭软键盘
	 */
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	public static void closeKeyboard(Context mContext, EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding goes through the EditText's window token, so it needs the EditText to be attached
		// to a window; flag 0 adds no extra hide conditions.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

	}
}
