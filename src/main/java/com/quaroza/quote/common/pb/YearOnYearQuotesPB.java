package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code YearOnYearQuotesPB}
 */
public final class YearOnYearQuotesPB extends
        GeneratedMessageLite<YearOnYearQuotesPB, YearOnYearQuotesPB.Builder> implements
        // @@protoc_insertion_point(message_implements:YearOnYearQuotesPB)
        YearOnYearQuotesPBOrBuilder {
    private YearOnYearQuotesPB() {
    }

    public static YearOnYearQuotesPB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static YearOnYearQuotesPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static YearOnYearQuotesPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static YearOnYearQuotesPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static YearOnYearQuotesPB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(YearOnYearQuotesPB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code YearOnYearQuotesPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    YearOnYearQuotesPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:YearOnYearQuotesPB)
            YearOnYearQuotesPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.YearOnYearQuotesPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        // @@protoc_insertion_point(builder_scope:YearOnYearQuotesPB)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new YearOnYearQuotesPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = null;
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<YearOnYearQuotesPB> parser = PARSER;
                if (parser == null) {
                    synchronized (YearOnYearQuotesPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<YearOnYearQuotesPB>(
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


    // @@protoc_insertion_point(class_scope:YearOnYearQuotesPB)
    private static final YearOnYearQuotesPB DEFAULT_INSTANCE;

    static {
        YearOnYearQuotesPB defaultInstance = new YearOnYearQuotesPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                YearOnYearQuotesPB.class, defaultInstance);
    }

    public static YearOnYearQuotesPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<YearOnYearQuotesPB> PARSER;

    public static Parser<YearOnYearQuotesPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
