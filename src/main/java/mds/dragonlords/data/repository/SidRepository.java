/*
 * Fetches the session reply through MainApi from the AppConstant.SEED address with the caller's
 * query options, after a connectivity check; the injected Context serves both that check and the
 * error text.
 */
package mds.dragonlords.data.repository;

import android.content.Context;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.Observable;
import mds.dragonlords.R;
import mds.dragonlords.data.network.main.MainApi;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.Connectivity;

public class SidRepository {

    private final MainApi mainApi;
    private final Context context;

    @Inject
    public SidRepository(MainApi mainApi, Context context) {
        this.mainApi = mainApi;
        this.context = context;
    }

    /**
     * Without a connection the request fails with the no_internet_connection message, which
     * MainActivity retries on.
     */
    public Observable<String> getSid(HashMap<String, String> options) {
        // The check runs when getSid is called, not on subscription, so resubscribing to the
        // returned Observable does not check again.
        if (!Connectivity.checkInternetConnection(context)) {
            return Observable.error(new Exception(context.getString(R.string.no_internet_connection)));
        }
        return mainApi.getSid(AppConstant.SEED, options);
    }
}
