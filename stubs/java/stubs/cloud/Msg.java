// Stand-in for the cloud's message codec: reads the XML and JSON requests the app sends to the auth, alarm and open API servers and writes their replies.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * A message is a tree of LinkedHashMaps (objects), Lists (repeated elements / arrays) and Strings
 * (leaves). XML and JSON requests are both read into that shape, so a command handler reads its
 * arguments the same way whichever protocol the app used. Replies are built as trees too: a
 * {@link Lst} value says how a list is written in XML (wrapped in its own element, or inline) and
 * is a plain array in JSON.
 */
final class Msg {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Msg() {
    }

    /** A list in a reply: entry is the XML element name of each item; inline lists have no wrapper. */
    static final class Lst {
        final String entry;
        final boolean inline;
        final List<Object> items;

        Lst(String entry, boolean inline, List<?> items) {
            this.entry = entry;
            this.inline = inline;
            this.items = new ArrayList<>(items);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Lst wrapped(String entry, List<?> items) {
        return new Lst(entry, false, items);
    }

    static Lst inline(String entry, List<?> items) {
        return new Lst(entry, true, items);
    }

    // ---------------------------------------------------------------- reading

    /** Parses an XML or JSON body (by its first character) into a tree; the root element is dropped. */
    static Map<String, Object> parse(String body) {
        String t = body == null ? "" : body.trim();
        if (t.isEmpty()) {
            return new LinkedHashMap<>();
        }
        if (t.startsWith("{") || t.startsWith("[")) {
            JsonElement e = JsonParser.parseString(t);
            Object tree = fromJson(e);
            if (tree instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) tree;
                return m;
            }
            return obj("list", tree);
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(t))).getDocumentElement();
            Object tree = fromXml(root);
            if (tree instanceof Map) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) tree;
                return m;
            }
            return obj("text", tree);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad XML: " + e.getMessage());
        }
    }

    static boolean isJson(String body) {
        String t = body == null ? "" : body.trim();
        return t.startsWith("{") || t.startsWith("[");
    }

    private static Object fromXml(Element el) {
        NodeList kids = el.getChildNodes();
        Map<String, Object> m = new LinkedHashMap<>();
        boolean hasElements = false;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < kids.getLength(); i++) {
            Node n = kids.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                hasElements = true;
                String name = n.getNodeName();
                Object v = fromXml((Element) n);
                Object old = m.get(name);
                if (old == null) {
                    m.put(name, v);
                } else if (old instanceof RepeatList) {
                    ((RepeatList) old).add(v);
                } else {
                    RepeatList l = new RepeatList();
                    l.add(old);
                    l.add(v);
                    m.put(name, l);
                }
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        return hasElements ? m : text.toString().trim();
    }

    /** Repeated XML elements of one name. */
    static final class RepeatList extends ArrayList<Object> {
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Object v = fromJson(en.getValue());
                if (v != null) {
                    m.put(en.getKey(), v);
                }
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(fromJson(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            String s = p.getAsString();
            // 3.0 from a Gson double is 3
            return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null || v instanceof Map || v instanceof List) {
            return null;
        }
        return v.toString();
    }

    static String str(Map<String, Object> m, String key, String def) {
        String s = str(m, key);
        return s == null || s.isEmpty() ? def : s;
    }

    static int num(Map<String, Object> m, String key, int def) {
        String s = str(m, key);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Integer numOrNull(Map<String, Object> m, String key) {
        String s = str(m, key);
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The items of a list that XML writes as wrapper/entry... and JSON as wrapper: [...]; a
     * single XML entry, or an inline list (entry elements straight under m when wrapper is null),
     * come back as a one-item list.
     */
    static List<Object> items(Map<String, Object> m, String wrapper, String entry) {
        Object v = wrapper == null ? m : (m == null ? null : m.get(wrapper));
        if (v == null) {
            return Collections.emptyList();
        }
        if (v instanceof List) {
            return new ArrayList<>((List<?>) v);
        }
        if (v instanceof Map) {
            Object e = ((Map<?, ?>) v).get(entry);
            if (e == null) {
                return Collections.emptyList();
            }
            if (e instanceof List) {
                return new ArrayList<>((List<?>) e);
            }
            List<Object> one = new ArrayList<>();
            one.add(e);
            return one;
        }
        if (v.toString().isEmpty()) {
            return Collections.emptyList();
        }
        List<Object> one = new ArrayList<>();
        one.add(v);
        return one;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> m, String wrapper, String entry) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : items(m, wrapper, entry)) {
            if (o instanceof Map) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    static List<String> strings(Map<String, Object> m, String wrapper, String entry) {
        List<String> out = new ArrayList<>();
        for (Object o : items(m, wrapper, entry)) {
            if (o != null && !(o instanceof Map) && !(o instanceof List)) {
                out.add(o.toString());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- writing

    static String toXml(String root, Map<String, Object> tree) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writeXml(sb, root, tree);
        return sb.toString();
    }

    private static void writeXml(StringBuilder sb, String name, Object v) {
        if (v == null) {
            return;
        }
        if (v instanceof Lst) {
            Lst l = (Lst) v;
            if (!l.inline) {
                sb.append('<').append(name).append('>');
            }
            for (Object item : l.items) {
                writeXml(sb, l.entry, item);
            }
            if (!l.inline) {
                sb.append("</").append(name).append('>');
            }
            return;
        }
        sb.append('<').append(name).append('>');
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                writeXml(sb, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            sb.append(escape(String.valueOf(v)));
        }
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String toJson(Object tree) {
        return GSON.toJson(toJsonTree(tree));
    }

    static JsonElement toJsonTree(Object v) {
        if (v == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (v instanceof Lst) {
            JsonArray a = new JsonArray();
            for (Object item : ((Lst) v).items) {
                a.add(toJsonTree(item));
            }
            return a;
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) v) {
                a.add(toJsonTree(item));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() != null) {
                    o.add(String.valueOf(e.getKey()), toJsonTree(e.getValue()));
                }
            }
            return o;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }
}
