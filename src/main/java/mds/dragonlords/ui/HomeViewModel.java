/*
 * Fetches the session id for Home and exposes it as LiveData. getSid builds query options from the
 * device id, screen sizes and app version. It runs the repository call on the IO scheduler and
 * sets LOADING, SUCCESS or ERROR on sidResponse on the main thread. Home fills cookieName and
 * cookieValue before building its POST body, and deviceId is set once in the constructor.
 */
package mds.dragonlords.ui;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import mds.dragonlords.BuildConfig;
import mds.dragonlords.data.network.main.Resource;
import mds.dragonlords.data.repository.SidRepository;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.Preferences;

public class HomeViewModel extends ViewModel {
    /**
     * HomeViewModel_Factory injects this after construction, so it is null inside the constructor.
     */
    @Inject
    Preferences preferences;
    public MutableLiveData<String> cookieName = new MutableLiveData<>();
    public MutableLiveData<String> cookieValue = new MutableLiveData<>();
    /**
     * Holds each request's subscription so onCleared can cancel any that are still running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<Resource<String>> sidResponse = new MutableLiveData<>();
    public MutableLiveData<String> deviceId = new MutableLiveData<>();
    private SidRepository repository;
    private Context context;

    @Inject
    HomeViewModel(SidRepository repository, Context context) {
        this.repository = repository;
        this.context = context;
        // Runs in the constructor, so deviceId is set before any getSid call.
        getDeviceID();
    }

    public MutableLiveData<Resource<String>> getdata() {
        return sidResponse;
    }

    /**
     * pixelsize is width x height in pixels, and viewport is each divided by density and
     * truncated, so 1080x2340 at 2.625 gives 411x891. setValue needs the main thread, and Home
     * calls this from onResume. Each call starts a new request without cancelling an earlier one.
     */
    public void getSid(int realHeight, int realWidth, float density) {
        HashMap<String, String> options = new HashMap<String, String>();
        options.put(AppConstant.UID, deviceId.getValue());
        options.put(AppConstant.pixelsize, realWidth + "x" + realHeight);
        options.put(AppConstant.build, String.valueOf(BuildConfig.VERSION_CODE));
        options.put(AppConstant.viewport, (int) (realWidth / density) + "x" + (int) (realHeight / density));
        options.put(AppConstant.ver, BuildConfig.VERSION_NAME + ":a:Phone");
        compositeDisposable.add(
                repository.getSid(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> sidResponse.setValue(Resource.loading()))
                        .subscribe(response -> sidResponse.setValue(Resource.success(response)),
                                throwable -> sidResponse.setValue(Resource.error(throwable)))
        );
    }

    @Override
    protected void onCleared() {
        // clear disposes every held subscription, so no result is set after the view model is
        // gone.
        compositeDisposable.clear();
    }

    private void getDeviceID() {
        // Prefixes AppConstant.ANDROID to the platform's ANDROID_ID.
        deviceId.setValue(AppConstant.ANDROID + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
