/*
 * Dagger module providing the application as the Context, one shared Preferences, and a Retrofit
 * client for MainActivity.ServerUrl that returns plain string bodies as RxJava Observables. Its
 * OkHttp interceptor copies the session cookie of each response into Preferences.
 */
package mds.dragonlords.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import mds.dragonlords.MainActivity;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CodingKeys;
import mds.dragonlords.utils.Preferences;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class AppModule {

    @Singleton
    @Provides
    Context provideAppContext(Application application) {
        return application;
    }

    @Singleton
    @Provides
    Preferences providePreferences(Application application) {
        return new Preferences(application);
    }

    /**
     * The session cookie that the server sets ("name=value; ...") is kept in Preferences, where
     * MainActivity and Home read it after a successful session load.
     */
    @Provides
    Retrofit provideRetrofitInstance(Application application) {
        // Not scoped, so each injection builds a new client that reads ServerUrl as it is at that
        // moment; the interceptor writes through its own Preferences instance, not the singleton
        // above.
        Preferences preferences = new Preferences(application);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    String cookie = response.header(AppConstant.SET_COOKIE);
                    if (cookie != null && cookie.contains("=")) {
                        // Keeps only the part before the first ';', dropping the attributes:
                        // "id=xyz; Path=/" gives "id=xyz", stored as name "id" and value "xyz",
                        // both trimmed.
                        String pair = cookie.split(";", 2)[0];
                        preferences.putString(CodingKeys.CookieName_KEY.getKey(), pair.substring(0, pair.indexOf('=')).trim());
                        preferences.putString(CodingKeys.CookieValue_KEY.getKey(), pair.substring(pair.indexOf('=') + 1).trim());
                    }
                    // The response is returned unchanged, so the cookie handling never alters what
                    // Retrofit receives.
                    return response;
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(MainActivity.ServerUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
