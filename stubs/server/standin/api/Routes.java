/* The endpoints of the API server stand-in (see ApiServer), each answered from the server's state. */
package standin.api;

import com.google.gson.JsonObject;

final class Routes {
    private Routes() {
    }

    static void install(ApiServer s) {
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
        s.route("api/app/1/site_config", r -> st.get("site_configs"));
    }
}
