/*
 * Works through three callbacks. onPreDraw starts the reveal from tvSearch once layout is done,
 * and onShowAnimationEnd opens the keyboard. onClick hands a non-blank keyword to the listener and
 * starts the hide animation, and the end of that animation dismisses the dialog.
 * setOnSearchClickListener has to be called before the search button is used.
 */
package com.pelvolix.zzb.wyzzb.util.searchdiolag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvolix.zzb.wyzzb.R;
import com.pelvolix.zzb.wyzzb.util.ToastUtils;

/**
 * 搜索框：从搜索按钮圆形展开，输入关键字后交给 IOnSearchClickListener，再圆形收起
 */
public class SearchFragment extends DialogFragment implements CircularRevealAnim.AnimListener,
        ViewTreeObserver.OnPreDrawListener, View.OnClickListener {
    private View view;
    private EditText etSearchKeyword;
    private TextView tvSearch;
    private CircularRevealAnim mCircularRevealAnim;
    private IOnSearchClickListener iOnSearchClickListener;

    public static SearchFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    public void setOnSearchClickListener(IOnSearchClickListener iOnSearchClickListener) {
        this.iOnSearchClickListener = iOnSearchClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_search, container, false);
        etSearchKeyword = view.findViewById(R.id.et_search_keyword);
        tvSearch = view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        mCircularRevealAnim = new CircularRevealAnim();
        mCircularRevealAnim.setAnimListener(this);
        // 第一次绘制前才有位置和大小，此时开始展开动画
        tvSearch.getViewTreeObserver().addOnPreDrawListener(this);
        return view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the reveal runs only once, even though the view
        // keeps redrawing.
        tvSearch.getViewTreeObserver().removeOnPreDrawListener(this);
        mCircularRevealAnim.show(tvSearch, view);
        // Returning true lets this frame draw.
        return true;
    }

    @Override
    public void onShowAnimationEnd() {
        KeyBoardUtils.openKeyboard(getContext(), etSearchKeyword);
    }

    @Override
    public void onHideAnimationEnd() {
        // Dismissing waits until the hide animation ends, so the animation can play in full.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        String searchKey = etSearchKeyword.getText().toString();
        // Text that is only whitespace counts as empty and keeps the dialog open; any other text
        // is passed on untrimmed.
        if (searchKey.trim().isEmpty()) {
            ToastUtils.showShortToast("请输入关键字");
        } else {
            iOnSearchClickListener.OnSearchClick(searchKey);
            KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);
            mCircularRevealAnim.hide(tvSearch, view);
        }
    }
}
