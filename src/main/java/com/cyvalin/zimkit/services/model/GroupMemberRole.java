package com.cyvalin.zimkit.services.model;

/**
 * ZIMKit group member role.
 */
public enum GroupMemberRole {

    /**
     * Group owner.
     */
    OWNER(1),

    /**
     * Group member.
     */
    MEMBER(3);

    private int value;

    GroupMemberRole(int value) {
        this.value = value;
    }

    /**
     * Get the corresponding integer value according to the enumeration type.
     */
    public int value() {
        return this.value;
    }

    /**
     * Get the corresponding enumeration type according to the integer value.
     *
     * @param value The corresponding value of the enumeration type.
     */
    public static GroupMemberRole getFrom(int value) {
        // Only 1 and 3 map to a role. Any other value, such as 2, throws.
        if (value == OWNER.value()) {
            return OWNER;
        } else if (value == MEMBER.value()) {
            return MEMBER;
        }
        throw new IllegalArgumentException("Error value");
    }
}
