package com.welmetra.newpackage.fragment;

import androidx.fragment.app.Fragment;

import com.welmetra.newpackage.activity.wallet.IPresenter;

/**
 * Fragment with a presenter; the subclass sets it (setPresenter) and attaches it. The presenter is
 * detached with the view (the subclass makes a new one per view), which cancels its requests.
 */
public class BaseFragment<P extends IPresenter> extends Fragment {

    protected P presenter;

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
