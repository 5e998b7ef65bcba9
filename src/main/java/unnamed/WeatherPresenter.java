/*
 * Presenter contract for a WeatherView with a single load by latitude and longitude.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface WeatherPresenter extends MvpPresenter<WeatherView> {
    public void loadWeather(float latitude, float longtude);
}
