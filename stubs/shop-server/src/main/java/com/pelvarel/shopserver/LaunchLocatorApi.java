// Stand-in for the launch-locator plug-in's own server calls (com.welsavel.pelvarel): the client's
// app config (member head starts and the store-select details page) that AppConfigUtil loads from
// <SDK host>/assets/<clientId>/appconfig. The plug-in's launches, stores and entries come over the
// SDK channel (WelsavelApi).
package com.pelvarel.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarel.shopserver.ShopServer.Reply;
import com.pelvarel.shopserver.ShopServer.Request;

/**
 * Seed key "launchLocator": {"clients": {"<clientId>": {"storeSelectDetailsUrl": .., "headStarts":
 * [{"id": "is_vip"|"is_platinum", "label": .., "minutes": n, "url": ..}]}}}.
 */
class LaunchLocatorApi {

    private final ShopState state;

    LaunchLocatorApi(ShopState state) {
        this.state = state;
    }

    void register(ShopServer server) {
        server.route("GET", "/assets/{clientId}/appconfig", this::appConfig);
    }

    /** The client's config as the plug-in reads it: {"config": {"store_select_details_url", "headstarts": [..]}}. */
    private Reply appConfig(Request request) {
        JsonObject clients = state.seed.has("launchLocator")
                ? state.seed.getAsJsonObject("launchLocator").getAsJsonObject("clients") : null;
        String clientId = request.param("clientId");
        if (clients == null || !clients.has(clientId)) {
            return Reply.error(404, 404, "NotFound", "No app config for client " + clientId);
        }
        JsonObject client = clients.getAsJsonObject(clientId);
        JsonObject config = new JsonObject();
        if (client.has("storeSelectDetailsUrl")) {
            config.add("store_select_details_url", client.get("storeSelectDetailsUrl"));
        }
        JsonArray headstarts = new JsonArray();
        if (client.has("headStarts")) {
            for (JsonElement e : client.getAsJsonArray("headStarts")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("id", h.get("id"));
                out.add("label", h.get("label"));
                out.add("url", h.get("url"));
                out.addProperty("seconds", h.get("minutes").getAsLong() * 60);
                headstarts.add(out);
            }
        }
        config.add("headstarts", headstarts);
        JsonObject body = new JsonObject();
        body.add("config", config);
        return Reply.ok(body);
    }
}
