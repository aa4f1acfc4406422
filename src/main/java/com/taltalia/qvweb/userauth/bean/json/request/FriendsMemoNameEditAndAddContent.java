/*
 * Mutable bean holding a uuid with a memo and a name, built empty or through the three-argument
 * constructor.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class FriendsMemoNameEditAndAddContent {
    private int uuid;
    private String memo;
    private String name;

    public FriendsMemoNameEditAndAddContent() {
    }

    /**
     * Takes uuid first, then memo, then name; memo and name are both Strings, so swapping them
     * still compiles.
     */
    public FriendsMemoNameEditAndAddContent(int uuid, String memo, String name) {
        this.uuid = uuid;
        this.memo = memo;
        this.name = name;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
