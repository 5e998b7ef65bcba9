package unnamed;

/**
 * The app's registration with the QQ sign-in service.
 */
public class QqConfig {
    public static final String appId = "YOUR_QQ_APP_ID";
}
