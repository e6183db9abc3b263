package com.quaroza.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StatusPB extends
        GeneratedMessageLite<StatusPB, StatusPB.Builder> implements
        StatusPBOrBuilder {
    private StatusPB() {
    }
    public static final int ENABLE_FIELD_NUMBER = 1;
    private boolean enable_;
    @Override
    public boolean getEnable() {
        return enable_;
    }
    private void setEnable(boolean value) {

        enable_ = value;
    }
    private void clearEnable() {

        enable_ = false;
    }

    public static final int NEXTREQUESTINTERVAL_FIELD_NUMBER = 30;
    private int nextRequestInterval_;
    @Override
    public int getNextRequestInterval() {
        return nextRequestInterval_;
    }
    private void setNextRequestInterval(int value) {

        nextRequestInterval_ = value;
    }
    private void clearNextRequestInterval() {

        nextRequestInterval_ = 0;
    }

    public static StatusPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StatusPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StatusPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StatusPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StatusPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StatusPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StatusPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StatusPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StatusPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StatusPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StatusPB parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StatusPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StatusPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StatusPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "enable_",
                        "nextRequestInterval_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u001e\u0002\u0000\u0000\u0000"
                                + "\u0001\u0007\u001e\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<StatusPB> parser = PARSER;
                if (parser == null) {
                    synchronized (StatusPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StatusPB>(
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

    private static final StatusPB DEFAULT_INSTANCE;
    static {
        StatusPB defaultInstance = new StatusPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                StatusPB.class, defaultInstance);
    }

    public static StatusPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StatusPB> PARSER;

    public static Parser<StatusPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StatusPB, Builder> implements
            StatusPBOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean getEnable() {
            return instance.getEnable();
        }
        public Builder setEnable(boolean value) {
            copyOnWrite();
            instance.setEnable(value);
            return this;
        }
        public Builder clearEnable() {
            copyOnWrite();
            instance.clearEnable();
            return this;
        }

        @Override
        public int getNextRequestInterval() {
            return instance.getNextRequestInterval();
        }
        public Builder setNextRequestInterval(int value) {
            copyOnWrite();
            instance.setNextRequestInterval(value);
            return this;
        }
        public Builder clearNextRequestInterval() {
            copyOnWrite();
            instance.clearNextRequestInterval();
            return this;
        }
    }
}
