/*
 * Fetches weather for a coordinate pair and hands the parsed WeatherEntity to the view. The
 * request passes through HttpResultTransformer, ObjectParseFunc and the scheduler transformer, and
 * its subscription is registered with addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.video.WeatherEntity;

public class WeatherPresenterImpl extends SubscriptionPresenter<WeatherView> implements WeatherPresenter {
    private VideoApi weatherApi = ServiceLocator.getInstance().getVideoApi();


    @Override
    public void loadWeather(float latitude, float longitude) {
        addSubscription(weatherApi.getWeather(latitude, longitude)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(WeatherEntity.class))
                .compose(SchedulerTransformers.<WeatherEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<WeatherEntity>() {
                    @Override
                    protected void _next(@Nullable WeatherEntity entity) {
                        onSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Failures go only to CrashReporter with the throwable's message; the view
                        // gets no callback and shows nothing.
                        CrashReporter.reportError("天气信息错误", "错误原因:" + e.getMessage());
                    }


                    protected void onSuccess(@Nullable WeatherEntity result) {
                        // The entity may be null and is passed to setWeatherInfo as is.
                        getView().setWeatherInfo(result);
                    }
                }));
    }


}
