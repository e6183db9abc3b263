package com.quaroza.quote.pb;

import com.google.protobuf.GeneratedMessageLite;

public final class MaterialNotification extends
        GeneratedMessageLite<MaterialNotification, MaterialNotification.Builder> implements
        MaterialNotificationOrBuilder {
    private MaterialNotification() {
        groupType_ = "";
        uuid_ = "";
    }

    public static final int GROUPTYPE_FIELD_NUMBER = 1;
    private java.lang.String groupType_;

    
    public java.lang.String getGroupType() {
        return groupType_;
    }

    
    public com.google.protobuf.ByteString
    getGroupTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(groupType_);
    }

    
    private void setGroupType(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        groupType_ = value;
    }

    
    private void clearGroupType() {

        groupType_ = getDefaultInstance().getGroupType();
    }

    
    private void setGroupTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        groupType_ = value.toStringUtf8();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private int timestamp_;

    
    public int getTimestamp() {
        return timestamp_;
    }

    
    private void setTimestamp(int value) {

        timestamp_ = value;
    }

    
    private void clearTimestamp() {

        timestamp_ = 0;
    }

    public static final int UUID_FIELD_NUMBER = 3;
    private java.lang.String uuid_;

    
    public java.lang.String getUuid() {
        return uuid_;
    }

    
    public com.google.protobuf.ByteString
    getUuidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(uuid_);
    }

    
    private void setUuid(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        uuid_ = value;
    }

    
    private void clearUuid() {

        uuid_ = getDefaultInstance().getUuid();
    }

    
    private void setUuidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        uuid_ = value.toStringUtf8();
    }

    public static MaterialNotification parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static MaterialNotification parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MaterialNotification parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static MaterialNotification parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MaterialNotification parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static MaterialNotification parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MaterialNotification parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static MaterialNotification parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MaterialNotification parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MaterialNotification parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MaterialNotification parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static MaterialNotification parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(MaterialNotification prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MaterialNotification, Builder> implements
            MaterialNotificationOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        
        public java.lang.String getGroupType() {
            return instance.getGroupType();
        }

        
        public com.google.protobuf.ByteString
        getGroupTypeBytes() {
            return instance.getGroupTypeBytes();
        }

        
        public Builder setGroupType(
                java.lang.String value) {
            copyOnWrite();
            instance.setGroupType(value);
            return this;
        }

        
        public Builder clearGroupType() {
            copyOnWrite();
            instance.clearGroupType();
            return this;
        }

        
        public Builder setGroupTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGroupTypeBytes(value);
            return this;
        }

        
        public int getTimestamp() {
            return instance.getTimestamp();
        }

        
        public Builder setTimestamp(int value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        
        public java.lang.String getUuid() {
            return instance.getUuid();
        }

        
        public com.google.protobuf.ByteString
        getUuidBytes() {
            return instance.getUuidBytes();
        }

        
        public Builder setUuid(
                java.lang.String value) {
            copyOnWrite();
            instance.setUuid(value);
            return this;
        }

        
        public Builder clearUuid() {
            copyOnWrite();
            instance.clearUuid();
            return this;
        }

        
        public Builder setUuidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUuidBytes(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MaterialNotification();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "groupType_",
                        "timestamp_",
                        "uuid_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0004\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<MaterialNotification> parser = PARSER;
                if (parser == null) {
                    synchronized (MaterialNotification.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MaterialNotification>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final MaterialNotification DEFAULT_INSTANCE;

    static {
        MaterialNotification defaultInstance = new MaterialNotification();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                MaterialNotification.class, defaultInstance);
    }

    public static MaterialNotification getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MaterialNotification> PARSER;

    public static com.google.protobuf.Parser<MaterialNotification> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
