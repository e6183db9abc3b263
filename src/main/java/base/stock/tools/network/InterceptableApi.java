/*
 * Matches request paths against an API pattern whose %d and %s placeholders stand for any text;
 * subclasses keep the triggered state behind clear, record and isTriggered. MATCH_ALL matches
 * every path but never reports being triggered.
 */
package base.stock.tools.network;

import java.util.regex.Pattern;

public abstract class InterceptableApi {

    public static final InterceptableApi MATCH_ALL = new InterceptableApi("") {
        @Override
        public void clear() {

        }

        @Override
        public void record() {

        }

        @Override
        public boolean isTriggered() {
            return false;
        }

        @Override
        public boolean isMatch(String api) {
            return true;
        }
    };

    private String api;
    private String regex;

    public InterceptableApi(String regex) {
        this.api = regex;
        this.regex = generateRegexFromApi(regex);
    }

    private String generateRegexFromApi(String api) {
        // Format placeholders (%d, %s) match any text
        String decimalRegex = api.replaceAll("%d|%s", ".*");
        return decimalRegex + ".*";
    }

    public boolean isMatch(String api) {
        return Pattern.matches(regex, api);
    }

    /**
     * Clear data state.
     */
    public abstract void clear();

    /**
     * Make state as triggered.
     */
    public abstract void record();

    /**
     * @return Whether the request api has triggered or not.
     */
    public abstract boolean isTriggered();

    public String getApi() {
        return api;
    }

    public String getRegex() {
        return regex;
    }
}
