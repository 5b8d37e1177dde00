package http.core.message.headers;

/**
 * A response header: its name and value.
 */
public class HttpHeader {

    private final String name, value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
