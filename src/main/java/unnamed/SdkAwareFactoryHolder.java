/*
 * Hands out AnimatorCompat objects whose inner wrapper is chosen by the running Android API level;
 * each create() builds a new one.
 */
package unnamed;

import android.os.Build;

public class SdkAwareFactoryHolder {


    /**
     * 获取属性动画适配工具
     */
    static final AnimatorCompat.Factory sdkFactory = new AnimatorCompat.Factory() {
        @Override
        public AnimatorCompat create() {
            // On API 12 (HONEYCOMB_MR1) and above ValueAnimatorWrapper is used; on API 11 or
            // below, LegacyAnimatorCompat.
            return new AnimatorCompat(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ?
                            new ValueAnimatorWrapper() : new LegacyAnimatorCompat()
            );
        }
    };

    public static AnimatorCompat create(){
        return sdkFactory.create();
    }



}
