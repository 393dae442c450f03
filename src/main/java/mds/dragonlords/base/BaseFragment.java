/*
 * Base fragment with the same injected providerFactory and the same progress and toast helpers as
 * the activity base, plus error display and title setting. Every helper uses getActivity() as its
 * context, so it is meant to be called only while the fragment is attached.
 */
package mds.dragonlords.base;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

import mds.dragonlords.di.util.ViewModelProviderFactory;
import mds.dragonlords.utils.JsonParser;
import mds.dragonlords.utils.ProgressDialog;

import retrofit2.HttpException;

public class BaseFragment extends DaggerFragment {
    @Inject
    protected ViewModelProviderFactory providerFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void showProgress() {
        ProgressDialog.getInstance().show(getActivity());
    }

    protected void hideProgress() {
        ProgressDialog.getInstance().dismiss();
    }

    protected void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorMessage(Throwable throwable) {
        // For an HTTP error, the text comes from JsonParser reading the response's error body. Any
        // other throwable shows its own getMessage(), which can be null.
        if (throwable instanceof HttpException) {
            showMessage(JsonParser.getErrorMessage(((HttpException) throwable).response().errorBody()));
        } else {
            showMessage(throwable.getMessage());
        }
    }

    protected void setTitle(TextView txtView,int resId){
        // resId must be a string resource, and getResources() needs the fragment to be attached.
        txtView.setText(getResources().getString(resId));
    }
}
