/*
 * Serves a loopback HTTP server whose answers all come from one JSON resource, which start() loads
 * into the shared static data before binding. handle() routes each request by path prefix: api
 * paths go through answer(), which switches on the endpoint name and filters the loaded models,
 * catalogs, parts and announcements by the request's fields using models(), fits() and same().
 * start() must run before any request is answered, and calling stop() and then start() reloads the
 * data. A null answer is sent as 404, and an exception thrown while answering is sent as 500 with
 * its text.
 */
package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the parts catalogue server, for tests and local runs: an HTTP server on this
 * machine's loopback, port 18080, that answers the app's eleven R.string.api_* endpoints
 * (JSON POST to /api/&lt;name&gt;), serves the placeholder images (GET /images/&lt;file&gt;.png) and
 * answers any other GET (the announcement and related links) with a one-line page.
 * Every answer is computed from its data file catalogue.json (stubs/data, on the test classpath),
 * filtered by the request's fields. Categories there and their search settings
 * (modelNameSearchId n picks R.array.MODEL_NAME_SEARCH_ID_n):
 * productId 10: 0 (displacement, model name, year), one VIN field, model label search;
 * productId 14: 2 (model year, nickname), frame prefix + serial, no model label search;
 * productId 57: 1 (model name), no frame number search, model label search.
 * Run main() to try it with curl.
 */
public final class CatalogueServer {
    private static final int PORT = 18080;
    private static final ObjectMapper JSON = new ObjectMapper();
    private static Map<String, Object> data;
    private static HttpServer server;

    private CatalogueServer() {
    }

