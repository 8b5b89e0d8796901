package com.pelvarel.mobileapp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.SupportedVersionModel;
import com.pelvarel.mobileapp.home.HomeFragment;
import com.pelvarel.mobileapp.login.LoginFragment;

/**
 * First screen of the legacy MainActivity. In the background it restores the saved login (the
 * automatic re-login) and asks the server whether this app version is still supported; then it
 * shows the version notice if there is one and opens the home menu for a signed-in user, else
 * the sign-in screen. "deepLinkUrl" in the arguments is the link the activity was opened with.
 */
public class SplashFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final Context context = getActivity().getApplicationContext();

        new AsyncTask<Void, Void, SupportedVersionModel>() {
            @Override
            protected SupportedVersionModel doInBackground(Void... params) {
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.launchWindowLogin(context);
                if (!accountManager.accountInfo.isEmpty()) {
                    accountManager.attemptAutoLogin(context);
                }
                DataMgr dataMgr = DataMgr.getInstance(context);
                dataMgr.downloadSplashData();
                return dataMgr.getSupportedVersion(context);
            }

            @Override
            protected void onPostExecute(SupportedVersionModel supportedVersion) {
                if (!isAdded()) {
                    return;
                }
                if (supportedVersion != null && !supportedVersion.current) {
                    showAlert(supportedVersion.title, supportedVersion.message, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openFirstScreen();
                        }
                    });
                } else {
                    openFirstScreen();
                }
            }
        }.execute();

        return view;
    }

    private void openFirstScreen() {
        if (!isAdded()) {
            return;
        }
        boolean signedIn = !AccountManager.getInstance().accountInfo.isEmpty();
        // The splash itself was added without a back stack entry: remove it under the new screen.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        pushFragment(signedIn ? new HomeFragment() : new LoginFragment());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.splash_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
