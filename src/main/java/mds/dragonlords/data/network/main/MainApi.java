package mds.dragonlords.data.network.main;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Each call passes its own URL; a relative one resolves against the Retrofit base URL.
 */
public interface MainApi {

    /**
     * The session request; the reply is "count:...:::sid".
     */
    @GET
    Observable<String> getSid(@Url String url, @QueryMap Map<String, String> options);
}