    /**
     * Starts listening, once per JVM until stop(); returns when the port is bound.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStream in = CatalogueServer.class.getResourceAsStream("/catalogue.json")) {
            data = JSON.readValue(in, Map.class);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", CatalogueServer::handle);
        server.start();
    }

    /** Stops listening, so that requests fail as on a lost network. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Catalogue stand-in on http://localhost:" + PORT + "/");
    }

    @SuppressWarnings("unchecked")
    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=UTF-8";
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/api/")) {
                Map<String, Object> request = JSON.readValue(exchange.getRequestBody(), Map.class);
                Object answer = answer(path.substring(5), request);
                status = answer == null ? 404 : 200;
                body = JSON.writeValueAsBytes(answer);
            } else if (path.startsWith("/images/")) {
                try (InputStream in = CatalogueServer.class.getResourceAsStream(path)) {
                    status = in == null ? 404 : 200;
                    body = in == null ? new byte[0] : in.readAllBytes();
                    type = "image/png";
                }
            } else {
                body = ("<html><body>Stand-in page " + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            }
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The answer of one endpoint to request q, or null for an unknown endpoint or record. */
    private static Map<String, Object> answer(String api, Map<String, Object> q) {
        Map<String, Object> r = new LinkedHashMap<>();
        String productId = str(q, "productId");
        Predicate<Map<String, Object>> ofProduct = m -> m.get("productId").equals(productId);
        switch (api) {
            case "product_list":
                List<Object> products = new ArrayList<>();
                List<Object> displacements = new ArrayList<>();
                for (Map<String, Object> c : list(data, "categories")) {
                    products.add(pick(c, "productId", "modelNameSearchId", "vinNoSearchId", "modelLabelSearchId"));
                    for (Map<String, Object> d : list(c, "displacements")) {
                        Map<String, Object> row = pick(c, "productId");
                        row.putAll(d);
                        displacements.add(row);
                    }
                }
                r.put("userContext", data.get("userContext"));
                r.put("productDataCollection", products);
                r.put("modelNameDataCollection", models(m -> true, "productId", "dispModelName", "modelName", "nickname"));
                r.put("displacementDataCollection", displacements);
                r.put("modelYearDataCollection", models(m -> true, "productId", "modelYear"));
                r.put("privacyPolicyLinkURL", data.get("privacyPolicyLinkURL"));
                return r;
            case "model_name_list":
                r.put("modelNameDataCollection", models(ofProduct.and(m -> same(m, q, "displacementType")),
                        "productId", "dispModelName", "modelName", "nickname"));
                return r;
            case "nick_name_list":
                r.put("modelNameDataCollection", models(ofProduct.and(m -> same(m, q, "modelYear")),
                        "productId", "dispModelName", "modelName", "nickname"));
                return r;
            case "model_year_list":
                r.put("modelYearDataCollection", models(ofProduct.and(m -> fits(m, q, "modelName", "nickname")),
                        "productId", "modelYear"));
                return r;
            case "model_list":
                String calledCode = str(q, "calledCode");
                Predicate<Map<String, Object>> found;
                if ("1".equals(calledCode)) {
                    found = m -> fits(m, q, "modelName", "nickname", "modelYear");
                } else if ("2".equals(calledCode)) {
                    found = m -> same(m, q, "modelTypeCode") && same(m, q, "productNo") && same(m, q, "colorType");
                } else if (!str(q, "vinNo").isEmpty()) {
                    found = m -> same(m, q, "vinNo");
                } else {
                    found = m -> m.get("prefixNo").equals(str(q, "prefixNoFromScreen"))
                            && m.get("serialNo").equals(str(q, "serialNoFromScreen"));
                }
                List<Map<String, Object>> rows = models(ofProduct.and(found), "modelBaseCode", "productId",
                        "modelTypeCode", "modelYear", "productNo", "colorType", "modelName", "nickname", "colorName",
                        "prodCategory", "prodPictureNo");
                for (Map<String, Object> row : rows) {
                    row.put("calledCode", calledCode);
                    row.put("vinNoSearch", "3".equals(calledCode));
                    row.put("prodPictureFileURL", data.get("modelPictureURL"));
                }
                r.put("modelDataCollection", rows);
                return r;
            case "catalog_index":
                Map<String, Object> catalog = null;
                for (Map<String, Object> m : list(data, "models")) {
                    if (ofProduct.test(m) && same(m, q, "modelBaseCode")) {
                        catalog = find(list(data, "catalogs"), "catalogNo", m.get("catalogNo"));
                    }
                }
                if (catalog == null) {
                    return null;
                }
                List<Object> figs = new ArrayList<>();
                for (Map<String, Object> f : list(catalog, "figures")) {
                    Map<String, Object> row = pick(f, "figNo", "figBranchNo", "figName");
                    row.putAll(pick(catalog, "catalogNo"));
                    row.putAll(pick(f, "illustNo", "illustFileURL"));
                    row.putAll(pick(catalog, "catalogLangId"));
                    figs.add(row);
                }
                r.put("catalogLangId", catalog.get("catalogLangId"));
                r.put("figDataCollection", figs);
                return r;
            case "catalog_text":
                Map<String, Object> fig = null;
                Map<String, Object> cat = find(list(data, "catalogs"), "catalogNo", q.get("catalogNo"));
                for (Map<String, Object> f : cat == null ? List.<Map<String, Object>>of() : list(cat, "figures")) {
                    if (same(f, q, "figNo") && same(f, q, "figBranchNo")) {
                        fig = f;
                    }
                }
                if (fig == null) {
                    return null;
                }
                List<Object> parts = new ArrayList<>();
                List<Object> hotspots = new ArrayList<>();
                for (Map<String, Object> p : list(fig, "parts")) {
                    Map<String, Object> row = pick(p, "refNo", "partNo");
                    row.put("partName", part(p.get("partNo")).get("partName"));
                    row.putAll(pick(p, "quantity", "selectableId", "remarks"));
                    parts.add(row);
                    List<?> h = (List<?>) p.get("hotspot");
                    Map<String, Object> spot = pick(p, "refNo");
                    spot.put("startPointX", h.get(0));
                    spot.put("startPointY", h.get(1));
                    spot.put("endPointX", h.get(2));
                    spot.put("endPointY", h.get(3));
                    hotspots.add(spot);
                }
                r.put("partsDataCollection", parts);
                r.put("hotspotoDataCollection", hotspots);
                r.put("notesDataCollection", fig.get("notes"));
                return r;
            case "parts_cost":
                List<Object> costs = new ArrayList<>();
                for (Map<String, Object> asked : list(q, "partCostDataCollection")) {
                    Map<String, Object> p = part(asked.get("partNo"));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("partCostId", String.valueOf(costs.size() + 1));
                    row.put("partNo", asked.get("partNo"));
                    row.put("partCost", p.get("price"));
                    row.put("stockExists", Boolean.TRUE.equals(p.get("stock")));
                    row.put("partRemarks", p.isEmpty() ? "Unknown part number" : "");
                    costs.add(row);
                }
                r.put("partCostDatetime", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
                r.put("partCostDataCollection", costs);
                return r;
            case "announcement_list":
                List<Object> news = new ArrayList<>();
                for (Map<String, Object> a : list(data, "announcements")) {
                    news.add(pick(a, "announcementNo", "announcementSubject", "announcementDate"));
                }
                r.put("announcementDataCollection", news);
                return r;
            case "announcement_detail":
                Map<String, Object> a = find(list(data, "announcements"), "announcementNo", q.get("announcementNo"));
                if (a == null) {
                    return null;
                }
                r.putAll(pick(a, "announcementDate", "announcementSubject", "announcementText"));
                r.put("announcementLinkDataCollection", a.get("links"));
                return r;
            case "related_link":
                List<Object> groups = new ArrayList<>();
                for (Map<String, Object> g : list(data, "relatedLinkGroups")) {
                    Map<String, Object> row = pick(g, "relatedLinkGroupName");
                    row.put("relatedLinkLinkDataCollection", g.get("links"));
                    groups.add(row);
                }
                r.put("relatedLinkDataCollection", groups);
                return r;
            default:
                return null;
        }
    }

    /** The distinct rows of the given fields of the models that match, in data order. */
    private static List<Map<String, Object>> models(Predicate<Map<String, Object>> filter, String... fields) {
        LinkedHashSet<Map<String, Object>> rows = new LinkedHashSet<>();
        for (Map<String, Object> m : list(data, "models")) {
            if (filter.test(m)) {
                rows.add(pick(m, fields));
            }
        }
        return new ArrayList<>(rows);
    }

    /** True if the model has the request's value of each field, an empty or missing one matching any. */
    private static boolean fits(Map<String, Object> model, Map<String, Object> q, String... fields) {
        for (String f : fields) {
            if (!str(q, f).isEmpty() && !same(model, q, f)) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Map<String, Object> row, Map<String, Object> q, String field) {
        return str(row, field).equals(str(q, field));
    }

    private static String str(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> part(Object partNo) {
        Object p = ((Map<String, Object>) data.get("parts")).get(partNo);
        return p == null ? new LinkedHashMap<>() : (Map<String, Object>) p;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : keys) {
            row.put(k, from.get(k));
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }
}
