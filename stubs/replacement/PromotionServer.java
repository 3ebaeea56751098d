/*
 * Stands in for the promotion server (https://sdk.promo-server.example): GET /api/appstore/items lists the
 * promoted apps of data.json for the requested platform.
 */
package replacement;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PromotionServer {

    private final State state;

    PromotionServer(State state) {
        this.state = state;
    }

    Object handle(Exchange ex) {
        String platform = ex.param("platform");
        if (!ex.method.equals("GET") || !ex.path.equals("/api/appstore/items") || platform == null) {
            throw new Exchange.Reply(404, Exchange.obj("errorMsg", "No such call"));
        }
        List<ObjectNode> apps = new ArrayList<ObjectNode>();
        for (ObjectNode app : state.promotedApps) {
            if (app.path("platform").asText().equalsIgnoreCase(platform)) {
                ObjectNode copy = app.deepCopy();
                for (Iterator<Map.Entry<String, JsonNode>> it = app.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> field = it.next();
                    if (field.getValue().asText().startsWith("/")) {
                        copy.put(field.getKey(), ReplacementServers.base() + field.getValue().asText());
                    }
                }
                apps.add(copy);
            }
        }
        List<Object> stores = new ArrayList<Object>();
        stores.add(Exchange.obj("platform", platform, "apps", apps));
        return Exchange.obj("appStore", stores);
    }
}
