/*
 * Single access point for the API services. Each getter passes a service interface to create,
 * which asks RetrofitManager for its Retrofit and builds a proxy for that interface. Nothing is
 * cached here, so every getter call returns a fresh proxy.
 */
package unnamed;

/**
 * Hands out the Retrofit service interfaces, all created from RetrofitManager's shared Retrofit.
 */
public class ServiceLocator {

    /**
     * Created when the class loads; the locator holds no fields of its own.
     */
    private static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    /**
     * Retrofit.create builds a new proxy on each call, so two calls to the same getter return
     * different objects.
     */
    private static <T> T create(Class<T> service) {
        return RetrofitManager.getRetrofit().create(service);
    }

    public AccountApi getAccountApi() {
        return create(AccountApi.class);
    }

    public CommonApi getCommonApi() {
        return create(CommonApi.class);
    }

    public UserRelationApi getUserRelationApi() {
        return create(UserRelationApi.class);
    }

    public VideoApi getVideoApi() {
        return create(VideoApi.class);
    }

    public VideoRoomApi getVideoRoomApi() {
        return create(VideoRoomApi.class);
    }

    public VideoCommentApi getVideoCommentApi() {
        return create(VideoCommentApi.class);
    }

    public PayApi getPayApi() {
        return create(PayApi.class);
    }

    public GroupApi getGroupApi() {
        return create(GroupApi.class);
    }

    public ImApi getImApi() {
        return create(ImApi.class);
    }

    public ServiceBinding getServiceBinding() {
        return create(ServiceBinding.class);
    }

    public ServiceEndpoint getServiceEndpoint() {
        return create(ServiceEndpoint.class);
    }
}
