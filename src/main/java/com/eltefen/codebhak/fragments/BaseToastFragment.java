/*
 * Base for fragments that show messages through one reused Toast, hide the soft keyboard, and keep
 * the vertical scroll of the view R.id.detail_scroll_view when the fragment is recreated. onCreate
 * builds the Toast that displayToast later fills, so displayToast works only after onCreate has
 * run. onSaveInstanceState stores the scroll offset under the key "scroll_y", and onViewCreated
 * reads that same key back. getFragmentsCommunicationListener gives every subclass the one
 * listener held by FragmentsCommunicationAccess.INSTANCE.
 */
package com.eltefen.codebhak.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltefen.codebhak.R;
import com.eltefen.codebhak.activities.FragmentsCommunicationAccess;
import com.eltefen.codebhak.listeners.FragmentsCommunicationListener;

/**
 * A superclass fragment to be extended by fragments that need a toast to appear when they have some message.
 * 保存 view的位置，恢复 view的位置，显示 toast
 */
public abstract class BaseToastFragment extends Fragment {

    /**
     * Created once per fragment in onCreate and reused by every displayToast call.
     */
    private Toast toast;

    /**
     * 显示 toast
     */
    protected void displayToast(String message) {
        this.toast.setText(message);
        this.toast.show();
    }

    public FragmentsCommunicationListener getFragmentsCommunicationListener() {
        return FragmentsCommunicationAccess.INSTANCE.getFragmentsCommunicationListener();
    }

    /**
     * Hides the keyboard for the given fragment's window, and does nothing when that fragment has
     * no view yet or no longer has one.
     */
    public void hideKeyboard(Fragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flags value 0 asks for a plain hide with no extra conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
    }

    /**
     * 保存 view的 位置
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Activity activity = getActivity();
        // 如果被销毁
        if (activity == null) {
            return;
        }

        // The id is searched in the whole activity, not only in this fragment's view, so the first
        // match in the activity is used.
        View view = activity.findViewById(R.id.detail_scroll_view);
        // 如果 view 存在
        if (view != null) {
            int scrollY = view.getScrollY();
            outState.putInt("scroll_y", scrollY);
        }
    }

    /**
     * 恢复 view 的位置
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // 如果是已销毁状态
        if (activity == null) {
            return;
        }

        // 如果需要恢复
        if (savedInstanceState != null && savedInstanceState.containsKey("scroll_y")) {
            int scrollY = savedInstanceState.getInt("scroll_y");
            View scrollView = activity.findViewById(R.id.detail_scroll_view);
            scrollView.setScrollY(scrollY);
        }
    }
}
