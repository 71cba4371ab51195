/*
 * Application subclass that, on creation, sets up logging, the Fresco image pipeline, an HTTP
 * cache, a Retrofit Api client and the default Realm configuration, and keeps a list of live
 * activities. onCreate calls loaderInitApplication with itself, which runs initApplication, and
 * only that path fills the static instance, api and preferences. The registered lifecycle
 * callbacks add activities on creation and remove them on destruction, while the current activity
 * and app flag change only when callers set them.
 */
package com.syvorio.bookclublounge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.rest.Api;
import com.syvorio.bookclublounge.utils.kotlin.U;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class App extends MultiDexApplication {

    /**
     * Set only inside initApplication; while it is null, get() falls back to a fresh,
     * uninitialised App.
     */
    private static App sInstance;
    public Application m_AppInstance;
    private Api api;
    private Cache mCache;
    private AppPreference mAppPref;
    public String menuNewCount = "";
    public boolean isReadMessage = false;
    public App() {
        m_AppInstance = null;
    }

    /**
     * Holds activities in creation order; getActList returns this same list, not a copy.
     */
    private ArrayList<Activity> actList = new ArrayList<Activity>();
    public boolean isAppFlag = false;
    /**
     * The lifecycle callbacks never update this; it stays null until setCurrentActivity is called.
     */
    private Activity mCurrentActivity = null;
    /**
     * Public entry for the setup; onCreate calls it once with this app.
     */
    public  void loaderInitApplication(Application appInstance)
    {
        m_AppInstance = appInstance;

        initApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing this makes m_AppInstance the application itself before initApplication reads it.
        loaderInitApplication(this);
    }
    /**
     * desc : app 초기화.
     */
    private void initApplication() {
        U.appCon = m_AppInstance;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("BookClubLounge2")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        // This client feeds only Fresco; it has none of the timeouts, cache or interceptors of the
        // Api client built below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient).build();
        Fresco.initialize(this, pipelineConfig);

        sInstance = this;
        mAppPref = AppPreference.get(getApplicationContext());

        // The cache lives in an HttpCache subfolder of the app cache directory and is capped at 10
        // MiB; if the constructor throws, mCache stays null and the Api client runs without a
        // cache.
        final File httpCacheDir = new File(getApplicationContext().getCacheDir().getAbsolutePath(), "HttpCache");
        try {
            mCache = new Cache(httpCacheDir, 10 * 1024 * 1024); // 10MB
        } catch (Exception e) {

        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 요청/응답 본문과 헤더는 디버그 빌드에서만 로그에 남긴다.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so in debug builds the profiler
        // sees each call before logging does.
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (BuildConfig.DEBUG) {
            builder.addInterceptor(new OkHttpProfilerInterceptor());
        }
        builder.addInterceptor(logging);

        builder.cache(mCache);

        // Relative paths in Api resolve against BuildConfig.BASE_URL, and bodies are converted
        // with Jackson.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .callFactory(builder.build())
                .build();

        // Created once per initialisation; getApi returns this proxy, or null on an App that never
        // ran initApplication.
        api = mRetrofit.create(Api.class);
        /** desc : process 확인 관련 */
        AndroidProcesses.setLoggingEnabled(true);

        /** desc : realm 관련 */
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(0)
                .migration((realm, oldVersion, newVersion) -> {})
                .deleteRealmIfMigrationNeeded()
                .build();

        // Realm.getDefaultInstance calls elsewhere use this configuration, so it must be set
        // before them.
        Realm.setDefaultConfiguration(config);
    }
    /**
     * desc : 현재 실행 가능한 Context 반환
     * @return mCurrentActivity : 현재 Activity
     */
    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }
    /**
     * desc : 현재 실행 activity 저장.
     * @param currentActivity : 현재 Acitivyt
     */
    public void setCurrentActivity(Activity currentActivity){
        mCurrentActivity = currentActivity;
    }
    /**
     * desc : App 실행 여부.
     * @return isAppFlag : true-실행, false-미실행
     */
    public boolean isAppFlag() {
        return isAppFlag;
    }
    /**
     * desc : App 실행 여부 저장.
     * @param isAppFlag : true-실행, false-미실행
     */
    public void setAppFlag(boolean isAppFlag) {
        this.isAppFlag = isAppFlag;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    /**
     * desc : App 인스턴스 반환. 초기화 전이면 새 App 반환.
     * @return sInstance : App 인스턴스
     */
    public static App get() {
        // The new App made here has not run onCreate, so getApi and getAppPref on it return null,
        // and it is not stored in sInstance.
        return sInstance == null ? new App() : sInstance;
    }

    /**
     * desc : api 인스턴스 반환
     * @return api : api 인스턴스
     */
    public Api getApi() {
        return api;
    }
    /**
     * desc : App 정보 인스턴스 반환
     * @return mAppPref : AppPreference 인스턴스
     */
    public AppPreference getAppPref() {
        return mAppPref;
    }

    public List<Activity> getActList() {
        return actList;
    }

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // actList only grows here and shrinks in onActivityDestroyed; the other callbacks do
            // nothing.
            actList.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            actList.remove(activity);
        }
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivityPaused(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    };

}
