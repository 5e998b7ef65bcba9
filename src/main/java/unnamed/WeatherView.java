/*
 * MVP view that receives weather information to display.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.data.bo.video.WeatherEntity;

public interface WeatherView extends LoadingView, ErrorView, MvpView {
    void setWeatherInfo(WeatherEntity weatherEntity);
}
