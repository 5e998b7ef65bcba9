/*
 * Supplies the application-wide services to Dagger: the Context given to the constructor, a Gson,
 * a Retrofit taken from RetrofitManager, and API objects that are all read off one ServiceLocator.
 * Every provider is marked @Singleton, so Dagger keeps one instance of each per component that
 * installs this module. Dependencies chain through the parameters: CommonApi, ServiceBinding,
 * UserRelationApi, AccountApi and ServiceEndpoint each need the ServiceLocator first, VideoApi
 * needs Retrofit, and SettingsStore needs Context and Gson.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * 系统层所有Service依赖
 *
 */
@dagger.Module
public class AppServiceModule {

    /**
     * Set once by the constructor and returned as-is by context(); if it is null,
     * ContextProviderFactory throws a NullPointerException on the first request for a Context.
     */
    Context context;

    public AppServiceModule(Context context){
        this.context = context;
    }

    @Provides
    @Singleton
    public Context context(){
        return context;
    }

    /**
     * 设置存储，Context和Gson参数未使用
     */
    @Provides
    @Singleton
    public SettingsStore providSettingsStore(Context context,Gson gson){
        return new SettingsStore();
    }

    /**
     * 视频信息接口的实现由Retrofit动态代理完成
     */
    @Provides
    @Singleton
    public VideoApi provideVideoApi(Retrofit retrofit){
        // Retrofit.create throws IllegalArgumentException when VideoApi is not an interface, so
        // that type must stay an interface.
        return retrofit.create(VideoApi.class);
    }

    /**
     * 公用接口适配器依赖
     */
    @Provides
    @Singleton
    public CommonApi provideCommonApi(ServiceLocator serviceLocator){
        return serviceLocator.getCommonApi();
    }

    /**
     * 服务绑定
     */
    @Provides
    @Singleton
    public ServiceBinding provideServiceBinding(ServiceLocator serviceLocator){
        return serviceLocator.getServiceBinding();
    }

    /**
     * Gson的对象创建
     */
    @Provides
    @Singleton
    public Gson provideGson(){
        return new Gson();
    }

    /**
     * 使用关系接口
     */
    @Provides
    @Singleton
    public UserRelationApi provideUserRelationApi(ServiceLocator serviceLocator){
        return serviceLocator.getUserRelationApi();
    }

    /**
     * 联网框架的创建
     */
    @Provides
    @Singleton
    public Retrofit provideRetrofit(){
        return RetrofitManager.getRetrofit();
    }

    /**
     * 系统的服务接口委托
     */
    @Provides
    @Singleton
    public ServiceLocator provideServiceLocator(){
        return ServiceLocator.getInstance();
    }

    /**
     * 账户委托
     */
    @Provides
    @Singleton
    public AccountApi provideAccountApi(ServiceLocator serviceLocator){
        return serviceLocator.getAccountApi();
    }

    /**
     * 系统的服务接口委托
     */
    @Provides
    @Singleton
    public ServiceEndpoint provideServiceEndpoint(ServiceLocator serviceLocator){
        return serviceLocator.getServiceEndpoint();
    }


}
