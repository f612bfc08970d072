/* The endpoints of the API server stand-in (see ApiServer), each answered from the server's state. */
package standin.api;

import com.google.gson.JsonObject;

final class Routes {
    private Routes() {
    }

    static void install(ApiServer s) {
        SessionRoutes.install(s);
        BookingRoutes.install(s);
        LessonRoutes.install(s);
        MyRoutes.install(s);
        JsonObject st = s.state;
        // the IP-country look-up of the splash page
        s.route("json", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("countryCode", st.get("country").getAsString());
            return o.toString();
        });
        // site configuration and the versions the app compares with its cache
        s.route("app/site_config/version", r -> st.get("site_config_version").getAsString());
        s.route("app/domain/version", r -> st.get("domain_version").getAsString());
        // every site's API address is this server
        s.route("api/app/1/site_config", r -> {
            com.google.gson.JsonArray sites = st.getAsJsonArray("site_configs").deepCopy();
            sites.forEach(site -> site.getAsJsonObject().addProperty("uri_https_base", s.baseUrl()));
            sites.forEach(site -> BookingRoutes.addLessonBanners(s, site.getAsJsonObject()));
            return sites;
        });
    }
}
