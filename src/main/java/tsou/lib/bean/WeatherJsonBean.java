/*
 * Gson target for the weather JSON: the top-level keys weather0 and city map onto the nested
 * classes, so field names must match the server's keys.
 */
package tsou.lib.bean;

/** A city's weather: today's (weather0) and the city. */
public class WeatherJsonBean {
    private Weather weather0;
    private City city;

    public Weather getWeather0() {
        return weather0;
    }

    public City getCity() {
        return city;
    }

    /**
     * Temperatures stay strings, exactly as sent.
     */
    public static class Weather {
        private String lowest;
        private String highest;
        private String logo;

        public String getLowest() {
            return lowest;
        }

        public String getHighest() {
            return highest;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * Wraps the name because the JSON nests it as city.city.
     */
    public static class City {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
