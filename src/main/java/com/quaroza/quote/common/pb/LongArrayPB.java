package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.List;

/**
 * Protobuf type {@code LongArrayPB}
 */
public final class LongArrayPB extends
        GeneratedMessageLite<LongArrayPB, LongArrayPB.Builder> implements
        // @@protoc_insertion_point(message_implements:LongArrayPB)
        LongArrayPBOrBuilder {
    private LongArrayPB() {
        list_ = emptyLongList();
    }
    private int listMemoizedSerializedSize = -1;
    public static final int LIST_FIELD_NUMBER = 1;
    private Internal.LongList list_;
    @Override
    public List<Long> getListList() {
        return list_;
    }
    @Override
    public int getListCount() {
        return list_.size();
    }
    @Override
    public long getList(int index) {
        return list_.getLong(index);
    }
    private void ensureListIsMutable() {
        if (!list_.isModifiable()) {
            list_ = GeneratedMessageLite.mutableCopy(list_);
        }
    }
    private void setList(
            int index, long value) {
        ensureListIsMutable();
        list_.setLong(index, value);
    }
    private void addList(long value) {
        ensureListIsMutable();
        list_.addLong(value);
    }
    private void addAllList(
            Iterable<? extends Long> values) {
        ensureListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, list_);
    }
    private void clearList() {
        list_ = emptyLongList();
    }

    public static LongArrayPB parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LongArrayPB parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LongArrayPB parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LongArrayPB parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LongArrayPB parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LongArrayPB parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LongArrayPB parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LongArrayPB parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LongArrayPB parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LongArrayPB parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LongArrayPB parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LongArrayPB parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LongArrayPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code LongArrayPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LongArrayPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:LongArrayPB)
            LongArrayPBOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public List<Long> getListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getListList());
        }
        @Override
        public int getListCount() {
            return instance.getListCount();
        }
        @Override
        public long getList(int index) {
            return instance.getList(index);
        }
        public Builder setList(
                int index, long value) {
            copyOnWrite();
            instance.setList(index, value);
            return this;
        }
        public Builder addList(long value) {
            copyOnWrite();
            instance.addList(value);
            return this;
        }
        public Builder addAllList(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllList(values);
            return this;
        }
        public Builder clearList() {
            copyOnWrite();
            instance.clearList();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:LongArrayPB)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LongArrayPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "list_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001%";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<LongArrayPB> parser = PARSER;
                if (parser == null) {
                    synchronized (LongArrayPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LongArrayPB>(DEFAULT_INSTANCE);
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


    // @@protoc_insertion_point(class_scope:LongArrayPB)
    private static final LongArrayPB DEFAULT_INSTANCE;
    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new LongArrayPB();
        GeneratedMessageLite.registerDefaultInstance(
                LongArrayPB.class, DEFAULT_INSTANCE);
    }

    public static LongArrayPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LongArrayPB> PARSER;

    public static com.google.protobuf.Parser<LongArrayPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
