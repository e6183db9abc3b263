package com.quaroza.kernel.data.quote;

/**
 * A topic (tab) of a ranking, e.g. one board of the contra-stocks ranking: its id (sent back to
 * load the topic) and display name.
 */
public class TopicItem {
    private String id;
    private String name;

    public TopicItem() {
    }

    public TopicItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
